/*
 * On each animation frame, scales the target's image matrix toward the absolute scale the animator
 * yields. The scaling happens about a fixed pivot or about the origin, depending on which
 * constructor was used.
 */
package com.drarotor.common;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

public class ScaleAnimationListener extends MatrixAnimationListener {
  private static final String TAG = ScaleAnimationListener.class.getSimpleName();

  private final boolean scaleAroundPivot;
  private float pivotX;
  private float pivotY;

  @SuppressWarnings("unused")
  public ScaleAnimationListener(ImageTransformTarget target, float pivotX, float pivotY) {
    super(target);

    this.pivotX = pivotX;
    this.pivotY = pivotY;
    this.scaleAroundPivot = true;
  }

  /**
   * Without a pivot, postScale scales about the point (0, 0).
   */
  public ScaleAnimationListener(ImageTransformTarget target) {
    super(target);

    this.scaleAroundPivot = false;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    ImageTransformTarget target = getTarget();
    ImageView imageView = target.getImageView();

    if (imageView.getDrawable() == null) return; // Ignore animation if no drawable is set

    Matrix imageMatrix = imageView.getImageMatrix();
    float[] matrixValue = getMatrixValues();
    imageMatrix.getValues(matrixValue);

    // Turns the absolute scale into a relative factor for postScale. A current scale of 2 and a
    // transformed value of 3 give 1.5, so the matrix ends at scale 3. The X scale factor is
    // applied to both axes.
    float transform = target.transform(
        Matrix.MSCALE_X, (float)animation.getAnimatedValue())/matrixValue[Matrix.MSCALE_X];
    if (scaleAroundPivot) {
      imageMatrix.postScale(transform, transform, pivotX, pivotY);
    } else {
      imageMatrix.postScale(transform, transform);
    }
    // Notify target that the matrix will be set for this view
    target.onMatrixChanged();
    // Invalidate image's view
    imageView.invalidate();
  }
}
