// Stand-in for the Fyber (SponsorPay) ad SDK's offerwall requester (not rebuilt here).
package com.fyber.g;

import com.fyber.ads.b_2;

public class d_2 extends AdRequest {
    private d_2(e_2 callback) {
        super(callback, b_2.OFFERWALL);
    }

    public static d_2 a(e_2 callback) {
        return new d_2(callback);
    }
}
