/*
 * Maps one article element to ten optional strings: type, title, two images, two URLs, two dates,
 * header and section name. Title and both images use data=true, so Simple writes them as CDATA
 * when serializing, and reading accepts either form. The dates are kept as raw text with no
 * parsing or format check. NotificationHubList holds these items.
 */
package com.drarotor.core.impl;

import com.drarotor.core.INotificationHubItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "article", strict = false)
public class NotificationHubItem implements INotificationHubItem {

    @Element(name = "type", required = false)
    private String type;
    @Element(data = true, name = "title", required = false)
    private String title;
    @Element(data = true, name = "thumbimage", required = false)
    private String thumbImage;
    @Element(data = true, name = "kickerimage", required = false)
    private String kickerImage;
    /**
     * url and weburl are separate elements, and each getter returns its own value unchanged.
     */
    @Element(name = "url", required = false)
    private String url;
    @Element(name = "weburl", required = false)
    private String weburl;
    /**
     * create_date and create_datetime are also separate elements; either may be null while the
     * other is set.
     */
    @Element(name = "create_date", required = false)
    private String createDate;
    @Element(name = "create_datetime", required = false)
    private String createDatetime;
    @Element(name = "header", required = false)
    private String header;
    @Element(name = "section_name", required = false)
    private String sectionName;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getThumbImage() {
        return thumbImage;
    }

    @Override
    public String getKickerImage() {
        return kickerImage;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getWeburl() {
        return weburl;
    }

    @Override
    public String getCreateDate() {
        return createDate;
    }

    @Override
    public String getCreateDatetime() {
        return createDatetime;
    }

    @Override
    public String getHeader() {
        return header;
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }
}
