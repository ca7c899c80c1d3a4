// Stand-in for the Fyber (SponsorPay) ad SDK's start (not rebuilt here): only the members the
// project calls. a(appId, activity).a(userId).b(securityToken).b() starts the SDK for the
// activity's application; ad requests from that application are answered from then on.
package com.fyber;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    private static a_2 started;

    public final String appId;
    private final Activity activity;
    public String userId;
    public String securityToken;

    private a_2(String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    public static a_2 a(String appId, Activity activity) {
        return new a_2(appId, activity);
    }

    public a_2 a(String userId) {
        this.userId = userId;
        return this;
    }

    public a_2 b(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public void b() {
        started = this;
    }

    /**
     * @return the SDK started for the context's application, or null
     */
    public static a_2 startedFor(Context context) {
        boolean sameApp = started != null && started.activity.getApplicationContext() == context.getApplicationContext();
        return sameApp ? started : null;
    }
}
