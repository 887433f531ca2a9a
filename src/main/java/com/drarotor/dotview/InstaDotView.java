package com.drarotor.dotview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Page dots for horizontal lists: the dot layout of FadedInstaDotView, driven by a page count and
 * the page now shown.
 */
public class InstaDotView extends FadedInstaDotView {

  public InstaDotView(Context context) {
    super(context);
  }

  public InstaDotView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Lays the dots out afresh for noOfPages pages with the first one active; one page or fewer
   * hides the view.
   */
  public void setNoOfPages(int noOfPages) {
    setPagerState(noOfPages, true, 0);
  }
}
