/*
 * Base fragment for detail pages. goOffline forwards to the host's goOffLine, but only when the
 * host is a BaseActivity. The favourite and offline hooks return false or do nothing until a
 * subclass overrides them.
 */
package com.drarotor.articledetail;

import androidx.fragment.app.FragmentActivity;

import com.drarotor.BaseActivity;
import com.drarotor.BaseFragment;

public abstract class SwipableFragment extends BaseFragment {

    @Override
    protected void goOffline() {
        FragmentActivity fragmentActivity = getActivity();
        // instanceof is already false for null, so a detached fragment is skipped either way.
        if(fragmentActivity != null && fragmentActivity instanceof BaseActivity) {
            ((BaseActivity) fragmentActivity).goOffLine();
        }
    }

    public boolean isFavorite() {
        return false;
    }

    public boolean isSavedOffline() {
        return false;
    }


    public boolean addToFavorite() {
        return false;
    }

    public void addToDownloads() {
    }
}
