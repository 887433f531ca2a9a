/*
 * Draws the ring each pass from the view's current size, so nothing is measured ahead of time.
 * setProgress only stores the value and asks for a redraw through invalidate. onDraw then paints
 * the full track first and the progress arc over it.
 */
package com.drarotor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drarotor.R;

/**
 * Download progress drawn as a ring: a grey track and an arc for the percent done (0-100),
 * starting at the top and running clockwise.
 */
public class CircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels in screen pixels (at density 2 that is 6px), shared by
        // both paints so the arc sits exactly on the track.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.light_gray));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the bounds move in by half its width; without this,
        // the ring's outer half would be clipped at the view edge.
        float inset = trackPaint.getStrokeWidth() / 2;
        // The ring fits the top-left square whose side is the smaller dimension: in a 100x80 view
        // with a 6px stroke the bounds are 3..77 on both axes.
        float size = Math.min(getWidth(), getHeight());
        arcBounds.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(arcBounds, trackPaint);
        // Starts at -90 degrees, which is twelve o'clock; the sweep is 3.6 degrees per unit, so
        // progress 25 sweeps 90 degrees, a quarter ring.
        canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, progressPaint);
    }
}
