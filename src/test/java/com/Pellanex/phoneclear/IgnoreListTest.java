/*
 * Walks the ignore-list flow through the screens: the memory screen's ignore icon opens the ignore
 * menu, whose add button closes the menu and opens the picker. The picker lists every installed
 * package and labels each one as a user or system app. Tapping a row's select icon changes its
 * image, and the picker's add button reopens the menu with the chosen apps. With nothing chosen,
 * the picker stays open and shows a toast. Before each test, `installSampleApps` runs, and the
 * tests then look up rows named Alpha and Sys.
 */
package com.Pellanex.phoneclear;

import static com.Pellanex.phoneclear.AppDriver.installSampleApps;
import static com.Pellanex.phoneclear.AppDriver.next;
import static com.Pellanex.phoneclear.AppDriver.openFromDashboard;
import static com.Pellanex.phoneclear.AppDriver.resIdOf;
import static com.Pellanex.phoneclear.AppDriver.tap;
import static com.Pellanex.phoneclear.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Pellanex.phoneclear.model.AppInfo;
import com.Pellanex.phoneclear.ui.AddIgnoreActivity;
import com.Pellanex.phoneclear.ui.IgnoreMenuActivity;
import com.Pellanex.phoneclear.ui.MemoryClear;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {

    @Before
    public void installApps() {
        installSampleApps();
    }

    /**
     * Both tests start here. Along the way it checks that the menu's list has no adapter at all,
     * which is stricter than an empty one, and that the add button finishes the menu before the
     * picker is taken from it.
     */
    private static AddIgnoreActivity openPicker() {
        MemoryClear memory = openFromDashboard(R.id.phonestate_ll, MemoryClear.class);
        tap(memory, R.id.memory_ignormenu_iv);
        IgnoreMenuActivity menu = next(memory, IgnoreMenuActivity.class);
        assertNull(((ListView) menu.findViewById(R.id.ignore_listview)).getAdapter());
        tap(menu, R.id.ignore_add_btn);
        assertTrue(menu.isFinishing());
        return next(menu, AddIgnoreActivity.class);
    }

    /** The row of the list that shows the app with this name. */
    private static View row(ListView list, String name) {
        // Only child views that are laid out are searched, so a row that is off screen or not yet
        // laid out makes this throw. This is why callers idle the looper first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.ignore_appname_tv)).getText().toString())) {
                return row;
            }
        }
        // Throwing an `AssertionError` makes the test fail with the app's name, instead of a
        // `NullPointerException` at the caller.
        throw new AssertionError("no row for " + name);
    }

    /**
     * The picker writes the user-app or system-app string into this view, despite its
     * progress-like id.
     */
    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.ignore_appprogress_tv)).getText().toString();
    }

    @Test
    public void pickedAppsAreListedInTheIgnoreMenu() {
        AddIgnoreActivity picker = openPicker();
        ListView list = picker.findViewById(R.id.ignore_listview);
        int installed = picker.getPackageManager().getInstalledPackages(0).size();
        // The count is polled rather than read once, because the adapter only reaches one entry
        // per package from `getInstalledPackages(0)` after the picker has started.
        waitUntil(() -> list.getAdapter().getCount() == installed);
        // Idling lets the `ListView` create its row views, without which `row` finds nothing.
        shadowOf(picker.getMainLooper()).idle();
        assertEquals(picker.getString(R.string.userapp), label(row(list, "Alpha")));
        assertEquals(picker.getString(R.string.systemapp), label(row(list, "Sys")));
        View alphaCheck = row(list, "Alpha").findViewById(R.id.ignore_appselect_iv);
        assertEquals(R.mipmap.weixuanze, resIdOf(alphaCheck));
        // The click should swap the icon from weixuanze to xuanzhong. The row is looked up again
        // afterwards, because the list may rebind its views on the next layout.
        alphaCheck.performClick();
        shadowOf(picker.getMainLooper()).idle();
        assertEquals(R.mipmap.xuanzhong, resIdOf(row(list, "Alpha").findViewById(R.id.ignore_appselect_iv)));
        row(list, "Sys").findViewById(R.id.ignore_appselect_iv).performClick();
        shadowOf(picker.getMainLooper()).idle();

        tap(picker, R.id.ignore_add_btn);
        assertTrue(picker.isFinishing());
        IgnoreMenuActivity menu = next(picker, IgnoreMenuActivity.class);
        ListView ignored = menu.findViewById(R.id.ignore_listview);
        // Alpha is expected at position 0 and Sys at 1, so changing how the menu orders its
        // entries breaks these checks.
        assertEquals(2, ignored.getAdapter().getCount());
        assertEquals("Alpha", ((AppInfo) ignored.getAdapter().getItem(0)).getAppName());
        assertEquals("Sys", ((AppInfo) ignored.getAdapter().getItem(1)).getAppName());
    }

    @Test
    public void addingWithNothingPickedStaysWithItsToast() {
        AddIgnoreActivity picker = openPicker();
        // The add button is tapped before any select icon has been clicked.
        tap(picker, R.id.ignore_add_btn);
        assertEquals(picker.getString(R.string.ignoremenutoast1), ShadowToast.getTextOfLatestToast());
        // The picker must neither finish nor start an activity; an empty choice only produces the
        // toast.
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
