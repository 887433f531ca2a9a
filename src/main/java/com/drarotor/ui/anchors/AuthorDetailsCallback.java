/*
 * Receives an author details fetch result: the details, or the API error.
 */
package com.drarotor.ui.anchors;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.author.AuthorDetails;

public interface AuthorDetailsCallback {

    void onAuthorDetails(AuthorDetails authorDetails);

    void onAuthorError(ApiError error);

}
