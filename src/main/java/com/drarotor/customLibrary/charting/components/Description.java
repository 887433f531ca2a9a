package com.drarotor.customLibrary.charting.components;

/**
 * The chart's description part. It carries no text of its own, so it draws nothing.
 */
public class Description extends ComponentBase {
}
