/*
 * Presenter contract that fetches one subsection's article list for a given template.
 */
package com.drarotor.homegrid.mediasubsection;

import com.drarotor.DraroTorBasePresenter;
import com.drarotor.core.ISubSection;

public interface SubsectionPresenter extends DraroTorBasePresenter {
    void requestSubsection(ISubSection iSubSection, String template);
}
