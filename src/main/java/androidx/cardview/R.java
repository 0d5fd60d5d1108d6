package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor=0x7f030087;

    /**
     * Corner radius for the CardView.
     */
    public static final int cardCornerRadius=0x7f030088;

    /**
     * Background outer drawable shadow elevation.
     */
    public static final int cardElevation=0x7f030089;

    /**
     * Max background shadow size.
     */
    public static final int cardMaxElevation=0x7f03008b;

    /**
     * Sets whether CardView should add extra padding to content to avoid overlaps with rounded
     * corners.
     */
    public static final int cardPreventCornerOverlap=0x7f03008c;

    /**
     * Sets whether the CardView adds additional padding.
     */
    public static final int cardUseCompatPadding=0x7f03008d;

    /**
     * Inner padding between the card's edges and the card content.
     */
    public static final int contentPadding=0x7f0300f2;

    /**
     * Inner padding between the card's bottom edges and the card content.
     */
    public static final int contentPaddingBottom=0x7f0300f3;

    /**
     * Inner padding between the card's left edges and the card content.
     */
    public static final int contentPaddingLeft=0x7f0300f4;

    /**
     * Inner padding between the card's right edges and the card content.
     */
    public static final int contentPaddingRight=0x7f0300f5;

    /**
     * Inner padding between the card's top edges and the card content.
     */
    public static final int contentPaddingTop=0x7f0300f6;

    /**
     * Default style for CardView
     */
    public static final int cardViewStyle=0x7f03008e;
    private attr() {}
  }
  public static final class color {
    /**
     * Background color of CardView if the current theme is Theme.Dark.
     */
    public static final int cardview_dark_background=0x7f050029;

    /**
     * Background color of CardView if the current theme is Theme.Light.
     */
    public static final int cardview_light_background=0x7f05002a;

    /**
     * Ending color for shadows.
     */
    public static final int cardview_shadow_end_color=0x7f05002b;

    /**
     * Starting color for shadows.
     */
    public static final int cardview_shadow_start_color=0x7f05002c;
    private color() {}
  }
  public static final class dimen {
    public static final int cardview_compat_inset_shadow=0x7f060051;

    /**
     * Default elevation for CardView.
     */
    public static final int cardview_default_elevation=0x7f060052;

    /**
     * Default radius for CardView corners.
     */
    public static final int cardview_default_radius=0x7f060053;
    private dimen() {}
  }
  public static final class style {
    /**
     * Base style for CardView.
     */
    public static final int Base_CardView=0x7f0f0010;

    /**
     * Default style for CardView
     */
    public static final int CardView=0x7f0f00de;

    /**
     * Dark CardView theme.
     */
    public static final int CardView_Dark=0x7f0f00df;

    /**
     * Light CardView theme.
     */
    public static final int CardView_Light=0x7f0f00e0;
    private style() {}
  }
  public static final class styleable {
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minWidth}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_android_minWidth=0;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#minHeight}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_android_minHeight=1;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_cardBackgroundColor=2;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Corner radius for the CardView.
     */
    public static final int CardView_cardCornerRadius=3;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Background outer drawable shadow elevation.
     */
    public static final int CardView_cardElevation=4;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Max background shadow size.
     */
    public static final int CardView_cardMaxElevation=5;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Sets whether CardView should add extra padding to content to avoid overlaps with rounded
     * corners.
     */
    public static final int CardView_cardPreventCornerOverlap=6;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Sets whether the CardView adds additional padding.
     */
    public static final int CardView_cardUseCompatPadding=7;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Inner padding between the card's edges and the card content.
     */
    public static final int CardView_contentPadding=8;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Inner padding between the card's bottom edges and the card content.
     */
    public static final int CardView_contentPaddingBottom=9;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Inner padding between the card's left edges and the card content.
     */
    public static final int CardView_contentPaddingLeft=10;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Inner padding between the card's right edges and the card content.
     */
    public static final int CardView_contentPaddingRight=11;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
     * attribute's value can be found in the {@link #CardView} array.
     * 
     * <p>Inner padding between the card's top edges and the card content.
     */
    public static final int CardView_contentPaddingTop=12;

    /**
     * Attributes that can be used with a CardView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td>Corner radius for the CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td>Background outer drawable shadow elevation.</td></tr>
     * <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td>Max background shadow size.</td></tr>
     * <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td>Sets whether the CardView adds additional padding.</td></tr>
     * <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td>Inner padding between the card's bottom edges and the card content.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td>Inner padding between the card's left edges and the card content.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td>Inner padding between the card's right edges and the card content.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td>Inner padding between the card's top edges and the card content.</td></tr>
     * </table>
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static final int[] CardView={
      0x0101013f, 0x01010140, 0x7f030087, 0x7f030088,
      0x7f030089, 0x7f03008b, 0x7f03008c, 0x7f03008d,
      0x7f0300f2, 0x7f0300f3, 0x7f0300f4, 0x7f0300f5,
      0x7f0300f6
    };
    private styleable() {}
  }
}
