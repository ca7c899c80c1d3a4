// Stand-in for the Fyber (SponsorPay) ad SDK's logging switch (not rebuilt here).
package com.fyber.utils;

public class a_2 {
    static boolean loggingEnabled;

    public static void a(boolean enabled) {
        loggingEnabled = enabled;
    }
}
