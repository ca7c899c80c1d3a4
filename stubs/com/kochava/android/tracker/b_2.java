// Stand-in for the Kochava tracking SDK's tracker (not rebuilt here): only the members the
// project calls. The device id is made once and kept in the context's SharedPreferences.
package com.kochava.android.tracker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class b_2 {
    private static String deviceId;

    /**
     * Ignores appGuid and sends nothing, unlike the Kochava tracker, which reports to its servers.
     */
    public b_2(Context context, String appGuid) {
        SharedPreferences preferences = context.getSharedPreferences("kochava_tracker", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = "KA" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).commit();
        }
        deviceId = id;
    }

    /**
     * @return the device id of the last tracker made
     */
    public static String a() {
        return deviceId;
    }
}
