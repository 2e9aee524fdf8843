/*
 * Shares one Gson instance; Gson is thread-safe, so all callers can reuse it.
 */
package com.pririlor.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson sGson = new Gson();

    public static Gson getInstance() {
        return sGson;
    }
}
