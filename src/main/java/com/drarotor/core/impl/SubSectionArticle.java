/*
 * Binds one article <item> from a subsection feed. Every element is optional, and each getter
 * hands back the raw string as parsed. Callers therefore see null for a missing element and must
 * interpret values such as dates and the favorite flag themselves.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ISubSectionArticle;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "item", strict = false)
public class SubSectionArticle implements ISubSectionArticle {

    @Element(name = "create_date", required = false)
    private String createDate;

    @Element(name = "create_datetime", required = false)
    private String createDateTime;

    @Element(name = "url", required = false)
    private String url;

    /**
     * Kept as text. No "1" check turns it into a boolean here, unlike the flags in VideoContent.
     */
    @Element(name = "is_favorite", required = false)
    private String isFavorite;

    @Element(name = "thumbimage", required = false)
    private String thumImage;

    @Element(name = "mediumimage", required = false)
    private String mediumImage;

    @Text(required = false)
    @Path(value = "title")
    private String title;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getThumImage() {
        return thumImage;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getCreateDate() {
        return createDate;
    }

    @Override
    public String getCreateDateTime() {
        return createDateTime;
    }

    @Override
    public String getIsFavorite() {
        return isFavorite;
    }

    @Override
    public String getMediumImage() {
        return mediumImage;
    }

}
