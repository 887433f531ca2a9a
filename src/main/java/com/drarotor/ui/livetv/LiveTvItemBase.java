/*
 * Empty abstract base type with no fields, constructors or methods declared.
 */
package com.drarotor.ui.livetv;

public abstract class LiveTvItemBase {
}
