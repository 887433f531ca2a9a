/*
 * Parses a subsection-list response into header fields and an inline list of SubSection items.
 * Getters with two possible source elements resolve the feed variant at read time: the id, the
 * section name and the total count each fall back to a second element when the first is missing.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ISubSectionList;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class SubSectionList implements ISubSectionList {

    @Element(name = "totalsections", required = false)
    private String totalSections;

    @Element(name = "id", required = false)
    private String id;

    @Element(name = "idsection", required = false)
    private String idSection;

    @Element(name = "section", required = false)
    private String section;

    @Element(name = "title", required = false)
    private String title;

    @Element(name = "itemcount", required = false)
    private String itemcount;

    @Element(name = "start_index", required = false)
    private String startIndex;

    @Element(name = "end_index", required = false)
    private String end_index;

    /**
     * With no required=false, Simple treats the inline <item> list as required for this root.
     */
    @ElementList(inline = true, name = "item")
    private List<SubSection> subSectionItems;

    @Override
    public String getId() {
        // idsection wins over id whenever both are present.
        return idSection != null ? idSection : id;
    }

    @Override
    public String getSection() {
        return section != null ? section : title;
    }

    @Override
    public String getStartIndex() {
        return startIndex;
    }

    @Override
    public String getTotalSections() {
        // For example, a response carrying only itemcount 12 and no totalsections reports "12" as
        // the total.
        return totalSections != null ? totalSections : itemcount;
    }

    @Override
    public String getEndIndex() {
        return end_index;
    }

    @Override
    public List getSubSectionItems() {
        return subSectionItems;
    }
}
