package com.drarotor.features.topnews;

import com.drarotor.vo.topnews.TopNewsApiResponse;

/**
 * The last top-news answer the previous home (ui.home.HomeActivity) shows; cleared to force a reload.
 */
public class TopNewsCache {
    public static TopNewsApiResponse response;
}
