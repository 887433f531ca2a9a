package com.drarotor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Toast;

import com.drarotor.network.ErrorCodes;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the legacy fragments: the view comes from getViews, the content is requested (refresh)
 * once the view exists, and the presenter is released with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void refresh();

    protected abstract DraroTorBasePresenter getPresenter();

    public abstract View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Pages that add menu items get the menu's taps. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        super.onDestroy();
    }

    /** Leaves for the saved stories; pager pages hand it to their screen, others ignore it. */
    protected void goOffline() {
    }

    /** Screens with a progress view show it here. */
    public void showProgress() {
    }

    public void hideProgress() {
    }

    /** A failed request: its message, briefly. */
    public void onError(ErrorCodes errorCode, String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
