/*
 * Builds the body sent when saving a user's category choices: the user id and auth token that
 * identify the caller, plus a list of SetPreference entries. Gson turns it into JSON using the
 * keys in the annotations.
 */
package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetPreferenceRequest {

    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;
    /**
     * Starts null, so a request whose list is never set is serialized without a preference key,
     * because Gson skips null fields by default.
     */
    @SerializedName("preference")
    @Expose
    private List<SetPreference> preference = null;
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * 
     * @return
     *     The authtokenId
     */
    public String getAuthtokenId() {
        return authtokenId;
    }

    /**
     * 
     * @return
     *     The preference
     */
    public List<SetPreference> getPreference() {
        return preference;
    }

    /**
     * 
     * @return
     *     The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 
     * @param authtokenId
     *     The authtoken_id
     */
    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    /**
     * 
     * @param preference
     *     The preference
     */
    public void setPreference(List<SetPreference> preference) {
        this.preference = preference;
    }

    /**
     * 
     * @param userId
     *     The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
