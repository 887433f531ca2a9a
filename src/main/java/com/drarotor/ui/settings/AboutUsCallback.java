/*
 * Callback interface that receives either the fetched about-us response or an API error.
 */
package com.drarotor.ui.settings;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.aboutus.AboutUsResponse;

public interface AboutUsCallback {

  void onSuccess(AboutUsResponse aboutUsResponse);

  void onError(ApiError error);
}
