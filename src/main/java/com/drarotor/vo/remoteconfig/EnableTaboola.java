/*
 * Plain holder for a description and three string values for iPad, iPhone and Android phone, with
 * getters and setters. It has no Gson annotations, so a reflective mapper matches the field name
 * android_phone, not the accessor name, for the Android value.
 */
package com.drarotor.vo.remoteconfig;

public class EnableTaboola
{

    private String description;
    private String ipad;
    private String iphone;
    private String android_phone;

    public String getAndroidPhone() {
        return android_phone;
    }

    public String getDescription() {
        return description;
    }

    public String getIpad() {
        return ipad;
    }

    public String getIphone() {
        return iphone;
    }

    public void setAndroidPhone(String android_phone) {
        this.android_phone = android_phone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIpad(String ipad) {
        this.ipad = ipad;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }
}
