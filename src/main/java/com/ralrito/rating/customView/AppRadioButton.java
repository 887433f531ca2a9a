/*
 * Radio button that reads an integer font-style code from its XML attributes and sets a typeface
 * loaded from an app asset file. The two- and three-argument constructors call applyCustomFont
 * after the superclass has applied its own attributes. applyCustomFont reads the code through the
 * theme, and getTypeFace turns it into one of two asset file names. The one-argument constructor
 * skips this step, so a button built in code keeps the inherited typeface.
 */
package com.ralrito.rating.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ralrito.rating.R;

public class AppRadioButton extends AppCompatRadioButton {

    /**
     * Asset file names passed to Typeface.createFromAsset. They are static and not final, so
     * reassigning one changes the font for every instance that loads afterwards.
     */
    public static String NS_REGULAR = "NotoSans-Regular.ttf";
    public static String NS_BOLD = "NotoSans-Bold.ttf";

    public AppRadioButton(@NonNull Context context) {
        super(context);
    }

    /**
     * Any exception, such as a missing asset file, is printed and swallowed, so the button keeps
     * the typeface the superclass gave it.
     */
    private void applyCustomFont(Context context,AttributeSet attrs) {
        try {
            TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.AppTextView,
                    0, 0);

            int typeface;

            try {
                // Returns 0 when the attribute is not set, and 0 falls through to the default
                // branch of getTypeFace, which gives the regular file.
                typeface = attributeArray.getInteger(R.styleable.AppTextView_appCustomFontStyle, 0);
            } finally {
                // Recycling in finally releases the TypedArray even when reading the value throws.
                attributeArray.recycle();
            }

            Typeface customFont = getTypeFace(typeface);
            setTypeface(customFont);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Codes 1, 2 and 6, and any unknown value, load NS_REGULAR, while 3, 4 and 5 load NS_BOLD; for
     * example, 5 loads the bold file. Each call reads the asset again rather than reusing an
     * earlier Typeface.
     */
    private Typeface getTypeFace(int font){
        Typeface customFont;
        switch (font){
            case FontConstants.REGULAR:
                customFont =  Typeface.createFromAsset(getContext().getAssets(), NS_REGULAR);
                break;
            case FontConstants.MEDIUM:
                customFont =  Typeface.createFromAsset(getContext().getAssets(), NS_REGULAR);
                break;
            case FontConstants.SEMI_BOLD:
                customFont = Typeface.createFromAsset(getContext().getAssets(), NS_BOLD);
                break;
            case FontConstants.BOLD:
                customFont = Typeface.createFromAsset(getContext().getAssets(), NS_BOLD);
                break;
            case FontConstants.EXTRA_BOLD:
                customFont =  Typeface.createFromAsset(getContext().getAssets(), NS_BOLD);
                break;
            case FontConstants.LIGHT:
                customFont =  Typeface.createFromAsset(getContext().getAssets(), NS_REGULAR);
                break;
            default:
                customFont =  Typeface.createFromAsset(getContext().getAssets(), NS_REGULAR);
                break;
        }
        return customFont;
    }

    public AppRadioButton(@NonNull  Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context,attrs);
    }

    public AppRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context,attrs);
    }

    /**
     * Values expected in the appCustomFontStyle attribute; AppTextView.FontConstants holds the
     * same numbers.
     */
    public interface FontConstants {
        int REGULAR = 1;
        int MEDIUM = 2;
        int SEMI_BOLD = 3;
        int BOLD = 4;
        int EXTRA_BOLD = 5;
        int LIGHT = 6;
    }
}
