/*
 * Base fragment offering back navigation and a loader that pairs a progress layout with a Lottie
 * animation, which subclasses assign to animationView.
 */
package com.drarotor.ui.anchors.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBaseFragment extends Fragment {

    protected LottieAnimationView animationView;

    public void navigateBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void hideLoader(ImageView loadingImage, LinearLayout loadingProgress) {
        // loadingProgress must not be null. The animation is stopped and hidden only when it has
        // been assigned.
        loadingProgress.setVisibility(View.GONE);
        if (animationView != null) {
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        }
    }

    public void showLoader(LinearLayout loadingProgress) {
        // Does nothing unless both the animation and the layout exist.
        if (animationView == null || loadingProgress == null) return;
        loadingProgress.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }
}
