/*
 * Drives the switch screens opened from the dashboard. On each, tapping the switch changes a set
 * of icons, may show a toast, and stores a boolean through `SPManager`. Opening the screen a
 * second time within the same test gives a new instance, which must show the stored state; this
 * proves the setting outlasts the screen. The cool and repair buttons are checked only for opening
 * their animation screens. The power-save and memory-clean screens are checked for their layout
 * and navigation.
 */
package com.Pellanex.phoneclear;

import static com.Pellanex.phoneclear.AppDriver.next;
import static com.Pellanex.phoneclear.AppDriver.openFromDashboard;
import static com.Pellanex.phoneclear.AppDriver.resIdOf;
import static com.Pellanex.phoneclear.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.Pellanex.phoneclear.ui.AutoSpeedActivity;
import com.Pellanex.phoneclear.ui.IgnoreMenuActivity;
import com.Pellanex.phoneclear.ui.MemoryClear;
import com.Pellanex.phoneclear.ui.PhoneCoolActivity;
import com.Pellanex.phoneclear.ui.PhoneCoolAnimActivity;
import com.Pellanex.phoneclear.ui.PowerSaveActivity;
import com.Pellanex.phoneclear.ui.PowerSaveAnimActivity;
import com.Pellanex.phoneclear.ui.SuperPowerSaveActivity;
import com.Pellanex.phoneclear.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchScreensTest {

    /**
     * `ids[i]` is paired with `images[i]`. An images array shorter than ids throws
     * `ArrayIndexOutOfBoundsException`, and extra images are ignored.
     */
    private static void assertImages(Activity screen, int[] ids, int[] images) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(images[i], resIdOf(screen.findViewById(ids[i])));
        }
    }

    @Test
    public void autoSpeedSwitchFlipsAndIsKeptForTheNextVisit() {
        // With nothing stored, the switch starts at guan.
        AutoSpeedActivity screen = openFromDashboard(R.id.speedup_autospeed_ll, AutoSpeedActivity.class);
        assertEquals(R.mipmap.guan, resIdOf(screen.findViewById(R.id.autospeed_open_iv)));
        tap(screen, R.id.autospeed_open_iv);
        assertEquals(R.mipmap.kai, resIdOf(screen.findViewById(R.id.autospeed_open_iv)));
        assertEquals("手机自动加速开启", ShadowToast.getTextOfLatestToast());
        // The stored value is checked under the key "isautospeed". Reading it with a false default
        // means an absent key counts as off.
        assertTrue(SPManager.getInstance().getBoolean("isautospeed", false));

        // The new instance reads the stored flag, so it must open at kai.
        AutoSpeedActivity again = openFromDashboard(R.id.speedup_autospeed_ll, AutoSpeedActivity.class);
        assertEquals(R.mipmap.kai, resIdOf(again.findViewById(R.id.autospeed_open_iv)));
        tap(again, R.id.autospeed_open_iv);
        assertEquals(R.mipmap.guan, resIdOf(again.findViewById(R.id.autospeed_open_iv)));
        assertEquals("手机自动加速关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void superCoolSwitchFlipsTheIconsAndTheCoolButtonOpensTheAnimation() {
        // The icon arrays below use the same order: switch, CPU, battery, screen.
        int[] ids = {R.id.phonecool_open_iv, R.id.phonecool_cpu_iv, R.id.phonecool_batter_iv, R.id.phonecool_screen_iv};
        PhoneCoolActivity screen = openFromDashboard(R.id.speedup_phonecool_ll, PhoneCoolActivity.class);
        // The starting icons are the variants ending in 1, alongside guan.
        assertImages(screen, ids, new int[]{R.mipmap.guan, R.mipmap.cpujiangwen1, R.mipmap.dianchijiangwen1, R.mipmap.pingmujiangwen1});
        tap(screen, R.id.phonecool_open_iv);
        int[] on = {R.mipmap.kai, R.mipmap.cpujiangwen, R.mipmap.dianchijiangwen, R.mipmap.pingmujiangwen};
        assertImages(screen, ids, on);
        assertEquals("开启超级降温模式", ShadowToast.getTextOfLatestToast());
        assertTrue(SPManager.getInstance().getBoolean("isopensupercool", false));

        // The new instance must rebuild all four "on" icons from "isopensupercool".
        PhoneCoolActivity again = openFromDashboard(R.id.speedup_phonecool_ll, PhoneCoolActivity.class);
        assertImages(again, ids, on);
        // The cool button finishes this screen and opens `PhoneCoolAnimActivity`, which `next`
        // takes from the started intent.
        tap(again, R.id.phonecool_btn);
        assertTrue(again.isFinishing());
        next(again, PhoneCoolAnimActivity.class);
    }

    @Test
    public void superPowerSaveSwitchFlipsTheIconsAndRepairOpensTheAnimation() {
        int[] ids = {R.id.supersave_open_iv, R.id.supersave_cool_iv, R.id.supersave_speed_iv, R.id.supersave_super_iv};
        // The starting state is not checked; the switch is turned on straight away.
        SuperPowerSaveActivity screen = openFromDashboard(R.id.speedup_powersave_ll, SuperPowerSaveActivity.class);
        tap(screen, R.id.supersave_open_iv);
        int[] on = {R.mipmap.kai, R.mipmap.jiangwen, R.mipmap.chongdiantisu, R.mipmap.supersavepower};
        assertImages(screen, ids, on);
        assertTrue(SPManager.getInstance().getBoolean("issupersavepower", false));

        SuperPowerSaveActivity again = openFromDashboard(R.id.speedup_powersave_ll, SuperPowerSaveActivity.class);
        assertImages(again, ids, on);
        // Tapping the switch a second time should bring back guan and the icon variants ending in
        // 1.
        tap(again, R.id.supersave_open_iv);
        assertImages(again, ids, new int[]{R.mipmap.guan, R.mipmap.jiangwen1, R.mipmap.chongdiantisu1, R.mipmap.supersavepower1});
        // The switch is off when the repair button is tapped, and the animation screen still
        // opens.
        tap(again, R.id.supersave_repair_btn);
        next(again, PowerSaveAnimActivity.class);
    }

    @Test
    public void powerSaveScreenShowsItsLayout() {
        PowerSaveActivity screen = openFromDashboard(R.id.powerstate_ll, PowerSaveActivity.class);
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        // The first child of the content frame is the layout's root, and that root's first child
        // is expected to be the title `TextView`.
        assertEquals("手机省电", ((TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void memoryCleanBackClosesAndIgnoreIconOpensTheIgnoreMenu() {
        MemoryClear screen = openFromDashboard(R.id.phonestate_ll, MemoryClear.class);
        tap(screen, R.id.memory_ignormenu_iv);
        // The test only requires that the ignore menu was started. The following taps still go to
        // the memory screen, whose back icon must finish it.
        next(screen, IgnoreMenuActivity.class);
        tap(screen, R.id.memory_back_iv);
        assertTrue(screen.isFinishing());
    }
}
