package com.pririlor.utils;

import android.content.Context;

public class FileUtils {

    /** The app's own files folder, as a path. */
    public static String getDiskFileDir(Context context) {
        return context.getFilesDir().getPath();
    }
}
