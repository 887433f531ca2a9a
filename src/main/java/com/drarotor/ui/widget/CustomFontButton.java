/*
 * A button that reads an integer weight code from the CustomFontTextView styleable attributes and
 * sets the matching bundled font as its typeface. Only the constructors that receive an
 * AttributeSet apply a font, so a button built in code with just a Context keeps the default
 * typeface. The weight codes live in the nested FontWeight interface, which CustomFontTextView
 * also uses for its own mapping.
 */
package com.drarotor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.drarotor.R;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        int textStyle;
        Typeface customFont;
        // Passing 0 for both the default style attribute and the default style resource means the
        // value can come only from the XML attributes or the theme, never from a widget style.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomFontTextView,
                0,
                0);

        try {
            // Index 0 is the first attribute in the styleable. When it is missing the read returns
            // 0, which matches no FontWeight code and falls through to the regular font.
            textStyle = attributeArray.getInteger(0, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the value throws.
            attributeArray.recycle();
        }

        // In the layout editor preview the view keeps its default typeface and no font resource is
        // loaded.
        if (!isInEditMode()) {
            customFont = getTypeFace(textStyle);
            setTypeface(customFont);
        }
    }

    /**
     * This maps a weight code to a font resource. For example, 4 gives the semi-bold face, and 0,
     * 7 or any other unknown code gives the regular face.
     */
    private Typeface getTypeFace(int textStyle) {
        switch (textStyle) {
            case FontWeight.REGULAR:
                return ResourcesCompat.getFont(getContext(), R.font.font_regular);
            case FontWeight.MEDIUM:
                return ResourcesCompat.getFont(getContext(), R.font.font_medium);
            case FontWeight.BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.font_bold);
            case FontWeight.SEMI_BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_semi_bold);
            case FontWeight.EXTRA_BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_extra_bold);
            case FontWeight.LIGHT:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_light);
            default:
                return ResourcesCompat.getFont(getContext(), R.font.font_regular);
        }
    }

    /**
     * The codes 1 to 6 must match the integers that the layout XML supplies for the styleable's
     * first attribute.
     */
    public interface FontWeight {
        int REGULAR = 0x01;
        int MEDIUM = 0x02;
        int BOLD = 0x03;
        int SEMI_BOLD = 0x04;
        int EXTRA_BOLD = 0x05;
        int LIGHT = 0x06;
    }
}
