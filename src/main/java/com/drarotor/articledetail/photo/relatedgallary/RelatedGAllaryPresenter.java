/*
 * Declares the presenter contract for loading a related-items feed by URL.
 */
package com.drarotor.articledetail.photo.relatedgallary;

import com.drarotor.DraroTorBasePresenter;

public interface RelatedGAllaryPresenter extends DraroTorBasePresenter {
     void requestRelatedGallay(String url);
}
