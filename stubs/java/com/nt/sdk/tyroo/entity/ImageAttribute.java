// Stand-in for the Tyroo ad SDK's creative image model (vendor code, not served).
package com.nt.sdk.tyroo.entity;

public class ImageAttribute {

    /** "large" for a full-screen image. */
    private String type = "";
    private String directImageUrl = "";
    private String impressionTrackingUrl = "";

    public String getType() {
        return type;
    }

    public String getDirectImageUrl() {
        return directImageUrl;
    }

    public String getImpressionTrackingUrl() {
        return impressionTrackingUrl;
    }
}
