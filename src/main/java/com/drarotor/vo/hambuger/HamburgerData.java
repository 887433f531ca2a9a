/*
 * Wraps the hamburger_menu array of the response as a list of HamburgerMenu groups, which stays
 * null if the key is absent.
 */
package com.drarotor.vo.hambuger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HamburgerData {

    @SerializedName("hamburger_menu")
    private List<HamburgerMenu> hamburgerMenu;

    public List<HamburgerMenu> getHamburgerMenu() {
        return hamburgerMenu;
    }

    public void setHamburgerMenu(List<HamburgerMenu> hamburgerMenu) {
        this.hamburgerMenu = hamburgerMenu;
    }


}
