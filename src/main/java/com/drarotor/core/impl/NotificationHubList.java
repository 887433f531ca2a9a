/*
 * Maps a Root document holding section identifiers, paging values and an inline run of article
 * entries parsed as NotificationHubItem. The total and both indexes stay strings exactly as
 * received. Callers must parse them and handle null when an element is absent.
 */
package com.drarotor.core.impl;

import com.drarotor.core.INotificationHubList;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class NotificationHubList implements INotificationHubList {

    @Element(name = "idsection", required = false)
    private String idSection;
    @Element(name = "section", required = false)
    private String section;
    /**
     * Kept as text; a missing element leaves null, which Integer.parseInt rejects.
     */
    @Element(name = "totalarticle", required = false)
    private String totalArticle;
    @Element(name = "start_index", required = false)
    private String startIndex;
    @Element(name = "end_index", required = false)
    private String endIndex;
    /**
     * Not marked required=false, so Simple's required default applies to the article entries,
     * unlike the scalar fields.
     */
    @ElementList(name = "article", inline = true)
    private List<NotificationHubItem> notificationHubItems;

    @Override
    public String getIdSection() {
        return idSection;
    }

    @Override
    public String getSection() {
        return section;
    }

    @Override
    public String getTotalArticle() {
        return totalArticle;
    }

    @Override
    public String getStartIndex() {
        return startIndex;
    }

    @Override
    public String getEndIndex() {
        return endIndex;
    }

    @Override
    public List getNotificationHubItems() {
        return notificationHubItems;
    }
}
