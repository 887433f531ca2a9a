/*
 * Holds two shared ApiService proxies for the same base URL, created at class load: one
 * authenticated, one public.
 */
package com.drarotor.https;

import com.drarotor.webservice.ApiService;

public class ApiServices {

	public static final ApiService authenticatedServices =
			ApiClientFactory.createService(ApiService.class, true, "https://feeds.example/appapi/");

	public static final ApiService publicServices =
			ApiClientFactory.createService(ApiService.class, false, "https://feeds.example/appapi/");
}
