// Stand-in for the RichPath library's RichPath (com.richpath, not served): a named path with a fill colour; only the members LokSabhaFragment calls.
package com.richpath;

import android.graphics.Path;

public class RichPath extends Path {

    private int fillColor;

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
