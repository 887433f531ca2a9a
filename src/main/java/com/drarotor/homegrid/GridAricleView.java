/*
 * View contract through which the grid screen receives the fetched subsection list.
 */
package com.drarotor.homegrid;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.ISubSectionList;

public interface GridAricleView extends IndiaTodaysBaseView {
    void onSubsection(ISubSectionList subsection);
}
