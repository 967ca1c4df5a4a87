/*
 * Scales dp by the screen density and adds 0.5 before truncating: at density 2.75, 223 dp gives
 * 613.
 */
package com.Pellanex.phoneclear.utils;

import android.content.Context;

public class PxUtils {

    /**
     * dp转px，按屏幕密度换算并四舍五入
     */
    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
