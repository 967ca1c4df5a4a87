package com.Pellanex.phoneclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: starts MainActivity, taps views and follows the screens that
 * they start.
 */
final class AppDriver {

    private AppDriver() {
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of the home pager's page 0, the speed-up dashboard. */
    static View dashboard(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
    }

    /** Taps a dashboard row and opens the screen that it starts. */
    static <T extends Activity> T openFromDashboard(int rowId, Class<T> type) {
        MainActivity main = startMain();
        dashboard(main).findViewById(rowId).performClick();
        return next(main, type);
    }

    /** Creates the activity that {@code from} started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the main looper until the worker threads' posts make the condition true. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 15 s");
    }

    static int resIdOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Two user apps, Alpha and Beta, and one system app, Sys. */
    static void installSampleApps() {
        installApp("com.example.alpha", "Alpha", false);
        installApp("com.example.beta", "Beta", false);
        installApp("com.example.system", "Sys", true);
    }

    private static void installApp(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
