/*
 * A TextView that shows a launcher item as an icon above its label. The apply methods set the top
 * compound drawable and title from item data, store the item as the tag, and start a background
 * load when the icon is only low resolution. Touch, key and focus handling build an outline bitmap
 * (shadowBitmap) and report it to the enclosing CellLayout or BadgeHost, which draw it.
 * drawableStateChanged, onTouchEvent and setFocusRequested share shadowBitmap, focusRequested and
 * pressedFromTouch, so a change to one path affects the others. draw paints the background, the
 * label in two shadow passes and an optional badge. Fast-scroll focus animates the view's scale.
 */
package com.welrovan.folder;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.allapps.AllAppsRecyclerView;
import com.ol.launcher.model.SectionInfo;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.util.IntentUtils;
import com.ol.launcher.util.StoragePaths;

public class BubbleTextView extends TextView implements FastScrollFocusable, ItemInfoTarget
 {
  private static final float SHADOW_LARGE_RADIUS = 4.0f;
    public static final String TAG = BubbleTextView.class.getSimpleName();

  /**
   * Created in every constructor before initialize runs.
   */
  private final GestureHelper gestureHelper;

  private LongPressHelper longPressHelper;

  /**
   * iconDrawable is the top compound drawable last set through setCompoundIcon. iconSize comes
   * from the device grid in onFinishInflate and is used for SectionInfo items.
   */
  private Drawable iconDrawable;
  private int iconSize;

  /**
   * Set when the view is already pressed at ACTION_DOWN, so drawableStateChanged does not notify
   * the parent a second time.
   */
  private boolean pressedFromTouch;
  private boolean focusRequested;
  /**
   * Set by setFrame whenever an edge moves, and cleared by draw after the background is resized.
   */
  private boolean boundsChanged;
  private boolean fastScrollFocused;
  /**
   * Runs from 0 to 1 and drives the view's scale through setFastScrollFocus.
   */
  private float fastScrollFocus;

  /**
   * Shared canvas for building outline bitmaps. createPressBitmap detaches the bitmap again after
   * each use.
   */
  private final Canvas scratchCanvas = new Canvas();
  /**
   * The pressed or focus outline. Null means there is none, and notifyParentLayout reports this
   * null or non-null state to the CellLayout.
   */
  private Bitmap shadowBitmap;

  private Bitmap badgeBitmap;
  private boolean badgeAtTop;

    private boolean hasCustomIcon;
    private boolean ignorePressedUpdate;
    private Drawable customDrawable;
    private Drawable customPressedDrawable;
    private final int iconMode = 1;
    private IconCache iconCache;
    private IconLoadRequest iconLoadRequest;

    private ObjectAnimator fastScrollAnimator;
  private int pressedShadowColor;
  private int focusedShadowColor;
  private int outlineColor;
  private int focusOutlineColor;
  private boolean textVisible;
  /**
   * Starts at -1, outside the 0 to 255 alpha range, so the first onSetAlpha call always reaches
   * the superclass.
   */
  private int lastAlpha = -1;
  private Drawable background;
  /**
   * True only while applyItemInfo is reapplying data.
   */
  private boolean reapplying = false;

  /**
   * Holds the last real color set, so setTextVisible(true) can restore it after the label was made
   * transparent.
   */
  private int textColor;

  private final Rect clipRect = new Rect();

  /**
   * When false, draw skips the custom background and both shadow passes.
   */
  private boolean useShadow = true;
  Resources resources;

  public BubbleTextView(Context context) {
    super(context);
    this.resources = getResources();
    gestureHelper = new GestureHelper(this);
    initialize();
  }

  public BubbleTextView (Context context, AttributeSet attrs) {
    super(context, attrs);
      this.resources = getResources();
      gestureHelper = new GestureHelper(this);
    initialize();
  }

  public BubbleTextView (Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
      this.resources = getResources();
      gestureHelper = new GestureHelper(this);
    initialize();
  }

    private Bitmap createPressBitmap(Canvas src, int srcColor, int dstColor) {
      Bitmap b;
        // Inside an AllAppsRecyclerView, the icon cache builds the pressed bitmap directly.
        // Elsewhere, the view is drawn into an outline bitmap and then outlined.
        if (getParent() instanceof AllAppsRecyclerView) {
          b = iconCache.createPressedBitmap(this);
    }else {
        b = iconCache.createOutlineBitmap(iconDrawable, this);
        src.setBitmap(b);
        // The bitmap is larger than the view by bitmapPadding in each direction, and the drawing
        // is shifted by half of it so the view sits centered.
        int bWidth = iconCache.bitmapPadding ;
        int bHeight = iconCache.bitmapPadding ;

        Rect clipRect = this.clipRect;
        getDrawingRect(clipRect);

        int offset = 0;
        // If this throws, the exception is ignored and the offset stays 0.
        try {
            offset = getExtendedPaddingTop();
        } catch (Exception ex) {
        }
        offset -= 3;

        // Clips off everything from 3 px above the first text line downward, so only the icon area
        // is outlined. This needs a non-null text layout.
        clipRect.bottom = offset + getLayout().getLineTop(0);

        src.save();
        // Scales around the center of the padded bitmap so the outline matches the view's current
        // scale, for example during fast-scroll focus.
        src.scale(getScaleX(), getScaleY(),
                (getWidth() + bWidth) / 2, (getHeight() + bHeight) / 2);
        src.translate(-getScrollX() + bWidth / 2, -getScrollY() + bHeight / 2);
        src.clipRect(clipRect, Region.Op.REPLACE);
        draw(src);
        src.restore();

        iconCache.applyOutline(b, src, dstColor, srcColor, 2);
        // Detaches the bitmap so the shared scratch canvas does not keep drawing into it.
        src.setBitmap(null);
    }

      return b;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private Drawable setCompoundIcon(Drawable icon, int iconSize) {
    iconDrawable = icon;
    // A size of -1 keeps the drawable's existing bounds. setCompoundDrawables relies on bounds
    // that are already set.
    if (iconSize != -1) {
      iconDrawable.setBounds(0, 0, iconSize, iconSize);
    }

    setCompoundDrawables(null, iconDrawable, null, null);

    return icon;
  }

    private void drawBadge(Canvas canvas) {
        if (badgeBitmap != null) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            Drawable[] d = getCompoundDrawables();
            // The badge is drawn only when a top compound drawable exists.
            if (d[1] != null) {
                int iconWidth = d[1].getBounds().width();
                int iconHeight = d[1].getBounds().height();
                int bitmapWidth = getWidth();
                if (badgeAtTop) {
                    // Right-aligns the badge with the icon. With a view width of 200, an icon
                    // width of 96 and a badge width of 30, x is 100 + 48 - 30 = 118, so the
                    // badge's right edge is at 148, the icon's right edge. Compound top padding
                    // minus drawable padding is the icon's bottom, so this branch puts the badge's
                    // bottom edge on the icon's bottom edge.
                    canvas.drawBitmap(badgeBitmap, getScrollX() + bitmapWidth / 2
                            + iconWidth / 2 - badgeBitmap.getWidth(), getScrollY()
                            + getCompoundPaddingTop() - getCompoundDrawablePadding()
                            - badgeBitmap.getHeight(), null);
                } else {
                    // Here, subtracting the icon height moves to the icon's top, so the badge's
                    // top edge lines up with the icon's top edge.
                    canvas.drawBitmap(badgeBitmap, getScrollX() + bitmapWidth / 2
                                    + iconWidth / 2 - badgeBitmap.getWidth(),
                            getScrollY() + getCompoundPaddingTop()
                                    - getCompoundDrawablePadding() - iconHeight, null);
                }
            }
            canvas.restore();
        }
    }

  private void applyIconPadding(DeviceProfile grid) {
      if (grid.noIconPadding) {
          setCompoundDrawablePadding(0);
      } else {
          // Centers the icon in the cell: with a cell height of 120 and an icon height of 80, the
          // padding is 20.
          setCompoundDrawablePadding((int) ((grid.cellHeightPx - grid.iconHeightPx) / 2.0f));
      }
  }

  private void initialize() {
    longPressHelper = new LongPressHelper(this);
    background = getBackground();
      iconCache = IconCache.getInstance(getContext());
      final Resources res = getContext().getResources();
    // All four outline colors come from the same color resource.
    pressedShadowColor = res.getColor(R.color.outline_color);
      focusedShadowColor = res.getColor(R.color.outline_color);
      focusOutlineColor = res.getColor(R.color.outline_color);
      outlineColor = res.getColor(R.color.outline_color);
    setShadowLayer(SHADOW_LARGE_RADIUS, 0.0f, 2f, 0xDD000000);
  }

  private void updateFastBitmapState() {
    if (iconDrawable instanceof FastBitmapDrawable) {
      final FastBitmapDrawable drawable = (FastBitmapDrawable) iconDrawable;
      // Shows the pressed look while the view is pressed or while a focus request is pending.
      drawable.setPressed(isPressed() || focusRequested);
    }
  }

  private void notifyParentLayout() {
      final BubbleTextView v = this;
      if (getParent() instanceof ItemContainer) {
          ItemContainer itemContainer = (ItemContainer) getParent();
          if (itemContainer != null) {
              CellLayout  cellLayout =  (CellLayout) itemContainer.getParent();
              // Passing this view makes the CellLayout draw its outline, and null clears it. Only
              // a direct ItemContainer parent is notified.
              cellLayout.setPressedIcon(v.shadowBitmap == null ? null : v);
          }
      }
  }

    private void refreshIconLoader() {
        // Any pending load is cancelled before a new one starts, so at most one request is
        // tracked.
        if (iconLoadRequest != null) {
            iconLoadRequest.cancel();
            iconLoadRequest = null;
        }

      if (getTag() instanceof AppInfoItem) {
          AppInfoItem it = (AppInfoItem)getTag();
          // A background load is started only when the tag reports a low-resolution icon. All
          // three tag types follow the same rule.
          if (it.usingLowResIcon) {
              iconLoadRequest = LauncherApp.getInstance().getDefaultIcons().loadIconInBackground(this, it);
          }
      } else if (getTag() instanceof ItemInfo2) {
          ItemInfo2 it = (ItemInfo2)getTag();
          if (it.usingLowResIcon) {
              iconLoadRequest = LauncherApp.getInstance().getDefaultIcons().loadIconInBackground(this, it);
          }
      } else if (getTag() instanceof SectionInfo) {
          SectionInfo it = (SectionInfo)getTag();
          if (it.usingLowResIcon) {
              iconLoadRequest = LauncherApp.getInstance().getDefaultIcons().loadIconInBackground(this, it);
          }
      }
    }

    public final void applyBitmapAndTitle(Bitmap bitmap, String title) {
    // Requires an ItemInfo2 tag. A null tag does nothing, and a null bitmap keeps the current icon
    // but still sets the title.
    ItemInfo2 info = (ItemInfo2) getTag();
    if (info != null) {
    if (bitmap != null) {
    DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
    Drawable icon = BadgeRenderer.createIconDrawable(getContext(), bitmap, 1);
    // Container -101 selects icon size style 3, and any other container selects 1.
    int styleMode = (info.container == -101L) ? 3 : 1;
    int containerIconSize = BadgeRenderer.getIconSize(getContext(), styleMode);
    setCompoundIcon(icon, containerIconSize);
    applyIconPadding(grid);
    info.setIcon(bitmap);
    }
    setText(title);
    }

    }

  public final void setBadge(Bitmap bitmap,boolean top) {
  // Only stores the badge, with no invalidate, so it shows on the next draw.
  badgeBitmap = bitmap;
  badgeAtTop = top;
  } 

  public final void applyLockOverlay(BubbleTextView icon,boolean locked) {
  // The container comes from the passed view's tag, but the drawable is applied to this view. A
  // tag that is not ItemInfo2 gives 0, which selects size style 4, as does any container other
  // than -100.
  long container = icon.getTag() instanceof ItemInfo2 ? ((ItemInfo2) icon.getTag()).container
  : 0L;
  final boolean onWorkspace = container == -100L;
  int containerIconSize = onWorkspace ? BadgeRenderer.getIconSize(getContext(),
  1) : BadgeRenderer.getIconSize(getContext(), 4);
  if (locked == true) {
  setCompoundIcon(ContextCompat.getDrawable(getContext(), R.drawable.desktop_locked),
  containerIconSize);
  }
  else {
  setCompoundIcon(ContextCompat.getDrawable(getContext(), R.drawable.desktop_unlock),
  containerIconSize);
  }
  invalidate();
  }  

  public final void applyShortcutInfo(AppInfoItem shortcutInfo) {
    Bitmap b = shortcutInfo.iconBitmap;
    setCompoundIcon(BadgeRenderer.createIconDrawable(getContext(), b, 2), BadgeRenderer.getIconSize(getContext(), 2));
    setText(shortcutInfo.title);
      // super.setTag skips the item check in this class's setTag override.
      super.setTag(shortcutInfo);

      refreshIconLoader();
  }

    @Override
    public final void applyItemInfo(AppItemTag itemTag) {
        // don't waste time reapplying to an invalidated object
        if (getTag() == itemTag) {
            // If an icon load request was pending, then that request just got completed.
            iconLoadRequest = null;
            reapplying = true;
            if (itemTag instanceof AppInfoItem) {
                applyShortcutInfo((AppInfoItem)itemTag);
            } else if ( itemTag instanceof ItemInfo2) {
                applyAppInfoWithUser( ((ItemInfo2)itemTag), LauncherApp.getInstance().getDefaultIcons());
            } else if (itemTag instanceof SectionInfo) {
                SectionInfo itemInfo = (SectionInfo) itemTag;
                Drawable drawable = BadgeRenderer.bitmapToDrawable(itemInfo.iconBitmap);
                // Uses iconSize from onFinishInflate, so it relies on inflation having completed.
                setCompoundIcon(drawable, iconSize);
                setText(itemInfo.title);
                setTextColor(getResources().getColor(R.color.widgets_view_section_text_color));
                if (itemInfo.contentDescription != null) {
                    setContentDescription(itemInfo.contentDescription);
                }
                super.setTag(itemInfo);

                // If the icon is still low resolution, another background load starts.
                refreshIconLoader();
            }
            reapplying = false;
        }
    }

    public final void applyAppInfo( ItemInfo2 info,int mode) {
  // mode chooses only the icon size. The drawable is always built with style 1.
  Bitmap b = info.getIcon(null);
    DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
    int containerIconSize = BadgeRenderer.getIconSize(getContext(), mode);
    setCompoundIcon(BadgeRenderer.createIconDrawable(getContext(), b, 1), containerIconSize);
    applyIconPadding(grid);
    setText(info.title);
      setTag(info);

      refreshIconLoader();
  }

    public final void applyAppInfoWithUser( ItemInfo2 info,DefaultIcons icons) {
  Bitmap b = info.getIcon(icons);
    DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
    // Same size rule as applyBitmapAndTitle: container -101 gives style 3, and any other container
    // gives 1.
    setCompoundIcon(BadgeRenderer.createIconDrawable(getContext(), b, 1),
            BadgeRenderer.getIconSize(getContext(), info.container == -101L ? 3 : 1));
    applyIconPadding(grid);
    setText(info.title);
      setTag(info);

      refreshIconLoader();
  }
    
    

  @Override
  public final void setFastScrollFocused(boolean focused) {
  if (fastScrollFocused != focused) {
  fastScrollFocused = focused;
  						if (fastScrollAnimator != null) { 
  						fastScrollAnimator.cancel();
  						} 
						// The "fastScrollFocus" name makes the animator call
						// setFastScrollFocus/getFastScrollFocus. Focusing decelerates over 175 ms,
						// and unfocusing accelerates over 125 ms.
						fastScrollAnimator = ObjectAnimator.ofFloat(this, "fastScrollFocus", focused ? 1f : 0f);
						if (focused) { 
						fastScrollAnimator.setInterpolator(new DecelerateInterpolator());
						} else {
						fastScrollAnimator.setInterpolator(new AccelerateInterpolator()); 
						} 
  fastScrollAnimator.setDuration(focused ? 175 : 125);
  fastScrollAnimator.start();
  }

  }

    public final void setCustomIcon(boolean customIcon, Drawable d) {
        // drawableStateChanged reads these. While customDrawable is null, it loads a theme or
        // resource drawable and caches it there.
        hasCustomIcon = customIcon;
        customDrawable = d;
        if (customDrawable != null) {
            BadgeRenderer.scaleIconDrawable(getContext(), customDrawable, 3);
        }
    }

    public final boolean hasCustomIconSet() {
        return hasCustomIcon;
    }

  final void clearPressedBitmap() {
  // The parent is told to stop drawing this view's outline.
  shadowBitmap = null;
  notifyParentLayout();
  } 

    public final void applyShortcutInfoWithPadding( AppInfoItem info) {
        Bitmap b = info.iconBitmap;
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        setCompoundIcon(BadgeRenderer.createIconDrawable(getContext(), b, 5),
                BadgeRenderer.getIconSize(getContext(), 5));
        // This padding is applied whether or not grid.noIconPadding is set, unlike
        // applyIconPadding.
        setCompoundDrawablePadding((int) ((grid.cellHeightPx - grid.iconHeightPx) / 2.0f));
        setText(info.title);
        setTag(info);

        refreshIconLoader();
    }

    final void setFocusRequested(boolean focusRequested) {
        this.focusRequested = focusRequested;
        // Dropping the request also drops the outline.
        if (!focusRequested) {
            shadowBitmap = null;
        }
        final ViewParent parent = getParent();
        if (parent != null) {
            // A BadgeHost grandparent receives the current outline, which may be null.
            if (parent.getParent() instanceof BadgeHost) {
                ((BadgeHost) parent.getParent()).setPressedIcon(this,
                        shadowBitmap);
            }
        }
        notifyParentLayout();
        // The pressed look on a FastBitmapDrawable is refreshed only under an AllAppsRecyclerView.
        if (this.getParent() instanceof AllAppsRecyclerView) {
            updateFastBitmapState();
        }
    }

  final Bitmap getShadowBitmap() {
  return shadowBitmap;
  }
	
	public final void setShadowEnabled(boolean enabled) {
		useShadow = enabled;
		// With shadows disabled, draw takes its early path and never adds the shadow layer back.
		getPaint().clearShadowLayer();
		invalidate();
	}

  @Override
  public void cancelLongPress() {
  super.cancelLongPress(); 
  longPressHelper.cancelLongPress(); 
  } 

    final int getHalfIconSize() {
        // Half of the cache's bitmap padding, the same shift createPressBitmap applies on each
        // side.
        return iconCache.bitmapPadding / 2;
    }

    public final void setTextVisible(boolean visible) {
        if (visible) {
            // Calling super leaves textColor unchanged, so the real color can be restored later.
            super.setTextColor(textColor);
        } else {
            super.setTextColor(resources.getColor(
                    android.R.color.transparent));
        }
        textVisible = visible;
    }

  @Override
  public void draw(Canvas canvas) {
      if (!useShadow) {
          super.draw(canvas);
          drawBadge(canvas);
          return;
      }

      final Drawable background = this.background;
      if (background != null) {
          final int scrollX = getScrollX();
          final int scrollY = getScrollY();

          // The background is resized only after setFrame has reported a change.
          if (boundsChanged) {
              // Force background drawable to span the entire view
              final int right = getRight() - getLeft();
              final int bottom = getBottom() - getTop();
              background.setBounds(0, 0, right, bottom);
              boundsChanged = false;
          }

          // When the content is scrolled, the canvas is shifted so the background stays fixed to
          // the view, and then shifted back.
          if ((scrollX | scrollY) == 0) {
              background.draw(canvas);
          } else {
              canvas.translate(scrollX, scrollY);
              background.draw(canvas);
              canvas.translate(-scrollX, -scrollY);
          }
      }

      // A transparent label is drawn in one pass with no shadow, and this branch draws no badge.
      if (getCurrentTextColor() == getResources().getColor(
              android.R.color.transparent)) {
          getPaint().clearShadowLayer();
          super.draw(canvas);
      } else {
          getPaint().setShadowLayer(SHADOW_LARGE_RADIUS, 0.0f, 2f,
                  0xDD000000);
          // First pass: the whole view with the large soft shadow.
          super.draw(canvas);
          int restoreCount = canvas.save(Canvas.CLIP_SAVE_FLAG);
          int offset = 0;
          try {
              offset = getExtendedPaddingTop();
          } catch (Exception ex) {
          }
          // The second pass covers only the area below the extended top padding, where the label
          // is, and uses a tight, darker shadow to sharpen the text.
          canvas.clipRect(getScrollX(), getScrollY() + offset, getScrollX()
                  + getWidth(), getScrollY() + getHeight(), Region.Op.INTERSECT);
          getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, 0xCC000000);
          super.draw(canvas);
          canvas.restoreToCount(restoreCount);
          drawBadge(canvas);
      }
  }

  @Override
  protected void drawableStateChanged() {
    if (isPressed()) {
      // When pressed from touch, the parent was already notified on ACTION_DOWN.
      if (!pressedFromTouch) {
        notifyParentLayout();
      }
        // The pressed custom drawable is used only while no custom drawable has been set. It is
        // built once and cached.
        if (hasCustomIcon && customDrawable == null) {
            if  (customPressedDrawable == null) {
                Drawable d = null;
                String customPackage = AppSettings.getThemePackageName(getContext());
                String customTheme = AppSettings.getThemeName(getContext());
                // A theme image file is tried only when the theme package is not installed and a
                // theme name is set. Otherwise, or if the file is missing, the bundled resource is
                // used.
                if (!IntentUtils.isPackageInstalled(getContext(),customPackage) && !TextUtils.isEmpty(customTheme)){
                    final String path = StoragePaths.themePath + customTheme + "/allapps_pressed.png";
                    if (StoragePaths.fileExists(path)) {
                        d = new BitmapDrawable(path);
                        BadgeRenderer.scaleIconDrawable(getContext(), d,
                                3);
                    }
                }                
                if (d == null) {
                    d = getContext().getResources().getDrawable(R.drawable.ic_allapps_pressed);
                    BadgeRenderer.scaleIconDrawable(getContext(), d,
                            3);
                }                
                customPressedDrawable = d;
            }
            setCompoundDrawables(null, customPressedDrawable, null, null);
        }
    } else {
      // oldPressed is true when there was no outline before this state change.
      boolean oldPressed = (shadowBitmap == null);
      if (!focusRequested) {
          shadowBitmap = null;
      }
      if (isFocused()) {
          // createPressBitmap reads the text layout, so no outline is built before layout. Either
          // way, the pending focus request is consumed.
          if (getLayout() == null) {
              shadowBitmap = null;
          } else {
              shadowBitmap = createPressBitmap(scratchCanvas, focusOutlineColor, outlineColor);
          }
          focusRequested = false;
        notifyParentLayout();
      }
      boolean newPressed = (shadowBitmap == null);
      // An outline that has just been removed must be reported so the parent stops drawing it.
      if (!oldPressed && newPressed) {
        notifyParentLayout();
      }

        if (hasCustomIcon) {
            // Loaded once and cached in customDrawable, using the same theme-file-then-resource
            // order. The fallback resource is chosen by comparing the theme package name.
            if  (customDrawable == null) {
                Drawable d = null;
                String customPackage = AppSettings.getThemePackageName(getContext());
                String customTheme = AppSettings
                        .getThemeName(getContext());
                if (!IntentUtils.isPackageInstalled(getContext(),customPackage) && !TextUtils.isEmpty(customTheme)){
                    final String path = StoragePaths.themePath + customTheme + "/allapps.png";
                    if (StoragePaths.fileExists(path)) {
                        d = new BitmapDrawable(path);
                        BadgeRenderer.scaleIconDrawable(getContext(), d,
                                3);
                    }
                }
                if (d == null) {
                    if (TextUtils.equals("com.ol.launcher.s8", AppSettings.getThemePackageName(getContext()))) {
                        d = getContext().getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                    } else {
                        d = getContext().getResources().getDrawable(R.drawable.l_allapps);
                    }
                    BadgeRenderer.scaleIconDrawable(getContext(), d,
                            3);
                }
                customDrawable = d;
            }
            setCompoundDrawables(null,customDrawable, null, null);
        }
    }

  Drawable background = this.background;
  // The background is drawn by this view, so its state has to follow the view's drawable state.
  if (background != null && background.isStateful()) { 
  background.setState(getDrawableState()); }
  
  super.drawableStateChanged();
  } 

  public final Drawable getIconDrawable() { 
    return iconDrawable; 
  }

  public float getFastScrollFocus() { 
    return fastScrollFocus; 
  } 

  @Override
  protected void onAttachedToWindow() {
  super.onAttachedToWindow(); 
  if (background != null) {
  // Lets background animations invalidate this view. verifyDrawable accepts the background for the
  // same reason.
  background.setCallback(this);
  }
  }
  
  @Override
