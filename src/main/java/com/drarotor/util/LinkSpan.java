package com.drarotor.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span whose link text is underlined or not, as asked.
 */
public abstract class LinkSpan extends ClickableSpan {

    private final boolean underline;

    public LinkSpan(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }
}
