/*
 * Wraps the "menu_update" object of the configuration payload so Gson can map it into MenuUpdate.
 */
package com.drarotor.vo.configupdate;

import com.google.gson.annotations.SerializedName;

public class ConfigUpdateData {

    public MenuUpdate getMenuUpdate() {
        return menuUpdate;
    }

    public void setMenuUpdate(MenuUpdate menuUpdate) {
        this.menuUpdate = menuUpdate;
    }

    @SerializedName("menu_update")
    private MenuUpdate menuUpdate;
}
