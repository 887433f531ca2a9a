/*
 * Wraps the top-level widgets key, so the JSON's outer object maps onto a single Widgets_ holder.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Widgets {
    @SerializedName("widgets")
    @Expose
    private Widgets_ widgets;

    public Widgets_ getWidgets() {
        return widgets;
    }

    public void setWidgets(Widgets_ widgets) {
        this.widgets = widgets;
    }
}
