// Stand-in for the Fyber (SponsorPay) ad SDK's video requester (not rebuilt here).
package com.fyber.g;

import com.fyber.ads.b_2;

public class h extends AdRequest {
    private h(e_2 callback) {
        super(callback, b_2.VIDEO);
    }

    public static h a(e_2 callback) {
        return new h(callback);
    }
}
