// Stand-in for the Swrve engagement SDK's facade (not rebuilt here): only the members the
// project calls. Once initialised, a trigger gives a message whose action is that trigger;
// events are queued and sent (kept in sentEvents) on b(); lifecycle calls keep state only.
package com.swrve.sdk;

import android.content.Context;
import android.graphics.Color;

import com.swrve.sdk.a.a_2;
import com.swrve.sdk.messaging.l;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ab {
    private static ab instance;
    private static final List<String> queuedEvents = new ArrayList<String>();
    public static final List<String> sentEvents = new ArrayList<String>();
    /** The last lifecycle call that reached the SDK. */
    public static String state;

    public final int appId;
    public final String apiKey;
    private final a_2 config;

    private ab(int appId, String apiKey, a_2 config) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.config = config;
    }

    /** Initialises the SDK. */
    public static void a(Context context, int appId, String apiKey, a_2 config) {
        instance = new ab(appId, apiKey, config);
        state = "initialised";
    }

    /** The activity was created. */
    public static void a(Context context) {
        state = "created";
    }

    /** @return the SDK, or null before it is initialised */
    public static ab a() {
        return instance;
    }

    public a_2 r() {
        return config;
    }

    /** @return the background colour of message views */
    public static int e() {
        return Color.DKGRAY;
    }

    /** @return the message for the trigger, or null before the SDK is initialised */
    public static l a(String trigger) {
        // Every trigger yields a message while initialised, unlike the Swrve SDK, which gives null
        // when no campaign matches.
        return (instance != null) ? new l(trigger) : null;
    }

    /** Queues an event. */
    public static void a(String name, Map<String, String> payload) {
        queuedEvents.add(name);
    }

    /** Sends the queued events. */
    public static void b() {
        // Keeps only the event names in a list and drops the payloads; the Swrve SDK uploads
        // queued events to its servers.
        sentEvents.addAll(queuedEvents);
        queuedEvents.clear();
    }

    public static void b(Context context) {
        state = "started";
    }

    public static void c() {
        state = "resumed";
    }

    public static void d() {
        state = "paused";
    }

    /** Shuts the SDK down. */
    public static void c(Context context) {
        instance = null;
        state = "shut down";
    }
}
