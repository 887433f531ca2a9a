/*
 * An image view whose zoom, scale type and matrix are run by a PhotoViewAttacher created in each
 * constructor. Each constructor forces the real ImageView into MATRIX scale type through super,
 * while the overridden setScaleType and getScaleType go to the attacher. Most public methods are
 * one-line delegations, so their behavior follows the attacher. setImageDrawable tells the
 * attacher about new content, and release detaches it.
 */
package com.drarotor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {

    private static final String TAG = "d";
    private PhotoViewAttacher attacher;

    public ZoomableImageView(Context context) {
        super(context);
        // Calling super bypasses the override below, so the underlying ImageView is in MATRIX mode
        // before the attacher is created and attached to this view.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ImageView.ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);
    }

    @SuppressWarnings("unused")
    public boolean isZoomEnabled() {
        return attacher.isZoomEnabled();
    }

    /**
     * After release, only setImageDrawable and setScaleType tolerate the null attacher. Every other method here
     * dereferences it.
     */
    public void release() {
        if (null != attacher) {
            attacher.cleanup();
            attacher = null;
        }
    }

    public void refreshLayout() {
        // This runs the attacher's global-layout handling on demand instead of waiting for a
        // layout callback.
        attacher.onGlobalLayout();
    }

    public void zoomTo(float zoomFactor, float focalX, float focalY) {
        attacher.zoomTo(zoomFactor, focalX, focalY);
    }

    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        // This reports the attacher's scale type, not the MATRIX mode that the ImageView really
        // uses.
        return attacher.getScaleType();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception thrown while drawing is logged with its stack trace instead of propagating
        // out of the draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable from XML before the attacher field is
        // assigned, and release clears the field. The null check covers both cases.
        if (null != attacher) {
            attacher.onDrawableChanged();
        }
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // The super constructor can call this before the attacher exists.
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        }
    }

    public void setZoomState(boolean zoomable) {
        attacher.setZoomState(zoomable);
    }

    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }
}
