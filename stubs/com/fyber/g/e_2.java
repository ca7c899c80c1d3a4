// Stand-in for the Fyber (SponsorPay) ad SDK's request callback (not rebuilt here).
package com.fyber.g;

import android.content.Intent;

public interface e_2 {
    /** An ad is available; the intent shows it. */
    void a(Intent intent);

    /** No ad of this format is available. */
    void a(com.fyber.ads.b_2 adFormat);

    /** The request failed. */
    void a(f error);
}
