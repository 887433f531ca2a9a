package com.drarotor.common;

import android.widget.ImageView;

/**
 * A MatrixTransformer working on the image matrix of one ImageView, the target the matrix
 * animation listeners move and scale.
 */
public abstract class ImageTransformTarget extends MatrixTransformer {

  public abstract ImageView getImageView();
}
