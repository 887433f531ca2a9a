/*
 * Screen contract for newspresso: show the stories with a story card count, show an error, or show
 * a video detail.
 */
package com.drarotor.ui.newswrap;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.newswrap.NewsPressoNews;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;

import java.util.List;

public interface NewsPressoView {
    void  showNewsList(List<NewsPressoNews> ienp_News, Object noOfStoryCards);
    void showError(ApiError error);
    void showVideoDetail(VideoDetailResponse videoDetailResponse);
}
