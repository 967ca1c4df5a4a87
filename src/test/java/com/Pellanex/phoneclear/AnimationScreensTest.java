/*
 * Robolectric tests for three animation screens. The cooling and power-save tests reach their
 * screens as a user does, through a dashboard row and a button, then use assertStepsInOrder to
 * follow three steps that the worker threads' posts light one after another. The rocket test
 * builds its screen directly, checks the cloud frames and the rocket's translate animation before
 * the screen is shown, then advances the main looper's clock by 1500 ms and checks the finished
 * state.
 */
package com.Pellanex.phoneclear;

import static com.Pellanex.phoneclear.AppDriver.next;
import static com.Pellanex.phoneclear.AppDriver.openFromDashboard;
import static com.Pellanex.phoneclear.AppDriver.resIdOf;
import static com.Pellanex.phoneclear.AppDriver.tap;
import static com.Pellanex.phoneclear.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.Pellanex.phoneclear.ui.PhoneCoolActivity;
import com.Pellanex.phoneclear.ui.PhoneCoolAnimActivity;
import com.Pellanex.phoneclear.ui.PowerSaveAnimActivity;
import com.Pellanex.phoneclear.ui.RocketAnminActivity;
import com.Pellanex.phoneclear.ui.SuperPowerSaveActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnimationScreensTest {

    /**
     * Waits for each step to light its icon, checks that the next one is still dim and that the
     * state text names the step, then waits for the finished view.
     */
    private static void assertStepsInOrder(Activity screen, int stateText, int[] icons, int finishedView) {
        // Icons and texts are matched by index, so step i must show lit[i] in icons[i] and
        // texts[i] in the state text; callers pass their icon views in this same order.
        int[] lit = {R.mipmap.cpujiangwen, R.mipmap.dianchijiangwen, R.mipmap.pingmujiangwen};
        int[] texts = {R.string.coolcpunow, R.string.coolbatternow, R.string.coolscreennow};
        // The finished view is looked up once and checked after every step, so it must stay hidden
        // until the last step has lit.
        View finished = screen.findViewById(finishedView);
        assertEquals(View.GONE, finished.getVisibility());
        for (int i = 0; i < icons.length; i++) {
            View icon = screen.findViewById(icons[i]);
            int step = lit[i];
            // Polls for up to 15 s while the main looper runs the screen's posts; resIdOf reads
            // the resource the background drawable was created from.
            waitUntil(() -> resIdOf(icon) == step);
            assertEquals(screen.getString(texts[i]), ((TextView) screen.findViewById(stateText)).getText().toString());
            if (i + 1 < icons.length) {
                // The next icon must still be dim, which shows the steps light one at a time
                // rather than all together.
                assertTrue(resIdOf(screen.findViewById(icons[i + 1])) != lit[i + 1]);
            }
            assertEquals(View.GONE, finished.getVisibility());
        }
        waitUntil(() -> finished.getVisibility() == View.VISIBLE);
        // Once finished, the state text is hidden as well.
        assertEquals(View.GONE, screen.findViewById(stateText).getVisibility());
    }

    @Test
    public void coolingStepsLightUpInTurnThenTheFinishedViewShows() {
        PhoneCoolActivity cool = openFromDashboard(R.id.speedup_phonecool_ll, PhoneCoolActivity.class);
        tap(cool, R.id.phonecool_btn);
        PhoneCoolAnimActivity screen = next(cool, PhoneCoolAnimActivity.class);
        assertStepsInOrder(screen, R.id.cool_state_tv,
                new int[]{R.id.cool_cpu_iv, R.id.cool_batter_iv, R.id.cool_screen_iv}, R.id.cool_over_ll);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cool_over_iv).getVisibility());
        // The first animation image is hidden after cooling ends.
        assertEquals(View.GONE, screen.findViewById(R.id.cool_anim1_iv).getVisibility());
    }

    @Test
    public void powerSaveStepsLightUpInTurnThenTheDescriptionShows() {
        SuperPowerSaveActivity save = openFromDashboard(R.id.speedup_powersave_ll, SuperPowerSaveActivity.class);
        tap(save, R.id.supersave_repair_btn);
        PowerSaveAnimActivity screen = next(save, PowerSaveAnimActivity.class);
        assertStepsInOrder(screen, R.id.powersaveanim_state_tv,
                new int[]{R.id.powersaveanim_cpu_iv, R.id.powersaveanim_battery_iv, R.id.powersaveanim_screen_iv},
                R.id.powersaveanim_describe_ll);
        // After the description shows, the over image must be visible too.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.powersaveanim_over_iv).getVisibility());
    }

    @Test
    public void rocketFliesThenTheFinishedImageAndTextShow() {
        // create() runs onCreate without start or resume, so the checks below see what onCreate
        // set up before the screen became visible.
        ActivityController<RocketAnminActivity> controller = Robolectric.buildActivity(RocketAnminActivity.class).create();
        RocketAnminActivity screen = controller.get();
        View clouds = screen.findViewById(R.id.rocket_yun_iv);
        assertTrue(((AnimationDrawable) clouds.getBackground()).isRunning());
        View rocket = screen.findViewById(R.id.rocket_iv);
        assertTrue(rocket.getAnimation() instanceof TranslateAnimation);
        assertEquals(View.GONE, screen.findViewById(R.id.rocket_over_iv).getVisibility());
        controller.start().resume().visible();
        // Advances the paused main looper's clock by 1.5 s and runs whatever falls due; the test
        // expects the rocket's flight and its end handling to have run by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, rocket.getVisibility());
        // After the flight both the rocket and the clouds are gone, and the finished image and
        // text take their place.
        assertEquals(View.GONE, clouds.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rocket_over_iv).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rocket_over_tv).getVisibility());
    }
}
