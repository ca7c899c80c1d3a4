// Stand-in for the Fyber (SponsorPay) ad SDK's ad requests (not rebuilt here). The answer is
// posted to the main looper: once the SDK is started, an intent for the ad that carries the
// request's parameters; before that, an error.
package com.fyber.g;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.b_2;

public abstract class AdRequest {
    private final e_2 callback;
    private final b_2 format;
    private final Bundle parameters = new Bundle();

    AdRequest(e_2 callback, b_2 format) {
        this.callback = callback;
        this.format = format;
    }

    public void a(String key, String value) {
        parameters.putString(key, value);
    }

    /**
     * Answers locally with an intent of the request's parameters and never reports no fill; the
     * Fyber SDK fetches ads from its servers.
     */
    public void a(Context context) {
        final com.fyber.a_2 sdk = com.fyber.a_2.startedFor(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sdk == null) {
                    callback.a(new f("The SDK is not started, " + format + " request refused"));
                } else {
                    Intent intent = new Intent("com.fyber.ads.SHOW_" + format);
                    intent.putExtras(parameters);
                    intent.putExtra("APP_ID", sdk.appId);
                    intent.putExtra("USER_ID", sdk.userId);
                    callback.a(intent);
                }
            }
        });
    }
}
