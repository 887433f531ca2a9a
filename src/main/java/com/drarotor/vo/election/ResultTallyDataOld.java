/*
 * Holds the body of a result tally reply: declared, total and half-way seat figures as strings, a
 * disclaimer, and two lists of RTallyOverAllSeat entries, one under overall_seat_distribution and
 * one under seat_data. Both lists share the entry type, so the same fields are read from either.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultTallyDataOld {

    /**
     * declared_seat maps to the field declaredSeat, while the other keys keep their snake_case
     * field names.
     */
    @SerializedName("declared_seat")
    private String declaredSeat;
    /**
     * disclaimer can be read but has no setter, so it only changes through parsing.
     */
    @SerializedName("disclaimer")
    private String disclaimer;
    @SerializedName("total_seat")
    private String total_seat;
    @SerializedName("half_way_mark")
    private String half_way_mark;
    @SerializedName("overall_seat_distribution")
    private ArrayList<RTallyOverAllSeat> overall_seat_distribution;
    @SerializedName("seat_data")
    private ArrayList<RTallyOverAllSeat> seat_data;

    public String getDeclaredSeat() {
        return declaredSeat;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public ArrayList<RTallyOverAllSeat> getSeat_data() {
        return seat_data;
    }

    /**
     * Returns the stored list itself, or null if the key was absent.
     */
    public ArrayList<RTallyOverAllSeat> getOverallSeatDistribution() {
        return overall_seat_distribution;
    }

    public String getHalfWayMark() {
        return half_way_mark;
    }

    public String getTotalSeat() {
        return total_seat;
    }

    public void setDeclaredSeat(String declaredSeat) {
        this.declaredSeat = declaredSeat;
    }

    public void setHalf_way_mark(String half_way_mark) {
        this.half_way_mark = half_way_mark;
    }

    public void setOverall_seat_distribution(ArrayList<RTallyOverAllSeat> overall_seat_distribution) {
        this.overall_seat_distribution = overall_seat_distribution;
    }

    public void setSeat_data(ArrayList<RTallyOverAllSeat> seat_data) {
        this.seat_data = seat_data;
    }

    public void setTotal_seat(String total_seat) {
        this.total_seat = total_seat;
    }


}
