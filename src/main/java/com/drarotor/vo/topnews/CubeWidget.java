/*
 * Wraps a list of WidgetDetail entries and a show_widget value, both bound by Gson under
 * snake-case keys. show_widget is kept as a String and not interpreted here; when unset, either
 * field is null.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CubeWidget {

    @SerializedName("widget_detail")
    @Expose
    private ArrayList<WidgetDetail> widgetDetail;
    @SerializedName("show_widget")
    @Expose
    private String showWidget;

    public String getShowWidget() {
        return showWidget;
    }

    public ArrayList<WidgetDetail> getWidgetDetail() {
        return widgetDetail;
    }

    public void setShowWidget(String showWidget) {
        this.showWidget = showWidget;
    }

    public void setWidgetDetail(ArrayList<WidgetDetail> widgetDetail) {
        this.widgetDetail = widgetDetail;
    }

}
