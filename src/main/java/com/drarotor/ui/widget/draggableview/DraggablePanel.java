package com.drarotor.ui.widget.draggableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
        // Same pivot as minimize, so the mini player grows from where it stands.
        setPivotX(getWidth());
        setPivotY(topView != null ? topView.getHeight() : getHeight());
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(ANIMATION_MS).setListener(null);
        if (draggableListener != null) draggableListener.onMaximized();
    }

    public void minimize() {
        minimized = true;
        // The mini player is the top view alone, in the corner: what lies below it goes off the bottom.
        int top = topView != null ? topView.getHeight() : getHeight();
        setPivotX(getWidth());
        setPivotY(top);
        animate().scaleX(MINIMIZED_SCALE).scaleY(MINIMIZED_SCALE).translationX(0f).translationY(getHeight() - top).setDuration(ANIMATION_MS).setListener(null);
        if (draggableListener != null) draggableListener.onMinimized();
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
                if (draggableListener != null) {
                    if (translationX < 0) draggableListener.onClosedToLeft();
                    else draggableListener.onClosedToRight();
                }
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

    /** Fullscreen: the top view fills the panel; leaving gives it back its set height. */
    public void setTopViewFullscreen(boolean fullscreen) {
        if (topView == null) return;
        topView.getLayoutParams().height = fullscreen ? LayoutParams.MATCH_PARENT
                : topFragmentResize ? LayoutParams.WRAP_CONTENT : topViewHeight;
        topView.requestLayout();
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

    // The previous home (ui.home.HomeActivity) fills the panel with a player on top and its list below.
    public final DraggablePanel draggableView = this;
    private DraggableListener draggableListener;
    private FragmentManager fragmentManager;
    private Fragment topFragment;
    private Fragment bottomFragment;
    private int topViewHeight = LayoutParams.WRAP_CONTENT;
    private int topFragmentMarginBottom;
    private boolean topFragmentResize;
    private FrameLayout topView;

    public void setDraggableListener(DraggableListener listener) {
        draggableListener = listener;
    }

    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public void setTopFragment(Fragment fragment) {
        topFragment = fragment;
    }

    public void setBottomFragment(Fragment fragment) {
        bottomFragment = fragment;
    }

    public Fragment getTopFragment() {
        return topFragment;
    }

    public Fragment getBottomFragment() {
        return bottomFragment;
    }

    public void setTopViewHeight(int height) {
        topViewHeight = height;
        if (topView != null && !topFragmentResize) {
            topView.getLayoutParams().height = height;
            topView.requestLayout();
        }
    }

    public void setTopFragmentResize(boolean resize) {
        topFragmentResize = resize;
        if (topView != null && resize) {
            topView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            topView.requestLayout();
        }
    }

    public void setTopFragmentMarginBottom(int margin) {
        topFragmentMarginBottom = margin;
        if (topView != null) {
            ((LinearLayout.LayoutParams) topView.getLayoutParams()).bottomMargin = margin;
            topView.requestLayout();
        }
    }

    /** A portrait video takes the panel's full height. */
    public void setVerticalVideo(boolean verticalVideo) {
        updateLayout(false, verticalVideo);
    }

    /** Lays out the top and bottom containers and puts the two fragments in them. */
    public void initializeView() {
        removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        topView = new FrameLayout(getContext());
        topView.setId(View.generateViewId());
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                topFragmentResize ? LayoutParams.WRAP_CONTENT : topViewHeight);
        topParams.bottomMargin = topFragmentMarginBottom;
        column.addView(topView, topParams);
        FrameLayout bottomView = new FrameLayout(getContext());
        bottomView.setId(View.generateViewId());
        column.addView(bottomView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (fragmentManager != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The player goes under the tag the home looks it up by.
            if (topFragment != null) transaction.replace(topView.getId(), topFragment, "video_detail_fragment");
            if (bottomFragment != null) transaction.replace(bottomView.getId(), bottomFragment);
            transaction.commitAllowingStateLoss();
        }
        minimized = false;
    }

    public void collapse() {
        minimize();
    }

    public void collapseToPip() {
        minimize();
    }

    /**
     * This panel has no expanded state beyond maximized (the previous home asks for both, and the
     * video screen collapses an expanded panel before it goes fullscreen or minimizes).
     */
    public boolean isExpanded() {
        return false;
    }

    /** Removes the fragments and the containers. */
    public void reset() {
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (topFragment != null && topFragment.isAdded()) transaction.remove(topFragment);
            if (bottomFragment != null && bottomFragment.isAdded()) transaction.remove(bottomFragment);
            transaction.commitAllowingStateLoss();
        }
        removeAllViews();
        topView = null;
        minimized = false;
    }

    public void setPanelState(boolean visible, boolean dailymotion) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
