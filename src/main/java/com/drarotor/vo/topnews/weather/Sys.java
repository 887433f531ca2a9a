/*
 * Maps the nested "sys" object of WeatherResponse. All six keys are held as Strings, filled by
 * Gson and read back unchanged through plain getters and setters.
 */
package com.drarotor.vo.topnews.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sys {

    /**
     * Every field here stays null when its key is missing from the payload.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Gson's string adapter accepts a JSON number here and keeps its text, so a value like
     * 1500000000 arrives as "1500000000" and must be parsed before any arithmetic.
     */
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getType() {
        return type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setType(String type) {
        this.type = type;
    }
    
}
