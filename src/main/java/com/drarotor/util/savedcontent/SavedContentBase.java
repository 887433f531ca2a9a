/*
 * Declares an abstract class that has no fields or methods.
 */
package com.drarotor.util.savedcontent;

public abstract class SavedContentBase {
}
