package com.drarotor.ui.widget.draggableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container of the home video player. Maximized it fills its parent; minimized it shrinks to a
 * mini player in the bottom-right corner while the screen below stays usable. A tap on the mini
 * player maximizes it when click-to-maximize is on, and a tap on the full player minimizes it when
 * click-to-minimize is on and no child takes the tap. closeToLeft and closeToRight slide it out
 * and hide it.
 */
public class DraggablePanel extends FrameLayout {

    private static final float MINIMIZED_SCALE = 0.5f;
    private static final long ANIMATION_MS = 200L;

    private boolean minimized;
    private boolean clickToMaximizeEnabled;
    private boolean clickToMinimizeEnabled;
    private final GestureDetector tapDetector;

    public DraggablePanel(Context context) {
        this(context, null);
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public void maximize() {
        minimized = false;
        setVisibility(View.VISIBLE);
        setPivotX(getWidth());
        setPivotY(getHeight());
        animate().scaleX(1f).scaleY(1f).translationX(0f).setDuration(ANIMATION_MS).setListener(null);
    }

    public void minimize() {
        minimized = true;
        setPivotX(getWidth());
        setPivotY(getHeight());
        animate().scaleX(MINIMIZED_SCALE).scaleY(MINIMIZED_SCALE).translationX(0f).setDuration(ANIMATION_MS).setListener(null);
    }

    public boolean isMinimized() {
        return minimized && getVisibility() == View.VISIBLE;
    }

    public boolean isMaximized() {
        return !minimized && getVisibility() == View.VISIBLE;
    }

    public void closeToLeft() {
        close(-getWidth());
    }

    public void closeToRight() {
        close(getWidth());
    }

    private void close(float translationX) {
        animate().translationX(translationX).setDuration(ANIMATION_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                setTranslationX(0f);
                setScaleX(1f);
                setScaleY(1f);
                minimized = false;
            }
        });
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        clickToMaximizeEnabled = enabled;
    }

    public void setClickToMinimizeEnabled(boolean enabled) {
        clickToMinimizeEnabled = enabled;
    }

    /**
     * Fits the player to the screen: full height for fullscreen or a portrait video, otherwise the
     * height its content asks for.
     */
    public void updateLayout(boolean fullScreen, boolean portraitVideo) {
        if (getLayoutParams() == null) return;
        getLayoutParams().height = fullScreen || portraitVideo
                ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A minimized panel takes every tap itself, so its content is not operated at half size.
        return minimized && clickToMaximizeEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapDetector.onTouchEvent(event)) {
            if (minimized && clickToMaximizeEnabled) {
                maximize();
            } else if (!minimized && clickToMinimizeEnabled) {
                minimize();
            }
        }
        return true;
    }
}
