package com.drarotor.ui.widget;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * ZoomableImageView's zoom, under the names it calls, handed on to PhotoView's attacher
 * (uk.co.senab.photoview, served).
 */
public class PhotoViewAttacher {

    public interface OnMatrixChangeListener extends uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {
    }

    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }

    private final ImageView imageView;
    private uk.co.senab.photoview.PhotoViewAttacher attacher;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The library's attacher is made on first use: its constructor asks the view for its scale
     * type, which ZoomableImageView asks of this object before its constructor has kept it.
     */
    private uk.co.senab.photoview.PhotoViewAttacher attacher() {
        if (attacher == null) {
            attacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        }
        return attacher;
    }

    public boolean isZoomEnabled() {
        return attacher().canZoom();
    }

    public void cleanup() {
        if (attacher != null) {
            attacher.cleanup();
        }
    }

    public void onGlobalLayout() {
        attacher().onGlobalLayout();
    }

    public void zoomTo(float scale, float focalX, float focalY) {
        attacher().setScale(scale, focalX, focalY, true);
    }

    public RectF getDisplayRect() {
        return attacher().getDisplayRect();
    }

    public float getScale() {
        return attacher().getScale();
    }

    /**
     * The view draws through its matrix; the library checks that the view says so (the fitting
     * type set below stays with the library's attacher).
     */
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.MATRIX;
    }

    public void onDrawableChanged() {
        attacher().update();
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        attacher().setOnMatrixChangeListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        attacher().setOnPhotoTapListener(listener);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        attacher().setScaleType(scaleType);
    }

    public void setZoomState(boolean zoomable) {
        setZoomable(zoomable);
    }

    public void setZoomable(boolean zoomable) {
        attacher().setZoomable(zoomable);
    }
}
