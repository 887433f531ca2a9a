/*
 * Request body for fetching a page of anchors: Gson writes the user id, auth token id, a show-all
 * value and the page number under their snake_case keys. All four are strings, so the page number
 * must be turned into text before setCpageno.
 */
package com.drarotor.vo.anchor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthorAnchorRequest {

    /**
     * Under Gson's default settings a field left null is omitted from the serialized body rather
     * than sent as null.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;

    @SerializedName("showall")
    @Expose
    private String showall;

    /**
     * cpageno will pass page no.
     */
    @SerializedName("cpageno")
    @Expose
    private String cpageno;

    public String getAuthtokenId() {
        return authtokenId;
    }

    public String getCpageno() {
        return cpageno;
    }

    public String getShowall() {
        return showall;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public void setCpageno(String cpageno) {
        this.cpageno = cpageno;
    }

    public void setShowall(String showall) {
        this.showall = showall;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
