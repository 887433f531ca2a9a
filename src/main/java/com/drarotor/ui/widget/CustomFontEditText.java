/*
 * An editable text field that applies one of the bundled fonts. It works the same way as the
 * custom button: the first CustomFontTextView styleable attribute is read as a weight code and
 * then mapped to a font resource. It compares against the FontWeight constants declared in
 * CustomFontTextView, which hold the same values as the button's copy. A field created with only a
 * Context, or shown in edit mode, keeps its default typeface.
 */
package com.drarotor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.drarotor.R;

public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        int textStyle = 0;
        Typeface customFont;
        // Both default style arguments are 0, so only the XML attributes and the theme can supply
        // the weight.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomFontTextView,
                0,
                0);

        try {
            // If the attribute is absent this yields 0, which no case matches, so the regular font
            // is used.
            textStyle = attributeArray.getInteger(0, 0);
        } finally {
            attributeArray.recycle();
        }

        // Inside the layout editor no font is loaded and the default typeface stays.
        if (!isInEditMode()) {
            customFont = getTypeFace(textStyle);
            setTypeface(customFont);
        }
    }

    /**
     * Codes 1 to 6 pick the matching face. For example, 6 gives light and 2 gives medium. Any
     * other value falls back to regular.
     */
    private Typeface getTypeFace(int textStyle) {
        switch (textStyle) {
            case CustomFontTextView.FontWeight.REGULAR:
                return ResourcesCompat.getFont(getContext(), R.font.font_regular);
            case CustomFontTextView.FontWeight.MEDIUM:
                return ResourcesCompat.getFont(getContext(), R.font.font_medium);
            case CustomFontTextView.FontWeight.BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.font_bold);
            case CustomFontTextView.FontWeight.SEMI_BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_semi_bold);
            case CustomFontTextView.FontWeight.EXTRA_BOLD:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_extra_bold);
            case CustomFontTextView.FontWeight.LIGHT:
                return ResourcesCompat.getFont(getContext(), R.font.inter_tight_light);
            default:
                return ResourcesCompat.getFont(getContext(), R.font.font_regular);
        }
    }
}
