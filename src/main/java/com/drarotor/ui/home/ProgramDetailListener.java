/*
 * Callback pair: one receives a loaded program detail response, the other an API error.
 */
package com.drarotor.ui.home;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.programdetail.ProgramDetailResponse;

public interface ProgramDetailListener
{
	void onProgramDetailLoaded(ProgramDetailResponse response);
	void onProgramDetailError(ApiError error);
}
