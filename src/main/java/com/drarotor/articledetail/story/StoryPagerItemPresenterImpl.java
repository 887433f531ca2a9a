/*
 * Loads one article's detail for a story page and hands it to the attached view.
 * requestArticleDetail first looks in the database cache by a numeric id taken from the URL. On a
 * hit it answers synchronously; otherwise it fetches from GlobalUrl.STORIES_URL plus the URL and
 * answers in a callback. requestOfflineArticleDetail runs an AsyncGetOfflineStory task instead.
 * onDestroy clears the view, and the asynchronous callbacks check for null, so results that arrive
 * after teardown are dropped.
 */
package com.drarotor.articledetail.story;

import android.util.Log;

import com.drarotor.Utils.GlobalUrl;
import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.database.DBController;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;
import com.drarotor.offline.asynctask.AsyncGetOfflineStory;
import com.drarotor.offline.asynctask.OfflineStoryCallback;

public class StoryPagerItemPresenterImpl implements StoryPagerItemPresenter {

    StoryPagerItemView pagerItemView;

    public StoryPagerItemPresenterImpl(StoryPagerItemView pagerItemView) {
        this.pagerItemView = pagerItemView;
    }

    @Override
    public void onDestroy() {
        pagerItemView = null;
    }

    @Override
    public void requestArticleDetail(String url) {
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();

        // Keeps only digits and dots, then removes the dots. For example, "news/story-4521.html"
        // becomes "4521." and then "4521", which is the cache key.
        String filename = url.replaceAll("[^\\d.]", "");
        String id = filename.replace(".", "");

        //Cache Data
        IEntityArticleDetail iEntityArticleDetail = DBController.getInstance().getCachedStory(id);
        if(iEntityArticleDetail != null) {
            // A cache hit reaches the view before requestArticleDetail returns, and no network
            // call is made.
            pagerItemView.onArticleDetailSuccess(iEntityArticleDetail);
        } else{
            // The prefix is added only for the network request; the cache lookup above used the
            // relative URL.
            url = GlobalUrl.STORIES_URL + url;
            Log.e("BASE STORY URL",url);
            iNetworkClient.getArticleDetail(url, new Callback<IEntityArticleDetail>() {
                @Override
                public void onSuccess(IEntityArticleDetail entityArticleDetail) {
                    if (pagerItemView != null) {
                        pagerItemView.onArticleDetailSuccess(entityArticleDetail);
                    }
                }

                @Override
                public void onError(String error, ErrorCodes code) {
                    if (pagerItemView != null) {
                        pagerItemView.onError(code, error);
                    }
                }
            });

        }
    }

    @Override
    public void requestOfflineArticleDetail(String url) {
        // A new task instance is created on each call, because an AsyncTask can execute only once.
        new AsyncGetOfflineStory(new OfflineStoryCallback() {
            @Override
            public void onSucess(IEntityArticleDetail entityArticleDetail) {
                if (pagerItemView != null) {
                    pagerItemView.onArticleDetailSuccess(entityArticleDetail);
                }
            }
            @Override
            public void onError(ErrorCodes errorCode, String error) {
                if (pagerItemView != null) {
                    pagerItemView.onError(errorCode, error);
                }
            }
        }).execute(new String[]{url});
    }
}
