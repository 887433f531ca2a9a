/*
 * A rating bar whose progress drawable is built in code from two star icons. The grey star is
 * tiled across the background and secondary-progress layers. The red star is tiled and wrapped in
 * a horizontal clip for the progress layer, so the red row is cut to the current rating. The first
 * grey star bitmap is cached, and onMeasure then sizes the width as one star width per star. Only
 * the constructor that takes an AttributeSet exists, so the bar is meant to be inflated from XML.
 */
package com.drarotor.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.drarotor.R;

public class CustomRatingBar extends AppCompatRatingBar {

    @Nullable
    private Bitmap starBitmap;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setProgressDrawable(createRatingDrawable());
    }

    /**
     * A BitmapDrawable hands back its existing bitmap. Any other drawable is rendered once into a
     * new ARGB bitmap at its intrinsic size.
     */
    public static Bitmap createBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // A non-positive intrinsic size is clamped to 1. For example, a drawable that reports -1
        // for width and height renders into a 1x1 bitmap.
        final int canvasWidth = drawable.getIntrinsicWidth() <= 0 ? 1 : drawable.getIntrinsicWidth();
        final int canvasHeight = drawable.getIntrinsicHeight() <= 0 ? 1 : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Creating the grey star drawable also caches its bitmap as starBitmap the first time, and
     * onMeasure depends on that cached bitmap.
     */
    protected Drawable createEmptyStarDrawable() {
        final Bitmap b = createBitmapFromDrawable(getResources().getDrawable(R.drawable.ic_star_grey));
        if (this.starBitmap == null) {
            this.starBitmap = b;
        }

        final ShapeDrawable drawable = new ShapeDrawable(getDrawableShape());
        // REPEAT repeats the star horizontally across the bar's width. CLAMP stretches the
        // bitmap's edge row vertically instead of repeating the star downward.
        final BitmapShader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        drawable.getPaint().setShader(shader);
        return drawable;
    }

    protected LayerDrawable createRatingDrawable() {
        final Drawable empty = createEmptyStarDrawable();

        // The same empty-star instance fills both the background and the secondary-progress
        // layers. Only the third layer shows the filled stars.
        final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{empty, empty, createFilledStarDrawable()});
        // These IDs tell the progress bar which layer is the background, which is the secondary
        // progress and which is the progress, so it sets clip levels on the correct layer.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    protected Drawable createFilledStarDrawable() {
        final Bitmap b = createBitmapFromDrawable(getResources().getDrawable(R.drawable.ic_star_red));

        final ShapeDrawable drawable = new ShapeDrawable(getDrawableShape());
        final BitmapShader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        drawable.getPaint().setShader(shader);
        // The clip keeps the left part of the red row in proportion to the drawable level, which
        // runs from 0 to 10000. For example, a rating of 3 of 5 stars gives level 6000 and shows
        // the left 60 percent.
        return new ClipDrawable(drawable,
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    Shape getDrawableShape() {
        // The eight values are x and y radii for the four corners, each 5px. A null inset and null
        // inner radii give a solid rounded rectangle.
        final float[] roundedCornerRadius = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(roundedCornerRadius, null, null);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width override applies only once the grey star bitmap has been cached. Until then
        // the superclass measurement stands.
        if (starBitmap != null) {
            // The wanted width is the star width times the star count, resolved against the spec.
            // For example, 24px stars times 5 gives 120, and an AT_MOST 100 spec gives 100 with
            // the too-small flag set. The superclass height is kept.
            setMeasuredDimension(View.resolveSizeAndState(
                    starBitmap.getWidth() * getNumStars(),
                    widthMeasureSpec,
                    0),
                    getMeasuredHeight());
        }
    }
}
