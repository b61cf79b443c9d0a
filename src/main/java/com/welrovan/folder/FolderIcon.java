/*
 * A launcher view that shows one folder as an icon, with a title label and a preview image, and
 * accepts items dragged onto it. Static factories inflate a layout, size the preview from the
 * device profile and the settings, create and bind a Folder, and link the FolderInfo, the Folder
 * and this icon to each other. A FolderPreview, chosen from the settings or from the drawer's own
 * style, draws the preview and animates dropped items into it; getStyleProvider builds it lazily
 * and caches it. Drag callbacks check acceptance with canAcceptDrop and highlight the icon's cell
 * in the parent CellLayout, while touch events drive a press handler and a delayed press reset.
 * The fields info, launcher and folder are filled only by a factory or by rebind, and most methods
 * read them.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.util.PortalDrawables;

import java.util.ArrayList;

public class FolderIcon extends LinearLayout implements DropTarget {
    /**
     * Shared by every icon; the only write in this class sets it to true, in onSaveInstanceState.
     */
    static boolean sStateSaved = true;
    public static boolean sEnabled = false;
    /**
     * Found by id in the inflated layout; the factories size it, and bindPreview sets its drawable
     * and padding.
     */
    ImageView previewBackground;
    /**
     * Cached preview provider; null until the first getStyleProvider call and again after
     * resetStyleProvider.
     */
    FolderPreview previewStyle;
    private FolderInfo info;
    Launcher launcher;
    // the folder opened by this icon
    Folder folder;
    /**
     * Created by createFromLayout, fromInfo, createSuperFolder and rebind, then moved to the
     * icon's cell on each onDragOver.
     */
    CellMetrics dropHighlighter = null;
    private int pendingIndex = -1;
    /**
     * When true, dispatchDraw reloads the preview slots even if the folder has no items.
     */
    boolean forceDraw = false;
    private PreviewListener listenerA = new PreviewListener(this);
    private PreviewListener listenerB = new PreviewListener(this);
    /**
     * Items whose drop animation is still running; animateItemIntoFolder adds to it before posting
     * the delayed AddItemRunnable.
     */
    ArrayList pendingItems = new ArrayList();
    /**
     * The preview colour that means "no tint": getPreviewDrawable skips the colour filter when the
     * setting equals this value.
     */
    final int defaultColor = Color.parseColor("#34ffffff");
    /**
     * While false, lifting or cancelling a touch plays the "up" animation and schedules a press
     * reset.
     */
    boolean animationDone = true;
    private PressHandler pressHandler;
    /**
     * The last ResetPressRunnable posted, kept so the next touch-up can remove it before posting a
     * new one.
     */
    private ResetPressRunnable pendingReset;
    /**
     * Highlights the cell when the preview is a StackedPreview; resetDragHelper replaces it.
     */
    protected DragHelper previewHelper;
    private BubbleTextView titleView;

    /**
     * Both constructors create the press and drag helpers, so touch and drag handling work before
     * any factory has run; info, folder and launcher stay null until a factory or rebind sets
     * them.
     */
    public FolderIcon(Context context) {
        super(context);
        initHelpers();
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    /**
     * Returns the preview size multiplier for a container: -200 uses the drawer icon scale, -100
     * uses the home icon scale, and any other container gives 1.0. On -100 a scale of 1.5 is
     * reduced to 1.45, so a 100 px folder icon becomes 145 px instead of 150 px; a scale of 1.2
     * passes through unchanged.
     */
    public static float getScaleFactor(Context context, int container) {
        float scale = 1.0f;
        switch (container) {
            case -200:
                scale *= SettingsProvider.AppSettings.getDrawerIconScale(context);
                break;
            case -100:
                scale *= SettingsProvider.AppSettings.getIconScale(context) == 1.5f ? 1.45f : SettingsProvider.AppSettings.getIconScale(context);
                break;
        }
        return scale;
    }

    public static float getScaleFactor(Context context, FolderInfo item) {
        // The item's container is narrowed to int before the switch.
        return getScaleFactor(context, (int) item.container);
    }

    /**
     * Builds a fully bound icon from the given layout. The order matters: the preview is sized
     * first, then the per-id flags are read, then a Folder is created and bound, and only then is
     * bindPreview run, because an unstyled (cover) preview takes its image from the folder's first
     * item view through icon.folder.
     */
    static FolderIcon createFromLayout(int layoutId, Launcher launcher,
            ViewGroup group, FolderInfo item) {

        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(layoutId, group, false);
        icon.setClipToPadding(false);
        icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.titleView.setText(item.title);
        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);

        float scale= SettingsProvider.AppSettings.getIconScale(launcher);

        // Exact float comparison against the stored icon scale: only these five values move the
        // title down, 0.7 and 0.8 share the same offset, and any other scale keeps the layout's
        // own top padding.
        if(scale==0.6f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_1),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 0.7f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_2),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 0.8f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_2),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 0.9f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_3),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 1.2f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_4),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }


        // First setup the preview
        DeviceProfile profile=LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams) icon.previewBackground.getLayoutParams();
        lp.topMargin = profile.folderTopMargin;
        float factor = 1.0f;
        // The factor stays 1.0 unless the launcher uses scaled folder icons; the size is truncated
        // to int, e.g. 100 px × 1.45 gives 145 px.
        if (launcher.useScaledFolderIcons) {
            factor = FolderIcon.getScaleFactor(launcher, item);
        }
        lp.width = (int) (profile.folderIconSize*factor);
        lp.height = (int) (profile.folderIconSize*factor);
        long id = item.id;
        // The id is wrapped as ":" + id + ";" so that id 12 matches only the entry ":12;" and not
        // ":112;". An excluded folder gets useStyledPreview false, which makes getStyleProvider
        // build a CoverFolderPreview and bindPreview use a padding of 10.
        boolean excluded = SettingsProvider.AppSettings.getExcludedIds(launcher).contains(
                ":" + id + ";");
        item.useStyledPreview = !excluded;
        // The hidden, locked and pinned flags are read from storage by the folder's id, unlike
        // rebind, which resets them to false.
        item.hidden = FolderInfo.isHiddenIn(launcher, item.id);
        item.locked = FolderInfo.isLockedIn(launcher, item.id);
        item.pinned = FolderInfo.isPinnedIn(launcher, item.id);
        // The tag carries the FolderInfo, so the launcher's click handler can tell which folder
        // was tapped.
        icon.setTag(item);
        icon.setOnClickListener(launcher);
        icon.info = item;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), item.title));
        } catch (Exception e) {
            // the description stays unset
        }
        Folder folder = Folder.createFolder(launcher);
        // A fill colour of -1 leaves the folder's own default paint.
        int color = SettingsProvider.AppSettings.getFolderFillColor(launcher);
        if (color != -1) {
            folder.setFillPaintColor(color);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        // Items are refreshed before folder.bind so the folder builds its views from the current
        // item list.
        icon.info.refreshItems();
        folder.bind(item);
        icon.folder = folder;
        icon.bindPreview(item, false);
        icon.dropHighlighter = new CellMetrics(launcher, icon);
        // Links the info back to this icon, so the info and the icon refer to each other.
        item.setIcon(icon);
        return icon;
    }

    /**
     * Builds an icon around a new, empty FolderInfo, with the title colour, size, shadow and
     * typeface taken from the settings and the device profile. It sets no tag, no click listener,
     * no drop highlighter and no preview image; rebind with a different FolderInfo performs that
     * setup.
     */
    public static FolderIcon fromXml(Launcher launcher, ViewGroup group) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        int color = SettingsProvider.AppSettings.getFolderTextColor(launcher);
        icon.titleView.setTextColor(color);
        // First setup the preview
        DeviceProfile profile=LauncherApp.getInstance().getDynamicGrid()
                .getDeviceProfile();
        // A label size of 0 hides the title text instead of drawing it at size zero.
        if(profile.labelSize==0){
            icon.titleView.setTextVisible(false);
        }
        else{
            icon.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, profile.labelSize);
            icon.titleView.setShadowEnabled(Launcher.iconShadowEnabled);
            if(profile.iconTypeface!=null){
                icon.titleView.setTypeface(profile.iconTypeface,profile.iconTypefaceStyle);
            }
        }
        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        Folder folder = Folder.createFolder(launcher);
        int fcolor = SettingsProvider.AppSettings.getFolderFillColor(launcher);
        if (fcolor != -1) {
            folder.setFillPaintColor(fcolor);
        }
        // The new info gets the defaults: styled preview on, and not hidden, locked or pinned.
        FolderInfo item = new FolderInfo();
        icon.info = item;
        item.useStyledPreview = true;
        item.hidden = false;
        item.locked = false;
        item.pinned = false;
        icon.launcher = launcher;
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        icon.info.refreshItems();
        folder.bind(icon.info);
        icon.folder = folder;
        return icon;
    }

    /**
     * Builds an icon like createFromLayout but always from R.layout.folder_icon, with hero set to
     * true and without reading the per-id flags or refreshing the items.
     */
    static FolderIcon fromInfo(Launcher launcher, ViewGroup group, FolderInfo item) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.titleView.setText(item.title);

        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);

        float scale= SettingsProvider.AppSettings.getIconScale(launcher);

        if(scale==0.6f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_1),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 0.7f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_2),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 0.8f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_2),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 0.9f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_3),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }
        else if(scale == 1.2f)
        {
            icon.titleView.setPadding(icon.titleView.getPaddingLeft(),launcher.getResources().getDimensionPixelOffset(R.dimen.folder_title_scale_topmagin_4),icon.titleView.getPaddingRight(),icon.titleView.getPaddingBottom());
        }

        // First setup the preview
        DeviceProfile profile=LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams) icon.previewBackground.getLayoutParams();
        lp.topMargin = profile.folderTopMargin;
        float factor = 1.0f;
        if (launcher.useScaledFolderIcons) {
            factor = FolderIcon.getScaleFactor(launcher, item);
        }
        lp.width = (int) (profile.folderIconSize*factor);
        lp.height = (int) (profile.folderIconSize*factor);
        icon.setTag(item);
        icon.setOnClickListener(launcher);
        icon.info = item;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), item.title));
        } catch (Exception e) {
            // the description stays unset
        }
        // hero must be set before bindPreview, which then uses the private folder drawable unless
        // a custom icon is set; that is also why the preview can be bound here before the Folder
        // exists.
        icon.hero = true;
        icon.bindPreview(item, true);
        Folder folder = Folder.createFolder(launcher);
        int color = SettingsProvider.AppSettings.getFolderFillColor(launcher);
        if (color != -1) {
            folder.setFillPaintColor(color);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(item);
        icon.folder = folder;
        icon.dropHighlighter = new CellMetrics(launcher, icon);
        item.setIcon(icon);
        return icon;
    }

    /**
     * Passes the incoming drawable's intrinsic width and the source view's measured width to the
     * provider before an animation starts.
     */
    private void applyPreviewSize(int iconWidth, int previewWidth) {
        getStyleProvider().onSizeChanged(iconWidth, previewWidth);
    }

    /**
     * The end action is wrapped in a ViewAnimationListener that is handed to the provider along
     * with the drawable and duration in milliseconds.
     */
    private void animatePreview(Drawable drawable, int duration, Runnable onEndAction) {
        ViewAnimationListener listener = new ViewAnimationListener(this, onEndAction);
        getStyleProvider().addItem(drawable, duration, listener);
    }

    /**
     * Shows the icons of the first folder items in the preview image slots of the icon
     * and clears the slots left over.
     */
    static private void loadPreviewImages(Launcher launcher, FolderIcon icon) {

        // Only slots that exist in the inflated layout are collected, so a layout without these
        // ids gets no images.
        final int[] iconsId = {R.id.preview_image_1, R.id.preview_image_2, R.id.preview_image_3,
                R.id.preview_image_4};
        ArrayList holders = new ArrayList();
        for (int i : iconsId) {
            ImageView img = (ImageView) icon.findViewById(i);
            if (img != null) {
                holders.add(img);
            }
        }

        ArrayList children = icon.folder.getItemViews();

        // Example: 6 item views and 4 slots fill all four slots; 2 item views fill two slots, and
        // the loop below clears the other two.
        final int maxImages = Math.min(children.size(), holders.size());
        final int numItems = Math.min(maxImages, holders.size());
        for (int i = 0; i < numItems; i++) {
            ImageView current = (ImageView) holders.get(i);
            TextView child = (TextView) children.get(i);

            // Index 1 of getCompoundDrawables is the top drawable, the item's icon above its
            // label.
            Drawable d =  child.getCompoundDrawables()[1];
            current.setImageDrawable(d);
            // Each slot takes the item's tag and the launcher's click listener, so tapping a slot
            // acts on that item.
            current.setTag(child.getTag());
            current.setOnClickListener(launcher);
            current.setOnTouchListener(new PreviewTouchListener(launcher));
        }

        // Leftover slots are cleared so images, tags and listeners from an earlier, larger item
        // list do not remain.
        if (numItems < holders.size()) {
            for (int i = numItems; i < holders.size(); i++) {
                ImageView current = (ImageView) holders.get(i);
                current.setImageDrawable(null);
                current.setTag(null);
                current.setOnClickListener(null);
                current.setOnTouchListener(null);
            }
        }
    }

    /**
     * Picks the preview image and its padding in pixels: a custom icon wins with padding 10; the
     * hero case uses the private folder drawable; otherwise getPreviewDrawable decides. For styled
     * previews the preview style sets the padding: styles 1 to 4 give 0, style 5 gives 15 and any
     * other gives 5; a cover preview gives 10. The image may be null, which leaves the background
     * empty.
     */
    private void bindPreview(FolderInfo folderInfo, boolean hero) {
        int padding = 10;
        Drawable image;
        if (folderInfo.useCustomIcon) {
            image = new BitmapDrawable(folderInfo.customIcon);
        } else {
            if(hero) {
                image = getResources().getDrawable(R.drawable.edit_mode_private_folder_preview);
                padding = 10;
            } else {
                image = getPreviewDrawable(launcher);
                if (info.useStyledPreview) {
                    switch (SettingsProvider.AppSettings.getPreviewStyle(launcher)) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            padding = 0;
                            break;
                        case 5:
                            padding = 15;
                            break;
                        default:
                            padding = 5;
                            break;
                    }
                } else {
                    padding = 10;
                }
            }
        }
        try {
            previewBackground.setPadding(padding, padding, padding, padding);
            previewBackground.setImageDrawable(image);
        } catch (Exception e) {
            // the preview keeps its previous image
        }
    }

    /**
     * With a drag view, the view animates from its current rect in the drag layer to startRect, or
     * to this icon's rect when startRect is null (using the scale returned for that rect instead
     * of startScale). The item is added to the folder at once but hidden and kept in pendingItems
     * until AddItemRunnable runs 400 ms later. Without a drag view the item is just added.
     */
    private void animateItemIntoFolder(final ItemInfo2 item, final DragView animateView,
            final Rect startRect, final float startScale, final int index, final Runnable onCompleteRunnable) {
        item.cellX = -1;
        item.cellY = -1;
        if (null != animateView) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getViewRectRelativeToSelf(animateView, from);
            Rect to = startRect;
            if (to == null) {
                to = new Rect();
                float scale=dragLayer.getDescendantRectRelativeToSelf(this, to);
                getStyleProvider().animateItemDrop(dragLayer, animateView, from, to, scale,
                        index, onCompleteRunnable);
            } else {
                getStyleProvider().animateItemDrop(dragLayer, animateView, from, to, startScale,
                        index, onCompleteRunnable);
            }
            addItem(item);
            pendingItems.add(item);
            folder.hideItem(item);
            final long delay = 400;
            postDelayed(new AddItemRunnable(this, item), delay);
        } else
            addItem(item);
    }

    /**
     * Returns true if the item is an application or shortcut and the folder is not full, not
     * animating, not the item itself and not of type -4.
     */
    private boolean canAcceptDrop(AppItemTag tag) {
        int type = tag.itemType;
        // Example: an item of type 1 over a folder of type 0 that is not full and not animating is
        // accepted; the same item over a folder of type -4 is refused.
        return ((type == 0 ||
                type == 1) && !folder.isFull() &&
                tag != info && !info.animating && info.itemType != -4);
    }

    /**
     * Builds an icon from R.layout.super_folder_icon, whose preview is the set of image slots
     * rather than a FolderPreview. The slots are filled after folder.bind, since loadPreviewImages
     * reads the folder's item views; no title text is set here.
     */
    static FolderIcon createSuperFolder(Launcher launcher, ViewGroup group, FolderInfo item) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.super_folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.setTag(item);
        icon.info = item;
        icon.launcher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), item.title));
        } catch (Exception e) {
            // the description stays unset
        }
        Folder folder = Folder.createFolder(launcher);
        int color = SettingsProvider.AppSettings.getFolderFillColor(launcher);
        if (color != -1) {
            folder.setFillPaintColor(color);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(item);
        icon.folder = folder;
        icon.dropHighlighter = new CellMetrics(launcher, icon);
        item.setIcon(icon);
        loadPreviewImages(launcher, icon);
        return icon;
    }

    private void initHelpers() {
        pressHandler = new PressHandler(this);
        previewHelper = new DragHelper(this);
    }

    private FolderPreview getStyleProvider() {
        // In the drawer the icon's own folderStyle is used; elsewhere the folder style from the
        // settings.
        final int finalStyle = inDrawer ? folderStyle : SettingsProvider.AppSettings.getFolderStyle(launcher);
        // check if the previous provider has the style required
        if (previewStyle == null || (previewStyle.getStyle() != finalStyle && info.useStyledPreview)) {
            FolderPreview style;
            if (info.useStyledPreview) {
                switch (finalStyle) {
                    case 0:
                        style = new ClassicFolderPreview(this);
                        break;
                    case 1:
                        style = new StripPreview(this);
                        break;
                    case 2:
                        style = new FolderPreview4(this);
                        break;
                    case 3:
                        style = new FolderPreview6(this);
                        break;
                    case 4:
                        style = new FolderPreview9(this);
                        break;
                    case 5:
                        style = new PortalRingFolderPreview(this);
                        break;
                    case 6:
                        style = new StackedPreview(this);
                        break;
                    default:
                        style = new ClassicFolderPreview(this);
                }
            } else {
                style = new CoverFolderPreview(this);
            }
            previewStyle = style;
            boolean portalFan = previewStyle instanceof StackedPreview;
            if (!BadgeRenderer.useLayerPreview) {
                // the stacked preview is drawn with a software layer
                int type = portalFan ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_NONE;
                setLayerType(type, null);
            }
        }
        if (previewStyle == null) {
            throw new RuntimeException("FolderPreviewStyleProvider is null");
        }
        return previewStyle;
    }

    /**
     * Returns the preview background for styled folders or the first item's icon for cover
     * folders. The background is chosen by the preview style setting, but only when the current
     * provider reports a positive background resource. Styles 1, 2, 3 and 5 are tinted with a
     * multiply filter unless the colour equals defaultColor; styles 4 and 6 are never tinted;
     * style 0 or any unknown style returns null. A cover folder with no items also returns null.
     */
    public final Drawable getPreviewDrawable(Context context) {
        Drawable image = null;
        if (info.useStyledPreview) {
            int style = SettingsProvider.AppSettings.getPreviewStyle(context);
            int previewBackground = getStyleProvider().getBackgroundRes();
            int previewColor = SettingsProvider.AppSettings.getPreviewColor(context);
            if (previewBackground > 0) {
                switch (style) {
                    case 1:
                        image = getResources().getDrawable(
                                getStyleProvider().getBackgroundRes());
                        if (previewColor != defaultColor)
                            image.setColorFilter(previewColor, PorterDuff.Mode.MULTIPLY);
                        break;
                    case 2:
                        image = getResources().getDrawable(R.drawable.portal_square_inner_holo);
                        if (previewColor != defaultColor)
                            image.setColorFilter(previewColor, PorterDuff.Mode.MULTIPLY);
                        break;
                    case 3:
                        image = getResources().getDrawable(R.drawable.portal_disc_inner_holo);
                        if (previewColor != defaultColor)
                            image.setColorFilter(previewColor, PorterDuff.Mode.MULTIPLY);
                        break;
                    case 4:
                        image = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                        break;
                    case 5:
                        image = getResources().getDrawable(R.drawable.portal_s8_preview_bg);
                        if (previewColor != defaultColor)
                            image.setColorFilter(previewColor, PorterDuff.Mode.MULTIPLY);
                        break;
                    case 6:
                        image = PortalDrawables.createFanPreview(getResources());
                        break;
                }
            }
        } else {
            ArrayList folderItems = folder.getItemViews();
            if (folderItems.size() > 0) {
                TextView item = (TextView) folderItems.get(0);
                image = item.getCompoundDrawables()[1];
            }
        }
        return image;
    }

    final FolderInfo getInfo() {
        return info;
    }

    /**
     * The title view exists only after a factory has run, hence the null check.
     */
    public final void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * fromView must be a TextView with a top drawable; that drawable is animated into the preview
     * over 200 ms, then onEndAction runs.
     */
    public final void animateFromView(View fromView, Runnable onEndAction) {
        Drawable drawable = ((TextView) fromView).getCompoundDrawables()[1];
        int intrinsicWidth = drawable.getIntrinsicWidth();
        final int measureWidth = fromView.getMeasuredWidth();
        applyPreviewSize(intrinsicWidth, measureWidth);
        animatePreview(drawable, 200, onEndAction);
    }

    public final void onDrop(final DragObject dragObject) {
        final ItemInfo2 item;
        // Drag info from the app list is converted to an ItemInfo2; any other drag info is cast
        // directly and must already be one.
        if (dragObject.dragInfo instanceof AppInfo) {
            item = ((AppInfo) dragObject.dragInfo).getItemInfo();
        } else {
            item = (ItemInfo2) dragObject.dragInfo;
        }
        folder.markReordering();
        // The target index is the current item count, so with 3 items the new one animates into
        // slot 3, after the last.
        animateItemIntoFolder(item, dragObject.dragView, null, 1.0f, info.items.size(), dragObject.onCompleteRunnable);
    }


    /**
     * Rebuilds the preview image with the hero flag that the factory stored.
     */
    public final void bind(FolderInfo info) {
        bindPreview(info, hero);
    }

    /**
     * Reconfigures this icon for another FolderInfo; when it is the same reference only a redraw
     * is requested. The top padding is negative twice the folder top margin, e.g. a margin of 8
     * gives -16, halved to -8 when the profile uses half padding. The flags are reset to their
     * defaults rather than read from storage.
     */
    public final void rebind(FolderInfo item, Launcher launcher) {
        if (info != item) {
            titleView.setText(item.title);

            // First setup the preview
            DeviceProfile profile=LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) previewBackground
                    .getLayoutParams();
            int topPadding = -2 * profile.folderTopMargin;
            if (profile.usesHalfPadding()) {
                topPadding /= 2;
            }
            setPadding(0, topPadding, 0, 0);
            lp.topMargin = profile.folderTopMargin;
            float scale = 1.0f;
            if (launcher.useScaledFolderIcons) {
                scale = FolderIcon.getScaleFactor(launcher, item);
            }
            lp.width = (int) (profile.folderIconSize * scale);
            lp.height = (int) (profile.folderIconSize * scale);

            item.useStyledPreview = true;
            item.hidden = false;
            item.locked = false;
            item.pinned = false;


            setTag(item);
            setOnClickListener(launcher);
            this.info = item;
            this.launcher = launcher;
            try {
                setContentDescription(String.format(launcher.getString(R.string.folder_name_format),
                        item.title));
            } catch (Exception e) {
                // the description stays unset
            }
            int color = SettingsProvider.AppSettings.getFolderFillColor(launcher);
            if (color != -1) {
                folder.setFillPaintColor(color);
            }
            folder.setDragController(launcher.getDragController());
            folder.setFolderIcon(this);
            item.refreshItems();
            folder.bind(item);
            bindPreview(item, false);
            dropHighlighter = new CellMetrics(launcher, this);
            item.setIcon(this);
        }
        invalidate();
    }

    public final void addItem(ItemInfo2 tag) {
        info.addItem(tag);
    }

    /**
     * firstChild's top drawable animates into the preview over 350 ms with no end action.
     * returnInfo is added without a drop animation before droppedInfo, which is animated in at
     * index 1 and runs finishAnimationRunnable at the end.
     */
    public final void addItemWithAnimation(ItemInfo2 returnInfo, View firstChild, ItemInfo2 droppedInfo,
            DragView icon, Rect startPos, float scale, Runnable finishAnimationRunnable) {

        Drawable drawable = ((TextView) firstChild).getCompoundDrawables()[1];
        applyPreviewSize(drawable.getIntrinsicWidth(), firstChild.getMeasuredWidth());
        animatePreview(drawable, 350, null);
        addItem(returnInfo);

        animateItemIntoFolder(droppedInfo, icon, startPos, scale, 1, finishAnimationRunnable);
    }

    @Override
    public final void onDragStateChanged(ItemInfo2 dragItem, boolean isDragging) {
        // The arguments are ignored; any drag state change triggers a redraw and a new layout
        // pass.
        invalidate();
        requestLayout();
    }

    @Override
    public final void setTitle(CharSequence text) {
        // text must not be null, since toString is called on it.
        titleView.setText(text.toString());
        try {
            setContentDescription(String.format(getContext().getString(R.string.folder_name_format),
                    text));
        } catch (Exception e) {
            // the description stays unset
        }
    }

    /**
     * Type -2 folders keep their title hidden whatever is asked; INVISIBLE keeps the label's space
     * in the layout.
     */
    public final void setTitleVisible(boolean visible) {
        if (visible && info.itemType != -2) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean acceptDrop(Object obj) {
        // obj must be an AppItemTag, or the cast throws; the folder must also not be animating.
        final AppItemTag info = (AppItemTag) obj;
        return !folder.isAnimating() && canAcceptDrop(info);
    }

    /**
     * Undoes both kinds of highlight; a type -2 folder, highlighted by the pressed state instead,
     * is also unpressed.
     */
    public final void clearDropHighlight() {
        previewHelper.clear();
        dropHighlighter.reset();

        if (info.itemType == -2) {
            this.setPressed(false);
        }

    }

    /**
     * A type -2 folder shows the pressed state. Otherwise the icon's grandparent must be a
     * CellLayout: a stacked preview highlights the cell through previewHelper, and any other
     * preview, or none cached yet, moves dropHighlighter to the icon's cell and adds it to the
     * layout.
     */
    public final void onDragOver(Object obj) {
        final AppItemTag tag = (AppItemTag) obj;
        if (!folder.isAnimating() && canAcceptDrop(tag)) {
            if (info.itemType == -2) {
                this.setPressed(true);
            } else {
                final CellLayout.LayoutParams params = (CellLayout.LayoutParams) getLayoutParams();
                final CellLayout layout = (CellLayout) getParent().getParent();
                if (previewStyle != null && previewStyle instanceof StackedPreview) {
                    previewHelper.highlight(layout, params.cellX, params.cellY);
                } else {
                    dropHighlighter.setCell(params.cellX, params.cellY);
                    dropHighlighter.setParent(layout);
                    dropHighlighter.update();
                    layout.addHighlight(dropHighlighter);
                }
            }
        }
    }


    @Override
    public final void onDragEnd(ItemInfo2 info) {
        // Like onDragStateChanged, the item is ignored and only a redraw and relayout are
        // requested.
        invalidate();
        requestLayout();
    }


    public final boolean isTitleVisible() {
        return titleView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // The press started on ACTION_DOWN is cancelled together with the long press.
        this.pressHandler.cancel();
    }

    public final void resetStyleProvider() {
        // The next getStyleProvider call builds a new provider, even for a cover preview that
        // would otherwise be kept.
        previewStyle = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Children are drawn first; a type 2 folder then has its provider draw on top. Other types
        // reload the image slots on each draw while the folder has items or forceDraw is set; in a
        // layout without the slot ids this finds nothing to fill.
        if (info.itemType == 2) {
            getStyleProvider().draw(canvas);
        } else {
            if (folder != null && (folder.getItemCount() != 0 || forceDraw)) {
                loadPreviewImages(launcher, this);
            }
        }
    }

    public final void resetDragHelper() {
        // A new helper is created and attached, dropping any highlight state held by the old one.
        this.previewHelper = new DragHelper(this);
        previewHelper.attach(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        sStateSaved = true;
        return super.onSaveInstanceState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own handling runs first, so clicks and long presses still work and its result
        // is returned unchanged.
        boolean flag = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressHandler.press();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When animationDone is false, the "up" animation is kept at its end state and a
                // ResetPressRunnable is posted 100 ms later on the window's handler; an earlier
                // pending reset is removed first so only the latest one runs. The context must be
                // an Activity.
                if (!animationDone) {
                    final Animation animation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.menu_customize_icon_up);
                    animation.setFillAfter(true);
                    final ResetPressRunnable rp = new ResetPressRunnable(this);
                    this.startAnimation(animation);
                    if (pendingReset != null) {
                        ((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(pendingReset);
                    }
                    pendingReset = rp;
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(rp, 100);
                }
                pressHandler.cancel();
                break;
        }
        return flag;
    }

    @Override
    public final void refreshPreview() {
        // Type -2 folders reload their image slots; a stacked provider is told to update its
        // items. getStyleProvider may build a provider here if none is cached.
        if (info.itemType == -2) {
            loadPreviewImages(launcher, this);
        }
        FolderPreview next = getStyleProvider();
        if (next instanceof StackedPreview) {
            ((StackedPreview) next).updateItems(true);
        }

        invalidate();
        requestLayout();
    }

    /** Whether the icon shows its folder's own image (the private folder's, from fromInfo). */
    private boolean hero;
    /** The preview style of a folder of the drawer (the drawer's own setting). */
    private int folderStyle;
    /** Whether the icon is in the drawer, where folderStyle rules instead of the home screen's. */
    private boolean inDrawer;

    /**
     * Used only while inDrawer is true; a different value makes the next getStyleProvider call
     * rebuild a styled provider.
     */
    public final void setFolderStyle(int style) {
        folderStyle = style;
    }

    /**
     * Switches getStyleProvider between folderStyle and the folder style from the settings on its
     * next call.
     */
    public final void setInDrawer(boolean inDrawer) {
        this.inDrawer = inDrawer;
    }
}
