/*
 * Empty abstract base class with no members to inherit.
 */
package com.drarotor.ui.magazine;

public abstract class MagazineBaseListener {
}
