/*
 * Finds the horizontal span where a line of text may go beside rectangular obstacles. Only
 * obstacles overlapping the vertical band from y minus y_buffer to y count; each one yields a free
 * segment to its left and one to its right, bounded by neighbouring overlapping obstacles. The
 * widest segment wins, or the full view width when nothing overlaps.
 */
package flowtext;

import java.util.ArrayList;

import model.RangeBounds;
import model.TextRange;
import model.TextSegment;

public class BoundsCalculator {
	
	/**
	 * Static scratch list reused by every call and cleared at the start of each computeBounds.
	 */
	private static final ArrayList<TextSegment> pendingSegments = new ArrayList<TextSegment>(); 

	// Returns the widest free horizontal span beside the obstacles that overlap the line band.
	public static RangeBounds computeBounds(float y, int y_buffer, float view_width, ArrayList<TextRange> exclusions) {
		RangeBounds bounds = new RangeBounds();
		bounds.left = 0;
		bounds.right = view_width;
		// Band example: y 100 and y_buffer 20 give the band 80 to 100; an obstacle counts unless
		// its top is below 100 or its bottom above 80.
		float topY = y - y_buffer;
		pendingSegments.clear();
		for (TextRange exclusion : exclusions) {
			if (exclusion.top > y || exclusion.bottom < topY) {
				continue;
			}
			TextSegment leftSegment = new TextSegment();
			leftSegment.start = 0;
			for (TextRange other : exclusions) {
				if (other.top > y || other.bottom < topY) {
					continue;
				}
				// The left segment starts at the end of the last such obstacle in list order that
				// starts left of exclusion.
				if (other.start < exclusion.start) {
					leftSegment.start = other.end;
				}
			}
			// Example with view_width 100 and one obstacle from 20 to 40: the left segment is 0 to
			// 20 (width 20) and the right is 40 to 100 (width 60), so the bounds become 40 to 100.
			leftSegment.end = exclusion.start;
			leftSegment.width = (leftSegment.end - leftSegment.start);
			TextSegment rightSegment = new TextSegment();
			rightSegment.start = exclusion.end;
			rightSegment.end = view_width;
			for (TextRange other : exclusions) {
				if (other.top > y || other.bottom < topY) {
					continue;
				}
				// The right edge becomes the start of the last overlapping obstacle, in list
				// order, that ends past this one; when obstacles overlap horizontally a segment
				// width can come out negative.
				if (other.end > exclusion.end) {
					rightSegment.end = other.start;
				}
			}
			rightSegment.width = (rightSegment.end - rightSegment.start);
			pendingSegments.add(leftSegment);
			pendingSegments.add(rightSegment);
		}
		if (pendingSegments.size() > 0) {
			TextSegment widest = null;
			for (TextSegment t : pendingSegments) {
				if (widest == null) {
					widest = t;
				} else if (t.width > widest.width) {
					widest = t;
				}
			}
			bounds.left = widest.start;
			bounds.right = widest.end;
		}
		return bounds;
	}
}
