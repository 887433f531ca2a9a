/*
 * Holds interstitial-ad settings for news sections and detail screens, all received as JSON
 * strings and converted on each read. Both enabled flags are true only for the exact string "1".
 * The three count fields are parsed to int and fall back to 3 when the string is null or empty.
 * The setters store the raw strings, so conversion happens again at every get.
 */
package com.drarotor.vo.remoteconfig.interstitialAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsSectionAndDetails {
    @SerializedName("news_details_enabled")
    @Expose
    private String newsDetailsEnabled;
    @SerializedName("section_enabled")
    @Expose
    private String sectionEnabled;
    @SerializedName("first_ad_screenviews")
    @Expose
    private String firstAdScreenviews;
    @SerializedName("next_ad_screenviews")
    @Expose
    private String nextAdScreenviews;
    @SerializedName("ad_cap_per_session")
    @Expose
    private String adCapPerSession;


    /**
     * Only null and "" fall back to 3. A value such as " 4" with whitespace, or "abc", makes
     * Integer.parseInt throw NumberFormatException. For example, "5" returns 5, and a missing key
     * returns 3.
     */
    public int getAdCapPerSession() {
        if (adCapPerSession != null && !adCapPerSession.isEmpty()) {
            return Integer.parseInt(adCapPerSession);
        } else {
            return 3;
        }
    }

    public int getFirstAdScreenviews() {
        if (firstAdScreenviews != null && !firstAdScreenviews.isEmpty()) {
            return Integer.parseInt(firstAdScreenviews);
        } else {
            return 3;
        }
    }

    /**
     * Only the exact string "1" enables this. "true", "yes", " 1" and null all give false.
     */
    public boolean getNewsDetailsEnabled() {
        if (newsDetailsEnabled != null && newsDetailsEnabled.equals("1")) {
            return true;
        } else
            return false;
    }

    public int getNextAdScreenviews() {
        if (nextAdScreenviews != null && !nextAdScreenviews.isEmpty()) {
            return Integer.parseInt(nextAdScreenviews);
        } else {
            return 3;
        }
    }

    /**
     * Same rule as the news-details flag: any value other than "1", including null, gives false.
     */
    public boolean getSectionEnabled() {
        if (sectionEnabled != null && sectionEnabled.equals("1")) {
            return true;
        } else
            return false;
    }

    public void setAdCapPerSession(String adCapPerSession) {
        this.adCapPerSession = adCapPerSession;
    }

    public void setFirstAdScreenviews(String firstAdScreenviews) {
        this.firstAdScreenviews = firstAdScreenviews;
    }

    public void setNewsDetailsEnabled(String newsDetailsEnabled) {
        this.newsDetailsEnabled = newsDetailsEnabled;
    }

    public void setNextAdScreenviews(String nextAdScreenviews) {
        this.nextAdScreenviews = nextAdScreenviews;
    }

    public void setSectionEnabled(String sectionEnabled) {
        this.sectionEnabled = sectionEnabled;
    }
}
