// Stand-in for the Swrve engagement SDK's in-app message (not rebuilt here).
package com.swrve.sdk.messaging;

public class l {
    /** What the message's button does. */
    public final String action;

    public l(String action) {
        this.action = action;
    }
}
