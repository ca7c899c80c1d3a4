/*
 * Checks Swrve library pieces in isolation. SdkKeyConfig builds event and content URLs for its
 * region and rejects blank keys. InMemoryStore batches, removes, drains and caps events and
 * per-user values. TelephonyInfo reads SIM details from the TelephonyManager.
 */
package com.swrve.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.swrve.sdk.config.SdkKeyConfig;
import com.swrve.sdk.config.ServerRegion;
import com.swrve.sdk.storage.EventCallback;
import com.swrve.sdk.storage.InMemoryStore;
import com.swrve.sdk.storage.Pair;
import com.swrve.sdk.telephony.TelephonyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwrveLibraryTest {

    /**
     * Keeps the last lists a store handed to it, so a second drain replaces the first.
     */
    private static class Drained implements EventCallback {
        List<String> events;
        List<Pair<String, Pair<String, String>>> pairs;

        @Override
        public void onEvents(List<String> events) {
            this.events = events;
        }

        @Override
        public void onKeyValuePairs(List<Pair<String, Pair<String, String>>> pairs) {
            this.pairs = pairs;
        }
    }

    @Test
    public void configUrlsAreBuiltForTheRegion() throws Exception {
        SdkKeyConfig config = new SdkKeyConfig();
        // URLs stay null until buildUrls runs.
        assertNull(config.getEventUrl());
        assertNull(config.getContentUrl());
        // The app id becomes the first host label, so 42 gives hosts starting with 42.; events use
        // https and content uses http.
        config.buildUrls(42);
        assertEquals("https://42.api.swrve.com", config.getEventUrl().toString());
        assertEquals("http://42.content.swrve.com", config.getContentUrl().toString());

        // Overriding getRegion to EU switches the hosts to the eu-api and eu-content forms.
        SdkKeyConfig eu = new SdkKeyConfig() {
            @Override
            public ServerRegion getRegion() {
                return ServerRegion.EU;
            }
        };
        eu.buildUrls(42);
        assertEquals("https://42.eu-api.swrve.com", eu.getEventUrl().toString());
        assertEquals("http://42.eu-content.swrve.com", eu.getContentUrl().toString());
    }

    @Test
    public void sdkKeyMustNotBeBlank() {
        SdkKeyConfig config = new SdkKeyConfig();
        assertFalse(config.hasSdkKey());
        // Whitespace alone counts as no key; setSdkKey returns the config, so the calls chain.
        assertFalse(config.setSdkKey(" \t").hasSdkKey());
        assertTrue(config.setSdkKey("key").hasSdkKey());
    }

    @Test
    public void storeBatchesRemovesAndDrainsEvents() {
        InMemoryStore store = new InMemoryStore();
        store.addEvent("a");
        store.addEvent("b");
        store.addEvent("c");

        // getEvents(2) returns the two oldest, a and then b, keyed by id.
        LinkedHashMap<Long, String> batch = store.getEvents(2);
        assertEquals(new ArrayList<>(List.of("a", "b")), new ArrayList<>(batch.values()));
        // Removes only a, by its id, so b and c remain.
        store.removeEvents(Collections.singleton(batch.keySet().iterator().next()));
        assertEquals(2, store.getEvents(10).size());

        Drained drained = new Drained();
        store.drainEvents(drained);
        // Draining hands over what is left in order and empties the store.
        assertEquals(List.of("b", "c"), drained.events);
        assertTrue(store.getEvents(10).isEmpty());

        for (int i = 0; i < 2001; i++) {
            store.addEvent("e" + i);
        }
        // Of 2001 events added, only 2000 are kept, even when a batch of 3000 is asked for.
        assertEquals(2000, store.getEvents(3000).size());
    }

    @Test
    public void storeKeepsValuesPerUserAndDrainsPairs() {
        InMemoryStore store = new InMemoryStore();
        // Stores level=3 and level_SGT=sgt for u1.
        store.setValueWithSgt("u1", "level", "3", "sgt");
        assertEquals("3", store.getValue("u1", "level"));
        assertEquals("sgt", store.getValue("u1", "level_SGT"));
        // Values are kept per user, so u2 sees nothing.
        assertNull(store.getValue("u2", "level"));

        Drained drained = new Drained();
        store.drainPairs(drained);
        List<String> pairs = new ArrayList<>();
        for (Pair<String, Pair<String, String>> pair : drained.pairs) {
            pairs.add(pair.first + "/" + pair.second.first + "=" + pair.second.second);
        }
        // Sorted so the assertion does not depend on drain order.
        Collections.sort(pairs);
        assertEquals(List.of("u1/level=3", "u1/level_SGT=sgt"), pairs);
        // Draining also removes the values.
        assertNull(store.getValue("u1", "level"));

        for (int i = 0; i < 2000; i++) {
            store.setValue("u1", "k" + i, "v");
        }
        store.setValue("u1", "extra", "v");
        // With 2000 keys stored for u1, a new key is dropped, but an existing key can still be
        // updated.
        assertNull(store.getValue("u1", "extra"));
        store.setValue("u1", "k0", "updated");
        assertEquals("updated", store.getValue("u1", "k0"));
    }

    @Test
    public void telephonyInfoReadsTheSim() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The Robolectric shadow sets the SIM values that TelephonyInfo must return unchanged.
        shadowOf(manager).setSimOperatorName("Operator");
        shadowOf(manager).setSimCountryIso("ie");
        shadowOf(manager).setSimOperator("27201");

        TelephonyInfo info = new TelephonyInfo(context);
        assertEquals("Operator", info.getSimOperatorName());
        assertEquals("ie", info.getSimCountryIso());
        assertEquals("27201", info.getSimOperator());
    }
}
