// Stand-in for the Fyber (SponsorPay) ad SDK's ad formats (not rebuilt here).
package com.fyber.ads;

public enum b_2 {
    VIDEO, INTERSTITIAL, OFFERWALL
}
