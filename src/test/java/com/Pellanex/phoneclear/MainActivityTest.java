/*
 * Checks the home screen of a freshly started `MainActivity`. The toolbar title and the colour it
 * shares with the two tab strips are checked first. The toolbar's navigation button should open
 * the left drawer. The `ViewPager` and the strips are expected to stay in step, whether the page
 * changes by a click or by code, and the toolbar icon shows a toast. A second test reads the title
 * text of the clean and more-settings pages. A third test gives worked cases for
 * `StringSubUtils.subRangeString`.
 */
package com.Pellanex.phoneclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Pellanex.phoneclear.fragments.CleanFragment;
import com.Pellanex.phoneclear.fragments.MoresetFragment;
import com.Pellanex.phoneclear.fragments.SpeedupFragment;
import com.Pellanex.phoneclear.utils.StringSubUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private int color(MainActivity activity, int id) {
        // This returns the resolved ARGB int, so it can be compared directly with
        // `ColorDrawable.getColor`.
        return activity.getResources().getColor(id);
    }

    @Test
    public void homeScreenShowsToolbarDrawerAndStrips() {
        MainActivity activity = AppDriver.startMain();
        Toolbar toolbar = activity.findViewById(R.id.tl_custom);
        assertEquals(activity.getString(R.string.toolname), toolbar.getTitle().toString());
        // The toolbar and both strips must share the phonestate1 colour. Each cast to
        // `ColorDrawable` throws if one of these backgrounds ever becomes another kind of
        // drawable.
        int warning = color(activity, R.color.phonestate1);
        assertEquals(warning, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(warning, ((ColorDrawable) activity.findViewById(R.id.speedup_ll).getBackground()).getColor());
        assertEquals(warning, ((ColorDrawable) activity.findViewById(R.id.clean_ll).getBackground()).getColor());

        DrawerLayout drawer = activity.findViewById(R.id.dl_left);
        // The navigation button has no id, so every `ImageButton` child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The clock moves forward 500 ms three times, 1.5 s in all, and the decor view is drawn on
        // each round. The final idle drains what remains before the drawer is checked.
        // `createBitmap` rejects a zero width or height, so the decor view must already be laid
        // out.
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        ViewPager pager = activity.findViewById(R.id.home_viewpager);
        // For a page that already exists, `instantiateItem` returns its fragment, so this reads
        // page 0 without changing the current item.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof SpeedupFragment);
        // Clicking the clean strip should select page 1, show clean_iv, hide speedup_iv and turn
        // clean_tv white.
        activity.findViewById(R.id.clean_ll).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.speedup_iv).getVisibility());
        assertEquals(color(activity, R.color.white), ((TextView) activity.findViewById(R.id.clean_tv)).getCurrentTextColor());

        // Here the page is set directly, with no strip click, so the strips must react to any page
        // change. Page 2 leaves both tab texts in noselecttext.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, activity.findViewById(R.id.clean_iv).getVisibility());
        assertEquals(color(activity, R.color.noselecttext), ((TextView) activity.findViewById(R.id.clean_tv)).getCurrentTextColor());
        assertEquals(color(activity, R.color.noselecttext), ((TextView) activity.findViewById(R.id.speedup_tv)).getCurrentTextColor());

        activity.findViewById(R.id.speedup_ll).performClick();
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.toolbar_iv).performClick();
        // The toolbar icon is checked only by its toast text.
        assertEquals("广而告之", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanAndMorePagesShowTheirLayouts() {
        MainActivity activity = AppDriver.startMain();
        ViewPager pager = activity.findViewById(R.id.home_viewpager);
        pager.setCurrentItem(1);
        shadowOf(activity.getMainLooper()).idle();
        // Each cast fails if the adapter's page order changes. Each page's title is read from the
        // first child of its root view.
        CleanFragment clean = (CleanFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("清理垃圾", ((TextView) ((android.view.ViewGroup) clean.getView()).getChildAt(0)).getText().toString());
        pager.setCurrentItem(2);
        shadowOf(activity.getMainLooper()).idle();
        MoresetFragment more = (MoresetFragment) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals("更多设置", ((TextView) ((android.view.ViewGroup) more.getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void subRangeStringRemovesClosedSpansAndKeepsAnUnclosedOne() {
        // The closed span "[x]" is removed from "a[x]b[y", which gives "ab[y"; "[y" has no closing
        // mark, so it stays. A string with no markers comes back unchanged.
        assertEquals("ab[y", StringSubUtils.subRangeString("a[x]b[y", "[", "]"));
        assertEquals("plain", StringSubUtils.subRangeString("plain", "[", "]"));
    }
}
