package com.drarotor.customLibrary.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Settings shared by the parts a chart draws besides its data: whether the part is drawn, its
 * vertical offset in dp and its text style (size in dp).
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float yOffset = 5f;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private Typeface typeface;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