protected void onDetachedFromWindow() {
	super.onDetachedFromWindow(); 
      if (background != null) {
          background.setCallback(null);
      }
}
  
  @Override public void onFinishInflate() {
  super.onFinishInflate(); 

      DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid()
              .getDeviceProfile();
      // The label is shown only when the grid has a text size, labels are not hidden in settings,
      // and the icon scale is below 1.3. Otherwise the text is made transparent.
      if (grid.iconTextSize != 0f
              && !AppSettings.isIconLabelHidden(this
                      .getContext())
              && !(AppSettings.getIconScale(this
                      .getContext()) >= 1.3f)) {
          setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
          // the label takes the label opacity
          setTextColor(AppSettings.applyOpacity(AppSettings.getIconLabelColor(this
                  .getContext()), AppSettings.getTitleAlpha(getContext())));
          setShadowEnabled(Launcher.iconShadowEnabled);
          if (grid.iconTypeface != null) {
              setTypeface(grid.iconTypeface,grid.iconTypefaceStyle);
          }
      } else {
          setTextVisible(false);
      }
      // Set on every inflation. SectionInfo icons depend on it.
      iconSize = grid.iconSizePx;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
  	// Suppresses updateFastBitmapState while the superclass un-presses the view, then clears the
  	// outline and updates once.
  	ignorePressedUpdate = true;
  boolean result = super.onKeyUp(keyCode, event); 
  shadowBitmap = null; 
  ignorePressedUpdate = false; 
  updateFastBitmapState(); 
  return result; 
  } 

  @Override
  protected boolean onSetAlpha(int alpha) {
  // Always returns true, telling View that this view applies alpha itself. The superclass is
  // called only when the value changes.
  if (lastAlpha != alpha) { 
  lastAlpha = alpha; 
  super.onSetAlpha(alpha); 
  } 
  return true; 
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
  boolean result = super.onTouchEvent(event);

    // Call the general gesture handler
    if (gestureHelper.checkAndPerformGesture(event)) {
      // A recognised gesture cancels any pending long press and marks the event as handled.
      longPressHelper.cancelLongPress();
      result = true;
  }

  switch (event.getAction()) {
  case MotionEvent.ACTION_DOWN:
      // So that the pressed outline is visible immediately on setPressed(),
      // we pre-create it on ACTION_DOWN (it takes a small but perceptible amount of time
      // to create it)
      if (shadowBitmap == null) {
        shadowBitmap = createPressBitmap(scratchCanvas, pressedShadowColor, focusedShadowColor);
      }

      // No long press is scheduled while the gesture button is held.
      if (!gestureHelper.isGestureButtonPressed()) {
        longPressHelper.postCheckForLongPress();
      }
      if (isPressed()) {
        pressedFromTouch = true;
        // This will draw the pressed state of the icon.
        notifyParentLayout();
      } else {
        pressedFromTouch = false;
      }
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      // If we've touched down and up on an item, and it's still not "pressed", then
      // destroy the pressed outline
      if (!isPressed()) {
        shadowBitmap = null;
      }
      longPressHelper.cancelLongPress();
      break;
  default:
  break;
  }

  return result; 
  } 

  public void setFastScrollFocus(float focus) {
      fastScrollFocus = focus;
      // A focus of 1 gives a scale of about 1.15, and 0.5 gives about 1.075.
      setScaleX(fastScrollFocus * 0.14999998f + 1.0f);
      setScaleY(fastScrollFocus * 0.14999998f + 1.0f);
  }

  @Override
  protected boolean setFrame(int left, int top, int right, int bottom) {
      if (getLeft() != left || getRight() != right || getTop() != top
              || getBottom() != bottom) {
          boundsChanged = true;
      }
      return super.setFrame(left, top, right, bottom);
  }

  @Override
  public void setPressed(boolean pressed) {
  super.setPressed(pressed); 
  if (!ignorePressedUpdate) {
      updateFastBitmapState();
  }
  } 

  @Override
  public void setTag(Object tag) {
  if (tag != null) {
  // A non-null tag must be an AppItemTag and passes through LauncherModel.checkItemInfo. Null is
  // stored without any check.
  LauncherModel.checkItemInfo((AppItemTag) tag); 
  } 
  super.setTag(tag);
  }  

  @Override
  public void setTextColor(int color) {
      // Records the color so setTextVisible can restore it.
      textColor = color;
      super.setTextColor(color);
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
      return (who == background) || super.verifyDrawable(who);
  }

    // ---- folders area ----

    /** Items of an edited home screen show it through their activated state. */
    public final void setEditing(boolean editing) {
        setActivated(editing);
    }
}
