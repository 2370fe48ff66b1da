package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static int cardBackgroundColor = 2130968749;

    public static int cardCornerRadius = 2130968750;

    public static int cardElevation = 2130968751;

    public static int cardMaxElevation = 2130968753;

    public static int cardPreventCornerOverlap = 2130968754;

    public static int cardUseCompatPadding = 2130968755;

    public static int cardViewStyle = 2130968756;

    public static int contentPadding = 2130968923;

    public static int contentPaddingBottom = 2130968924;

    public static int contentPaddingLeft = 2130968926;

    public static int contentPaddingRight = 2130968927;

    public static int contentPaddingTop = 2130968929;

    private attr() {}
  }

  public static final class color {
    public static int cardview_dark_background = 2131099702;

    public static int cardview_light_background = 2131099703;

    public static int cardview_shadow_end_color = 2131099704;

    public static int cardview_shadow_start_color = 2131099705;

    private color() {}
  }

  public static final class dimen {
    public static int cardview_compat_inset_shadow = 2131165323;

    public static int cardview_default_elevation = 2131165324;

    public static int cardview_default_radius = 2131165325;

    private dimen() {}
  }

  public static final class style {
    public static int Base_CardView = 2132017168;

    public static int CardView = 2132017447;

    public static int CardView_Dark = 2132017448;

    public static int CardView_Light = 2132017449;

    private style() {}
  }

  public static final class styleable {
    public static int[] CardView = new int[] {
      16843071,
      16843072,
      2130968749,
      2130968750,
      2130968751,
      2130968753,
      2130968754,
      2130968755,
      2130968923,
      2130968924,
      2130968926,
      2130968927,
      2130968929
    };

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name android:minHeight
     */
    public static int CardView_android_minHeight = 1;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name android:minWidth
     */
    public static int CardView_android_minWidth = 0;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardBackgroundColor
     */
    public static int CardView_cardBackgroundColor = 2;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardCornerRadius
     */
    public static int CardView_cardCornerRadius = 3;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardElevation
     */
    public static int CardView_cardElevation = 4;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardMaxElevation
     */
    public static int CardView_cardMaxElevation = 5;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static int CardView_cardPreventCornerOverlap = 6;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:cardUseCompatPadding
     */
    public static int CardView_cardUseCompatPadding = 7;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPadding
     */
    public static int CardView_contentPadding = 8;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingBottom
     */
    public static int CardView_contentPaddingBottom = 9;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingLeft
     */
    public static int CardView_contentPaddingLeft = 10;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingRight
     */
    public static int CardView_contentPaddingRight = 11;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * @attr name androidx.cardview:contentPaddingTop
     */
    public static int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
