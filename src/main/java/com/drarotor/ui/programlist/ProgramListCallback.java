package com.drarotor.ui.programlist;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.program.ProgramList;

/**
 * Receives the result of ProgramListFetcher.fetchPrograms, either the loaded list or the error.
 */
public interface ProgramListCallback {
	void onProgramsLoaded(ProgramList programList);
	// to get what error code and message for any failure
	void onError(ApiError error);
}
