/*
 * Text view that chooses its typeface from an integer style code given in XML and loads it from
 * the app's asset folder. When built from a layout, a constructor passes the attributes to
 * applyCustomFont. That method reads the code through the theme, asks getTypeFace for a matching
 * Typeface and applies it. Instances made with only a Context never read the attribute and keep
 * the default font.
 */
package com.ralrito.rating.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrito.rating.R;

public class AppTextView extends AppCompatTextView {

    /**
     * Asset file names read each time getTypeFace runs. Because they are public, static and
     * mutable, a new value affects all later loads in every instance.
     */
    public static String NS_REGULAR = "NotoSans-Regular.ttf";
    public static String NS_BOLD = "NotoSans-Bold.ttf";

    public AppTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * Errors are only printed, so a bad attribute or an unreadable asset leaves the current
     * typeface unchanged.
     */
    private void applyCustomFont(Context context,AttributeSet attrs) {
        try {
            TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.AppTextView,
                    0, 0);

            int typeface;

            try {
                // The fallback 0 matches no constant, so a view without the attribute gets
                // NS_REGULAR.
                typeface = attributeArray.getInteger(R.styleable.AppTextView_appCustomFontStyle, 0);
            } finally {
                // The finally block recycles the array before the font is built, whether or not
                // getInteger succeeded.
                attributeArray.recycle();
            }

            Typeface customFont = getTypeFace(typeface);
            setTypeface(customFont);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This maps the six codes onto two files: SEMI_BOLD, BOLD and EXTRA_BOLD (3 to 5) use NS_BOLD,
     * while REGULAR, MEDIUM, LIGHT and anything else use NS_REGULAR. For example, code 2 loads the
     * regular file.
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

    public AppTextView(@NonNull  Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context,attrs);
    }

    public AppTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context,attrs);
    }

    /**
     * Numeric codes for the appCustomFontStyle attribute, matching those in
     * AppRadioButton.FontConstants.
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
