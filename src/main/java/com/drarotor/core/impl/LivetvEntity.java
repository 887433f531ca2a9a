/*
 * Maps the content element of a Root document to a type plus a set of per-platform stream values,
 * all optional strings with plain getters. Each field's Path annotation reads it from inside
 * content, so no wrapper class is needed for that level. Unknown elements are ignored because
 * strict is false, and missing ones leave null. LivetvEntityV2 maps the same values and adds a
 * channel list.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ILivetvEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class LivetvEntity implements ILivetvEntity {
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
    /**
     * The element name must match the XML exactly, so this annotation can't be changed on its own
     * without leaving the field null.
     */
    @Element(name = "mp4sream", required = false)
    @Path(value = "content")
    private String mp4sream;
    /**
     * Bound to live_stream_IT; the annotation, not the Java name, decides which element fills it.
     */
    @Element(name = "live_stream_IT", required = false)
    @Path(value = "content")
    private String liveStreamIT;
    @Element(name = "iphone", required = false)
    @Path(value = "content")
    private String iphone;
    @Element(name = "bb", required = false)
    @Path(value = "content")
    private String bb;
    @Element(name = "wp7", required = false)
    @Path(value = "content")
    private String wp7;

    public LivetvEntity() {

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



}
