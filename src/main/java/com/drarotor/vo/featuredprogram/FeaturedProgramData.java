/*
 * Holds the data block of a featured-program response: a list of program entries plus the update
 * timestamp, which Gson fills by reflection from the JSON.
 */
package com.drarotor.vo.featuredprogram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedProgramData {

    private List<FeaturedPrograms> program;

    /**
     * Kept as the raw string from the updated_datetime key; nothing here parses it into a date.
     */
    @SerializedName("updated_datetime")
    private String updatedDatetime;

    public List<FeaturedPrograms> getProgram() {
        return program;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setProgram(List<FeaturedPrograms> program) {
        this.program = program;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }


}
