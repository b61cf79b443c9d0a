package com.ol.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ol.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import com.ol.kkwidget.freestyle.FreeStyleWidget;
import com.ol.kkwidget.rahmen.FrameWidget;
import com.ol.kkwidget.rahmen.FrameWidgetUtil;
import com.ol.kkwidget.rahmen.SelectRahmenActivity;
import com.ol.kkwidget.search.SearchWidget;
import com.ol.kkwidget.search.SelectSearchStyleActivity;
import com.welrovan.folder.Launcher;
import com.welrovan.folder.WidgetTestSupport;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The widgets with a style screen (the search bar, the free style widget and the photo frame;
 * the analog clock in ClockWidgetTest): each is picked on its screen, placed and shown in the
 * picked style.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetKindsTest {
    /** Opens the style screen the launcher started and picks the style at the position. */
    public static Activity pick(Intent started, Class<? extends Activity> screen, int position) {
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.style_list)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static Intent lastBroadcast(Launcher launcher) {
        java.util.List<Intent> sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void searchBarTakesThePickedStyleAndOpensTheSearchScreen() {
        Launcher launcher = WidgetTestSupport.start();
        SelectSearchStyleActivity.start(launcher, 0xFF000000, false);
        pick(shadowOf(launcher).getNextStartedActivity(), SelectSearchStyleActivity.class, 1);
        assertEquals("action_create_search_widget_view", lastBroadcast(launcher).getAction());
        SearchWidget bar = (SearchWidget) WidgetTestSupport.place(launcher, 8081);
        assertEquals(R.drawable.search_widget_dark,
                shadowOf(bar.findViewById(R.id.search_widget_bar).getBackground()).getCreatedFromResId());
        bar.findViewById(R.id.search_widget_bar).performClick();
        assertEquals("com.example.search.SearchActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeStyleWidgetShowsThePickedShape() {
        Launcher launcher = WidgetTestSupport.start();
        FreeStyleSelectStyleActivity.start(launcher, 0xFF000000, false);
        pick(shadowOf(launcher).getNextStartedActivity(), FreeStyleSelectStyleActivity.class, 2);
        assertEquals("com.ol.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE", lastBroadcast(launcher).getAction());
        FreeStyleWidget widget = (FreeStyleWidget) WidgetTestSupport.place(launcher, 8091);
        assertEquals(R.drawable.free_style_ring,
                shadowOf(((ImageView) widget.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photoFrameShowsThePickedPhoto() {
        Launcher launcher = WidgetTestSupport.start();
        SelectRahmenActivity.start(launcher, 0xFF000000, false);
        Activity screen = pick(shadowOf(launcher).getNextStartedActivity(), SelectRahmenActivity.class, 0);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri photo = Uri.fromFile(new File("src/main/res/drawable-nodpi/clock_preview.png").getAbsoluteFile());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals("com.ol.kkwidget.ACTION_RAHMEN_WIDGET_CREATE", lastBroadcast(launcher).getAction());

        FrameWidget frame = (FrameWidget) WidgetTestSupport.place(launcher, 8087);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.frame_empty).getVisibility());
        // WidgetAddReceiver's step once the frame is placed: it takes the picked photo.
        FrameWidgetUtil.onFrameWidgetAdded(launcher, lastBroadcast(launcher).getIntExtra(FrameWidgetUtil.EXTRA_WIDGET_ID, -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, frame.findViewById(R.id.frame_empty).getVisibility());
        assertNotNull(((BitmapDrawable) ((ImageView) frame.findViewById(R.id.frame_photo)).getDrawable()).getBitmap());
    }
}
