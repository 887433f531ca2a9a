/*
 * Gson model for one entry of the capsule's section order list: id, name, type and an enabled
 * flag.
 */
package com.drarotor.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

public class Order {

    /**
     * Primitive int, so a missing "order_id" leaves 0 instead of null.
     */
    @SerializedName("order_id")
    private int orderID;

    private String name;

    private String type;

    /**
     * Kept as a String, not a boolean, so callers compare its text instead of testing a flag.
     */
    @SerializedName("is_enabled")
    private String isEnabled;

    public String getIsEnabled() {
        return isEnabled;
    }

    public String getName() {
        return name;
    }

    public int getOrderID() {
        return orderID;
    }

    public String getType() {
        return type;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
