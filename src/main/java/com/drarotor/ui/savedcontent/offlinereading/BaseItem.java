/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.drarotor.ui.savedcontent.offlinereading;

public abstract class BaseItem {
}
