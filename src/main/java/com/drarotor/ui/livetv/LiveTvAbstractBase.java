/*
 * Empty abstract type that declares no fields or methods to inherit.
 */
package com.drarotor.ui.livetv;

public abstract class LiveTvAbstractBase {

}
