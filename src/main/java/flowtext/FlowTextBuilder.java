/*
 * Turns a slice of a Spannable into positioned text blocks for drawing. setText must run before
 * layoutText, since both read the stored text and its length. layoutText makes one block per span,
 * styled with a pooled paint, a link paint or the view's text paint, then covers unspanned gaps
 * with plain blocks and lays all blocks left to right by start index. Link blocks also go into
 * linkRegions, which LinkTouchHandler reads for hit testing; clearLinkRegions empties that list.
 */
package flowtext;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import com.drarotor.customLibrary.flowtextview.FlowTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import model.ClickableRegion;
import model.TextBlock;

public class FlowTextBuilder {
	
	/**
	 * Regions checked on touch; both createLinkRegion and layoutRegion append to it.
	 */
	private final List<ClickableRegion> linkRegions = new ArrayList<ClickableRegion>();

	private final FlowTextView view;

	private Spannable text;

	private int textLength = 0;

	private final TextPaintPool paintPool;

	/**
	 * Blocks of the current layoutText call keyed by start index; a later block with the same
	 * start replaces an earlier one.
	 */
	private final HashMap<Integer,TextBlock> spanBlocks = new HashMap<Integer,TextBlock>();

	public FlowTextBuilder(FlowTextView view, TextPaintPool pool) {
		this.view = view;
		this.paintPool = pool;

	}
	
	/**
	 * Clamps start to at least 0 and end to at most textLength. setText must have been called
	 * first.
	 */
	private  String substringFor(int start,int end) {
		if(start<0) {
			start = 0;
		}
		if(end>textLength) {
			end = textLength;
		}
		return text.subSequence(start, end).toString();
	}
	
	private  ClickableRegion createLinkRegion(URLSpan span, String substring, int start,int end,float styleWidth) {
		// The region keeps the span's URL so a tap can hand it to the listener.
		ClickableRegion region = new ClickableRegion(substring,start,end,styleWidth,view.getLinkPaint(),span.getURL());
		linkRegions.add(region);
		return region;
	}
	
	private TextBlock createTextBlock(String substring, final int start, final int end, final float styleWidth) {
		return new TextBlock(substring,start,end,styleWidth,view.getTextPaint());
	}
	
	private TextBlock createStyledBlock(StyleSpan span, String substring, final int start, final int end,final float styleWidth) {
		// The paint comes from the shared pool, so it may be a reused one; every property set
		// below overwrites what it held.
		TextPaint tp = paintPool.obtain();
		tp.setTypeface(Typeface.defaultFromStyle(span.getStyle()));
		tp.setTextSize(view.getTextsize());
		tp.setColor(view.getColor());
		// The span's own draw and measure changes run last, so they override the view's defaults
		// set above.
		span.updateDrawState(tp);
		span.updateMeasureState(tp);
		TextBlock block = new TextBlock(substring,start,end,styleWidth,tp);
		// Only blocks built here carry a pooled paint; plain blocks share the view's text paint.
		block.styled = true;
		return block;
	}

	/**
	 * Returns true for an empty array, which ends the gap-filling loop at once for an empty range.
	 */
	private static boolean allFilled(boolean[] bs) {
		boolean all = true;
		for(int i=0;i<bs.length;i++) {
			if(!bs[i]) {
				all = false;
				break;
			}
		}
		return all;
	}
	
	private TextBlock createBlock(Object span,String substring, final int start, final int end) {
		TextBlock block = null;
		if(span instanceof URLSpan) {
			block = createLinkRegion((URLSpan) span, substring, start, end, 0);
		}
		else if(span instanceof StyleSpan) {
			block = createStyledBlock((StyleSpan) span, substring, start, end, 0);
		}
		else {
			// Any span that is neither a URLSpan nor a StyleSpan, and the null passed for gaps,
			// gets a plain block.
			block = createTextBlock(substring,start,end,0);
		}
		return block;
	}
	
	public void layoutRegion(ClickableRegion region, float y, float width, float textHeight) {
		// Pads the box 20 px above the baseline y: with y 100 and textHeight 30 the box runs from
		// 80 to 130.
		region.top = y - 20;
		region.width = width;
		region.height = textHeight + 20;
		linkRegions.add(region);
	}
	
	public List<ClickableRegion> getLinkRegions() {
		return linkRegions;
	}

	public Spannable getText() {
		return text;
	}

	public float layoutText(List<TextBlock> list,Object[] spans, int startIdx, int endIdx, float width) {
		spanBlocks.clear();
		// One flag per character of the range, set where some span covers it.
		boolean[] fill = new boolean[endIdx - startIdx];
		for (Object span : spans) {
			int spanStart = text.getSpanStart(span);
			int spanEnd = text.getSpanEnd(span);
			// Spans are clipped to the range, so a span running past either end only supplies the
			// characters inside it.
			if (spanStart < startIdx) {
				spanStart = startIdx;
			}
			if (spanEnd > endIdx) {
				spanEnd = endIdx;
			}
			for (int sz = spanStart; sz < spanEnd; sz++) {
				fill[sz - startIdx] = true;
			}
			String substring = substringFor(spanStart, spanEnd);
			TextBlock block = createBlock(span, substring, spanStart, spanEnd);
			spanBlocks.put(spanStart, block);
		}
		// Cover every run of characters without a span by a plain text block.
		int start = 0;
		while (!allFilled(fill)) {
			while (start < fill.length) {
				if (fill[start]) {
					start++;
					continue;
				}
				int end = start;
				// The loop runs to end equal to fill.length so a gap that reaches the range end is
				// still closed. Example with startIdx 10, endIdx 20 and one span over 12 to 15:
				// the gaps give plain blocks 10 to 12 and 15 to 20.
				while (end <= fill.length) {
					if (end < fill.length && !fill[end]) {
						fill[end] = true;
						end++;
						continue;
					}
					int blockStart = start + startIdx;
					int blockEnd = startIdx + end;
					String substring = substringFor(blockStart, blockEnd);
					spanBlocks.put(blockStart,
							createBlock(null, substring, blockStart, blockEnd));
					break;
				}
				start = end;
			}
		}
		Object[] keys = spanBlocks.keySet().toArray();
		// The keys are Integers, so the natural sort orders blocks by start index.
		Arrays.sort(keys);
		// The width argument serves as the starting x; each block is placed right after the
		// previous one's measured width.
		float x = width;
		for (int i = 0; i < keys.length; i++) {
			int key = (int) keys[i];
			TextBlock block = spanBlocks.get(key);
			block.x = x;
			x += block.paint.measureText(block.text);
			list.add(block);
		}
		// Returns the total advance: starting at 5 with blocks measuring 30 and 20 places them at
		// 5 and 35 and returns 50.
		return x - width;
	}

	public void clearLinkRegions() {
		linkRegions.clear();
	}

	public void setText(Spannable text) {
		this.text = text;
		this.textLength = text.length();
	}

}
