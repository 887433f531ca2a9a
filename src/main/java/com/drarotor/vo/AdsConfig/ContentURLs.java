/*
 * Holds a list of ContentMenu entries; the getter returns the stored list itself, not a copy.
 */
package com.drarotor.vo.AdsConfig;

import java.util.ArrayList;

public class ContentURLs {

    private ArrayList<ContentMenu> menu;

    public ArrayList<ContentMenu> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<ContentMenu> menu) {
        this.menu = menu;
    }

}
