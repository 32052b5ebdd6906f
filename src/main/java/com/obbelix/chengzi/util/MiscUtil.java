/*
 * Converts dp to pixels using the screen density.
 */
package com.obbelix.chengzi.util;

import android.content.Context;

public class MiscUtil {
    /**
     * dp转px
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 2.75 gives 8.25 + 0.5 =
        // 8.75, so 8.
        return (int) (dip * density + 0.5f);
    }
}
