// Stand-in for the Zoomy pinch-to-zoom library (not served): Builder(Activity).target(View).register() scales the target while pinched.
package com.ablanco.zoomy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * Pinching scales the registered view itself in place, clamped between 1x and 4x around the pinch
 * focus, and releasing animates it back to its normal size.
 */
public class Zoomy {

    private static final float MAX_SCALE = 4f;

    public static class Builder {
        private final Activity activity;
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        /**
         * Pinching scales the target around the focus point; letting go animates it back to
         * its normal size. Nothing happens without a target.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void register() {
            if (target == null) {
                return;
            }
            final View view = target;
            final ScaleGestureDetector detector = new ScaleGestureDetector(activity,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScaleBegin(ScaleGestureDetector d) {
                            view.setPivotX(d.getFocusX());
                            view.setPivotY(d.getFocusY());
                            ViewParent parent = view.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            return true;
                        }

                        @Override
                        public boolean onScale(ScaleGestureDetector d) {
                            float scale = Math.max(1f, Math.min(MAX_SCALE, view.getScaleX() * d.getScaleFactor()));
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                            return true;
                        }
                    });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.animate().scaleX(1f).scaleY(1f).start();
                        ViewParent parent = v.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return true;
                }
            });
        }
    }
}
