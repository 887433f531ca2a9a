/*
 * Holds the daily_capsule block of the master configuration. Gson fills it from the JSON keys
 * named in each @SerializedName, and callers read it back through plain getters. MasterConfigData
 * keeps one instance of it. Nothing here validates or converts values: the morning and evening
 * window bounds stay as the raw strings received, and the two int settings stay as raw numbers.
 */
package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class DailyCapsule {

    /**
     * Free text taken as-is from custom_message; null when the key is absent.
     */
    @SerializedName("custom_message")
    private String customMessage;
    /**
     * Kept as the unparsed string from endtime_evening, so a caller must parse it before comparing
     * it with a clock time; a missing key leaves it null.
     */
    @SerializedName("endtime_evening")
    private String endTimeEvening;
    @SerializedName("endtime_morning")
    private String endTimeMorning;
    /**
     * A primitive int, so an absent popup_display key leaves it at 0 rather than null, and callers
     * cannot tell an absent key from an explicit 0.
     */
    @SerializedName("popup_display")
    private int popupDisplay;
    /**
     * Like popupDisplay, this reads 0 when show_weather is missing from the JSON.
     */
    @SerializedName("show_weather")
    private int showWeather;
    /**
     * Start bounds match the end bounds above: raw strings, null when absent, paired as morning
     * and evening by key name.
     */
    @SerializedName("starttime_evening")
    private String startTimeEvening;
    @SerializedName("starttime_morning")
    private String startTimeMorning;

    /**
     *
     * @return
     * The customMessage
     */
    public String getCustomMessage() {
        return customMessage;
    }

    /**
     *
     * @return
     * The endTimeEvening
     */
    public String getEndTimeEvening() {
        return endTimeEvening;
    }

    /**
     *
     * @return
     * The endTimeMorning
     */
    public String getEndTimeMorning() {
        return endTimeMorning;
    }

    /**
     *
     * @return
     * The popupDisplay
     */
    public int getPopupDisplay() {
        return popupDisplay;
    }

    /**
     *
     * @return
     * The showWeather
     */
    public int getShowWeather() {
        return showWeather;
    }

    /**
     *
     * @return
     * The startTimeEvening
     */
    public String getStartTimeEvening() {
        return startTimeEvening;
    }

    /**
     *
     * @return
     * The startTimeMorning
     */
    public String getStartTimeMorning() {
        return startTimeMorning;
    }

    /**
     *
     * @param customMessage
     * The custom_message
     */
    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    /**
     *
     * @param endTimeEvening
     * The endtime_evening
     */
    public void setEndTimeEvening(String endTimeEvening) {
        this.endTimeEvening = endTimeEvening;
    }

    /**
     *
     * @param endTimeMorning
     * The endtime_morning
     */
    public void setEndTimeMorning(String endTimeMorning) {
        this.endTimeMorning = endTimeMorning;
    }

    /**
     *
     * @param popupDisplay
     * The popup_display
     */
    public void setPopupDisplay(int popupDisplay) {
        this.popupDisplay = popupDisplay;
    }

    /**
     *
     * @param showWeather
     * The show_weather
     */
    public void setShowWeather(int showWeather) {
        this.showWeather = showWeather;
    }

    /**
     *
     * @param startTimeEvening
     * The starttime_evening
     */
    public void setStartTimeEvening(String startTimeEvening) {
        this.startTimeEvening = startTimeEvening;
    }

    /**
     *
     * @param startTimeMorning
     * The starttime_morning
     */
    public void setStartTimeMorning(String startTimeMorning) {
        this.startTimeMorning = startTimeMorning;
    }

}
