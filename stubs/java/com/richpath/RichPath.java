// Stand-in for the RichPath library's RichPath (com.richpath, not served): a named path of the view's vector with its fill colour; only the members LokSabhaFragment calls.
package com.richpath;

import android.graphics.Path;

public class RichPath extends Path {

    final String name;
    volatile int fillColor;

    RichPath(String name, Path path, int fillColor) {
        super(path);
        this.name = name;
        this.fillColor = fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
