package com.drarotor.ui.programlist;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.program.ProgramList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;
import analytics.AnalyticsTracker;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ProgramListFetcher {
	/**
	 * Loads the programs from service in a list.
	 * The loaded list can be received using the callback interface passed as a parameter
	 *
	 * @param callback The callback to be called after the programs are loaded
	 */
	public static void fetchPrograms(final ProgramListCallback callback, String menuId,int page) {
		WebServiceCalls.getProgramList(menuId,page,new ApiCallback<ProgramList>() {
			@Override
			public void onError(ApiError error) {
				// Errors are logged and then passed to the callback unchanged.
				AppLogger.logDebugTagged("video Error::", "" + error.getMessage());
				callback.onError(error);
			}

			@Override
			public void onSuccess(ProgramList data) {
				AppLogger.logDebugTagged("programs::", "" + data);
				AppLogger.logDebugTagged("program list", "" + data.toString());
				callback.onProgramsLoaded(data);
				// The callback runs before this check, so listeners can receive a list whose data
				// is null. That case is reported to analytics.
				if(data.getData()== null){
					AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(),"programlist");
				}
			}
		});
	}
}
