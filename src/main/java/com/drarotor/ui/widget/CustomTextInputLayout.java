/*
 * A text input layout that, after each layout pass, moves the left edge of the collapsed hint to
 * where the edit text's content starts. At construction, reflection fetches the superclass's
 * private collapsing-text helper, that helper's collapsed-bounds rectangle and its recalculate
 * method. On every onLayout the rectangle's left edge is set and recalculate is invoked. If any
 * lookup fails, all three handles are cleared and the layout behaves like a plain TextInputLayout.
 */
package com.drarotor.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomTextInputLayout extends TextInputLayout {

    private Object collapsingTextHelper;
    private Rect collapsedBounds;
    private Method recalculateMethod;

    public CustomTextInputLayout(Context context) {
        this(context, null);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initReflection();
    }

    private void updateCollapsingText() {
        // A null helper means initReflection failed, and in that case the bounds and the method
        // were cleared with it.
        if (collapsingTextHelper == null) return;

        try {
            // The Rect is the helper's own object, so this write changes the helper's state
            // directly. For example, an edit text at left 16 with left padding 12 puts the
            // collapsed bounds' left at 28.
            collapsedBounds.left = getEditText().getLeft() + getEditText().getPaddingLeft();
            // The helper must recalculate after the bound changes so it re-derives the hint
            // position from the new left edge.
            recalculateMethod.invoke(collapsingTextHelper);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void initReflection() {
        try {
            Class<?> TextInputLayoutClass = TextInputLayout.class;
            // getDeclaredField matches the exact name on TextInputLayout itself. Any other name
            // raises NoSuchFieldException, which sends control to the reset branch.
            Field mCollapsingTextHelperField = TextInputLayoutClass.getDeclaredField("mCollapsingTextHelper");
            mCollapsingTextHelperField.setAccessible(true);

            collapsingTextHelper = mCollapsingTextHelperField.get(this);

            Class<?> CollapsingTextHelperClass = collapsingTextHelper.getClass();
            Field mCollapsedBoundsField = CollapsingTextHelperClass.getDeclaredField("mCollapsedBounds");
            mCollapsedBoundsField.setAccessible(true);
            // The rectangle is fetched once and kept. Later writes go to the same object that the
            // helper holds.
            collapsedBounds = (Rect) mCollapsedBoundsField.get(collapsingTextHelper);

            recalculateMethod = CollapsingTextHelperClass.getDeclaredMethod("recalculate");
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException e) {
            // All three handles are cleared together so that a failure partway through never
            // leaves a half-filled set for updateCollapsingText to use.
            collapsingTextHelper = null;
            collapsedBounds = null;
            recalculateMethod = null;

            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs after super.onLayout, so the edit text's left position already reflects the
        // current layout.
        updateCollapsingText();
    }
}
