/*
 * First onboarding screen. It plays an intro animation, and the get-started button opens
 * OnBoardingActivity and finishes this screen. onCreate must run bindViews, loadAnimations and
 * startAnimations in that order, because each step uses fields set by the one before. The chain:
 * the small circle grows to 22x over 1500 ms. Past 11x the phone slides up. When the slide ends,
 * the side images fade in and the middle image slides up, becoming visible at the end.
 */
package com.drarotor.ui.onboarding;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarotor.R;
import com.drarotor.common.BaseActivity;

public class OnBoardingScreenStartActivity extends BaseActivity {

    ConstraintLayout getStartedScreen;
    private Button getStartedButton;
    private ImageView newsLeftImage, newsRightImage, newsMiddleImage, phoneImage;
    private View smallCircle;

    /**
     * slideUpAnimation and slideUpEndAnimation come from the same resource but are separate
     * objects. Each keeps its own listener and start state.
     */
    private Animation showAnimation, slideUpAnimation, slideUpEndAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_onboarding_start);
        bindViews();
        loadAnimations();
        startAnimations();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startAnimations() {
        try {
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Hides the three news images while the phone slides up, so they appear only
                    // after it has landed.
                    newsLeftImage.setVisibility(View.INVISIBLE);
                    newsRightImage.setVisibility(View.INVISIBLE);
                    newsMiddleImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    phoneImage.setVisibility(View.VISIBLE);
                    // The middle image is left invisible here; the end listener of
                    // slideUpEndAnimation reveals it.
                    newsLeftImage.setVisibility(View.VISIBLE);
                    newsRightImage.setVisibility(View.VISIBLE);
                    newsLeftImage.startAnimation(showAnimation);
                    newsRightImage.startAnimation(showAnimation);
                    newsMiddleImage.startAnimation(showAnimation);
                    newsMiddleImage.startAnimation(slideUpEndAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            slideUpEndAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    newsMiddleImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // One pass to 22x over 1500 ms; with no repeats, REVERSE has no effect.
            ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(smallCircle, PropertyValuesHolder.ofFloat("scaleX", 22f), PropertyValuesHolder.ofFloat("scaleY", 22f));
            scaleAnimation.setDuration(1500);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnimation.start();
            scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // scaleX passes 11 about midway to 22, so the phone slide begins while the
                    // circle is still growing.
                    if (Float.parseFloat(animation.getAnimatedValue().toString()) > 11) {
                        // slideUpAnimation is loaded once in onCreate, so this guard lets the
                        // phone slide only once per activity instance.
                        if (!slideUpAnimation.hasStarted()) {
                            phoneImage.startAnimation(slideUpAnimation);
                        }

                    }
                    long currentDuration = animation.getDuration();
                }
            });
        } catch (Exception ex) {
            // Any failure in the setup is only printed; the screen stays up with the animation
            // incomplete.
            ex.printStackTrace();
        }

    }

    private void loadAnimations() {
        try {
            showAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.sliding_up);
            // Loading the same resource twice yields two independent Animation objects, which the
            // chain relies on.
            slideUpEndAnimation = AnimationUtils.loadAnimation(this, R.anim.sliding_up);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews() {
        try {
            getStartedScreen = findViewById(R.id.get_started_screen);
            getStartedButton = findViewById(R.id.btn_get_started);
            newsLeftImage = findViewById(R.id.img_news_lhs);
            newsRightImage = findViewById(R.id.img_news_rhs);
            newsMiddleImage = findViewById(R.id.img_news_middle);
            phoneImage = findViewById(R.id.img_ic_phone);
            smallCircle = findViewById(R.id.view_small_circle);
            // onGetStartedClickListener is an instance field initializer that runs at
            // construction, so it is already set when onCreate calls this method.
            getStartedButton.setOnClickListener(onGetStartedClickListener);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onGetStartedClick(View v) {
        if (v.getId() == R.id.btn_get_started) {
            Intent intent = new Intent(OnBoardingScreenStartActivity.this, OnBoardingActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }

    View.OnClickListener onGetStartedClickListener = (v) -> onGetStartedClick(v);

}
