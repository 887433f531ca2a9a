/*
 * Receives a successfully loaded photo gallery detail; errors come through the base view.
 */
package com.drarotor.articledetail.photo;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.IEntityPhotoDetail;

public interface PhotoGallaryView extends IndiaTodaysBaseView {
    void onGAllarySuccess(IEntityPhotoDetail photoDetail);
}
