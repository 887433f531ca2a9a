/*
 * Zooms a photo with two fingers. onTouch records the touched ImageView and feeds the event to a
 * ScaleGestureDetector. Its callbacks switch the view to matrix scaling, remember the starting
 * scale, and scale the matrix around the fingers' focus. When the pinch ends, restore animates
 * back to that scale and tells the listener onDismiss.
 */
package com.drarotor.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.drarotor.ui.photoview.PhotoViewListener;

/**
 * Pinch zoom on a photo: two fingers scale the image around their focus; when they lift, the
 * image animates back to its own scale and the listener hears that the zoom view is dismissed.
 */
public class PhotoTouchListener implements View.OnTouchListener {

  private final PhotoViewListener listener;
  private final ScaleGestureDetector scaleDetector;
  private final float[] values = new float[9];
  private ImageView imageView;
  private float startScale;

  public PhotoTouchListener(Context context, PhotoViewListener listener) {
    this.listener = listener;
    this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.getImageMatrix().getValues(values);
        // The x scale before the pinch; restore animates back to it.
        startScale = values[Matrix.MSCALE_X];
        return true;
      }

      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        // Each step multiplies the current scale: factors 1.2 then 1.25 give 1.5 times the start.
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        imageView.setImageMatrix(matrix);
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
        restore(detector.getFocusX(), detector.getFocusY());
      }
    });
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    imageView = (ImageView) view;
    scaleDetector.onTouchEvent(event);
    // A single finger outside a pinch is not consumed, so it goes on to the view's own touch
    // handling.
    return event.getPointerCount() > 1 || scaleDetector.isInProgress();
  }

  private void restore(float pivotX, float pivotY) {
    // Captured so that a later touch on another photo doesn't redirect this animation.
    final ImageView target = imageView;
    target.getImageMatrix().getValues(values);
    // A pinch that took the scale from 1.0 to 2.5 animates 2.5 back to 1.0.
    ValueAnimator animator = ValueAnimator.ofFloat(values[Matrix.MSCALE_X], startScale);
    animator.addUpdateListener(new ScaleAnimationListener(new ImageTransformTarget() {
      @Override
      public ImageView getImageView() {
        return target;
      }
    }, pivotX, pivotY));
    animator.start();
    // Called as the animation starts, not when it ends.
    listener.onDismiss();
  }
}
