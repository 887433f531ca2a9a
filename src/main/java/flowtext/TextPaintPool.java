/*
 * Reuses TextPaint objects: obtain hands out the oldest recycled paint or a new anti-aliased one,
 * recycle puts a paint back, and setColor recolors only paints currently sitting in the pool.
 */
package flowtext;

import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;

public class TextPaintPool {

	private final ArrayList<TextPaint> paints = new ArrayList<TextPaint>();

	public TextPaint obtain() {
		if (paints.size() > 0) {
			return paints.remove(0);
		}
		return new TextPaint(Paint.ANTI_ALIAS_FLAG);
	}

	public void recycle(TextPaint p) {
		paints.add(p);
	}

	public void setColor(int color) {
		for (TextPaint paint : paints) {
			paint.setColor(color);
		}
	}

}
