// Stand-in for the Tyroo ad SDK's ad answer for banner-type creatives (vendor code, not served): a Gson model like PlaAdWallResponse.
package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class BannerResponse {

    @SerializedName("updatelist")
    private List<Banner> bannerList = new ArrayList<Banner>();

    @SerializedName("aduniturl")
    private String adUnitUrl = "";

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public String getAdUnitUrl() {
        return adUnitUrl;
    }
}
