/*
 * Presenter contract that fetches the subsection list for one section.
 */
package com.drarotor.homegrid;

import com.drarotor.DraroTorBasePresenter;
import com.drarotor.core.ISection;

public interface GridArticlePresenter extends DraroTorBasePresenter {
    void requestSubsection(ISection section);
}
