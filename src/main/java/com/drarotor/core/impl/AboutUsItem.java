/*
 * Simple XML binding for one item element. Each of its seven child elements maps to a String
 * field, and all are optional, so a missing element leaves its field null rather than failing the
 * parse. strict=false lets unknown elements pass, and after parsing the object is read-only
 * because it has getters only.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IAboutUsItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item",strict = false)
public class AboutUsItem implements IAboutUsItem {

    @Element(name = "id", required = false)
    private String id;

    @Element(name = "title", required = false)
    private String title;

    /**
     * Bound from the element weburl, which is separate from website; both are read as plain
     * strings.
     */
    @Element(name = "weburl", required = false)
    private String webUrl;

    @Element(name = "website", required = false)
    private String website;

    @Element(name = "thumbimage", required = false)
    private String thumbimage;

    @Element(name = "shortdescription", required = false)
    private String shortDescription;

    @Element(name = "longdescription", required = false)
    private String longDescription;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsite() {
        return website;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
