/*
 * Describes one entry of a channel list: an API URL, an icon, a numeric ID, an audio-availability
 * flag, a name, a PipConfig, a video URL and a YouTube ID. ChannelListData holds these in a list,
 * and LiveTvData can carry one.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelList {
	@SerializedName("api_url")
    private String apiURL;
    @SerializedName("icon")
    private String iconURL;
    @SerializedName("id")
    private int id;
    /**
     * An int flag, left at 0 when the JSON omits "is_audio_available".
     */
    @SerializedName("is_audio_available")
    private int isAudioAvailable;
    @SerializedName("name")
    private String name;
    /**
     * A nested object parsed as a whole from "pip_config"; it is null when that key is missing.
     */
    @SerializedName("pip_config")
    private PipConfig pipConfig;
    private String videoUrl;

	/**
	 * The class has no setter for it.
	 */
	@SerializedName("youtube_id")
	private String youtubeId;

	public String getApiURL(){
        return this.apiURL;
    }
    public String getIconURL(){
        return this.iconURL;
    }
    public int getId(){
        return id;
    }
    public int getIsAudioAvailable(){
        return this.isAudioAvailable;
    }
    public String getName(){
        return this.name;
    }
    public PipConfig getPipConfig(){
        return this.pipConfig;
    }

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getYoutubeId() {
		return youtubeId;
	}

	public void setApiURL(String apiURL){
        this.apiURL = apiURL;
    }
    public void setIconURL(String iconURL){
        this.iconURL = iconURL;
    }
    public void setId(int id){
        this.id = id;
    }
    public void setIsAudioAvailable(int isAudioAvailable){
        this.isAudioAvailable = isAudioAvailable;
    }
    public void setName(String name){
        this.name = name;
    }
    public void setPipConfig(PipConfig pipConfig){
        this.pipConfig = pipConfig;
    }
    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }
}
