/*
 * Holds a section-list XML response as Simple XML parses it. Counts and index bounds are kept as
 * text and turned into ints only when read, through NumberUtils.getInt. Items can also be appended
 * after parsing with addSection.
 */
package com.drarotor.core.impl;

import com.drarotor.Utils.NumberUtils;
import com.drarotor.core.ISectionList;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data Model For Section list Type Response
 */
@Root(name = "Root", strict = false)
public class SectionList implements ISectionList {

    @Element(name = "totalsections", required = false)
    private String totalsections;

    @Element(name = "start_index", required = false)
    private String start_index;

    @Element(name = "end_index", required = false)
    private String end_index;

    /**
     * Inline means each <item> sits directly under the root with no wrapper element; with no
     * required=false, Simple treats this list as required.
     */
    @ElementList(inline = true, name = "item")
    private List<Section> sectionsList;

    @Override
    public int getTotalSections() {
        return NumberUtils.getInt(totalsections);
    }

    @Override
    public int getStartIndex() {
        return NumberUtils.getInt(start_index);
    }

    @Override
    public void setStartIndex(int startIndex) {

    }

    @Override
    public int getEndIndex() {
        return NumberUtils.getInt(end_index);
    }

    @Override
    public void setEndIndex(int endIndex) {

    }

    @Override
    public List getSectionsList() {
        return sectionsList;
    }

    public void addSection(Section section) {
        // Creates the list lazily, so adding also works on an instance where no items were parsed.
        if (sectionsList == null) {
            sectionsList = new ArrayList<>();
        }
        sectionsList.add(section);
    }
}
