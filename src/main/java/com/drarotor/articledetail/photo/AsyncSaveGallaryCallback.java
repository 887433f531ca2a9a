/*
 * Receives whether AsyncSaveGallary stored the gallery, or an error code with its message.
 */
package com.drarotor.articledetail.photo;

import com.drarotor.network.ErrorCodes;

public interface AsyncSaveGallaryCallback {
    void onSucess();
    void onError(ErrorCodes codes,String error);
}
