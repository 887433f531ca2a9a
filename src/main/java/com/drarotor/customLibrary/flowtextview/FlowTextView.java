/*
 * Renders text through a StaticLayout cached in textLayout and rebuilt by layoutFor when it was
 * dropped or the text width changed. Setters that change line breaks go through refresh. onMeasure
 * grows the height to fit the layout, and onDraw paints the same layout inside the padding.
 */
package com.drarotor.customLibrary.flowtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * A layout that draws a block of (possibly spanned) text across its width, below its padding.
 * Its height grows to fit the text. Sizes set through setTextSize are in sp, as for TextView.
 */
public class FlowTextView extends RelativeLayout {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    /**
     * Null means stale; measure and draw reuse one instance while text and width stay the same.
     */
    private StaticLayout textLayout;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this the text would never be painted.
        setWillNotDraw(false);
        textPaint.setColor(Color.BLACK);
        setTextSize(16f);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        // Null becomes empty so layoutFor can call text.length() without a check.
        this.text = text == null ? "" : text;
        refresh();
    }

    /**
     * In pixels, as TextView reports it.
     */
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public void setTextSize(float sp) {
        // Converted once to pixels: with density 2 and font scale 1, 16 sp becomes 32 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        refresh();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        refresh();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        // Colour does not move line breaks, so the cached layout is kept and only a redraw is
        // asked for.
        invalidate();
    }

    /**
     * Text, size and typeface change line breaks and therefore height, so the layout is dropped
     * and both a new measure and a redraw are requested.
     */
    private void refresh() {
        textLayout = null;
        requestLayout();
        invalidate();
    }

    private StaticLayout layoutFor(int width) {
        // Clamped at 0: a 100 px view with 60 px padding on each side gets 0, not -20.
        int textWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        if (textLayout == null || textLayout.getWidth() != textWidth) {
            textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .build();
        }
        return textLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so getMeasuredWidth holds the width the text wraps to.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only for AT_MOST or UNSPECIFIED heights: a 120 px layout with 8 px top and bottom
        // padding asks for 136 px, unless super measured more.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int textHeight = layoutFor(getMeasuredWidth()).getHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), textHeight));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout draws from (0,0), so the canvas is shifted into the padding; restore keeps
        // the shift away from children drawn afterwards.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layoutFor(getWidth()).draw(canvas);
        canvas.restore();
    }

    /** The paint of plain text (flowtext.FlowTextBuilder lays text blocks out with it). */
    public TextPaint getTextPaint() {
        return textPaint;
    }

    /** The paint of links: the text paint, blue and underlined. */
    public TextPaint getLinkPaint() {
        // A copy, so the blue colour and underline never reach the plain text paint.
        TextPaint linkPaint = new TextPaint(textPaint);
        linkPaint.setColor(Color.BLUE);
        linkPaint.setUnderlineText(true);
        return linkPaint;
    }

    public float getTextsize() {
        return getTextSize();
    }

    public int getColor() {
        return textPaint.getColor();
    }
}
