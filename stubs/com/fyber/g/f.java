// Stand-in for the Fyber (SponsorPay) ad SDK's request error (not rebuilt here).
package com.fyber.g;

public class f {
    private final String description;

    f(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
