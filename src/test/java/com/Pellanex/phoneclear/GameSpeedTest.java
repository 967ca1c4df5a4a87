/*
 * Robolectric tests for game speed-up: the tab pager and its indicator, the My games page, the
 * game picker reached through GameSelectActivity, and how picked games are saved. Every test
 * starts with the three sample apps installed. openGamePicker walks the user path from the
 * dashboard to AddGameActivity, checking the user-app count and icons on the way, and savedGames
 * leaves the picker and counts the games that the next GameSpeedActivity lists. Picks outlive the
 * activities that made them, so a later picker or My games page shows them.
 */
package com.Pellanex.phoneclear;

import static com.Pellanex.phoneclear.AppDriver.installSampleApps;
import static com.Pellanex.phoneclear.AppDriver.next;
import static com.Pellanex.phoneclear.AppDriver.openFromDashboard;
import static com.Pellanex.phoneclear.AppDriver.tap;
import static com.Pellanex.phoneclear.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Pellanex.phoneclear.fragments.HotGameFragment;
import com.Pellanex.phoneclear.fragments.MyGameFragment;
import com.Pellanex.phoneclear.model.AppInfo;
import com.Pellanex.phoneclear.ui.AddGameActivity;
import com.Pellanex.phoneclear.ui.GameSelectActivity;
import com.Pellanex.phoneclear.ui.GameSpeedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameSpeedTest {

    @Before
    public void installApps() {
        installSampleApps();
    }

    /**
     * Reaches a page's view through the fragment the pager's adapter returns for that position.
     */
    private static View page(GameSpeedActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.gamespeed1_vp);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static int visibility(GameSpeedActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void tabsAndSwipesMoveThePagerAndTheIndicator() {
        GameSpeedActivity screen = openFromDashboard(R.id.speedup_game_ll, GameSpeedActivity.class);
        ViewPager pager = screen.findViewById(R.id.gamespeed1_vp);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof MyGameFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof HotGameFragment);
        tap(screen, R.id.gamespeed_hot_ll);
        // Tapping the hot tab moves to page 1, and the indicator lines follow.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, visibility(screen, R.id.gamespeed1_line1_iv));
        assertEquals(View.VISIBLE, visibility(screen, R.id.gamespeed1_line2_iv));
        // Setting the item directly, not through a tab, must move the lines as well.
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, visibility(screen, R.id.gamespeed1_line1_iv));
        assertEquals(View.GONE, visibility(screen, R.id.gamespeed1_line2_iv));
        // Hot then my checks that the my tab goes back to page 0 from page 1.
        tap(screen, R.id.gamespeed_hot_ll);
        tap(screen, R.id.gamespeed_my_ll);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void myGamesShowsTheNoticeWhenNothingIsSavedAndAddOpensThePicker() {
        GameSpeedActivity screen = openFromDashboard(R.id.speedup_game_ll, GameSpeedActivity.class);
        View myGames = page(screen, 0);
        // With no saved games the notice shows and the grid stays hidden.
        assertEquals(View.VISIBLE, myGames.findViewById(R.id.mygame_notice_tv).getVisibility());
        assertEquals(View.GONE, myGames.findViewById(R.id.mygame_gv).getVisibility());
        myGames.findViewById(R.id.mygame_add_btn).performClick();
        // next asserts that the add button started GameSelectActivity.
        next(screen, GameSelectActivity.class);
    }

    /** Opens the picker from My games, as a user does, and waits for its scan. */
    private static AddGameActivity openGamePicker() {
        GameSpeedActivity screen = openFromDashboard(R.id.speedup_game_ll, GameSpeedActivity.class);
        page(screen, 0).findViewById(R.id.mygame_add_btn).performClick();
        GameSelectActivity select = next(screen, GameSelectActivity.class);
        TextView count = select.findViewById(R.id.gameselect1_appnum_tv);
        // The progress bar hides once the picker screen's scan ends.
        waitUntil(() -> select.findViewById(R.id.gameselect1_pb).getVisibility() == View.GONE);
        // The expected count is computed rather than fixed, because the package manager may hold
        // non-system packages besides the samples.
        int userApps = 0;
        for (android.content.pm.PackageInfo info : select.getPackageManager().getInstalledPackages(0)) {
            if ((info.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps++;
            }
        }
        assertEquals(String.valueOf(userApps), count.getText().toString());
        // Icon slots 1 and 3 must have backgrounds after the scan.
        assertNotNull(((ImageView) select.findViewById(R.id.gameselect1_appicon1_iv)).getBackground());
        assertNotNull(((ImageView) select.findViewById(R.id.gameselect1_appicon3_iv)).getBackground());
        tap(select, R.id.gameselect_rl);
        AddGameActivity picker = next(select, AddGameActivity.class);
        // The list becomes visible once its own scan ends; the extra idle runs any posts queued
        // after that.
        waitUntil(() -> picker.findViewById(R.id.addgame_lv).getVisibility() == View.VISIBLE);
        shadowOf(picker.getMainLooper()).idle();
        // The picker lists exactly as many apps as the count showed.
        assertEquals(userApps, ((ListView) picker.findViewById(R.id.addgame_lv)).getAdapter().getCount());
        return picker;
    }

    private static TextView addButton(AddGameActivity picker, String name) {
        ListView list = picker.findViewById(R.id.addgame_lv);
        // getChildAt covers only rows that are laid out, so the named app must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_appname_tv)).getText().toString())) {
                return row.findViewById(R.id.item_add_tv);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void pickedGamesAreSavedListedInMyGamesAndRestoredInThePicker() {
        AddGameActivity picker = openGamePicker();
        assertEquals("ADD", addButton(picker, "Alpha").getText().toString());
        // Each click toggles that row, and the following idle lets its update reach the list
        // before the next lookup.
        addButton(picker, "Alpha").performClick();
        shadowOf(picker.getMainLooper()).idle();
        addButton(picker, "Beta").performClick();
        shadowOf(picker.getMainLooper()).idle();
        // A picked row's button then reads REMOVE instead of ADD.
        assertEquals("REMOVE", addButton(picker, "Alpha").getText().toString());
        // Back finishes the picker and starts GameSpeedActivity, which next then builds.
        tap(picker, R.id.addgame_back_iv);
        assertTrue(picker.isFinishing());

        GameSpeedActivity screen = next(picker, GameSpeedActivity.class);
        View myGames = page(screen, 0);
        assertEquals(View.GONE, myGames.findViewById(R.id.mygame_notice_tv).getVisibility());
        GridView grid = myGames.findViewById(R.id.mygame_gv);
        // Both picks are listed, Alpha then Beta, with icons, so the icons survive being saved and
        // read back.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Alpha", ((AppInfo) grid.getAdapter().getItem(0)).getAppName());
        assertEquals("Beta", ((AppInfo) grid.getAdapter().getItem(1)).getAppName());
        assertNotNull(((AppInfo) grid.getAdapter().getItem(0)).getDrawable());
        // With games listed, the speed image on My games is animating.
        assertNotNull(myGames.findViewById(R.id.mygame_speed_iv).getAnimation());

        // A second picker marks both saved games REMOVE, so the saved picks are read back into its
        // list.
        AddGameActivity again = openGamePicker();
        assertEquals("REMOVE", addButton(again, "Alpha").getText().toString());
        assertEquals("REMOVE", addButton(again, "Beta").getText().toString());
    }

    private static int savedGames(AddGameActivity picker) {
        tap(picker, R.id.addgame_back_iv);
        GridView grid = page(next(picker, GameSpeedActivity.class), 0).findViewById(R.id.mygame_gv);
        // A hidden grid means no saved games, counted as 0.
        return grid.getVisibility() == View.VISIBLE ? grid.getAdapter().getCount() : 0;
    }

    @Test
    public void backBeforeThePickerHasScannedKeepsTheSavedGames() {
        AddGameActivity picker = openGamePicker();
        addButton(picker, "Alpha").performClick();
        assertEquals(1, savedGames(picker));
        // A picker that is only created, with no start, resume or scan, and is left at once must
        // not overwrite the saved pick, so the count stays 1.
        assertEquals(1, savedGames(Robolectric.buildActivity(AddGameActivity.class).create().get()));
    }

    @Test
    public void myGamesShowsTheGamesPickedWhileItWasAway() {
        ActivityController<GameSpeedActivity> controller = Robolectric.buildActivity(GameSpeedActivity.class).setup();
        View myGames = page(controller.get(), 0);
        // The page's view is taken before the pause, so the checks after resume show the same page
        // refreshed with the pick made meanwhile.
        controller.pause();
        AddGameActivity picker = openGamePicker();
        addButton(picker, "Alpha").performClick();
        assertEquals(1, savedGames(picker));
        controller.resume();
        assertEquals(View.GONE, myGames.findViewById(R.id.mygame_notice_tv).getVisibility());
        assertEquals(1, ((GridView) myGames.findViewById(R.id.mygame_gv)).getAdapter().getCount());
    }
}
