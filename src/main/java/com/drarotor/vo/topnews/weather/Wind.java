/*
 * Holds the "speed" and "deg" values that Gson reads from JSON as Strings.
 */
package com.drarotor.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wind {

    /**
     * A JSON number here is kept as its text, so callers convert it before comparing or computing.
     */
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("deg")
    @Expose
    private String deg;

    public String getDeg() {
        return deg;
    }

    public String getSpeed() {
        return speed;
    }

    public void setDeg(String deg) {
        this.deg = deg;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
    
}
