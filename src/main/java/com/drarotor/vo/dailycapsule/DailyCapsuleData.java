/*
 * Root of the daily-capsule payload: Gson fills one object per section plus the order list. This
 * class only holds references and does no checks, so any section missing from the JSON is left
 * null.
 */
package com.drarotor.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyCapsuleData {

    /**
     * Both this key and "big_strory" below are spelled this way and must match the server JSON
     * exactly; changing the spelling here alone would leave the field null.
     */
    @SerializedName("top_strory")
    private DCTopStory topStrory;

    @SerializedName("big_strory")
    private BigStory bigStrory;

    private Breaking breaking;

    @SerializedName("score_card")
    private ScoreCard scoreCard;

    private Newswrap newswrap;

    /**
     * Entries from the "order" array, each naming a section with its position and enabled flag.
     */
    private ArrayList<Order> order;

    public DCTopStory getTopStrory() {
        return topStrory;
    }

    public BigStory getBigStrory() {
        return bigStrory;
    }

    public Breaking getBreaking() {
        return breaking;
    }

    public ScoreCard getScoreCard() {
        return scoreCard;
    }

    public Newswrap getNewswrap() {
        return newswrap;
    }

    public ArrayList<Order> getOrder() {
        return order;
    }

    public void setBigStrory(BigStory bigStrory) {
        this.bigStrory = bigStrory;
    }

    public void setBreaking(Breaking breaking) {
        this.breaking = breaking;
    }

    public void setNewswrap(Newswrap newswrap) {
        this.newswrap = newswrap;
    }

    public void setOrder(ArrayList<Order> order) {
        this.order = order;
    }

    public void setScoreCard(ScoreCard scoreCard) {
        this.scoreCard = scoreCard;
    }

    public void setTopStrory(DCTopStory topStrory) {
        this.topStrory = topStrory;
    }
}
