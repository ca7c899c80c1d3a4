// Stand-in for the Swrve engagement SDK's custom button listener (not rebuilt here).
package com.swrve.sdk.messaging;

public interface a_2 {
    void a(String action);
}
