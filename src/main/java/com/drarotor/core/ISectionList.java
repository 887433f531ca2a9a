package com.drarotor.core;

import com.drarotor.Utils.NumberUtils;
import com.drarotor.core.impl.*;
import java.util.ArrayList;
import java.util.List;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface ISectionList {

    int getTotalSections();

    int getStartIndex();

    void setStartIndex(int startIndex);

    int getEndIndex();

    void setEndIndex(int endIndex);

    List getSectionsList();

    void addSection(Section section);
}
