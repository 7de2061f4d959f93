/*
 * Multiplies dp by the screen density and rounds half up, so 10 dp at density 2.75 gives 28
 * pixels.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;

/** Converts dp to pixels. */
public class DensityUtil {

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
