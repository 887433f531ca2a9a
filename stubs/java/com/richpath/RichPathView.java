// Stand-in for the RichPath library's RichPathView (com.richpath, not served): a view drawing the paths of the vector drawable that its app:vector attribute names, each filled with its colour; only the members LokSabhaFragment calls.
package com.richpath;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichPathView extends ImageView {

    // The vector's attributes, in ascending id order as obtainAttributes needs.
    private static final int[] VECTOR_ATTRS = {android.R.attr.height, android.R.attr.width,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    private static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData};

    private final List<RichPath> paths = new ArrayList<>();
    private final Map<String, RichPath> named = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float width, height, viewportWidth = 1, viewportHeight = 1;

    public RichPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("vector".equals(attrs.getAttributeName(i))) {
                readVector(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    /**
     * Reads only vector and path tags, and of each path only its name, fill colour and data, so
     * groups with their transforms, strokes and alpha are dropped; the RichPath library draws
     * those as the vector declares them.
     */
    private void readVector(int id) {
        try (XmlResourceParser parser = getResources().getXml(id)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("vector".equals(parser.getName())) {
                    TypedArray a = getResources().obtainAttributes(attrs, VECTOR_ATTRS);
                    height = a.getDimension(0, 0);
                    width = a.getDimension(1, 0);
                    viewportWidth = a.getFloat(2, width);
                    viewportHeight = a.getFloat(3, height);
                    a.recycle();
                } else if ("path".equals(parser.getName())) {
                    TypedArray a = getResources().obtainAttributes(attrs, PATH_ATTRS);
                    RichPath path = new RichPath(a.getString(0),
                            PathParser.createPathFromPathData(a.getString(2)), a.getColor(1, 0));
                    a.recycle();
                    paths.add(path);
                    if (path.name != null) named.put(path.name, path);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read the vector of RichPathView", e);
        }
    }

    /** The path of that name, or null when the vector has none. */
    public RichPath findPath(String name) {
        return named.get(name);
    }

    /** Redraws the view after path colours changed; callable from any thread. */
    public void refresh() {
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) width, widthMeasureSpec), resolveSize((int) height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.scale(getWidth() / viewportWidth, getHeight() / viewportHeight);
        for (RichPath path : paths) {
            paint.setColor(path.fillColor);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }
}
