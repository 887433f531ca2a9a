/*
 * Touch listener that turns a short tap on a link into a URL callback. DOWN records the start
 * point, each MOVE updates the distance from it, and UP hit-tests the link regions held by the
 * shared FlowTextBuilder only when that distance stays under the tap threshold. The first region
 * containing the point has its URL passed to the listener.
 */
package flowtext;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import listener.LinkClickListener;
import model.ClickableRegion;

public class LinkTouchHandler implements View.OnTouchListener {
	
	/**
	 * Distance from the DOWN point to the latest MOVE point, not the largest reached, so moving
	 * away and back counts as a tap again.
	 */
	private double moveDistance = 0.0;
	
	private LinkClickListener clickListener;
	
	private final FlowTextBuilder textLayout;
	
	private float downX,downY,moveX,moveY = 0;
	
	public LinkTouchHandler(FlowTextBuilder textBuilder) {
		textLayout = textBuilder;
	}
	
	private static double distance(float x1, float y1, float x2, float y2) {
	    // Euclidean distance: a move of 6 px across and 8 px down gives 10, which is no longer a
	    // tap.
	    return Math.sqrt((Math.pow((x1-x2), 2)) + (Math.pow((y1-y2), 2)));
	}
	
	private boolean hitRegion(float px, float py) {
		List<ClickableRegion> linkRegions = textLayout.getLinkRegions();
		for(ClickableRegion region : linkRegions) {
			float x = region.x;
			float y = region.top;
			float right = x+region.width;
			float bottom = y+region.height;
			// Strict comparisons leave points on a region's edge unmatched, and the first matching
			// region in list order wins.
			if((px>x)&&(px<right)&&(py>y)&&(py<bottom)) {
				dispatchLink(region.url);
				return true;
			}
		}
		return false;
	}
	
	private void dispatchLink(String url) {
		// With no listener a tap on a link is still consumed but does nothing.
		if(clickListener!=null) {
			clickListener.onLinkClick(url);
		}
	}

	public LinkClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(LinkClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			moveDistance = 0.0;
			downX = ev.getX();
			downY = ev.getY();
		}
		if (action == MotionEvent.ACTION_MOVE) {
			moveX = ev.getX();
			moveY = ev.getY();
			moveDistance = distance(downX, downY, moveX, moveY);
		}
		// The gesture counts as a tap only while the finger moved less than 10 px.
		boolean consume = (moveDistance < 10);
		if (consume) {
			if (action == MotionEvent.ACTION_UP) {
				return hitRegion(ev.getX(), ev.getY());
			}
		}
		// Returning true keeps this view receiving the gesture; once the finger moves 10 px or
		// more it returns false.
		return consume;
	}
	
}
