/*
 * Presenter contract for fetching a section's about-us content.
 */
package com.drarotor.aboutus;

import com.drarotor.DraroTorBasePresenter;
import com.drarotor.core.ISection;

public interface AboutUsPresenter extends DraroTorBasePresenter{

    void requestAboutUs(ISection section);
}
