/*
 * Bundles an int type with optional payloads (article Data, HTML content, a video description URL,
 * a thumbnail, a poll, a visual story list, and an ad zone with custom targeting), so which
 * getters return non-null depends on how the item was filled. It has no @SerializedName keys;
 * values go in through setters or the public fields.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.article.newsarticle.Data;
import com.drarotor.vo.polls.PollsList;
import com.drarotor.vo.topnews.widget.VisualStoryMasterConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleDetailCustomData implements Serializable {

    /**
     * Starts true for each new instance, including ones Gson builds through the implicit no-arg
     * constructor, until code sets it to false.
     */
    public boolean refresh = true;
    /**
     * Defaults to 0 when never set.
     */
    private int type;
    private Data data;
    private String content;
    private String videoDescriptionUrl;
    private String id;
    private String thumbURL;
    private String idOrType;
    private ArrayList<VisualStoryMasterConfig> visual_story;

    /**
     * Public and also exposed through getAdZone and setAdZone, so both routes touch one field;
     * customTarget has no accessors and is only reachable directly.
     */
    public AdsZone adZone;
    public List<String> customTarget;

    private PollsList poll;


    public AdsZone getAdZone(){
        return adZone;
    }
    public void setAdZone(AdsZone adZone){
        this.adZone = adZone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdOrType() {
        return idOrType;
    }

    public void setIdOrType(String idOrType) {
        this.idOrType = idOrType;
    }

    public PollsList getPoll() {
        return poll;
    }

    public void setPoll(PollsList poll) {
        this.poll = poll;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoDescriptionUrl() {
        return videoDescriptionUrl;
    }

    public void setVideoDescriptionUrl(String videoDescriptionUrl) {
        this.videoDescriptionUrl = videoDescriptionUrl;
    }

    /**
     * Returns the stored list itself, typed as List, while the setter accepts only an ArrayList.
     */
    public List<VisualStoryMasterConfig> getVisualStory() {
        return visual_story;
    }

    public void setVisualStory(ArrayList<VisualStoryMasterConfig> visual_story) {
        this.visual_story = visual_story;
    }
}
