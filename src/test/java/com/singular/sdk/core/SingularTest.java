/*
 * Checks the Singular SDK pieces. Install referrer events reach the sink as JSON with the expected
 * parameters and sequence numbers. Open URIs and the async referrer flag live in the
 * install-openUri shared preferences. Blank values are dropped from events and parameter maps.
 */
package com.singular.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.singular.sdk.SdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SingularTest {

    @Test
    public void installReferrerEventReachesSink() throws Exception {
        // Events are collected in a blocking queue and polled with a ten-second timeout, so
        // delivery need not happen on the test thread.
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        SingularInstance.init(new SdkConfig("api-key"), new EventSink() {
            @Override
            public void onEvent(String jsonData) {
                events.add(jsonData);
            }
        });
        SingularInstance.getInstance().sendInstallReferrerEvent("utm_source=x", "google_play", 100, 200);
        SingularInstance.getInstance().sendInstallReferrerEvent(null, "google_play", 100, 200);

        JSONObject first = new JSONObject(events.poll(10, TimeUnit.SECONDS));
        assertEquals("EVENT", first.getString("__TYPE__"));
        assertTrue(first.getLong("__TIMESTAMP__") > 0);
        assertEquals("__InstallReferrer", first.getString("n"));
        // First event of the session: session id 0 and seq 1; the second event gets seq 2.
        assertEquals("0", first.getString("s"));
        assertEquals("1", first.getString("seq"));
        assertEquals("api-key", first.getString("a"));
        // "e" holds the event data as a nested JSON string, so it is parsed a second time.
        JSONObject data = new JSONObject(first.getString("e"));
        assertEquals("utm_source=x", data.getString("referrer"));
        assertEquals("google_play", data.getString("referrer_source"));
        assertEquals(100, data.getLong("clickTimestampSeconds"));
        assertEquals(200, data.getLong("installBeginTimestampSeconds"));
        // current_device_time is added by the SDK, not passed in by the caller.
        assertTrue(data.getLong("current_device_time") > 0);

        JSONObject second = new JSONObject(events.poll(10, TimeUnit.SECONDS));
        assertEquals("2", second.getString("seq"));
        // A null referrer leaves the referrer key out of the data.
        assertFalse(new JSONObject(second.getString("e")).has("referrer"));
    }

    @Test
    public void openUriAndAsyncReferrerFlagUseInstallPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is false until it is set in the preferences.
        assertFalse(SingularUtils.isAsyncReferrerAllowed(context));

        SingularUtils.saveOpenUri(context, "app://open");
        assertEquals("app://open", context.getSharedPreferences("install-openUri", Context.MODE_PRIVATE).getString("openUri", null));

        // commit writes synchronously, so the value is stored before the read below.
        context.getSharedPreferences("install-openUri", Context.MODE_PRIVATE).edit().putBoolean("asyncReferrerAllowed", true).commit();
        assertTrue(SingularUtils.isAsyncReferrerAllowed(context));
    }

    @Test
    public void blankValuesAreLeftOut() {
        assertTrue(SingularUtils.isBlank(" \t\n"));
        // Blank data, here one space, leaves out "e".
        assertFalse(new EventRequest(" ").containsKey("e"));

        ParamMap params = new ParamMap() {};
        params.put("k", "v");
        // Putting a blank value keeps the old one, and an empty value under a new key is not
        // stored.
        params.put("k", " ");
        params.put("empty", "");
        assertEquals("v", params.get("k"));
        assertFalse(params.containsKey("empty"));
    }
}
