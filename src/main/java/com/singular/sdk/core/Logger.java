/*
 * Wraps android.util.Log so every message goes out under one shared tag, prefixed with the
 * caller's name and current thread. Output happens only while the static enabled flag is on and
 * the message priority reaches the static level threshold.
 */
package com.singular.sdk.core;

import android.util.Log;

public class Logger {
    final static String SGLR = "Singular";
    private final String tag;
    private final String prefix;
    static int level = Log.ERROR;
    static boolean enabled = false;

    private Logger(String prefix) {
        this.tag = SGLR;
        this.prefix = prefix;
    }

    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    protected boolean isLoggable(int level) {
        // With level at ERROR (6), debug (3) fails 6 <= 3 and returns 0, while error (6) passes 6
        // <= 6 when enabled.
        return enabled && (Logger.level <= level);
    }

    String format(String message) {
        return String.format("%s [%s] - %s", prefix, currentThreadName(), message);
    }

    public int debug(String message) {
        return isLoggable(Log.DEBUG) ? Log.d(tag, format(message)) : 0;
    }

    public int debugFormat(String format, Object... args) {
        return isLoggable(Log.DEBUG) ? Log.d(tag, format(String.format(format, args))) : 0;
    }

    public int error(String message, Throwable throwable) {
        return isLoggable(Log.ERROR) ? Log.e(tag, format(message), throwable) : 0;
    }

    public static String currentThreadName() {
        return String.format("%s", Thread.currentThread().getName());
    }

}
