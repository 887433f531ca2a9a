package com.drarotor;

import android.os.Bundle;

import android.widget.Toast;

import com.drarotor.network.ErrorCodes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the legacy screens: once the subclass has set its layout in onCreate, its views are
 * bound (initViews) and, unless it says otherwise, its content requested (refresh); its presenter
 * is released with the screen. Progress and errors of its requests are shown here unless it shows them itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void initViews();

    protected abstract void refresh();

    protected abstract DraroTorBasePresenter getPresenter();

    protected boolean doRefreshOnLoad() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        if (doRefreshOnLoad()) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        super.onDestroy();
    }

    /** Leaves for the saved stories; detail screens do it, others ignore it. */
    public void goOffLine() {
    }

    /** Screens with a progress view show it here. */
    public void showProgress() {
    }

    public void hideProgress() {
    }

    /** A failed request: its message, briefly. */
    public void onError(ErrorCodes errorCode, String message) {
        if (this != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
