/*
 * Receives results from SearchApi, with one success method and one error method each for the
 * popular-tags request and the search request.
 */
package com.drarotor.ui.search;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.populartags.Popular;
import com.drarotor.vo.search.Search;

public interface SearchCallback {

    void onPopularLoaded(Popular popularData);

    void onPopularError(ApiError errorMessage);

    void onSearchLoaded(Search searchData);

    void onSearchError(ApiError errorMessage);

}
