/*
 * View contract for the generic banner screen, adding a callback for a loaded live TV entity.
 */
package com.drarotor.genericbanner;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.ILivetvEntity;

public interface GenericBannerView extends IndiaTodaysBaseView {

    public void onLivetvSuccess(ILivetvEntity livetv);
}
