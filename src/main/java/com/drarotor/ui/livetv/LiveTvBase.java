/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.drarotor.ui.livetv;

public abstract class LiveTvBase {
}
