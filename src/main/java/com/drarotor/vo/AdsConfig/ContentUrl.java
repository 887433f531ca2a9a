/*
 * Same shape as ContentURLs, but it holds a List of Menu entries.
 */
package com.drarotor.vo.AdsConfig;

import java.util.List;

public class ContentUrl {

    private List<Menu> menu;

    public List<Menu> getMenu() {
        return menu;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

}
