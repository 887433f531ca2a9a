/*
 * Maps the content element of a Root document to a type, per-platform stream strings, and a list
 * of Channel entries under content/channels. Each Path annotation reads values from inside content
 * without a wrapper class, and strict = false skips unknown elements. The string fields are
 * optional and stay null when absent. The channel list is not marked optional.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ILivetvEntityV2;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class LivetvEntityV2 implements ILivetvEntityV2 {
    @Element(name = "type", required = false)
    @Path(value = "content")
    private String type;
    @Element(name = "android", required = false)
    @Path(value = "content")
    private String android;
    @Element(name = "ipad", required = false)
    @Path(value = "content")
    private String ipad;
    @Element(name = "playbook", required = false)
    @Path(value = "content")
    private String playbook;
    @Element(name = "mp4sream", required = false)
    @Path(value = "content")
    private String mp4sream;
    @Element(name = "live_stream_IT", required = false)
    @Path(value = "content")
    private String liveStreamIT;
    /**
     * The channel entries sit inline under content/channels, each parsed as Channel. Unlike the
     * string fields, the list isn't marked required=false, so Simple's required default applies.
     */
    @ElementList(name = "channel", inline = true)
    @Path(value = "content/channels")
    private List<Channel> channels;
    @Element(name = "iphone", required = false)
    @Path(value = "content")
    private String iphone;
    @Element(name = "bb", required = false)
    @Path(value = "content")
    private String bb;
    @Element(name = "wp7", required = false)
    @Path(value = "content")
    private String wp7;

    public LivetvEntityV2() {

    }

    @Override
    public String getLiveStreamIT() {
        return liveStreamIT;
    }

    @Override
    public String getAndroid() {
        return android;
    }

    @Override
    public String getIpad() {
        return ipad;
    }

    @Override
    public String getPlaybook() {
        return playbook;
    }

    @Override
    public String getMp4sream() {
        return mp4sream;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getIphone() {
        return iphone;
    }

    @Override
    public String getBb() {
        return bb;
    }

    @Override
    public String getWp7() {
        return wp7;
    }

    /**
     * Returns the parsed list itself as a raw List; callers cast its elements to Channel.
     */
    @Override
    public List getChannels() {
        return channels;
    }
}
