package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static int fastScrollEnabled = 2130969092;

    public static int fastScrollHorizontalThumbDrawable = 2130969093;

    public static int fastScrollHorizontalTrackDrawable = 2130969094;

    public static int fastScrollVerticalThumbDrawable = 2130969095;

    public static int fastScrollVerticalTrackDrawable = 2130969096;

    public static int layoutManager = 2130969262;

    public static int recyclerViewStyle = 2130969608;

    public static int reverseLayout = 2130969615;

    public static int spanCount = 2130969687;

    public static int stackFromEnd = 2130969703;

    private attr() {}
  }

  public static final class dimen {
    public static int fastscroll_default_thickness = 2131165387;

    public static int fastscroll_margin = 2131165388;

    public static int fastscroll_minimum_range = 2131165389;

    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165405;

    public static int item_touch_helper_swipe_escape_max_velocity = 2131165406;

    public static int item_touch_helper_swipe_escape_velocity = 2131165407;

    private dimen() {}
  }

  public static final class id {
    public static int item_touch_helper_previous_elevation = 2131362222;

    private id() {}
  }

  public static final class styleable {
    public static int[] RecyclerView = new int[] {
      16842948,
      16842987,
      16842993,
      2130969092,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969262,
      2130969615,
      2130969687,
      2130969703
    };

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:clipToPadding
     */
    public static int RecyclerView_android_clipToPadding = 1;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:descendantFocusability
     */
    public static int RecyclerView_android_descendantFocusability = 2;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:orientation
     */
    public static int RecyclerView_android_orientation = 0;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollEnabled} attribute's value can be
     * found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollEnabled
     */
    public static int RecyclerView_fastScrollEnabled = 3;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable} attribute's
     * value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalThumbDrawable
     */
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable} attribute's
     * value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalTrackDrawable
     */
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable} attribute's
     * value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollVerticalThumbDrawable
     */
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable} attribute's
     * value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollVerticalTrackDrawable
     */
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#layoutManager} attribute's value can be found
     * in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:layoutManager
     */
    public static int RecyclerView_layoutManager = 8;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#reverseLayout} attribute's value can be found
     * in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:reverseLayout
     */
    public static int RecyclerView_reverseLayout = 9;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#spanCount} attribute's value can be found in
     * the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:spanCount
     */
    public static int RecyclerView_spanCount = 10;

    /**
     * <p>This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#stackFromEnd} attribute's value can be found
     * in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:stackFromEnd
     */
    public static int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}
