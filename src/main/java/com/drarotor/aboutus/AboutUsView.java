/*
 * Callback contract through which the about-us presenter delivers a loaded entity.
 */
package com.drarotor.aboutus;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.IAboutUsEntity;

public interface AboutUsView extends IndiaTodaysBaseView {

    void onSuccess(IAboutUsEntity aboutUsEntity);
}
