/*
 * Connects a NewsPressoView to the interactor. loadNewsPresso fetches a page with this presenter
 * as the callback; errors go to showError, and a usable response goes to showNewsList with its
 * story card count.
 */
package com.drarotor.ui.newswrap;

import android.content.Context;

import com.drarotor.R;
import com.drarotor.util.DialogUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.newswrap.NewsPressoResponse;

public class NewsPressoPresenter implements NewsPressoCallback {
    public NewsPressoView view;
    public Context context;

    public NewsPressoPresenter(NewsPressoView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadNewsPresso(int page){
        // A new interactor is created for each load; it keeps no state between calls.
        NewsPressoInteractor interactor = new NewsPressoInteractor();
        interactor.fetchNewsPresso(this, page);

    }
    @Override
    public void onError(ApiError error) {
        view.showError(error);
    }

    @Override
    public void onSuccess(NewsPressoResponse newsPressoResponse) {

        // A response is used only when it is non-null, its status code is "1", and both data and
        // its news list are present; anything else shows a toast with the generic error message.
        if (newsPressoResponse != null && newsPressoResponse.getStatusCode().equals("1") && newsPressoResponse.getData()!= null && newsPressoResponse.getData().getNews()!= null)
        view.showNewsList(newsPressoResponse.getData().getNews(),newsPressoResponse.getNoOfStoryCards());
        else
            DialogUtils.showIntToastSafe(context, R.string.error_message);
    }
}
