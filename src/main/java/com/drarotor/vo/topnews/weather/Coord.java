/*
 * Holds a longitude and latitude pair that Gson reads from the "lon" and "lat" keys.
 */
package com.drarotor.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coord {

    /**
     * Kept as a String, so a JSON number such as 77.2 is stored as the text "77.2" and callers
     * parse it themselves.
     */
    @SerializedName("lon")
    @Expose
    private String lon;
    @SerializedName("lat")
    @Expose
    private String lat;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
    
}
