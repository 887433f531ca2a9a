package model;

import android.text.TextPaint;

/**
 * A link's text block with the area a tap on it hits (x, top, width, height) and its address.
 */
public class ClickableRegion extends TextBlock {
	public String url;
	public float top;
	public float height;

	public ClickableRegion(String text, int start, int end, float width, TextPaint paint, String url) {
		super(text, start, end, width, paint);
		this.url = url;
	}
}
