/*
 * Provides a null-safe blank check; trim strips spaces, tabs and newlines, so " \t" counts as
 * blank.
 */
package com.swrve.sdk;

public class StringUtils {

    /**
     * @return true if the String is null, empty or made of whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
