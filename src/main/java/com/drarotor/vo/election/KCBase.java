/*
 * Gson wrapper whose only content is a KCStateList under the data key, with no status fields.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KCBase {
    @SerializedName("data")
    @Expose
    private KCStateList data;

    public KCStateList getData() {
        return data;
    }

    public void setData(KCStateList data) {
        this.data = data;
    }
}
