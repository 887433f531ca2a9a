/*
 * Groups the three follow lists of the status response (anchors, authors and topics), each mapped
 * from its own JSON key.
 */
package com.drarotor.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Each list starts null and stays null when its key is absent, so UserFollowStatus loops over
     * each one inside its own try, which skips only that list.
     */
    @SerializedName("anchor")
    @Expose
    private List<Anchor> anchor = null;
    @SerializedName("author")
    @Expose
    private List<Author> author = null;
    @SerializedName("topic")
    @Expose
    private List<Topic> topic = null;

    public List<Anchor> getAnchor() {
        return anchor;
    }

    public List<Author> getAuthor() {
        return author;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public void setAnchor(List<Anchor> anchor) {
        this.anchor = anchor;
    }

    public void setAuthor(List<Author> author) {
        this.author = author;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

}
