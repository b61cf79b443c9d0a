/*
 * Tab host for the edit mode panel with four tabs, TOOL, APPS, WIDGETS and WALLPAPERS, all drawing
 * their content from one EditModePagedView through a shared content factory. Touching a tab slides
 * an indicator image to that tab's slot, selects the tab with the change listener detached, and
 * sets the pager's content type, so the pager changes what is shown. The stored edit mode type
 * read at inflation gives the indicator line five or four weight units and shows or hides an extra
 * indicator image. onMeasure widens the tab strip to the pager's content width once that width is
 * known.
 */
package com.welrovan.folder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.launcher.setting.SettingsProvider.AppSettings;

public class EditModeTabHost extends TabHost implements View.OnTouchListener, TabHost.OnTabChangeListener, EditModeTransitionListener {
	ViewGroup tabsContainer;
    EditModePagedView contentPager;
    private LinearLayout contentContainer;
    private ImageView indicatorImage;
    private final LayoutInflater inflater;
    /**
     * Runs synchronously from onMeasure after the tab strip's width has been changed.
     */
    private Runnable remeasureTask;
    private Context context;
    /**
     * Slot of the indicator after the last touch, from 0 for TOOL to 3 for WALLPAPERS; the next
     * slide starts from it.
     */
    private int lastTabIndex = 0;
	/**
	 * Replaced in onFinishInflate by the stored edit mode type.
	 */
	int mode = 1;
	
