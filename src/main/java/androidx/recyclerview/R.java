package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * Set to <code>true</code> ta add a fast scroller to the RecyclerView.
     */
    public static final int fastScrollEnabled=0x7f04026e;

    /**
     * Drawable to be used as the thumb of the fast scroller on the horizontal axis.
     */
    public static final int fastScrollHorizontalThumbDrawable=0x7f04026f;

    /**
     * Drawable to be used as the track of the fast scroller on the horizontal axis.
     */
    public static final int fastScrollHorizontalTrackDrawable=0x7f040270;

    /**
     * Drawable to be used as the thumb of the fast scroller on the vertical axis.
     */
    public static final int fastScrollVerticalThumbDrawable=0x7f040271;

    /**
     * Drawable to be used as the track of the fast scroller on the vertical axis.
     */
    public static final int fastScrollVerticalTrackDrawable=0x7f040272;

    /**
     * Layout manager to be used by the RecyclerView.
     */
    public static final int layoutManager=0x7f04031d;

    /**
     * Style for RecyclerView.
     */
    public static final int recyclerViewStyle=0x7f040495;

    /**
     * When set to true, renders the RecyclerView in reverseLayout mode.
     */
    public static final int reverseLayout=0x7f04049d;

    /**
     * The span count for GridLayoutManager.
     */
    public static final int spanCount=0x7f040506;

    /**
     * When set to true, layouts from end to start.
     */
    public static final int stackFromEnd=0x7f040511;

    private attr() {}
  }

  public static final class dimen {
    /**
     * Default thickness for scrollbars.
     */
    public static final int fastscroll_default_thickness=0x7f07041b;

    /**
     * Margins between scrollbars and the end of the container.
     */
    public static final int fastscroll_margin=0x7f07041c;

    /**
     * Minimum range necessary to display scrollbars.
     */
    public static final int fastscroll_minimum_range=0x7f07041d;

    /**
     * Maximum amount to scroll per frame when an item is dragged.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070438;

    /**
     * The maximum velocity used when classifying a swipe in an ItemTouchHelper.
     */
    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070439;

    /**
     * The minimum velocity to be classified as a swipe in an ItemTouchHelper.
     */
    public static final int item_touch_helper_swipe_escape_velocity=0x7f07043a;

    private dimen() {}
  }

  public static final class id {
    /**
     * ID used to save the previous elevation of the View when an ItemTouchHelper drag starts.
     */
    public static final int item_touch_helper_previous_elevation=0x7f0a0311;

    private id() {}
  }

  public static final class styleable {
    /**
     * 
     * Attributes that can be used with a RecyclerView.
     *
     * @see #RecyclerView_android_clipToPadding
     * @see #RecyclerView_android_descendantFocusability
     * @see #RecyclerView_android_orientation
     * @see #RecyclerView_fastScrollEnabled
     * @see #RecyclerView_fastScrollHorizontalThumbDrawable
     * @see #RecyclerView_fastScrollHorizontalTrackDrawable
     * @see #RecyclerView_fastScrollVerticalThumbDrawable
     * @see #RecyclerView_fastScrollVerticalTrackDrawable
     * @see #RecyclerView_layoutManager
     * @see #RecyclerView_reverseLayout
     * @see #RecyclerView_spanCount
     * @see #RecyclerView_stackFromEnd
     */
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f04026e,
      0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272,
      0x7f04031d, 0x7f04049d, 0x7f040506, 0x7f040511
    };

    /**
     * Attribute {@link androidx.recyclerview.R.attr#clipToPadding}
     *
     * @see androidx.recyclerview.R.attr#clipToPadding
     */
    public static final int RecyclerView_android_clipToPadding = 1;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#descendantFocusability}
     *
     * @see androidx.recyclerview.R.attr#descendantFocusability
     */
    public static final int RecyclerView_android_descendantFocusability = 2;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#orientation}
     *
     * @see androidx.recyclerview.R.attr#orientation
     */
    public static final int RecyclerView_android_orientation = 0;

    /**
     * When set to true, RecyclerView will show a fast scroller if necessary.
     *
     * @attr name androidx.recyclerview:fastScrollEnabled
     *
     * @see #RecyclerView_fastScrollEnabled
     */
    public static final int RecyclerView_fastScrollEnabled = 3;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalThumbDrawable
     *
     * @see #RecyclerView_fastScrollHorizontalThumbDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalTrackDrawable
     *
     * @see #RecyclerView_fastScrollHorizontalTrackDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
     *
     * @attr name androidx.recyclerview:fastScrollVerticalThumbDrawable
     *
     * @see #RecyclerView_fastScrollVerticalThumbDrawable
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
     *
     * @attr name androidx.recyclerview:fastScrollVerticalTrackDrawable
     *
     * @see #RecyclerView_fastScrollVerticalTrackDrawable
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#layoutManager}
     *
     * @attr name androidx.recyclerview:layoutManager
     *
     * @see #RecyclerView_layoutManager
     */
    public static final int RecyclerView_layoutManager = 8;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#reverseLayout}
     *
     * @attr name androidx.recyclerview:reverseLayout
     *
     * @see #RecyclerView_reverseLayout
     */
    public static final int RecyclerView_reverseLayout = 9;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#spanCount}
     *
     * @attr name androidx.recyclerview:spanCount
     *
     * @see #RecyclerView_spanCount
     */
    public static final int RecyclerView_spanCount = 10;

    /**
     * Attribute {@link androidx.recyclerview.R.attr#stackFromEnd}
     *
     * @attr name androidx.recyclerview:stackFromEnd
     *
     * @see #RecyclerView_stackFromEnd
     */
    public static final int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}
