/*
 * One labelled group of the hamburger menu, holding its id, its menu_label text and the Menu items
 * listed under it, as filled by Gson.
 */
package com.drarotor.vo.hambuger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HamburgerMenu {

    private String id;

    private List<Menu> menu;

    @SerializedName("menu_label")
    private String menuLabel;


    /**
     * Static, so Gson neither reads nor writes it; it is only a shared string constant.
     */
    public static final String TABLE_HORIZONTAL_MENU = "horizontal_menu";


    public HamburgerMenu() {
    }

    public String getId() {
        return id;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public String getMenuLabel() {
        return menuLabel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public void setMenuLabel(String menuLabel) {
        this.menuLabel = menuLabel;
    }


}
