package com.drarotor.vo.article.photoarticle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Purpose: This class represents the model for author for Photo Article
 * Detailed Description: This model will for author for Photo Article which getting from server
 */

public class PhotoArticleAuthor implements Serializable {

    @SerializedName("a_id")
    private String aId;
    @SerializedName("a_image")
    private String aImage;
    @SerializedName("a_title")
    private String aTitle;
    @SerializedName("a_twitter_handler")
    private String aTwitterHandler;
    /**
     * This class adds entries to the map only through putAdditionalProperty. It starts empty and
     * is never replaced, so it is never null here.
     */
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();
    private boolean isProcessing;

    /**
     * Returns value of the author id. Author id is a unique identifier for an author.
     *
     * @return the Value of the author id.
     */
    public String getAId() {
        return aId;
    }

    /**
     * Returns value of the author image
     *
     * @return the Value of the author image.
     */
    public String getAImage() {
        return aImage;
    }

    /**
     * Returns value of the author title
     *
     * @return the Value of the author title.
     */
    public String getATitle() {
        return aTitle;
    }

    /**
     * Returns value of the authors twitter handle
     *
     * @return the Value of the authors twitter handle.
     */
    public String getATwitterHandler() {
        return aTwitterHandler;
    }

    /**
     * Returns extra keys and values returned from json parsing which are not mapped to any properties of this class.
     *
     * @return the Map containing all extra keys and values.
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes made by callers show up in this object.
        return this.additionalProperties;
    }

    /**
     * This method returns the processing status of this Object.
     */

    public boolean isProcessing() {
        return isProcessing;
    }

    /**
     * Sets value of author id.  Author id is a unique identifier for an author.
     *
     * @param aId Author id is a unique identifier for an author..
     */
    public void setAId(String aId) {
        this.aId = aId;
    }

    /**
     * Sets value of author image
     *
     * @param aImage Value of author image.
     */
    public void setAImage(String aImage) {
        this.aImage = aImage;
    }

    /**
     * Sets value of author title
     *
     * @param aTitle Name of the author.
     */
    public void setATitle(String aTitle) {
        this.aTitle = aTitle;
    }

    /**
     * Sets value of author twitter handler
     *
     * @param aTwitterHandler Value of author's twitter handler.
     */
    public void setATwitterHandler(String aTwitterHandler) {
        this.aTwitterHandler = aTwitterHandler;
    }

    /**
     * Adds all extra keys and values returned from json parsing which are not mapped to any properties of the class
     *
     * @param name  Name of the key returned from json parsing.
     * @param value Value of the key returned from json parsing.
     */
    public void putAdditionalProperty(String name, Object value) {
        // A name that is already present has its value replaced. A HashMap also accepts a null
        // name and null values.
        this.additionalProperties.put(name, value);
    }

    /**
     * This method sets the processing status of this Object.
     */
    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

}
