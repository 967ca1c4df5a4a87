/*
 * Robolectric tests for the app speed-up screen, run with the sample apps that AppDriver installs.
 * The first test opens the screen from the dashboard, waits for the My apps grid to be filled,
 * checks that it lists user apps but not the system app, runs a speed-up and its reset, then
 * switches to the second tab. The second test destroys the screen straight after setup and checks
 * that the fragment's app list is still filled.
 */
package com.Pellanex.phoneclear;

import static com.Pellanex.phoneclear.AppDriver.installSampleApps;
import static com.Pellanex.phoneclear.AppDriver.openFromDashboard;
import static com.Pellanex.phoneclear.AppDriver.tap;
import static com.Pellanex.phoneclear.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.Pellanex.phoneclear.fragments.MyAppFragment;
import com.Pellanex.phoneclear.fragments.ReCommentFragment;
import com.Pellanex.phoneclear.model.AppInfo;
import com.Pellanex.phoneclear.ui.AppSpeedActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSpeedTest {

    @Test
    public void myAppsListsUserAppsAndShowsTheResultAfterTheSpeedUp() {
        installSampleApps();
        AppSpeedActivity screen = openFromDashboard(R.id.speedup_appspeed_ll, AppSpeedActivity.class);
        ViewPager pager = screen.findViewById(R.id.appspeed_vp);
        // Takes the page-0 fragment from the pager's adapter to reach the view it inflated.
        View myApps = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        GridView grid = myApps.findViewById(R.id.myapp_gv);
        // The test treats a set grid adapter as the end of the app scan.
        waitUntil(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AppInfo) grid.getAdapter().getItem(i)).getAppName());
        }
        assertTrue(names.contains("Alpha"));
        // Sys is installed with FLAG_SYSTEM, so its absence shows the grid leaves system apps out.
        assertFalse(names.contains("Sys"));
        TextView state = myApps.findViewById(R.id.myapp_state1_tv);
        assertEquals(screen.getString(R.string.speeding), state.getText().toString());
        myApps.findViewById(R.id.myapp_speed_btn).performClick();
        // The toast text is compared literally, not through a string resource.
        assertEquals("SPEEDING UP!", ShadowToast.getTextOfLatestToast());

        // The state text turns to the result text once the speed-up has run, and then the second
        // state line shows.
        waitUntil(() -> screen.getString(R.string.speedresulttext).equals(state.getText().toString()));
        assertEquals(View.VISIBLE, myApps.findViewById(R.id.myapp_state2_tv).getVisibility());
        // A second tap from the result state puts the running text back.
        myApps.findViewById(R.id.myapp_speed_btn).performClick();
        assertEquals(screen.getString(R.string.speeding), state.getText().toString());

        // Tapping the second header moves the pager, and the page listener swaps the indicator
        // lines.
        tap(screen, R.id.appspeed_recomment_ll);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof ReCommentFragment);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appspeed_line2_iv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.appspeed_line1_iv).getVisibility());
    }

    @Test
    public void theAppScanStillRunsAfterTheScreenIsLeft() {
        installSampleApps();
        ActivityController<AppSpeedActivity> controller = Robolectric.buildActivity(AppSpeedActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.appspeed_vp);
        MyAppFragment myApps = (MyAppFragment) pager.getAdapter().instantiateItem(pager, 0);
        // No wait follows destroy, so the assertion relies on the scan having filled the list by
        // the time the controller returns.
        controller.pause().stop().destroy();
        // Compares against every installed package, Sys included, unlike the grid check above that
        // leaves Sys out.
        assertEquals(controller.get().getPackageManager().getInstalledPackages(0).size(), myApps.getAppInfos().size());
    }
}
