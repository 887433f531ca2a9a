/*
 * Empty abstract base type; it declares no members of its own.
 */
package com.drarotor.ui.livetv;

public abstract class LiveTvSectionBase {
}
