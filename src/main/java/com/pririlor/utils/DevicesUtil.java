package com.pririlor.utils;

import android.content.Context;

public class DevicesUtil {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
