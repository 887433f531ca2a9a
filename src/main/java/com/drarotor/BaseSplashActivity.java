package com.drarotor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the legacy splash: runs the subclass's logic once its views are bound and, when it
 * gives a delay, opens its home after that delay.
 */
public abstract class BaseSplashActivity extends BaseActivity {

    protected abstract int getSplashScreenViewId();

    protected abstract int getDelayTime();

    protected abstract void doLogic();

    protected abstract Class getLauncherHomeActivity();

    private final Handler splashHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        doLogic();
        if (getDelayTime() > 0) {
            splashHandler.postDelayed(this::showHomeActivity, getDelayTime());
        }
    }

    @Override
    protected void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Opens the home in place of the splash. */
    protected void showHomeActivity() {
        startActivity(new Intent(this, getLauncherHomeActivity()));
        finish();
    }
}
