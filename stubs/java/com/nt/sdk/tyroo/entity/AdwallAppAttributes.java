// Stand-in for the Tyroo ad SDK's app offer model (vendor code, not served).
package com.nt.sdk.tyroo.entity;

public class AdwallAppAttributes {

    private String title = "";
    private String subTitle = "";
    private double rating;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public double getRating() {
        return rating;
    }
}
