package com.drarotor.customLibrary.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.drarotor.customLibrary.charting.animation.Easing;
import com.drarotor.customLibrary.charting.components.Description;
import com.drarotor.customLibrary.charting.components.Legend;
import com.drarotor.customLibrary.charting.data.PieData;
import com.drarotor.customLibrary.charting.data.PieDataSet;
import com.drarotor.customLibrary.charting.data.PieEntry;
import com.drarotor.customLibrary.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A pie (or ring, with a hole) of the data set's entries. Slices share maxAngle degrees in
 * proportion to their values, starting at rotationAngle (0 is three o'clock, clockwise). Offsets
 * and line widths are in dp; radii of the hole are percentages of the pie's radius. Rotating by
 * touch and highlighting on tap are not offered; their flags only record the setting.
 */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float rotationAngle = 270f;
    private float maxAngle = 360f;
    private float extraLeftOffset;
    private float extraRightOffset;
    private float extraTopOffset;
    private float extraBottomOffset;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawEntryLabels(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    public float getExtraLeftOffset() {
        return extraLeftOffset;
    }

    public void setExtraLeftOffset(float extraLeftOffset) {
        this.extraLeftOffset = extraLeftOffset;
    }

    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    public void setExtraRightOffset(float extraRightOffset) {
        this.extraRightOffset = extraRightOffset;
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public void setExtraTopOffset(float extraTopOffset) {
        this.extraTopOffset = extraTopOffset;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float extraBottomOffset) {
        this.extraBottomOffset = extraBottomOffset;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Grows the slices from nothing to their full angles over durationMillis.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) + dp(legend.getYOffset()) * 2 : 0f;
        boolean legendOnTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        viewPortHandler.setContentRect(getPaddingLeft() + dp(extraLeftOffset),
                getPaddingTop() + dp(extraTopOffset) + (legendOnTop ? legendHeight : 0f),
                getWidth() - getPaddingRight() - dp(extraRightOffset),
                getHeight() - getPaddingBottom() - dp(extraBottomOffset) - (legendOnTop ? 0f : legendHeight));
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) total += Math.abs(e.getValue());
        if (total <= 0f) return;

        RectF content = viewPortHandler.getContentRect();
        boolean valuesOutside = data.isDrawValuesEnabled()
                && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (valuesOutside) radius /= 1f + set.getValueLinePart1Length();
        float cx = content.centerX();
        float cy = content.centerY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float gap = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * maxAngle * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, Math.max(0f, sweep - gap), true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (data.isDrawValuesEnabled() || drawEntryLabels) {
            drawValues(canvas, set, total, cx, cy, radius, valuesOutside);
        }
        if (legend.isEnabled()) drawLegend(canvas, set, legendOnTop);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float cx, float cy, float radius,
                            boolean valuesOutside) {
        List<PieEntry> entries = set.getEntries();
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(set.getValueTypeface());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setStrokeWidth(dp(set.getValueLineWidth()));
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * maxAngle * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (sweep <= 0f) continue;
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(value, entry, 0, viewPortHandler)
                    : String.valueOf(value);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float tx;
            float ty;
            if (valuesOutside) {
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = radius * (1f + set.getValueLinePart1Length());
                float end = radius * set.getValueLinePart2Length() * (cos >= 0 ? 1f : -1f);
                paint.setColor(set.getValueLineColor());
                canvas.drawLine(cx + start * cos, cy + start * sin, cx + bend * cos, cy + bend * sin, paint);
                canvas.drawLine(cx + bend * cos, cy + bend * sin, cx + bend * cos + end, cy + bend * sin, paint);
                tx = cx + bend * cos + end;
                ty = cy + bend * sin;
            } else {
                float r = (inner + radius) / 2f;
                tx = cx + r * cos;
                ty = cy + r * sin;
            }
            paint.setColor(set.getValueTextColor());
            if (data.isDrawValuesEnabled()) canvas.drawText(text, tx, ty, paint);
            if (drawEntryLabels && entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), tx, ty + paint.getTextSize(), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, boolean onTop) {
        List<PieEntry> entries = set.getEntries();
        float size = dp(legend.getTextSize());
        paint.setTextSize(size);
        paint.setTypeface(legend.getTypeface());
        paint.setTextAlign(Paint.Align.LEFT);
        float width = 0f;
        for (PieEntry e : entries) width += size * 1.5f + paint.measureText(e.getLabel() == null ? "" : e.getLabel()) + size;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - width) / 2f;
                break;
            case RIGHT:
                x = getWidth() - getPaddingRight() - width;
                break;
            default:
                x = getPaddingLeft();
        }
        float y = onTop ? getPaddingTop() + dp(legend.getYOffset()) + size
                : getHeight() - getPaddingBottom() - dp(legend.getYOffset());
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - size, x + size, y, paint);
            x += size * 1.5f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + size;
        }
    }
}
