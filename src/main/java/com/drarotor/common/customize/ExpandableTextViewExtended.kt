/*
 * Shows text cut to a set number of characters with an ellipsis and an expand label, and a tap
 * switches to the full text with a collapse label. Layout attributes supply the length, the labels
 * and the label color. Each setText stores the full text, builds the shortened copy and then
 * renders. Every render goes through applyDisplayableText, which turns the stored state into an
 * HTML string and passes the parsed result to the parent's setText.
 */
package com.drarotor.common.customize

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import kotlin.jvm.JvmOverloads

class ExpandableTextViewExtended : CustomFontTextView {

    private var originalText: CharSequence? = null
    private var trimmedText: CharSequence? = null
    private var bufferType: BufferType? = null
    private var trim = true
    private var trimLength: Int = 0
    private var onExpandedListener: ToggleListener? = null
    private var expandText: String? = null
    private var collapseText: String? = null
    private var expandCollapseTextColor: String? = null

    /**
     * Only lookups that found a view are stored, so an id that findViewById misses is searched for
     * again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { view ->
            viewCache[id] = view
        }
    }

    fun isTrim(): Boolean{
        return trim
    }

    /**
     * Only stores the flag; the display changes at the next render, such as after setText or a
     * label setter.
     */
    fun setTrim(trim: Boolean) {
        this.trim = trim
    }

    fun getOriginalText(): CharSequence? {
        return originalText
    }

    fun getTrimLength(): Int {
        return trimLength
    }

    fun setTrimLength(trimLength: Int) {
        this.trimLength = trimLength
        // The shortened copy is derived only here and in setText, so it must be rebuilt before
        // rendering with the new length.
        trimmedText = trimText(originalText)
        applyDisplayableText()
    }

    fun setExpandText(text: String?) {
        expandText = text
        applyDisplayableText()
    }

    fun setCollapseText(text: String?) {
        collapseText = text
        applyDisplayableText()
    }

    fun setExpandCollapseTextColor(color: String?) {
        expandCollapseTextColor = color
        applyDisplayableText()
    }


    fun setOnExpandedListener(listener: ToggleListener?) {
        onExpandedListener = listener
    }

    /**
     * Calls to super.setText from applyDisplayableText bypass this override, so rendering does not
     * loop back here and overwrite originalText with the HTML result.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        originalText = text
        trimmedText = trimText(text)
        bufferType = type
        applyDisplayableText()
    }

    private fun trimText(text: CharSequence?): CharSequence? {
        return originalText?.let {
            if (it.length > trimLength) {
                // Keeps characters 0 through trimLength, which is trimLength + 1 of them: at the
                // default 250, a 300-character text becomes 251 characters plus the ellipsis.
                SpannableStringBuilder(it, 0, trimLength + 1).append(ELLIPSIS)
            } else originalText
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewExtended)
        // read attributes
        trimLength =
            typedArray.getInt(R.styleable.ExpandableTextViewExtended_trimLength, DEFAULT_TRIM_LENGTH)
        expandText = typedArray.getString(R.styleable.ExpandableTextViewExtended_expandText)
        collapseText = typedArray.getString(R.styleable.ExpandableTextViewExtended_collapseText)
        expandCollapseTextColor =
            typedArray.getString(R.styleable.ExpandableTextViewExtended_expandCollapseTextColor)
        typedArray.recycle()

        // The listener gets the state from before the flip, so tapping a trimmed view reports true
        // and then shows the full text with the collapse label.
        setOnClickListener {
            onExpandedListener?.onToggle(isTrim())
            trim = !isTrim()
            applyDisplayableText()
        }
    }

    private fun getDisplayableText(): CharSequence {
        // Text no longer than trimLength is shown as it is, with no label, so at the default
        // length a 250-character text has nothing to toggle.
        return if (originalText == null || originalText!!.length <= trimLength) {
            originalText ?: ""
        } else {
            if (trim) {
                "$trimmedText<font color='${expandCollapseTextColor}'>$expandText</font>"
            } else {
                "$originalText<font color='${expandCollapseTextColor}'>$collapseText</font>"
            }
        }
    }

    private fun applyDisplayableText() {
        // toString drops any spans, and Html.fromHtml parses the whole string, so markup
        // characters in the text itself are read as HTML.
        super.setText(Html.fromHtml(getDisplayableText().toString()), bufferType)
    }

    companion object {
        const val DEFAULT_TRIM_LENGTH = 250
        private const val ELLIPSIS = "..."
    }
}
