/*
 * A ProgressBar that first paints colored segments side by side from left to right and then draws
 * the normal progress bar on top. Each segment's width is the view width scaled by
 * progressItemPercentage over itemToltalPercentage, in integer pixels. The last segment is
 * stretched to the right edge, so rounding never leaves a gap. With an empty segment list, nothing
 * at all is drawn, not even the base progress bar.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election.resulttally;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.drarotor.vo.election.ProgressItem;

import java.util.ArrayList;

public class SegmentedProgressBar extends ProgressBar {
    /**
     * Starts as an empty list in every constructor, so onDraw can read its size before setSegments
     * is called.
     */
    private ArrayList<ProgressItem> segments;

    public SegmentedProgressBar(Context context) {
        super(context);
        segments = new ArrayList<>();
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        segments = new ArrayList<>();
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        segments = new ArrayList<>();
    }

    public void setSegments(ArrayList<ProgressItem> segments) {
        this.segments = segments;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (segments.size() > 0)
        {
            int width = getWidth() ;
            int height = getHeight() ;

            int nextLeft = 0 ;

            for (int j = 0 ; j < segments.size() ; j++)
            {
                ProgressItem segment = segments.get(j);

                Paint paint = new Paint() ;// a new paint object for each progress item
                paint.setColor(segment.color);

                // Multiplying before dividing keeps integer precision. Width 300 with 25 of 100
                // gives 75 px. A total of 0 throws ArithmeticException.
                int segmentLength = width*segment.progressItemPercentage/segment.itemToltalPercentage;

                int pixelLeftSide = nextLeft;
                int pixelRightSide = pixelLeftSide + segmentLength;

                // Example: three segments of 33 of 100 on a 100 px view give 33, 33 and 33 px, so
                // the last one is widened to 34 px to reach 100.
                if (j == (segments.size() - 1) && pixelRightSide != width)
                {
                    // the last segment is stretched to the full width to cover pixels lost to rounding
                    pixelRightSide = width;
                }

                Rect rect = new Rect() ;

                // The vertical inset is half of getTopPaddingOffset, applied at both top and
                // bottom.
                int paddingTopBottom = (getTopPaddingOffset()/2) ;

                rect.set(pixelLeftSide, paddingTopBottom, pixelRightSide, height - paddingTopBottom ) ;

                // The next segment starts exactly where this one ends, so the segments never
                // overlap or leave gaps.
                nextLeft = pixelRightSide ;
                canvas.drawRect(rect, paint);
            }


            // Called after the segments are drawn, so the base progress bar paints over them.
            super.onDraw(canvas);

        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
