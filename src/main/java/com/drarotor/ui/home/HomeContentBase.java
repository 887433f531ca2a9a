/*
 * Abstract base type with no members, usable only through subclasses.
 */
package com.drarotor.ui.home;

public abstract class HomeContentBase {
}
