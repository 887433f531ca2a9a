/*
 * View callbacks for the splash screen's update-status result and its error, the latter typed by
 * the file downloader's ErrorCode.
 */
package com.drarotor.spalsh;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.IUpdateStatus;

import in.ralnedex.filedownloader.ErrorCode;

public interface SplashScreenView extends IndiaTodaysBaseView {
    void onUpadteDataSuccess(IUpdateStatus iUpdateStatus);

    void onUpadteDataError(ErrorCode errorCode, String message);
}
