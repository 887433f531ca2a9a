/*
 * Describes one setting with an id, a title and an icon URL. Widgets_ lists these under settings.
 * None of its fields has @Expose, so a Gson that excludes unexposed fields reads none of them.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.SerializedName;

public class Setting {

@SerializedName("id")
private String id;
@SerializedName("title")
private String title;
    @SerializedName("icon_url")
    private String iconUrl;

    public Setting(String id ,String title, String iconUrl){
        this.id = id;
        this.title = title;
        this.iconUrl =iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
return id;
}

public String getTitle() {
return title;
}

public void setId(String id) {
this.id = id;
}

public void setTitle(String title) {
this.title = title;
}

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
