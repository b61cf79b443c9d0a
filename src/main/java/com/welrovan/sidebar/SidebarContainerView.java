/*
 * Builds the sidebar content: a tools section and a news section shown in one RecyclerView through
 * SidebarAdapter. Construction inflates a separate root layout, which is never added to this
 * LinearLayout and is reached through getRootLayout. The tools are five built-in entries followed
 * by launcher apps whose labels match names saved in SharedPreferences. News comes from a cached
 * file when no refresh is due; otherwise NewsLoadTask fetches it. A broadcast receiver for tool
 * updates is registered during construction and must be removed with unregisterToolsReceiver.
 */
package com.welrovan.sidebar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.welrovan.sidebar.adapter.NewsAdapter;
import com.welrovan.sidebar.adapter.SidebarAdapter;
import com.welrovan.sidebar.adapter.ToolsAdapter;
import com.welrovan.sidebar.util.SidebarSettingsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SidebarContainerView extends LinearLayout {
    public static final String TAG = SidebarContainerView.class.getSimpleName();
    private View headerView;
    ImageView refreshIcon;
    RecyclerView recyclerView;
    Bundle localeBundle;
    /**
     * Replaced by the parsed list when cached news is used. The adapters receive whichever list is
     * current when they are built.
     */
    List newsList = new ArrayList<>();
    List toolList = new ArrayList<>();
    /**
     * Field initializers run after the superclass constructor, so getResources is available here.
     * Entries pair by index with toolNames, and index 0 also sets the size that saved app icons
     * are scaled to.
     */
    Drawable[] toolIcons = {getResources()
            .getDrawable(SidebarDrawableIds.torchIcon),
            getResources()
                    .getDrawable(SidebarDrawableIds.cameraIcon),
            getResources()
                    .getDrawable(SidebarDrawableIds.calcIcon),
            getResources()
                    .getDrawable(SidebarDrawableIds.alarmIcon),
            getResources()
                    .getDrawable(SidebarDrawableIds.batteryIcon)};
    String[] toolNames = {"Torch", "Camera", "Calc", "Alarm", "Battery"};
    ObjectAnimator rotateAnimator;
    ToolsAdapter toolsAdapter;
    NewsAdapter newsAdapter;
    SidebarAdapter sidebarAdapter;

    public SidebarContainerView(Context context) {
        super(context);
        setupView(context);
    }

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Inflated with no parent and never added to this view; the host attaches it through
     * getRootLayout.
     */
    private View rootLayout;

    /**
     * Scans every launcher activity and returns a bubble for the first one whose label exactly
     * equals cName, or null when none does. The app icon is drawn into a bitmap and scaled to the
     * first tool icon's intrinsic size, so it lines up with the built-in tools.
     */
    final BubbleTextView findAppBubble(Context context, String cName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        for (ResolveInfo ri : packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)) {
            CharSequence label = ri.loadLabel(packageManager);
            if (TextUtils.equals(cName, label)) {
                BubbleTextView bubbleTextView = new BubbleTextView(context, ri.activityInfo.packageName, ri.activityInfo.name);
                bubbleTextView.setText(ri.loadLabel(packageManager));
                Drawable drawable = ri.loadIcon(packageManager);
                int topWidth = toolIcons[0].getIntrinsicWidth();
                int topHeight = toolIcons[0].getIntrinsicHeight();
                int bottomWidth = drawable.getIntrinsicWidth();
                int bottomHeight = drawable.getIntrinsicHeight();
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // Non-opaque icons keep an alpha channel in ARGB_8888, while opaque ones use the
                // smaller RGB_565. Bitmap.createBitmap needs a positive width and height, so the
                // icon must report a positive intrinsic size.
                Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                Bitmap bitmap = Bitmap.createBitmap(w, h, config);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);

                // Scale the app icon to the size of the built-in tool icons
                Matrix matrix = new Matrix();
                // For example, a 192x192 icon and a 96x96 tool icon give a scale of 0.5 on each
                // axis, so newbm is 96x96. Icons with other aspect ratios are stretched, not kept
                // in proportion.
                float scaleWidht = ((float) topWidth / bottomWidth);
                float scaleHeight = ((float) topHeight / bottomHeight);
                matrix.postScale(scaleWidht, scaleHeight);
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bottomWidth, bottomHeight, matrix, true);
                Drawable topDrawable = new BitmapDrawable(null, newbm);
                bubbleTextView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                return bubbleTextView;
            }
        }
        return null;
    }

    /**
     * Reads slots saved_tool_0 to saved_tool_4 in order and keeps only non-empty values, so the
     * list holds 0 to 5 names with no gaps. findAppBubble later compares these names against app
     * labels.
     */
    public static ArrayList loadSavedTools(Context context) {
        ArrayList sTools = new ArrayList();

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "SharedPreTools", Context.MODE_PRIVATE);

        for (int i = 0; i < 5; i++) {
            String cmpName = sharedPrefs.getString("saved_tool_" + String.valueOf(i), null);

            if (!TextUtils.isEmpty(cmpName)) {
                sTools.add(cmpName);
            }
        }

        return sTools;
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = inflater.inflate(SidebarLayoutIds.sidebarContainer, null);
        recyclerView = (RecyclerView) rootLayout.findViewById(SidebarViewIds.recyclerView);
        headerView = rootLayout.findViewById(SidebarViewIds.header);
        // The header height is overridden only when the sidebar settings ask for it.
        if (SidebarSettingsUtil.shouldAdjustHeader(rootLayout.getContext())) {
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            params.height = SidebarSettingsUtil
                    .getHeaderHeight(rootLayout.getContext());
            headerView.setLayoutParams(params);
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_tools_view");
        // Registered on the passed context, which must also be passed to unregisterToolsReceiver;
        // the receiver stays registered until that call.
        toolsUpdateReceiver = new ToolsUpdateReceiver(this);
        context.registerReceiver(toolsUpdateReceiver, filter);
        //initial tools view
        for (int i = 0; i < toolNames.length; i++) {
            BubbleTextView bubbleTextView = new BubbleTextView(context);
            bubbleTextView.setText(toolNames[i]);
            bubbleTextView.setCompoundDrawablesWithIntrinsicBounds(null, toolIcons[i], null, null);
            bubbleTextView.context = context;
            toolList.add(bubbleTextView);
        }
        // Saved names with no matching launcher label are dropped; matches keep their saved slot
        // order.
        ArrayList compNames = loadSavedTools(context);
        if (compNames.size() > 0) {
            Iterator iterator = compNames.iterator();
            while (iterator.hasNext()) {
                BubbleTextView savedView = findAppBubble(context, (String) iterator.next());
                if (savedView != null) {
                    toolList.add(savedView);
                }
            }
        }
        //Initial News view
        View refreshLayout = LayoutInflater.from(context).inflate(SidebarLayoutIds.newsRefresh, null);
        // The refresh layout, looked up here for its icon, is then added into the header, so the
        // header must be a ViewGroup for that cast.
        refreshIcon = (ImageView) refreshLayout.findViewById(SidebarViewIds.refreshIcon);
        ((ViewGroup) headerView).addView(refreshLayout);
        // One full turn every 500 ms, repeating at constant speed until stopped; NewsLoadTask
        // runs it while it fetches.
        rotateAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        localeBundle = new Bundle();
        // The country code is lowercased, for example "US" becomes "us"; a locale without a
        // country leaves the string empty.
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        localeBundle.putString("country", country.toLowerCase());
        // localeBundle was just created, so this branch runs only when the locale has a country.
        // Without one, news is neither read nor fetched and the list stays empty.
        if (localeBundle == null || !TextUtils.isEmpty(localeBundle.getString("country"))) {
            try {
                String jsonString = FileUtils.readFile("News.txt");
                // Cached news is used only when the file has content and FileUtils reports that no
                // refresh is due. Any exception leaves newsList as it was.
                if (!TextUtils.isEmpty(jsonString) && !FileUtils.shouldRefresh(context)) {
                    newsList.clear();
                    newsList = DataParser.parseNews(jsonString, localeBundle.getString("country"));
                } else {
                    new NewsLoadTask(this).execute(new String[]{"https://203.0.113.10:8002/news/news.php"});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapters are built after the news step, so they get the parsed list when it has
        // replaced newsList.
        toolsAdapter = new ToolsAdapter(context, toolList);
        newsAdapter = new NewsAdapter(context, newsList, localeBundle.getString("country"));
        sidebarAdapter = new SidebarAdapter(context, toolsAdapter, newsAdapter, newsList, toolList, localeBundle.getString("country"));
        recyclerView.setAdapter(sidebarAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    public final View getRootLayout() {
        return rootLayout;
    }

    private BroadcastReceiver toolsUpdateReceiver;

    /**
     * Call once per registration: the field is kept, and unregistering a receiver that was already
     * removed throws IllegalArgumentException.
     */
    public final void unregisterToolsReceiver(Context context) {
        if (toolsUpdateReceiver != null) {
            context.unregisterReceiver(toolsUpdateReceiver);
        }
    }
}
