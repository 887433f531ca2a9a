/*
 * Plays an intro animation for saved content and offers a link to more settings. Views and view
 * animations are bound when the view is created. Each time the fragment is reported visible,
 * startAnimations grows a small circle, and as its scale passes set values it slides in the phone,
 * news and photo icons. The end of the news slide starts the video slide. When the news, photo or
 * video slide ends, that icon is shown and a download icon is pulsed.
 */
package com.drarotor.ui.onboarding;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarotor.R;

public class SavedContentFragment extends Fragment {

    private View bigCircle;
    private View smallCircle;
    private ImageView photoIcon;
    private ImageView phoneIcon;
    private ImageView videoIcon;
    private ImageView newsIcon;
    private ImageView newsDownloadIcon;
    private ImageView photoDownloadIcon;
    private ImageView videoDownloadIcon;
    private Animation showAnim;
    private Animation slidingUpAnim;
    private Animation newsAnim;
    private Animation videoAnim;
    private Animation photoAnim;
    private TextView moreSettingsText;
    private void startAnimations() {
        // Each animation begins on the first frame drawn after it is started, rather than at a
        // fixed clock time.
        slidingUpAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
        newsAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
        photoAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
        slidingUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                phoneIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        newsAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                newsIcon.setVisibility(View.VISIBLE);
                newsDownloadIcon.setVisibility(View.VISIBLE);
                // Pulses the news download icon from its current scale to 1.2 times. Five repeats
                // in reverse mode make 6 runs of 350 ms, or 2100 ms in all; with an even number of
                // runs, it ends back at its starting scale.
                ObjectAnimator downloadAnimation = ObjectAnimator.ofPropertyValuesHolder(
                        newsDownloadIcon,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                downloadAnimation.setDuration(350);
                downloadAnimation.setRepeatCount(5);
                downloadAnimation.setRepeatMode(ObjectAnimator.REVERSE);
                downloadAnimation.start();
                // The video slide is chained to the end of the news slide instead of to a scale
                // threshold, so it begins only after the news slide ends. One animation object
                // runs on both video views.
                videoIcon.startAnimation(videoAnim);
                videoDownloadIcon.startAnimation(videoAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        photoAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                photoIcon.setVisibility(View.VISIBLE);
                photoDownloadIcon.setVisibility(View.VISIBLE);
                // This pulse targets the video download icon, while the video end handler pulses
                // the photo download icon. Both use the same timing: 6 runs of 350 ms.
                ObjectAnimator downloadAnimation = ObjectAnimator.ofPropertyValuesHolder(
                        videoDownloadIcon,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                downloadAnimation.setDuration(350);
                downloadAnimation.setRepeatCount(5);
                downloadAnimation.setRepeatMode(ObjectAnimator.REVERSE);
                downloadAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        videoAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                videoIcon.setVisibility(View.VISIBLE);
                videoDownloadIcon.setVisibility(View.VISIBLE);
                ObjectAnimator downloadAnimation = ObjectAnimator.ofPropertyValuesHolder(
                        photoDownloadIcon,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                downloadAnimation.setDuration(350);
                downloadAnimation.setRepeatCount(5);
                downloadAnimation.setRepeatMode(ObjectAnimator.REVERSE);
                downloadAnimation.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The circle scales to 22 times its size on both axes over 1500 ms. With a repeat count of
        // 0 it runs once, so the reverse mode set next has no effect.
        ObjectAnimator smallCircleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                smallCircle,
                PropertyValuesHolder.ofFloat("scaleX", 22f),
                PropertyValuesHolder.ofFloat("scaleY", 22f));
        smallCircleAnimator.setDuration(1500);
        smallCircleAnimator.setRepeatCount(0);
        smallCircleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        smallCircleAnimator.start();

        // Starts each icon animation once the growing circle passes a given scale
        smallCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the first holder's scaleX, which rises toward 22, so the
                // checks fire in order: phone above 9, news above 10, photo above 21. This
                // listener runs on every frame, and hasStarted keeps each animation from being
                // started again on later frames.
                if (Float.parseFloat(animation.getAnimatedValue().toString()) > 9.0 && !slidingUpAnim.hasStarted()) {
                    phoneIcon.startAnimation(slidingUpAnim);
                }
                if (Float.parseFloat(animation.getAnimatedValue().toString()) > 10.0 && !newsAnim.hasStarted()) {
                    newsIcon.startAnimation(newsAnim);
                    newsDownloadIcon.startAnimation(newsAnim);
                }
                // The threshold of 21 is just below the end scale of 22, so the photo slide starts
                // near the end of the 1500 ms growth.
                if (Float.parseFloat(animation.getAnimatedValue().toString()) > 21.0 && !photoAnim.hasStarted()) {
                    photoIcon.startAnimation(photoAnim);
                    photoDownloadIcon.startAnimation(photoAnim);
                }
            }
        });

        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * startAnimations reads every view and animation set here, so this has to run first.
     */
    private void bindViews(View view) {
        newsIcon = view.findViewById(R.id.img_news);
        photoIcon = view.findViewById(R.id.img_photo);
        videoIcon = view.findViewById(R.id.img_video);
        newsDownloadIcon = view.findViewById(R.id.img_news_download_blue);
        photoDownloadIcon = view.findViewById(R.id.img_photo_download_yellow);
        videoDownloadIcon = view.findViewById(R.id.img_video_download_pink);
        phoneIcon = view.findViewById(R.id.img_ic_phone);
        bigCircle = view.findViewById(R.id.view_big_circle);
        smallCircle = view.findViewById(R.id.view_small_circle);
        moreSettingsText = view.findViewById(R.id.txt_more_settings);
        // Tapping the text opens the more settings screen as a new activity.
        moreSettingsText.setOnClickListener(v -> openMoreSettings(v));

        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        slidingUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.sliding_up);
        // The three icon animations are loaded separately from one resource, so each keeps its own
        // started state for the hasStarted checks.
        newsAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.offline_page_componant_sliding_up);
        photoAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.offline_page_componant_sliding_up);
        videoAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.offline_page_componant_sliding_up);
    }


    private void openMoreSettings(View view) {
        startActivity(new Intent(getActivity(), MoreSettingsActivity.class));
    }

    /**
     * Page and title are not stored, and the fragment is created without arguments.
     */
    public static Fragment newInstance(int page, String title) {
        return new SavedContentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_content, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment is reported visible, startAnimations runs again: it sets the
        // listeners again and starts a new circle growth. Becoming hidden only writes a debug log.
        if (isVisibleToUser) {
            startAnimations();
        } else {
            Log.d("", "SC INVISIBLE");
        }
    }
}
