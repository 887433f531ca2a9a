/*
 * Receives a page of anchor programs, or the API error for that request.
 */
package com.drarotor.ui.anchors;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.program.ProgramList;

public interface ProgramListCallback {
    void onProgramList(ProgramList programList);
    void onProgramError(ApiError apiError);
}
