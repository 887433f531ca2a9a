/*
 * Shows text cut to a set length with an ellipsis and a grey "continue reading" label, and each
 * click on the view switches between that and the full text with a grey "collapse" label. setText
 * and setTrimLength store the original text and precompute the trimmed copy. refreshText then
 * builds HTML from whichever copy the trim flag picks and hands it to the superclass.
 */
package com.drarotor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.widget.CustomFontTextView;

public class ExpandableTextView extends CustomFontTextView {
    private static final String ELLIPSIS = "...";
    public static final int DEFAULT_TRIM_LENGTH = 150;
    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private boolean trim = true;
    private int trimLength;
    private ResultCallback2 expandedListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        // Read from the trimLength layout attribute; 150 when the layout leaves it out.
        trimLength = ta.getInt(R.styleable.ExpandableTextView_trimLength,
                DEFAULT_TRIM_LENGTH);
        ta.recycle();
        setOnClickListener(view -> {
            // The listener gets the state before the toggle, so true means the text is about to
            // expand.
            if(expandedListener!=null)expandedListener.onResult(trim);
            trim = !trim;
            refreshText();
        });
    }

    // Always trims the current original text; the argument is not used.
    private CharSequence trimText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // Keeps trimLength + 1 characters: with the default of 150 and a 200-character text,
            // the first 151 characters plus "..." are shown.
            return new SpannableStringBuilder(originalText, 0, trimLength + 1)
                    .append(ELLIPSIS);
        } else {
            return originalText;
        }
    }

    public void setOnExpandedListener(ResultCallback2 listener) {
        this.expandedListener = listener;
    }

    private void refreshText() {
        // The text is escaped into a String and parsed as HTML so the appended font tag renders
        // grey; spans on the original text do not survive.
        super.setText(Html.fromHtml("" + getDisplayableText()),bufferType);
    }

    private CharSequence getDisplayableText() {
        // Text no longer than trimLength, such as exactly 150 characters under the default, is
        // shown whole with no grey label, so clicks only flip the flag.
        if (originalText == null || originalText.length()<=trimLength) {
            return toHtml(originalText);
        } else {
            if (trim){
                    return toHtml(trimmedText) + "<font color=\'#999999\'>"+ DraroTorApplication.getInstance().getString(R.string.continue_reading) +"</font>";
            }else {
                return toHtml(originalText) + "<font color=\'#999999\'>"+ DraroTorApplication.getInstance().getString(R.string.collapse) +"</font>";
            }
        }
    }

    private static String toHtml(CharSequence text) {
        // Escaping makes markup inside the text display literally instead of being parsed, and
        // newlines become br tags because fromHtml would otherwise fold them into spaces.
        return text == null ? "" : TextUtils.htmlEncode(text.toString()).replace("\n", "<br>");
    }

    public boolean isTrim() {
        return trim;
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }
    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        trimmedText = trimText(text);
        bufferType = type;
        refreshText();
    }

    /**
     * Only stores the flag; the displayed text changes at the next setText, setTrimLength or
     * click.
     */
    public void setTrim(boolean trim) {
        this.trim = trim;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        trimmedText = trimText(originalText);
        refreshText();
    }
}
