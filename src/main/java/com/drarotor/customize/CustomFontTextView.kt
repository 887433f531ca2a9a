/*
 * Gives a TextView a bold or regular asset font chosen by an integer XML attribute read at
 * inflation. Both constructors set the same letter spacing, then applyCustomFont reads the
 * attribute and getTypeFace turns it into a Typeface.
 */
package com.drarotor.customize

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.drarotor.R

open class CustomFontTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        letterSpacing = 0.03f;
        applyCustomFont(context, attrs);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        letterSpacing = 0.03f;
        applyCustomFont(context, attrs);
    }

    companion object{
        /**
         * Shared by every instance; a change affects only views inflated afterwards, because
         * getTypeFace reads these fields when it is called.
         */
        var regularFontName : String = "InterTight-Regular.ttf"
        var boldFontName : String = "InterTight-Bold.ttf"
    }

    interface FontTypes {
        companion object {
            const val BOLD_TYPE_A: Int = 3
            const val BOLD_TYPE_B: Int = 4
            const val BOLD_TYPE_C: Int = 5
        }
    }

    private fun applyCustomFont(context: Context, attrs: AttributeSet?) {
        val array =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0)
        // Reads index 0 of the styleable array and falls back to 0 when the attribute is absent;
        // finally recycles the array even if the read throws.
        val font_type = try {
            array.getInteger(0, 0)
        } finally {
            array.recycle()
        }
        // Skipped in the layout editor preview, where the view keeps its default typeface.
        if (!isInEditMode) {
            typeface = getTypeFace(font_type)
        }
    }

    private fun getTypeFace(font_type: Int): Typeface {

        // For example, 4 loads the bold file, while 0 or any other value outside 3 to 5 loads the
        // regular one; each call creates a new Typeface.
        return when (font_type) {
            FontTypes.BOLD_TYPE_A -> Typeface.createFromAsset(context.assets, boldFontName);
            FontTypes.BOLD_TYPE_B -> Typeface.createFromAsset(context.assets, boldFontName);
            FontTypes.BOLD_TYPE_C -> Typeface.createFromAsset(context.assets, boldFontName);
            else -> // Default
                Typeface.createFromAsset(context.assets, regularFontName);
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        // A miss is not cached, so an id that finds nothing is searched again on every call.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
