package com.drarotor.ui.home;

import com.drarotor.vo.CommonApi;

/**
 * What the session knows of the scorecard screen: the content type it loads, which is the
 * scorecard list address of the common API in the remote config (as ScorecardFragment reads it).
 */
public class SessionStore {

    private static final SessionStore instance = new SessionStore();

    public static SessionStore getInstance() {
        return instance;
    }

    /** The scorecard list address, or null before the remote config holds the common API. */
    public String getContentType() {
        CommonApi commonApi = RemoteConfigFetcher.fetchCommonApi();
        return commonApi == null ? null : commonApi.getScorecardList();
    }
}
