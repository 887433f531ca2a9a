/*
 * Declares the presenter contract for loading one photo gallery by URL.
 */
package com.drarotor.articledetail.photo;

import com.drarotor.DraroTorBasePresenter;

public interface PhotoGallaryPresenter extends DraroTorBasePresenter {
     void requestGallary(String url);
}
