/*
 * Presenter contract adding one request for the live TV entity.
 */
package com.drarotor.genericbanner;

import com.drarotor.DraroTorBasePresenter;

public interface GenericBAnnerPresenter extends DraroTorBasePresenter {
    public void requestLiveTvEntity(String livetv);
}
