/*
 * Receives the result of the social login started from the magazine login dialog, and on success
 * opens the article pager for the story bound to the held view holder.
 */
package com.drarotor.ui.magazine.magazinedetail;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.sso.SocialLoginCallback;
import com.drarotor.vo.SocialLoginUser;

class LoginResultListener implements SocialLoginCallback {
    final MagazineDetailAdapter adapter;
    final RecyclerView.ViewHolder holder;

    LoginResultListener(MagazineDetailAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoginSuccess(SocialLoginUser user) {
        // The holder must be a StoryViewHolder, and its story id is read when the callback
        // arrives, not when the login began.
        MagazineDetailAdapter.openArticleFromLogin(this.adapter, ((StoryViewHolder) this.holder).getStoryId());
    }

    @Override
    public void onError(String message) {
    }
}
