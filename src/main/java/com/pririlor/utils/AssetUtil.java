/*
 * Reads a whole asset into memory in 4 KB chunks and decodes it once.
 */
package com.pririlor.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

    /** The asset's text as UTF-8, or null when it can't be read. */
    public static String loadAssetTextAsString(Context context, String name) {
        // A null name returns null without touching the assets.
        if (name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            // Decoding only after every read keeps a multibyte character whole, even when it was
            // split between two buffers.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("AssetUtil", "can't read asset " + name, e);
            return null;
        }
    }
}
