// Stand-in for the RichPath library's RichPathView (com.richpath, not served): a view holding named vector paths; only the members LokSabhaFragment calls.
package com.richpath;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class RichPathView extends ImageView {

    // The layout gives this view no vector, so it holds no paths until one is added.
    private final Map<String, RichPath> paths = new HashMap<>();

    public RichPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The path of that name, or null when the view holds none. */
    public RichPath findPath(String name) {
        return paths.get(name);
    }

    /** Redraws the view after path colours changed. */
    public void refresh() {
        invalidate();
    }
}
