// Stand-in for the Fyber (SponsorPay) ad SDK's interstitial requester (not rebuilt here).
package com.fyber.g;

import com.fyber.ads.b_2;

public class c_2 extends AdRequest {
    private c_2(e_2 callback) {
        super(callback, b_2.INTERSTITIAL);
    }

    public static c_2 a(e_2 callback) {
        return new c_2(callback);
    }
}
