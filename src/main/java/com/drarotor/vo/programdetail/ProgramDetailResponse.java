/*
 * Holds a response parsed from JSON by Gson. The "data" array becomes a list of
 * ProgramPhotoListDetails, stored next to a numeric status code and a status message. Every field
 * is marked @Expose, so a Gson instance that skips fields without @Expose still fills them. The
 * getters and setters pass each value through unchanged.
 */
package com.drarotor.vo.programdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.program.ProgramPhotoListDetails;

import java.util.List;

public class ProgramDetailResponse {

    /**
     * Starts as null and stays null when the JSON has no "data" key, so callers must check it
     * before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ProgramPhotoListDetails> program = null;

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    public List<ProgramPhotoListDetails> getProgram() {
        return program;
    }

    public void setProgram(List<ProgramPhotoListDetails> program) {
        this.program = program;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
