/*
 * Robolectric tests for the speed-up dashboard, page 0 of the home pager. One test measures the
 * gauge and follows its drawn arc through the start-up sweep, the arrow blink and the sweep the
 * speed-up button starts; one drives the scroll view with touch events and checks where it settles
 * and how the header scales; one taps each dashboard row and checks the screen it opens. arcOf
 * draws into a fresh canvas on each call, so every read shows the gauge's current arc.
 */
package com.Pellanex.phoneclear;

import static com.Pellanex.phoneclear.AppDriver.dashboard;
import static com.Pellanex.phoneclear.AppDriver.openFromDashboard;
import static com.Pellanex.phoneclear.AppDriver.startMain;
import static com.Pellanex.phoneclear.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.Pellanex.phoneclear.ui.AppSpeedActivity;
import com.Pellanex.phoneclear.ui.AutoSpeedActivity;
import com.Pellanex.phoneclear.ui.GameSpeedActivity;
import com.Pellanex.phoneclear.ui.MemoryClear;
import com.Pellanex.phoneclear.ui.PhoneCoolActivity;
import com.Pellanex.phoneclear.ui.PowerSaveActivity;
import com.Pellanex.phoneclear.ui.SuperPowerSaveActivity;
import com.Pellanex.phoneclear.utils.PxUtils;
import com.Pellanex.phoneclear.view.ObservableScrollView;
import com.Pellanex.phoneclear.view.SpeedupView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Draws the gauge and returns the arc that it drew. */
    private static ShadowCanvas.ArcPaintHistoryEvent arcOf(SpeedupView gauge) {
        // A new bitmap canvas per call keeps the arc history to this single draw, hence exactly
        // one arc is expected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888));
        gauge.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        assertEquals(1, shadow.getArcPaintHistoryCount());
        return shadow.getDrawnArc(0);
    }

    @Test
    public void gaugeSweepsArrowBlinksAndSpeedUpSweepsTwice() throws InterruptedException {
        View page = dashboard(startMain());
        SpeedupView gauge = page.findViewById(R.id.speedupview);
        // Laid out from fragment_speedup with wrap_content, the gauge takes 223dp.
        assertEquals(PxUtils.dpToPx(223, page.getContext()), gauge.getWidth());
        // So does one measured before any sweep has handed it a context.
        View fresh = LayoutInflater.from(page.getContext()).inflate(R.layout.fragment_speedup, null);
        // measure(0, 0) passes unspecified specs for both axes, so the gauge must pick its own
        // size without a parent limit.
        fresh.findViewById(R.id.speedupview).measure(0, 0);
        assertEquals(gauge.getWidth(), fresh.findViewById(R.id.speedupview).getMeasuredWidth());
        View arrow = page.findViewById(R.id.speedup_up_iv);
        // The test takes the arrow hiding as the end of the start-up sweep: the arc then starts at
        // 148 degrees and spans 246.
        waitUntil(() -> arrow.getVisibility() == View.GONE);
        assertEquals(148f, arcOf(gauge).startAngle, 0);
        assertEquals(246f, arcOf(gauge).sweepAngle, 0);
        // The arrow then comes back, which the test reads as the blink.
        waitUntil(() -> arrow.getVisibility() == View.VISIBLE);

        View button = page.findViewById(R.id.speedup_iv);
        button.performClick();
        // The button hides at once and carries an animation while the sweep runs.
        assertEquals(View.GONE, button.getVisibility());
        assertNotNull(button.getAnimation());
        // Sleeps in real time rather than idling the looper, since the sweep is driven from worker
        // threads; 400 ms in, the arc is expected to start at 30 degrees.
        Thread.sleep(400);
        assertEquals(30f, arcOf(gauge).startAngle, 0);
        // The second sweep ends back at the resting arc of 148 and 246.
        waitUntil(() -> arcOf(gauge).startAngle == 148f && arcOf(gauge).sweepAngle == 246f);
    }

    @Test
    public void scrollViewSnapsOnceItStopsAndShrinksTheHeader() {
        View page = dashboard(startMain());
        ObservableScrollView scroll = page.findViewById(R.id.speedup_sv);
        View header = page.findViewById(R.id.speedup_fl);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN sets the touch flag, so the scrollTo below counts as a finger scroll.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        scroll.scrollTo(0, 900);
        // The header scales by the fraction of 1430 px still left: at scrollY 900, (1430 - 900) /
        // 1430 is about 0.371.
        assertEquals((1430 - 900) / 1430f, header.getScaleX(), 0.001);
        // CANCEL ends the touch and schedules the 50 ms stop check; the scroll position has not
        // moved yet.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 300, 0));
        assertEquals(900, scroll.getScrollY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms the stop has been seen and the view has settled from 900 at 1430.
        assertEquals(1430, scroll.getScrollY());

        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        scroll.scrollTo(0, 500);
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // From 500 the view settles back at 0, and there the header returns to full scale.
        assertEquals(0, scroll.getScrollY());
        assertEquals(1f, header.getScaleX(), 0.001);
    }

    @Test
    public void eachDashboardRowOpensItsScreen() {
        // Rows and screens are paired by index; each pass starts a new MainActivity through
        // openFromDashboard.
        int[] rows = {R.id.phonestate_ll, R.id.powerstate_ll, R.id.speedup_autospeed_ll, R.id.speedup_phonecool_ll,
                R.id.speedup_game_ll, R.id.speedup_powersave_ll, R.id.speedup_appspeed_ll};
        Class<?>[] screens = {MemoryClear.class, PowerSaveActivity.class, AutoSpeedActivity.class, PhoneCoolActivity.class,
                GameSpeedActivity.class, SuperPowerSaveActivity.class, AppSpeedActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Activity screen = openFromDashboard(rows[i], screens[i].asSubclass(Activity.class));
            assertTrue(screens[i].isInstance(screen));
        }
    }
}
