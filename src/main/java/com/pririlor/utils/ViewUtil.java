package com.pririlor.utils;

import android.app.Activity;

public class ViewUtil {

    /**
     * color is an ARGB value, not a resource id.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
