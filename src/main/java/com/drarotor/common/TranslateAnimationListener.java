package com.drarotor.common;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Expects an animator with two float values named KEY_TRANSLATE_X and KEY_TRANSLATE_Y.
 */
public class TranslateAnimationListener extends MatrixAnimationListener {

  public static final String KEY_TRANSLATE_X = "translateX";
  public static final String KEY_TRANSLATE_Y = "translateY";

  public TranslateAnimationListener(ImageTransformTarget target) {
    super(target);
  }


  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Get the target to animate
    ImageTransformTarget target =  getTarget();
    // Get target view
    ImageView imageView = target.getImageView();
    // Get the view's matrix
    Matrix imageMatrix = imageView.getImageMatrix();
    // Get the matrix's values
    float[] matrixValue = getMatrixValues();
    // Animated values are absolute positions. Subtracting the current translation gives the delta
    // that postTranslate needs. Example: current x 40, target 100 moves by 60.
    imageMatrix.getValues(matrixValue);
    // Update the position of the view
    imageMatrix.postTranslate(
        target.transform(Matrix.MTRANS_X, (float) animation.getAnimatedValue(KEY_TRANSLATE_X))
            - matrixValue[Matrix.MTRANS_X],
        target.transform(Matrix.MTRANS_Y, (float) animation.getAnimatedValue(KEY_TRANSLATE_Y))
            - matrixValue[Matrix.MTRANS_Y]);
    // Invalidate the view
    imageView.invalidate();
  }
}
