/*
 * Callbacks for the featured-programs request: one gets the parsed response, the other the error.
 */
package com.drarotor.ui.livetv;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.featuredprogram.FeaturedProgramParent;

public interface FeaturedProgramsListener {

    void onProgramsLoaded(FeaturedProgramParent programParent);

    void onProgramsError(ApiError apiError);
}
