/*
 * Simple XML binding for one article element, reading its type, URL, title, two image references
 * and creation date fields as optional strings. A missing element leaves its getter returning
 * null, and strict=false ignores any elements not listed. The object has no setters, so its values
 * come only from parsing.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IArticle;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "article", strict = false)
public class Article implements IArticle {

    @Element(name = "type", required = false)
    private String type;

    @Element(name = "url", required = false)
    private String url;

    @Element(name = "title", required = false)
    private String title;

    @Element(name = "kickerimage", required = false)
    private String kickerImage;

    @Element(name = "thumbimage", required = false)
    private String thumbImage;

    /**
     * create_date and create_datetime are separate elements, kept as unparsed strings.
     */
    @Element(name = "create_date", required = false)
    private String createDate;

    @Element(name = "create_datetime", required = false)
    private String createDateTime;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getKickerImage() {
        return kickerImage;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }
}