	ViewGroup tabWidget;
	/** The label of the tab last touched, which pops as the indicator slides to it. */
	View animationTarget;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        remeasureTask = new TabHostLayoutRunnable(this);
    }

    public final void refreshContent() {
        contentPager.refreshAllPages();
    }

    @Override
    protected void onFinishInflate() {
        // A TabHost that is not hosted by a TabActivity needs setup() before any tab can be added.
        setup();
        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        TabWidget tabWidget = getTabWidget();
		EditModePagedView contentPager = (EditModePagedView) findViewById(R.id.edit_mode_pane_content);

        this.tabWidget = tabWidget;
        this.tabsContainer = tabsContainer;
        this.contentPager = contentPager;
        contentContainer = (LinearLayout) findViewById(R.id.edit_mode_content);
        indicatorImage = (ImageView) findViewById(R.id.tab_widget_line_image);
        mode = AppSettings.getEditModeType(context);
        LinearLayout tabWidgetLine = (LinearLayout) findViewById(R.id.tab_widget_line);
        ImageView indicatorImage4 = (ImageView) findViewById(R.id.tab_widget_line_image_4);
        // Mode 0 gives the indicator line a weight sum of 5 and shows the extra image; any other
        // mode uses 4 and hides it.
        if(mode == 0) {
            if (tabWidgetLine != null) {
            	tabWidgetLine.setWeightSum(5.0f);
            }
            if (indicatorImage4 != null) {
            	indicatorImage4.setVisibility(VISIBLE);
            }
        } else {
            if (tabWidgetLine != null) {
            	tabWidgetLine.setWeightSum(4.0f);
            }
            if (indicatorImage4 != null) {
            	indicatorImage4.setVisibility(GONE);
            }
        }

        // A layout missing either the tab widget or the pager fails inflation here, after the mode
        // setup above has already run.
        if (tabWidget == null || contentPager == null) {
            throw new Resources.NotFoundException();
        }

        // One factory serves all four tabs, so every tab's content is the same pager.
        PagedViewTabContentFactory factory = new PagedViewTabContentFactory(this, contentPager);

		// Each label's TextView carries the tab tag, which onTouch reads back from the tab's first
		// child; clearing the transformation method shows the label text as given.
		String tabTag = "TOOL";
		String tabLabel = getContext().getString(R.string.tool_tab_label);
		View tab = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
		TextView tabTextView = (TextView) tab.findViewById(R.id.text_id);
		tabTextView.setText(tabLabel);
		tabTextView.setContentDescription(tabLabel);
		tabTextView.setTag(tabTag);
		tabTextView.setTransformationMethod(null);
		TabSpec tabSpec = newTabSpec(tabTag);
		tabSpec.setIndicator(tab);
		tabSpec.setContent(factory);
		addTab(tabSpec);

		tabTag = "APPS";
		tabLabel = getContext().getString(R.string.all_apps_button_label);
		tab = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
		tabTextView = (TextView) tab.findViewById(R.id.text_id);
		tabTextView.setText(tabLabel);
		tabTextView.setContentDescription(tabLabel);
		tabTextView.setTag(tabTag);
		tabTextView.setTransformationMethod(null);
		tabSpec = newTabSpec(tabTag);
		tabSpec.setIndicator(tab);
		tabSpec.setContent(factory);
		addTab(tabSpec);

		tabTag = "WIDGETS";
		tabLabel = getContext().getString(R.string.widgets_tab_label);
		tab = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
		tabTextView = (TextView) tab.findViewById(R.id.text_id);
		tabTextView.setText(tabLabel);
		tabTextView.setContentDescription(tabLabel);
		tabTextView.setTag(tabTag);
		tabTextView.setTransformationMethod(null);
		tabSpec = newTabSpec(tabTag);
		tabSpec.setIndicator(tab);
		tabSpec.setContent(factory);
		addTab(tabSpec);

		tabTag = "WALLPAPERS";
		tabLabel = getContext().getString(R.string.wallpapers_tab_label);
		tab = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
		tabTextView = (TextView) tab.findViewById(R.id.text_id);
		tabTextView.setText(tabLabel);
		tabTextView.setContentDescription(tabLabel);
		tabTextView.setTag(tabTag);
		tabTextView.setTransformationMethod(null);
		tabSpec = newTabSpec(tabTag);
		tabSpec.setIndicator(tab);
		tabSpec.setContent(factory);
		addTab(tabSpec);

        setOnTabChangedListener(this);

        // Touch listeners go on the tab views themselves, so onTouch receives the tab that was
        // pressed.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setOnTouchListener(this);
        }

        // The tab strip starts fully transparent; nothing in this class raises its alpha.
        tabsContainer.setAlpha(0f);

        if(mode == 2 || mode == 4 || mode == 3) {
        	setCurrentTabByTag("TOOL");
        }
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of zero or below means match_parent, wrap_content or unset, and only then is the
        // strip sized from the pager; a pager width of 720 sets it to 720, and later passes skip
        // this.
        boolean updateTabWidth = (tabWidget.getLayoutParams().width <= 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (updateTabWidth) {
            int pageWidth = contentPager.getContentWidth();
            if (pageWidth > 0 && tabWidget.getLayoutParams().width != pageWidth) {
                tabWidget.getLayoutParams().width = pageWidth;
                remeasureTask.run();
            }
            // Measures again so the new strip width takes effect in this same pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
    }

	@Override
	public final void onTransitionProgress(float progress) {

	}

	@Override
	public final void onShow(Launcher launcher, boolean instant) {

	}

	@Override
	public final void onEnterEditMode(Launcher launcher, boolean animated, boolean finish) {

	 }

	@Override
	public final void onExitEditMode(Launcher launcher, boolean animated, boolean finish) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is handled, so the switch happens as soon as a tab is pressed.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				String tag = (String) ((FrameLayout)v).getChildAt(0).getTag();
				// The touched tab's label pops (TabAnimationListener) while the indicator slides.
				animationTarget = ((FrameLayout) v).getChildAt(0);
				// Any tag other than APPS, WIDGETS or WALLPAPERS, TOOL included, maps to the
				// folders content type.
				int type;//content type
                if(tag.equals("APPS")) {
                	type = ContentType.APPLICATIONS;
                }else if(tag.equals("WIDGETS")) {
                	type = ContentType.WIDGETS;
                }else if(tag.equals("WALLPAPERS")){
                	type = ContentType.WALLPAPERS;
                } else if(TextUtils.equals(tag, "TOOL"))
				{
					type = ContentType.FOLDERS;
               }
               else
                {
                	type = ContentType.FOLDERS;
                }
				AnimationSet animationSet = new AnimationSet(true);
				Animation popSet;
				TranslateAnimation animation;

				float xMove[] = new float[2];
				int moveTo;
                if(TextUtils.equals("TOOL",  tag)) {
                	moveTo = 0;
                }else if(tag.equals("APPS")){
                	moveTo = 1;
                }else if(tag.equals("WIDGETS")){
                	moveTo = 2;
                }else if(tag.equals("WALLPAPERS")){
                	moveTo = 3;
                }else moveTo = 0;
                // The indicator moves in whole indicator widths: with a width of 180, going from
                // APPS (slot 1) to WALLPAPERS (slot 3) translates from 180 to 540.
                int indicatorWidth = indicatorImage.getWidth();
                xMove[0] = lastTabIndex * indicatorWidth;
				xMove[1] = indicatorWidth * moveTo;

				lastTabIndex = moveTo;

				animation = new TranslateAnimation(xMove[0], xMove[1], 0, 0);
				// Fill after keeps the indicator drawn at the new slot once the 300 ms slide ends,
				// since a view animation does not move the view itself.
				animation.setFillEnabled(true);
				animation.setFillAfter(true);
				popSet = AnimationUtils.loadAnimation(this.context, R.anim.edit_mode_scale);
				animationSet.addAnimation(animation);
				animationSet.setFillEnabled(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(300);
				animationSet.setAnimationListener(new TabAnimationListener(this, popSet));
				indicatorImage.startAnimation(animationSet);
				// The change listener is removed around setCurrentTabByTag so this switch does not
				// go through onTabChanged, then it is restored.
				setOnTabChangedListener(null);
				// The tag is rebuilt from the content type, so an unknown tag ends up selecting
				// TOOL.
				if(type == ContentType.APPLICATIONS) {
                	tag = "APPS";
                }else if(type == ContentType.WIDGETS) {
                	tag = "WIDGETS";
                }else if(type == ContentType.WALLPAPERS) {
                	tag = "WALLPAPERS";
                } else
					tag = "TOOL";

				setCurrentTabByTag(tag);
				setOnTabChangedListener(this);
				contentPager.setContentType(type);
				// Sets a static flag on Launcher after every tab press.
				Launcher.editModeTabSwitched = true;
				break;
		}

		// Returning false leaves the event to the tab view's own touch handling.
		return false;
	}
}
