package com.drarotor.customLibrary.charting.data;

/**
 * One value of a chart's data.
 */
public class Entry {

    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
