// Stand-in for the Fyber (SponsorPay) ad SDK's interstitial close reasons (not rebuilt here).
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
    ReasonUserClickedOnAd, ReasonUserClosedAd, ReasonError, ReasonUnknown
}
