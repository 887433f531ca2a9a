package com.drarotor.ui.login.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.drarotor.ui.anchors.fragment.LottieBaseFragment;

/**
 * Base of the screens of the login flow (login, sign-up, forgot password, OTP, reset password):
 * moves between them inside LoginActivity and runs their Lottie loader. Subclasses assign
 * loadingAnimation (or animationView for the Lottie base's loader).
 */
public abstract class LoginNavFragment extends LottieBaseFragment {

    protected LottieAnimationView loadingAnimation;

    /**
     * Shows the screen over the current one in LoginActivity; back returns to the current one.
     */
    public void showFragment(Fragment fragment, String tag) {
        ((LoginActivity) requireActivity()).openFragment(fragment, tag);
    }

    public void openFragment(Fragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    public void replaceFragment(Fragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    /**
     * Returns to the first screen of LoginActivity.
     */
    public void popAllBackStack() {
        ((LoginActivity) requireActivity()).popAllBackStack();
    }

    public void showProgress(LinearLayout loadingView) {
        // Both views are required; if either is null, nothing changes.
        if (loadingAnimation != null && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
    }

    public void hideProgress(LinearLayout loadingView) {
        if (loadingAnimation != null && loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.setVisibility(View.GONE);
        }
    }
}
