/*
 * Holds one party's figures in a seat tally as Gson parses them: names, won, leading and total
 * counts, gain or loss, a logo, a color and four gif values. Every value is a string, so counts
 * need parsing before arithmetic. The class implements Serializable, so an instance can be written
 * with Java serialization, which works here because all its fields are strings.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyDetail implements Serializable {
    @SerializedName("party_name")
    private String party_name;
    @SerializedName("party_name_h")
    private String party_name_h;
    /**
     * The three counts are separate strings with no link between them in this class; a caller that
     * sums them must parse each one, e.g. "12" and "5" give 17 only after Integer.parseInt.
     */
    @SerializedName("current_won")
    private String current_won;
    @SerializedName("current_leading")
    private String current_leading;
    @SerializedName("current_total")
    private String current_total;
    /**
     * gain_loss is kept as received, including any sign the server sends.
     */
    @SerializedName("gain_loss")
    private String gain_loss;
    @SerializedName("party_logo")
    private String party_logo;
    /**
     * party_color is a raw string; turning it into a color value is left to the caller.
     */
    @SerializedName("party_color")
    private String party_color;
    /**
     * The four gif values are stored side by side with no logic to choose among them; the choice
     * is made outside this class.
     */
    @SerializedName("win_gif")
    private String win_gif;
    @SerializedName("run_gif")
    private String run_gif;
    @SerializedName("still_gif")
    private String still_gif;
    @SerializedName("warm_gif")
    private String warm_gif;

    public String getCurrent_leading() {
        return current_leading;
    }

    public String getCurrent_total() {
        return current_total;
    }

    public String getCurrent_won() {
        return current_won;
    }

    public String getGain_loss() {
        return gain_loss;
    }

    public String getParty_color() {
        return party_color;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getParty_name_h() {
        return party_name_h;
    }

    public String getRun_gif() {
        return run_gif;
    }

    public String getStill_gif() {
        return still_gif;
    }

    public String getWarm_gif() {
        return warm_gif;
    }

    public String getWin_gif() {
        return win_gif;
    }

    public void setCurrent_leading(String current_leading) {
        this.current_leading = current_leading;
    }

    public void setCurrent_total(String current_total) {
        this.current_total = current_total;
    }

    public void setCurrent_won(String current_won) {
        this.current_won = current_won;
    }

    public void setGain_loss(String gain_loss) {
        this.gain_loss = gain_loss;
    }

    public void setParty_color(String party_color) {
        this.party_color = party_color;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setParty_name_h(String party_name_h) {
        this.party_name_h = party_name_h;
    }

    public void setRun_gif(String run_gif) {
        this.run_gif = run_gif;
    }

    public void setStill_gif(String still_gif) {
        this.still_gif = still_gif;
    }

    public void setWarm_gif(String warm_gif) {
        this.warm_gif = warm_gif;
    }

    public void setWin_gif(String win_gif) {
        this.win_gif = win_gif;
    }
}
