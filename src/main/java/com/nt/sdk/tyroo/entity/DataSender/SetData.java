/*
 * Holds one tracked event as a mutable bean. It carries an event type, a timestamp, user profile
 * strings, a gender and a list of product entries, each read and replaced through a getter and
 * setter pair. String fields start as empty strings and the list starts empty, so an unset field
 * reads as empty rather than null. Only eventName and userGender start as null. Setters store the
 * given reference as is, so passing null makes the matching getter return null.
 */
package com.nt.sdk.tyroo.entity.DataSender;

import com.nt.sdk.tyroo.utils.Constants.EventType;
import com.nt.sdk.tyroo.utils.Constants.Gender;

import java.util.ArrayList;
import java.util.List;

public class SetData {

    private EventType eventName;

    private String timestamp = new String();

    private String userName = new String();

    private String userFacebookId = new String();

    private String userTwitterId = new String();

    private String userAge = new String();

    private Gender userGender = null;

    /**
     * The getter hands back this same list, so a caller that adds to it changes this object's
     * contents.
     */
    private List<ProductDetails> productDetails = new ArrayList<>();

    public EventType getEventName() {
        return eventName;
    }

    public void setEventName(EventType eventName) {
        this.eventName = eventName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFacebookId() {
        return userFacebookId;
    }

    public void setUserFacebookId(String userFacebookId) {
        this.userFacebookId = userFacebookId;
    }

    public String getUserTwitterId() {
        return userTwitterId;
    }

    public void setUserTwitterId(String userTwitterId) {
        this.userTwitterId = userTwitterId;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public Gender getUserGender() {
        return userGender;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public List<ProductDetails> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<ProductDetails> productDetails) {
        this.productDetails = productDetails;
    }

}
