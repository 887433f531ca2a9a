/*
 * Top-level Gson mapping for an ad wall reply: a success flag, the list of PlaAdWall entries under
 * the JSON key updatelist, and an ad unit URL. Defaults are false, an empty list and an empty
 * string, so a reply missing any of those keys still yields non-null values.
 */
package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaAdWallResponse {

    public PlaAdWallResponse(){

    }

    @SerializedName("success")
    private boolean                  success                    = false;

    @SerializedName("updatelist")
    private List<PlaAdWall>          bannerList                 = new ArrayList<PlaAdWall>();

    @SerializedName("aduniturl")
    private String                   adUnitUrl                 = new String();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<PlaAdWall> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<PlaAdWall> bannerList) {
        this.bannerList = bannerList;
    }

    public String getAdUnitUrl() {
        return adUnitUrl;
    }

    public void setAdUnitUrl(String adUnit) {
        this.adUnitUrl = adUnit;
    }

}
