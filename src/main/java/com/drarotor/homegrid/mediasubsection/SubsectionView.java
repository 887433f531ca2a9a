/*
 * View contract that receives the fetched article list for one subsection.
 */
package com.drarotor.homegrid.mediasubsection;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.ISubSectionArticleList;

public interface SubsectionView extends IndiaTodaysBaseView {
    void onSubSectionSuccess(ISubSectionArticleList subSectionArticleList);
}
