package com.drarotor.vo.article.photoarticle;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Purpose: This class represents the model for Photo Article Base.
 * Detailed Description: This model will get data of Photo Article Details from server.
 */
public class PhotoArticleBase {

    /**
     * Stays null when the response has no "data" key, so check it before reading the article.
     */
    @SerializedName("data")
    private PhotoArticleData data;
    /**
     * Kept as a String, so compare it as text rather than as a number. It is null when the key is
     * absent.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    /**
     * Starts empty and only grows through putAdditionalProperty. The getter hands out this same
     * instance.
     */
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * PhotoArticleBase blank constructor
     */
    public PhotoArticleBase() {
    }

    /**
     * Returns extra keys and values returned from json parsing which are not mapped to any properties of this class.
     *
     * @return the Map containing all extra keys and values.
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    /**
     * Returns value of the PhotoArticleData.
     *
     * @return the Value of the PhotoArticleData.
     */
    public PhotoArticleData getData() {
        return data;
    }

    /**
     * Returns value of the response status code of the api
     *
     * @return the Value of response status code of the api.
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Returns value of the response status message of the api
     *
     * @return the value of response status message of the api.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Adds all extra keys and values returned from json parsing which are not mapped to any properties of the class
     *
     * @param name  Name of the key returned from json parsing.
     * @param value Value of the key returned from json parsing.
     */
    public void putAdditionalProperty(String name, Object value) {
        // Putting an existing name again overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * Sets value of PhotoArticleData
     *
     * @param data contains values of photoArticleAuthor and photoArticlePhoto
     */
    public void setData(PhotoArticleData data) {
        this.data = data;
    }

    /**
     * Sets value of response status code of the api
     *
     * @param statusCode Value of response status code of the api.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Sets value of response status message of the api
     *
     * @param statusMessage Desctiption of response status message of the api.
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
