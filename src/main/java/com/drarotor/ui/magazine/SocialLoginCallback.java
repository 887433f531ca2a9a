/*
 * Resumes a story tap after SSO login, keeping the adapter, the tapped holder and the tap-time
 * position; login errors are ignored.
 */
package com.drarotor.ui.magazine;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.vo.SocialLoginUser;

class SocialLoginCallback implements com.drarotor.sso.SocialLoginCallback {

    final MagazineAdapter adapter;

    final RecyclerView.ViewHolder holder;

    final int position;

    SocialLoginCallback(final MagazineAdapter adapter, final RecyclerView.ViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onError(String handlerMessage) {

    }

    @Override
    public void onLoginSuccess(SocialLoginUser socialLoginUser) {
        // Nothing opens when the adapter has no story ids. Otherwise, as in onItemClicked, the
        // pager starts at 0 when the holder is now at adapter position 1, and at 1 for any other
        // position.
        if (this.adapter.storyIds == null || this.adapter.storyIds.isEmpty())
            return;
        if (holder.getAdapterPosition() == 1)
            adapter.openArticlePager(adapter.storyIds.get(position - 1), 0);
        else
            adapter.openArticlePager(adapter.storyIds.get(position - 1), 1);
    }
}
