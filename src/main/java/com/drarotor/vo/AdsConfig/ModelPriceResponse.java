/*
 * Wraps one ModelPriceOutput under the JSON key "output". Gson's @SerializedName maps that key,
 * and @Expose includes the field when Gson is set to honour only exposed fields.
 */
package com.drarotor.vo.AdsConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelPriceResponse {

    public ModelPriceResponse() {

    }

    @SerializedName("output")
    @Expose
    private ModelPriceOutput output;

    /**
     * @return The output
     */
    public ModelPriceOutput getOutput() {
        return output;
    }

    /**
     * @param output The output
     */
    public void setOutput(ModelPriceOutput output) {
        this.output = output;
    }
}
