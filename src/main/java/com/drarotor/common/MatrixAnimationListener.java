/*
 * Base for matrix animation listeners. It keeps the target and a reusable nine-float buffer, sized
 * for Matrix.getValues, so subclasses can read matrix values each frame without allocating.
 */
package com.drarotor.common;

import android.animation.ValueAnimator;

public abstract class MatrixAnimationListener  implements ValueAnimator.AnimatorUpdateListener {
  private final ImageTransformTarget target;
  private final float[] matrixValues;

  public MatrixAnimationListener(ImageTransformTarget target) {
    this.target = target;
    matrixValues = new float[9];
  }

  public ImageTransformTarget getTarget() {
    return target;
  }

  protected float[] getMatrixValues() {
    return matrixValues;
  }
}
