/*
 * Holds one state's entry in a seat tally: identifiers and names, total and declared seat counts
 * as strings, an order value, a list of PartyDetail rows and a Label block. Gson fills it from
 * snake_case keys.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RTallyOverAllSeat {

    @SerializedName("state_id")
    private String state_id;
    @SerializedName("state_name")
    private String state_name;
    @SerializedName("state_name_h")
    private String state_name_h;
    /**
     * total_seat and declared_seat are both strings, so a remaining-seat figure needs both parsed
     * first.
     */
    @SerializedName("total_seat")
    private String total_seat;
    @SerializedName("declared_seat")
    private String declared_seat;
    /**
     * order is a string, so sorting on it as text puts "10" before "9"; parse it for numeric
     * order.
     */
    @SerializedName("order")
    private String order;
    /**
     * getPartyDetail returns this same list, so changes a caller makes to it show up in the
     * object.
     */
    @SerializedName("party_detail")
    private ArrayList<PartyDetail> party_detail;

    /**
     * The label key is stored in the field named lablel, and its accessors use that spelling.
     */
    @SerializedName("label")
    private Label lablel;

    public String getDeclared_seat() {
        return declared_seat;
    }

    public Label getLablel() {
        return lablel;
    }

    public String getOrder() {
        return order;
    }

    public ArrayList<PartyDetail> getPartyDetail() {
        return party_detail;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public String getState_name_h() {
        return state_name_h;
    }

    public String getTotal_seat() {
        return total_seat;
    }

    public void setDeclared_seat(String declared_seat) {
        this.declared_seat = declared_seat;
    }

    public void setLablel(Label lablel) {
        this.lablel = lablel;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setParty_detail(ArrayList<PartyDetail> party_detail) {
        this.party_detail = party_detail;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setState_name_h(String state_name_h) {
        this.state_name_h = state_name_h;
    }

    public void setTotal_seat(String total_seat) {
        this.total_seat = total_seat;
    }
}
