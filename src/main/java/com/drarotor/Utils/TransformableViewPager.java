package com.drarotor.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's pager: a ViewPager that a page transformer can animate.
 */
public class TransformableViewPager extends ViewPager {

    public TransformableViewPager(Context context) {
        super(context);
    }

    public TransformableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
