/*
 * Receives the outcome of AsyncGetGallary: either the loaded gallery, or an error code with a
 * message.
 */
package com.drarotor.articledetail.photo;

import com.drarotor.core.IEntityPhotoDetail;
import com.drarotor.network.ErrorCodes;

public interface AsyncGetGallaryCallback {

    void onSucess(IEntityPhotoDetail gallary);
    void onError(ErrorCodes code,String msg);
}
