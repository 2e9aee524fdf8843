package com.pririlor.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to pixels on this screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
