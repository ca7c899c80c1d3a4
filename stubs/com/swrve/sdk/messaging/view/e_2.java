// Stand-in for the Swrve engagement SDK's message view build exception (not rebuilt here).
package com.swrve.sdk.messaging.view;

public class e_2 extends Exception {
    e_2(String message) {
        super(message);
    }
}
