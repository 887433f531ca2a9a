package com.drarotor.core.impl;

import android.graphics.drawable.Drawable;

/**
 * An app or site to share with: its icon, name and whether it is an installed "package" or a "browser" link.
 */
public class AppModel {
    private Drawable icon;
    private String name;
    private String type;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
