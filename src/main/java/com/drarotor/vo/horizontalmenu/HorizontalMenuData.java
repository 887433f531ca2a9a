/*
 * Wraps the horizontal_menu array of the response as a list of HorizontalMenuList entries; the
 * field name differs from the JSON key, so the annotation is what binds them.
 */
package com.drarotor.vo.horizontalmenu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HorizontalMenuData {

    @SerializedName("horizontal_menu")
    private List<HorizontalMenuList> horizontalMenuList;

    public List<HorizontalMenuList> getHorizontalMenuList() {
        return horizontalMenuList;
    }

    public void setHorizontalMenuList(
            List<HorizontalMenuList> horizontalMenuList) {
        this.horizontalMenuList = horizontalMenuList;
    }


}
