/*
 * Holds the iOS background image strings for the 1x, 2x and 3x scales, read by Gson from "one_x",
 * "two_x" and "three_x"; any absent key leaves its field null.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBackgroundIos {

    @SerializedName("one_x")
    private String oneX;

    @SerializedName("two_x")
    private String twoX;

    @SerializedName("three_x")
    private String threeX;

    public String getOneX() {
        return oneX;
    }

    public String getThreeX() {
        return threeX;
    }

    public String getTwoX() {
        return twoX;
    }

    public void setOneX(String oneX) {
        this.oneX = oneX;
    }

    public void setThreeX(String threeX) {
        this.threeX = threeX;
    }

    public void setTwoX(String twoX) {
        this.twoX = twoX;
    }
}
