/*
 * Holds the label block of a state tally: a title, a second title under title_h, and the half-way
 * mark, all as strings.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.SerializedName;

public class Label {

    @SerializedName("title")
    private String title;
    @SerializedName("title_h")
    private String title_h;
    /**
     * half_way_mark is text, so it must be parsed before any comparison with seat counts.
     */
    @SerializedName("half_way_mark")
    private String half_way_mark;

    public String getHalf_way_mark() {
        return half_way_mark;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_h() {
        return title_h;
    }

    public void setHalf_way_mark(String half_way_mark) {
        this.half_way_mark = half_way_mark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_h(String title_h) {
        this.title_h = title_h;
    }
}
