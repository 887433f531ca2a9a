package com.drarotor.common;

import android.graphics.Matrix;

public abstract class MatrixTransformer {
  private final float[] values;
  private Matrix matrix;

  public MatrixTransformer() {
    this(null);
  }

  public MatrixTransformer(Matrix matrix) {
    this.matrix = matrix;
    // Holds the nine values of a 3x3 Matrix, refilled by getValues.
    this.values = new float[9];
  }

  /**
   * Hook for subclasses to clamp or adjust an absolute value. The default returns it unchanged.
   */
  public float transform(int index, float value) {
    return value;
  }

  /**
   * Compute a transform based on in transform delta. Translations are added to and scales are
   * multiplied with the current value at the given index; the transformed result is returned
   * relative to the current value.
   */
  public float computeTransform(int index, float value) {
    float currentValue = getValues()[index];
    switch (index) {
      case Matrix.MTRANS_X:
      case Matrix.MTRANS_Y:
        // Example: current 10, delta 5, transform clamps to 12, so this returns 2.
        return transform(index, value + currentValue) - currentValue;
      case Matrix.MSCALE_X:
      case Matrix.MSCALE_Y:
        // Example: current 2, factor 1.5, transform clamps to 2.5, so this returns 1.25.
        return transform(index, value*currentValue)/currentValue;
      default:
        throw new IllegalArgumentException("Vector not supported");
    }
  }

  public Matrix getMatrix() {
    return matrix;
  }

  /**
   * Needs a non-null matrix. Each call overwrites the shared array.
   */
  protected float[] getValues() {
    matrix.getValues(values);
    return values;
  }

  public void onMatrixChanged() {
  }

  public void setMatrix(Matrix matrix) {
    this.matrix = matrix;
  }
}
