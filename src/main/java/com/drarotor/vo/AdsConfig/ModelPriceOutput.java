package com.drarotor.vo.AdsConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device model and price data read from JSON. SerializedName gives each JSON key, e.g. priceBand
 * comes from "price_band". Expose only takes effect when Gson is built to require it.
 */
public class ModelPriceOutput {

    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("price_band")
    @Expose
    private String priceBand;
    /**
     * The key keeps its hyphen and capital A, and it must match exactly.
     */
    @SerializedName("user-Agent")
    @Expose
    private String userAgent;
    @SerializedName("price_category")
    @Expose
    private String priceCategory;

    /**
     * @return The model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model The model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return The brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * @param brand The brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @return The priceBand
     */
    public String getPriceBand() {
        return priceBand;
    }

    /**
     * @param priceBand The price_band
     */
    public void setPriceBand(String priceBand) {
        this.priceBand = priceBand;
    }

    /**
     * @return The userAgent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * @param userAgent The user-Agent
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * @return The priceCategory
     */
    public String getPriceCategory() {
        return priceCategory;
    }

    /**
     * @param priceCategory The price_category
     */
    public void setPriceCategory(String priceCategory) {
        this.priceCategory = priceCategory;
    }

}
