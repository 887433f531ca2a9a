/*
 * Maps one candidate row, whose JSON keys are upper case, onto string fields through Gson. Every
 * value, the vote included, is kept as a string with no conversion. Gson fills the fields directly
 * by reflection, so parsing does not go through the accessors, and only some fields have them.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KCData {

    /**
     * Held as a string, so any numeric use must parse it first.
     */
    @SerializedName("VOTE")
    @Expose
    private String vote;
    @SerializedName("CONSTITUENCY")
    @Expose
    private String constituency;
    @SerializedName("ID")
    @Expose
    private String id;
    @SerializedName("PARTY")
    @Expose
    private String party;
    @SerializedName("CANDIDATE")
    @Expose
    private String candidate;
    @SerializedName("LAST_WINNER_PARTY")
    @Expose
    private String lastWinnerParty;
    @SerializedName("LAST_TWO_WINNER_PARTY")
    @Expose
    private String lastTwoWinnerParty;
    @SerializedName("VIP_REMARK")
    @Expose
    private String vipRemark;
    /**
     * MENU_LOGO, PARTY_LOGO, IMAGE and STATUS_IMAGE are stored exactly as received, so whatever
     * form the server sends reaches the caller unchanged.
     */
    @SerializedName("MENU_LOGO")
    @Expose
    private String menulogo;
    @SerializedName("PARTY_LOGO")
    @Expose
    private String partylogo;
    @SerializedName("IMAGE")
    @Expose
    private String image;
    @SerializedName("STATE")
    @Expose
    private String state;
    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("STATUS_IMAGE")
    @Expose
    private String statusImage;

    /**
     * Each accessor returns the stored string, which is null for any key the reply left out.
     */
    public String getCandidate() {
        return candidate;
    }

    public String getConstituency() {
        return constituency;
    }

    public String getImage() {
        return image;
    }

    public String getMenulogo() {
        return menulogo;
    }

    public String getParty() {
        return party;
    }

    public String getPartylogo() {
        return partylogo;
    }

    /**
     * There is no setter for state, so outside parsing it keeps whatever the reply held.
     */
    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMenulogo(String menulogo) {
        this.menulogo = menulogo;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public void setPartylogo(String partylogo) {
        this.partylogo = partylogo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusImage(String statusImage) {
        this.statusImage = statusImage;
    }
}
