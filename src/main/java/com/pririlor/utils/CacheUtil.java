package com.pririlor.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's store of serialized objects: one file per key in the app's own files folder, so the
 * values outlive the process.
 */
public class CacheUtil {
    private static final String TAG = "CacheUtil";
    private final File mDir;

    private CacheUtil(File dir) {
        mDir = dir;
    }

    public static CacheUtil get(Context context) {
        File dir = new File(context.getFilesDir(), "cache_util");
        dir.mkdirs();
        return new CacheUtil(dir);
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.e(TAG, "put " + key, e);
        }
    }

    /**
     * The object kept under the key, or null when there is none or it can't be read.
     */
    public Object getAsObject(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "getAsObject " + key, e);
            return null;
        }
    }
}
