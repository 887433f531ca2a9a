/*
 * Fetches the about-us content through WebServiceCalls and passes the outcome to an
 * AboutUsCallback, logging it at debug level. On success it also sends an analytics event when the
 * response carries no data.
 */
package com.drarotor.ui.settings;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.aboutus.AboutUsResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class AboutUsRepository {

  public static void fetchAboutUs(final AboutUsCallback callback) {
    //Hit Api
    WebServiceCalls.getAboutUs(new ApiCallback<AboutUsResponse>() {
      @Override
      public void onError(ApiError error) {
        AppLogger.logDebugTagged("aboutus Error::", "" + error.getErrorMessage());
        callback.onError(error);
      }

      @Override
      public void onSuccess(AboutUsResponse aboutUsResponse) {
        AppLogger.logDebugTagged("aboutus", "" + aboutUsResponse.toString());
        //Notify Callback
        callback.onSuccess(aboutUsResponse);
        // The caller has already been notified at this point, so a response with null data still
        // counts as a success. It is only recorded as an empty-data event under the tag "aboutus".
        if (aboutUsResponse.getData() == null) {
          AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "aboutus");
        }

      }
    });
  }
}
