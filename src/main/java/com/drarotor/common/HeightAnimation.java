/*
 * Animates a view's layout height linearly between two values given to setHeightRange. Each frame
 * rewrites the layout params and requests a new layout.
 */
package com.drarotor.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Simple height animation.
 */
public class HeightAnimation extends Animation {
  private final View view;
  private int startHeight;
  private int heightDelta;

  public HeightAnimation(View view) {
    this.view = view;
  }

  /**
   * Call this before the animation starts; otherwise both fields stay 0 and every frame sets the
   * height to 0.
   */
  public void setHeightRange(int startHeight, int endHeight) {
    this.startHeight = startHeight;
    this.heightDelta = endHeight - startHeight;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // Example: a range of 100 to 300 at interpolated time 0.5 gives 100 + 200*0.5 = 200. The cast
    // truncates any fraction.
    params.height = (int) (startHeight + heightDelta*interpolatedTime);
    view.requestLayout();
  }

  @Override
  public void setDuration(long durationMillis){
    super.setDuration(durationMillis);
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
