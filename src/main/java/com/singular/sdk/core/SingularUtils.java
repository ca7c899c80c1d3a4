package com.singular.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class.
 */
public class SingularUtils {
    private static final Logger LOG = Logger.forTag(SingularUtils.class.getSimpleName());

    private SingularUtils() {
    }

    /**
     * Checks whether the String a) is null b) is empty ("") or c)
     * is made of whitespace only.
     *
     * @param s the input String
     * @return false or true
     */
    public static boolean isBlank(String s) {
        // trim() strips characters up to U+0020, so " \t\n" counts as blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Gets the current time on the device.
     * @return the current time in milis
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void saveOpenUri(Context context, String openUri) {
        // This is the same preferences file that isAsyncReferrerAllowed reads.
        SharedPreferences settings = context.getSharedPreferences("install-openUri", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("openUri", openUri);
        // commit() writes synchronously and blocks the calling thread. Its success result is not
        // checked.
        editor.commit();
    }

    public static boolean isAsyncReferrerAllowed(Context context) {
        SharedPreferences settings = context.getSharedPreferences("install-openUri", Context.MODE_PRIVATE);
        // Returns false when the flag has never been stored.
        return settings.getBoolean("asyncReferrerAllowed", false);
    }
}
