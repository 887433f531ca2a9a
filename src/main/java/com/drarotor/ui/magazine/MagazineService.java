/*
 * Wraps three web calls for the magazine screens in ApiCallback adapters: cover stories, one
 * edition's detail page and a date-filtered edition list. Each success handler logs the result and
 * hands it to the caller's callback or view. It then logs an empty-data analytics event when
 * getData() is null, so callers still receive results with null data and must handle them. Each
 * error handler logs the message and forwards the ApiError unchanged. Results come back only
 * through these callbacks; none of the methods returns a value.
 */
package com.drarotor.ui.magazine;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.magazine.magazinedetail.MagazineDetailView;
import com.drarotor.ui.magazine.magazinefilter.MagazineFilterCallback;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.magazine.Magazine;
import com.drarotor.vo.magazinedetail.MagazineDetail;
import com.drarotor.vo.magazinefilter.MagazineFilter;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class MagazineService {
    /**
     * Fetches the magazine for userName; an empty result is reported to analytics as
     * magazine_coverstories.
     */
    public static void fetchMagazine(String userName, final MagazineCallback callback){
        WebServiceCalls.getMagazine(userName, new ApiCallback<Magazine>() {
            @Override
            public void onSuccess(Magazine magazine) {
                AppLogger.logDebugTagged("magazine::", "" + magazine);
                AppLogger.logDebugTagged("magazine list",""+magazine.toString());
                callback.onMagazineLoaded(magazine);

                // This check runs after the callback, so the caller has already received the empty
                // result when analytics records it.
                if(magazine.getData() == null)
                {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "magazine_coverstories");
                }
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("Magazine Error::", ""+error.getErrorMessage());
                callback.onError(error);
            }
        });
    }

    /**
     * Fetches one page of an edition in the given language. Here the callback comes first, then
     * the id, page and language. An empty result is reported as magazine_edition.
     */
    public static void fetchMagazineDetail(MagazineDetailView magazineDetailView, String magazineId, int page, String lang) {
        WebServiceCalls.getMagazineDetail(new ApiCallback<MagazineDetail>() {
            @Override
            public void onSuccess(MagazineDetail magazineDetail) {
                AppLogger.logDebugTagged("magazine detail::", "" + magazineDetail);
                AppLogger.logDebugTagged("magazine list",""+magazineDetail.toString());
                magazineDetailView.onDetailLoaded(magazineDetail);
                if(magazineDetail.getData() == null)
                {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "magazine_edition");

                }
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("Magazine detail Error::", ""+error.getErrorMessage());
                magazineDetailView.onError(error);
            }
        }, magazineId , page, lang);
    }


    /**
     * Loads one page of editions between startDate and endDate; an empty result is reported as
     * magazine_editionlist.
     */
    public static void fetchMagazineFilter(MagazineFilterCallback magazineFilterCallback, String startDate, String endDate, int page) {
        // The callback comes first, followed by the start date, end date and page.
        WebServiceCalls.getMagazineFilter(new ApiCallback<MagazineFilter>() {
            @Override
            public void onSuccess(MagazineFilter magazineFilter) {
                AppLogger.logDebugTagged("magazine Filter::", "" + magazineFilter);
                AppLogger.logDebugTagged("magazine list",""+magazineFilter.toString());
                magazineFilterCallback.onFilterLoaded(magazineFilter);
                if(magazineFilter.getData() == null)
                {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "magazine_editionlist");

                }
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("Magazine Filter Error::", ""+error.getErrorMessage());
                magazineFilterCallback.onError(error);
            }
        },startDate, endDate, page);
    }
}
