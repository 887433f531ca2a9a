/*
 * One child entry under a hamburger Menu item, read from s_-prefixed JSON keys into strings. It
 * also has a hamburgerId with no annotation, which under Gson's default naming maps to a key of
 * that exact spelling.
 */
package com.drarotor.vo.hambuger;

import com.google.gson.annotations.SerializedName;

public class Subcategory {

    private String hamburgerId;

    @SerializedName("s_id")
    private String sId;

    @SerializedName("s_is_new")
    private String sIsNew;

    /**
     * Like the order in Menu, this is a string, so any numeric sort needs conversion by the
     * caller.
     */
    @SerializedName("s_order")
    private String sOrder;

    @SerializedName("s_title")
    private String sTitle;


    public String getHamburgerId() {
        return hamburgerId;
    }

    public String getSId() {
        return sId;
    }

    public String getSIsNew() {
        return sIsNew;
    }

    public String getSOrder() {
        return sOrder;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setHamburgerId(String hamburgerId) {
        this.hamburgerId = hamburgerId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public void setSIsNew(String sIsNew) {
        this.sIsNew = sIsNew;
    }

    public void setSOrder(String sOrder) {
        this.sOrder = sOrder;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }


}
