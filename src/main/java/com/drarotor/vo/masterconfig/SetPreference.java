/*
 * Describes one news category entry sent inside SetPreferenceRequest: its id, its title and
 * whether the user prefers it. All three are strings that Gson writes under the keys shown.
 */
package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPreference {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The JSON key is spelled is_preffered and must stay that way to match the wire format; the
     * flag is a string, not a boolean.
     */
    @SerializedName("is_preffered")
    @Expose
    private String isPreffered;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @return
     *     The isPreffered
     */
    public String getIsPreffered() {
        return isPreffered;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @param isPreffered
     *     The is_preffered
     */
    public void setIsPreffered(String isPreffered) {
        this.isPreffered = isPreffered;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
