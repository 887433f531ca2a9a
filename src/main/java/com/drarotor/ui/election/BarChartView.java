/*
 * Draws a bar chart of integer values in which each bar has a slanted top face, a colored disc and
 * its value above it, plus three dashed horizontal lines for the maximum, zero and a target value.
 * Values, colors, maximum and target come in through the constructor. All geometry is recomputed
 * in onDraw from the view's current size, so nothing is cached between frames. The label count
 * only chooses between a layout with a fixed width divisor for four or fewer labels and one that
 * divides the width by the number of values. colors is read at the same index as values, so it
 * must be at least as long.
 */
package com.drarotor.ui.election;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;

import com.drarotor.R;

import java.util.ArrayList;

public class BarChartView extends View {
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Paint textPaint;
    private final Paint linePaint;
    private final Paint dotPaint;
    Path path;
    ArrayList<Integer> xPositions;
    ArrayList<Integer> yPositions;
    LinearGradient gradient;
    /**
     * Dashes are 20 px on and 20 px off, starting 5 px into the pattern.
     */
    private final DashPathEffect dashEffect = new DashPathEffect(new float[]{20, 20}, 5);
    int maxValue, labelCount, targetValue;
    Context context;
    private ArrayList<String> labels;
    ArrayList<String> colors;
    ArrayList<Integer> values;
    ArrayList<Integer> extraValues;
    long startTime;
    private Animation animation;

    /**
     * Only the size of labels is used, and it picks between the two width layouts. targetValue is the
     * value for the target line.
     */
    public BarChartView(Context context, ArrayList<Integer> values, ArrayList<String> colors, ArrayList<String> labels, String maxValue, int targetValue) {
        super(context);
        this.labels = labels;
        this.colors = colors;
        this.values = values;

        // parseInt throws NumberFormatException when maxValue is not a plain integer string.
        this.maxValue = Integer.parseInt(maxValue);
        startTime = System.currentTimeMillis();
        this.postInvalidate();
        this.targetValue = targetValue;


        this.labelCount = labels.size();
        path = new Path();
        fillPaint = new Paint();
        strokePaint = new Paint();

        textPaint = new Paint();
        linePaint = new Paint();
        dotPaint = new Paint();


        yPositions = new ArrayList<>();
        xPositions = new ArrayList<>();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        context = getContext();
        //draw the background color
        canvas.drawColor(getResources().getColor(R.color.app_bg_color));

        float y = 0, x;
        float targetY = 0;
        float xInitial = 50, yInitial = 0;
        float componentWidth = getWidth() - 60;
        int componentHeight = getHeight() - 0;

        float barWidth;

        float canvasWidth = (float) getWidth() - 60;

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(getResources().getColor(R.color.black));
        strokePaint.setStyle(Paint.Style.STROKE);

        int n = values.size();
        float step;

        // For a view 1000 px wide, canvasWidth is 940 - 100 = 840, barWidth is (840 - 100) / 4.7 ≈
        // 157.4 and step ≈ 71.6. With five or more labels and 8 values, barWidth is (940 - 100) /
        // 8 = 105.
        if (labelCount <= 4) {
            canvasWidth = canvasWidth - getWidth() / 10.0F;
            barWidth = ((canvasWidth - 100) / (float) (4.7));

            xInitial = 2 * 35;
            step = barWidth / (float) 2.2;
        } else {
            barWidth = (canvasWidth - 100) / (float) n;
            xInitial = 50f;
            step = barWidth / (float) 2.2;

        }
        // The top margin is twice the step, about 143 px in the four-label example, and the
        // maximum line is drawn at this y.
        yInitial = 2 * step;

        for (int i = 0; i < values.size(); i++) {
            x = barWidth * i + xInitial;

            y = componentHeight - 100;
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor(colors.get(i)));


            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setColor(Color.parseColor(colors.get(i)));
            // Stroke alpha is 200 for the three listed manufacturers and 255 for all others; the
            // match ignores case.
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || android.os.Build.MANUFACTURER.equalsIgnoreCase("Samsung") || android.os.Build.MANUFACTURER.equalsIgnoreCase("oppo"))

                strokePaint.setAlpha(200);
            else
                strokePaint.setAlpha(255);

            textPaint.setTextSize(barWidth / 5);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

