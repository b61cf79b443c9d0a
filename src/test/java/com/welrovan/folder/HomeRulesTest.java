package com.welrovan.folder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules page snapping and drop targets rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void releasedPagesSnapByDistanceOrFling() {
        PagedView pager = new PagedView(context, null, 0) {
        };
        for (int i = 0; i < 3; i++) {
            pager.addView(new View(context));
        }
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 600);
        pager.setCurrentPage(1);
        assertEquals(400, pager.getScrollX());

        // A short slow drag to the left (120 px) snaps back; past 40% of a page it turns.
        pager.scrollTo(520, 0);
        assertEquals(1, pager.pageAfterRelease(-120, 0));
        pager.scrollTo(600, 0);
        assertEquals(2, pager.pageAfterRelease(-200, 0));
        // A fling turns even a short drag, but only in the drag's direction.
        pager.scrollTo(440, 0);
        assertEquals(2, pager.pageAfterRelease(-40, -3000));
        assertEquals(1, pager.pageAfterRelease(-40, 3000));
        pager.scrollTo(360, 0);
        assertEquals(0, pager.pageAfterRelease(40, 3000));
        // Snapping past the last page stays on it.
        pager.snapToPage(5, 0);
        assertEquals(2, pager.getCurrentPage());
        assertEquals(800, pager.getScrollX());
    }

    @Test
    public void dropRectPutsTheDragViewOnTheTargetsIcon() {
        AppSettings.setShowLoadingTerms(context, false);
        Launcher launcher = ModelTestSupport.start();
        ButtonDropTarget target = (ButtonDropTarget) launcher.findViewById(R.id.edit_target);
        ((View) target.getParent()).setVisibility(View.VISIBLE);
        View root = launcher.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        Drawable icon = target.getFirstDrawable();
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        Rect bounds = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(target, bounds);
        // The rect's top-left is where a 120 x 100 drag view goes so that it is centred on the icon.
        Rect drop = target.computeDropRect(120, 100, h, w);
        assertEquals(bounds.left + target.getPaddingLeft() + w / 2, drop.left + 60);
        assertEquals(bounds.top + target.getMeasuredHeight() / 2, drop.top + 50);
    }
}
