/*
 * Holds the fact-check block of an article: Gson fills the titles, descriptions, images, rating,
 * claim and conclusion texts and a list of JhoothOption items, and the getters and setters pass
 * them through unchanged. It implements Serializable rather than Parcelable, so when Data is
 * parcelled, writeValue stores it with Java object serialization and readValue returns a fresh
 * deserialized instance.
 */
package com.drarotor.vo.article.newsarticle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FactCheck implements Serializable {
    @SerializedName("fact_check_title")
    private String factCheckTitle;
    /**
     * The field name differs from its key review_rating_img; Gson goes by the annotation, so
     * renaming the field keeps the binding but changing the key string breaks it.
     */
    @SerializedName("review_rating_img")
    private String reviewImage;
    @SerializedName("jhooth_title")
    private String jhoothTitle;
    @SerializedName("jhooth_desc")
    private String jhoothDesc;
    @SerializedName("fact_image")
    private String factImage;
    /**
     * The rating stays the text sent; nothing here parses it as a number.
     */
    @SerializedName("review_rating")
    private String reviewRating;
    @SerializedName("claim_text")
    private String claimText;
    @SerializedName("conclusion_text")
    private String conclusionText;
    /**
     * The JSON key is singular while the field is plural; the list is null when the key is absent.
     */
    @SerializedName("jhooth_option")
    private ArrayList<JhoothOption> jhoothOptions;

    public String getClaimText() {
        return claimText;
    }

    public String getConclusionText() {
        return conclusionText;
    }

    public String getFactCheckTitle() {
        return factCheckTitle;
    }

    public String getFactImage() {
        return factImage;
    }

    public String getJhoothDesc() {
        return jhoothDesc;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<JhoothOption> getJhoothOptions() {
        return jhoothOptions;
    }

    public String getJhoothTitle() {
        return jhoothTitle;
    }

    public String getReviewImage() {
        return reviewImage;
    }

    public String getReviewRating() {
        return reviewRating;
    }

    public void setClaimText(String claimText) {
        this.claimText = claimText;
    }

    public void setConclusionText(String conclusionText) {
        this.conclusionText = conclusionText;
    }

    public void setFactCheckTitle(String factCheckTitle) {
        this.factCheckTitle = factCheckTitle;
    }

    public void setFactImage(String factImage) {
        this.factImage = factImage;
    }

    public void setJhoothDesc(String jhoothDesc) {
        this.jhoothDesc = jhoothDesc;
    }

    public void setJhoothOptions(ArrayList<JhoothOption> jhoothOptions) {
        this.jhoothOptions = jhoothOptions;
    }

    public void setJhoothTitle(String jhoothTitle) {
        this.jhoothTitle = jhoothTitle;
    }

    public void setReviewImage(String reviewImage) {
        this.reviewImage = reviewImage;
    }

    public void setReviewRating(String reviewRating) {
        this.reviewRating = reviewRating;
    }
}
