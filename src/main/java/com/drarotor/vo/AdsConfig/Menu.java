/*
 * Holds a menu type and a content URL, with the same fields and accessors as ContentMenu.
 */
package com.drarotor.vo.AdsConfig;

public class Menu {

    private String menu_type;

    private String content_url;

    public String getContentUrl() {
        return content_url;
    }

    public void setContentUrl(String content_url) {
        this.content_url = content_url;
    }

    public String getMenuType() {
        return menu_type;
    }

    public void setMenuType(String menu_type) {
        this.menu_type = menu_type;
    }

}