            // Puts alpha C9 in front of the RGB digits, e.g. "#FF0000" gives "#C9FF0000", so
            // colors must be six-digit "#RRGGBB" or parseColor throws on the longer string.
            String shadowColor = "#C9" + colors.get(i).replace("#", "");

            float value = values.get(i);
            // The zero baseline is 50 px above the view bottom and is the same for every bar; the
            // lines drawn after the loop reuse it.
            targetY = y + 50;
            // The bar top scales linearly between the baseline and the top margin: with a height
            // of 600 and a top margin of 143, targetY is 550 and a value of half maxValue gives
            // 550 - 0.5 × 407 ≈ 346.5. A maxValue of zero makes the ratio infinite or NaN.
            float cY = targetY - (value / maxValue) * (targetY - yInitial);
            RectF barRect = new RectF(x - 5, cY, x + (barWidth - 1), targetY);

            fillPaint.setShader(new LinearGradient(x + (barWidth - 1), cY + 10, x + (barWidth - 1), targetY, Color.parseColor(colors.get(i)), Color.parseColor(shadowColor), Shader.TileMode.MIRROR));
            canvas.drawRect(barRect.left, barRect.top, barRect.right, targetY, fillPaint);

            float height3D = barWidth / (float) 3.5;
            path = new Path();
            path.setFillType(Path.FillType.WINDING);
            // The top face is a trapezoid that rises by barWidth / 3.5 from the bar's top corners
            // and narrows inward by about 15 px on the left and 19 px on the right.
            path.moveTo(barRect.left, barRect.top);
            path.lineTo(x + 10, cY - height3D);
            path.lineTo((x + barWidth) - 20, cY - height3D);
            path.lineTo((x + barWidth) - 1, cY);
            path.close();

            canvas.drawPath(path, strokePaint);
            dotPaint.setColor(Color.parseColor(colors.get(i)));
            float centerX = barRect.left + barWidth / 2;
            float centerY = cY - barWidth / 2;
            // The disc is centered half a bar width above the bar top with radius barWidth / 2.6,
            // and the white value text is drawn over it, step above the top.
            canvas.drawCircle(centerX, centerY, barWidth / (float) 2.6, dotPaint);
            canvas.drawText(String.valueOf(values.get(i)), centerX, cY - step, textPaint);


        }

        int lineColor = getResources().getColor(R.color.black_white);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setPathEffect(dashEffect);


        textPaint.setColor(Color.RED);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));

        // Uses the targetY left by the last loop pass and the same formula as the bar tops, so the
        // line meets any bar whose value equals targetValue; with no values, targetY and y stay 0
        // and the zero line lands at y 50.
        float targetLineY = targetY - (float) targetValue / maxValue * (targetY - yInitial);
        // With four or fewer labels, the red labels sit 10 px left of componentWidth; otherwise
        // they align on canvasWidth.
        if (labelCount <= 4) {

            textPaint.setTextSize(yInitial / (float) 3.5);

            canvas.drawLine(50, yInitial, componentWidth - yInitial / 3, yInitial, linePaint);
            canvas.drawText(String.valueOf(maxValue), componentWidth - 10, yInitial + 10, textPaint);

            canvas.drawLine(50, y + 50, componentWidth - yInitial / 3, y + 50, linePaint);
            canvas.drawText("0", componentWidth - 10, targetY, textPaint);
            canvas.drawText(String.valueOf(targetValue), componentWidth - 10, targetLineY + 10, textPaint);

            canvas.drawLine(50, targetLineY, componentWidth - yInitial / 3, targetLineY, linePaint);
        } else {

            textPaint.setTextSize(yInitial / (float) 4);

            canvas.drawLine(50, yInitial, canvasWidth - (float) (yInitial / 10), yInitial, linePaint);
            canvas.drawText(String.valueOf(maxValue), canvasWidth, yInitial, textPaint);

            canvas.drawLine(50, y + 50, canvasWidth - (float) (yInitial / 10), y + 50, linePaint);

            canvas.drawLine(50, targetLineY, canvasWidth - (float) (yInitial / 10), targetLineY, linePaint);


            canvas.drawText("0", canvasWidth, targetY, textPaint);
            canvas.drawText(String.valueOf(this.targetValue), canvasWidth - (float) (yInitial / 10), targetLineY + 10, textPaint);


        }
        setDrawingCacheEnabled(false);
        // invalidate requests another pass, so onDraw runs again on each frame while the view is
        // shown.
        invalidate();
    }
}
