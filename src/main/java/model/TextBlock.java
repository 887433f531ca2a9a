package model;

import android.text.TextPaint;

/**
 * A run of text laid out by flowtext.FlowTextBuilder: its characters (start..end of the whole
 * text), the paint it is drawn with, where it starts on its line (x) and its width.
 */
public class TextBlock {
	public String text;
	public int start;
	public int end;
	public float x;
	public float width;
	public TextPaint paint;
	public boolean styled;

	public TextBlock(String text, int start, int end, float width, TextPaint paint) {
		this.text = text;
		this.start = start;
		this.end = end;
		this.width = width;
		this.paint = paint;
	}
}
