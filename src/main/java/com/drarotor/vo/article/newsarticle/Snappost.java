/*
 * A question with its answer options, read by Gson from the "question" and "option" keys and
 * passed around through Java serialisation.
 */
package com.drarotor.vo.article.newsarticle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Snappost implements Serializable {
    @SerializedName("question")
    private String nSnapost;
    @SerializedName("option")
    private ArrayList<SnapOption> option;

    public Snappost() {}

    public String getNSnapost() {
        return this.nSnapost;
    }

    public ArrayList<SnapOption> getOption() {
        return this.option;
    }

    public void setNSnapost(String nSnapost) {
        this.nSnapost = nSnapost;
    }

    public void setOption(ArrayList<SnapOption> option) {
        this.option = option;
    }
}
