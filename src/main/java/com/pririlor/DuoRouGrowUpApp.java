/*
 * Keeps the application Context in a static field once onCreate runs, so code without its own
 * Context can reach app resources.
 */
package com.pririlor;

import android.app.Application;
import android.content.Context;

public class DuoRouGrowUpApp extends Application {
    public static Context sContext;
    public static String sJI_NIAN_BEI = "jinianbei";
    public static long mTime;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
