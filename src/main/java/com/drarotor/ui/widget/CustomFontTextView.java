/*
 * A text view that sets a small fixed letter spacing on every instance and applies a bundled font
 * chosen by a weight code from its styleable attributes. The font is applied only when an
 * AttributeSet is passed and the view is not in edit mode. The spacing is set in all three
 * constructors, including the one that takes only a Context. Its switch compares against
 * CustomFontButton.FontWeight, whose values equal this class's own FontWeight, so either set of
 * constants gives the same result.
 */
package com.drarotor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.drarotor.R;

public class CustomFontTextView extends AppCompatTextView {

    /**
     * This key string is exposed for other classes; nothing in this class reads it.
     */
    public static String KEY_NEW_FONT_SIZE = "NEW_FONT_SIZE";

    public CustomFontTextView(Context context) {
        super(context);
        // Letter spacing is measured in ems, so 0.03 adds three percent of the text size per
        // character. For example, 20px text gets 0.6px of extra spacing.
        setLetterSpacing(0.03f);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLetterSpacing(0.03f);
        applyCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLetterSpacing(0.03f);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        int textStyle;
        Typeface customFont;
        // With 0 for both default style arguments, only the XML attributes and the theme can set
        // the weight code.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomFontTextView,
                0,
                0);

        try {
            // A missing attribute reads as 0, which no case matches, so the regular font is used.
            textStyle = attributeArray.getInteger(0, 0);
        } finally {
            attributeArray.recycle();
        }

        // The layout editor preview skips font loading.
        if (!isInEditMode()) {
            customFont = getTypeFace(textStyle);
            setTypeface(customFont);
        }
    }

    /**
     * This maps codes 1 to 6 to fonts. For example, 5 gives extra bold, and 0 or any other
     * unlisted value gives regular.
     */
    private Typeface getTypeFace(int textStyle) {
        switch (textStyle) {
            case CustomFontButton.FontWeight.REGULAR:
                return ResourcesCompat.getFont(getContext(), R.font.font_regular);
            case CustomFontButton.FontWeight.MEDIUM:
                return ResourcesCompat.getFont(getContext(), R.font.font_medium);
            case CustomFontButton.FontWeight.BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.font_bold);
            case CustomFontButton.FontWeight.SEMI_BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_semi_bold);
            case CustomFontButton.FontWeight.EXTRA_BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_extra_bold);
            case CustomFontButton.FontWeight.LIGHT:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_light);
            default:
                return ResourcesCompat.getFont(getContext(), R.font.font_regular);
        }
    }

    /**
     * The codes here must match the integers the XML attribute supplies. They equal the button's
     * codes one for one.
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
