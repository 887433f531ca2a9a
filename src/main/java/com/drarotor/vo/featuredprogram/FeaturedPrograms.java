/*
 * One featured-program entry from the program list. Every field is a string read from a
 * p_-prefixed JSON key, and the getters and setters only pass values through, so any number or
 * date inside a field is left for callers to parse.
 */
package com.drarotor.vo.featuredprogram;

import com.google.gson.annotations.SerializedName;

public class FeaturedPrograms {


    /**
     * A key absent from the JSON leaves its field null, because Gson only assigns the keys it
     * finds.
     */
    @SerializedName("p_id")
    private String pId;

    @SerializedName("p_image")
    private String pImage;

    @SerializedName("p_schedule")
    private String pSchedule;

    @SerializedName("p_short_description")
    private String pShortDescription;

    @SerializedName("p_title")
    private String pTitle;

    @SerializedName("p_type")
    private String pType;

    public String getPId() {
        return pId;
    }

    public String getPImage() {
        return pImage;
    }

    public String getPSchedule() {
        return pSchedule;
    }

    public String getPShortDescription() {
        return pShortDescription;
    }

    public String getPTitle() {
        return pTitle;
    }

    public String getPType() {
        return pType;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public void setPImage(String pImage) {
        this.pImage = pImage;
    }

    public void setPSchedule(String pSchedule) {
        this.pSchedule = pSchedule;
    }

    public void setPShortDescription(String pShortDescription) {
        this.pShortDescription = pShortDescription;
    }

    public void setPTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public void setPType(String pType) {
        this.pType = pType;
    }


}
