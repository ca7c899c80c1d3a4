// Stand-in for the Swrve engagement SDK's concrete config (not rebuilt here): keeps the four
// values the project sets on it.
package com.swrve.sdk.a;

import com.swrve.sdk.config.SwrveConfig;

public class a_2 extends SwrveConfig {
    public long number;
    public boolean flag;
    public String senderId;
    public String orientation;

    public void a(long number) {
        this.number = number;
    }

    public void a(boolean flag) {
        this.flag = flag;
    }

    public void a(String senderId) {
        this.senderId = senderId;
    }

    public void b(String orientation) {
        this.orientation = orientation;
    }
}
