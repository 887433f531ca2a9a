/*
 * Parses a subsection article-list response into header metadata plus an inline sequence of
 * SubSectionArticle items. All header values stay strings exactly as parsed, and getSection
 * resolves which of two possible name elements to report at read time.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ISubSectionArticleList;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data Model For Sub Section Article list Type Response
 */
@Root(name = "Root", strict = false)
public class SubSectionArticleList implements ISubSectionArticleList {

    @Element(name = "id", required = false)
    private String id;

    @Element(name = "section", required = false)
    private String section;

    @Element(name = "idsection", required = false)
    private String idSection;

    /**
     * The XML element is totalvideos, while the field and getter are named for galleries;
     * getTotalGalleries returns this count as text.
     */
    @Element(name = "totalvideos", required = false)
    private String totalGalleries;

    @Element(name = "title", required = false)
    private String title;

    /**
     * Marked required=false, so a response with no <item> elements still parses, and
     * getGridArticleItems then returns null rather than an empty list.
     */
    @ElementList(inline = true, name = "item", required = false)
    private List<SubSectionArticle> gridArticleItems;

    @Element(name = "start_index", required = false)
    private String startIndex;

    @Element(name = "end_index", required = false)
    private String endIndex;

    @Element(name = "itemcount", required = false)
    private String itemcount;

    @Override
    public String getIdSection() {
        return idSection;
    }

    @Override
    public String getSection() {
        // Prefers section and falls back to title; the result is null only when both are absent.
        return section != null ? section : title;
    }

    @Override
    public String getTotalGalleries() {
        return totalGalleries;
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
    public List getGridArticleItems() {
        return gridArticleItems;
    }
}
