/*
 * Describes one playable stream from a channel's details: autoplay and pre-roll flags, a code, a
 * playback string, a provider, a small image and a stream type, each read from the JSON key in its
 * @SerializedName. Instances sit in the audio and video lists of ChannelDetailsContent.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsMedia {
	/**
	 * The two flags are ints rather than booleans, so a JSON key that is absent leaves them at 0,
	 * and callers compare the number themselves.
	 */
	@SerializedName("autoplay")
    private int autoPlay;
    @SerializedName("is_preroll_enabled")
    private int isPrerollEnabled;
    @SerializedName("livetvcode")
    private String liveTVCode;
    @SerializedName("playback")
    private String playback;
    @SerializedName("provider")
    private String provider;
    @SerializedName("small_image")
    private String smallImage;
    @SerializedName("stream_type")
    private String streamType;
    
    public int getAutoPlay(){
        return this.autoPlay;
    }
    public int getIsPrerollEnabled(){
        return this.isPrerollEnabled;
    }
    public String getLiveTVCode(){
        return this.liveTVCode;
    }
    public String getPlayback(){
        return this.playback;
    }
    public String getProvider(){
        return this.provider;
    }
    public String getSmallImage(){
        return this.smallImage;
    }
    public void setAutoPlay(int autoPlay){
        this.autoPlay = autoPlay;
    }
    public void setIsPrerollEnabled(int isPrerollEnabled){
        this.isPrerollEnabled = isPrerollEnabled;
    }
    public void setLiveTVCode(String liveTVCode){
        this.liveTVCode = liveTVCode;
    }
    public void setPlayback(String playback){
        this.playback = playback;
    }
    public void setProvider(String provider){
        this.provider = provider;
    }
    public void setSmallImage(String smallImage){
        this.smallImage = smallImage;
    }
    /**
     * streamType has only this getter, so its value comes only from the JSON "stream_type" key.
     */
    public String getStreamType(){
        return this.streamType;
    }
}
