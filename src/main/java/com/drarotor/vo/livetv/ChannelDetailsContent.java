/*
 * Groups one platform's media entries, read from the JSON lists "audio" and "video", each item a
 * ChannelDetailsMedia; ChannelDetailsData keeps a list of these under its "android" key.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelDetailsContent {
	@SerializedName("audio")
    private List<ChannelDetailsMedia> liveTVAudios;
    @SerializedName("video")
    private List<ChannelDetailsMedia> liveTVVideos;
    
    /**
     * Returns the stored list itself, or null when the JSON had no "audio" key.
     */
    public List<ChannelDetailsMedia> getLiveTVAudios(){
        return this.liveTVAudios;
    }
    public List<ChannelDetailsMedia> getLiveTVVideos(){
        return this.liveTVVideos;
    }
    public void setLiveTVAudios(List<ChannelDetailsMedia> liveTVAudios){
        this.liveTVAudios = liveTVAudios;
    }
    public void setLiveTVVideos(List<ChannelDetailsMedia> liveTVVideos){
        this.liveTVVideos = liveTVVideos;
    }
}
