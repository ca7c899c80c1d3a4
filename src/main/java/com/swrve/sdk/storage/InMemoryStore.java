/*
 * Keeps events and key-value pairs in memory behind synchronized methods, each capped at 2000
 * entries, with further additions dropped. Event ids come from a static counter. getEvents reads
 * the oldest events in insertion order without removing them, so removeEvents must later delete
 * them by id. Pairs are keyed by user id and store key joined with "##". The drain methods hand
 * everything to a callback, then clear it.
 */
package com.swrve.sdk.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in memory data store of events and key value pairs
 */
public class InMemoryStore implements EventStore, PersistentStore {

    private List<PendingEvent> pendingEvents;
    private Map<String, KeyValueEntry> pendingPairs;

    public InMemoryStore() {
        pendingEvents = new ArrayList<>();
        pendingPairs = new HashMap<>();
    }

    @Override
    public synchronized void addEvent(String event) {
        // At 2000 pending events, new ones are discarded; no older event is evicted.
        if (pendingEvents.size() < 2000) {
            PendingEvent pending = new PendingEvent();
            pending.payload = event;
            pendingEvents.add(pending);
        }
    }

    @Override
    public synchronized void removeEvents(Collection<Long> eventIds) {
        Iterator<PendingEvent> iter = pendingEvents.iterator();
        while (iter.hasNext()) {
            PendingEvent event = iter.next();
            // Ids with no matching pending event are ignored.
            if (eventIds.contains(event.id)) {
                iter.remove();
            }
        }
    }

    @Override
    public synchronized LinkedHashMap<Long, String> getEvents(Integer nbrEventsPerBatch) {
        LinkedHashMap<Long, String> batch = new LinkedHashMap<>();
        Iterator<PendingEvent> iter = pendingEvents.iterator();
        // Unboxing means a null batch size throws NullPointerException; zero or negative returns
        // an empty map. With ids 0, 1, 2 pending and size 2, the batch is {0, 1}.
        int i = nbrEventsPerBatch;
        while (iter.hasNext() && i > 0) {
            PendingEvent event = iter.next();
            batch.put(event.id, event.payload);
            i--;
        }

        return batch;
    }

    @Override
    public synchronized String getValue(String userId, String storeKey) {
        // User "u" and key "k" give the map key "u##k".
        String key = userId + "##" + storeKey;
        KeyValueEntry keyVal = pendingPairs.get(key);
        return (keyVal != null) ? keyVal.value : null;
    }

    @Override
    public synchronized void setValue(String userId, String storeKey, String storeValue) {
        String key = userId + "##" + storeKey;
        KeyValueEntry keyVal = pendingPairs.get(key);
        // New keys are created only below the cap, but existing keys are still updated at the cap.
        if (keyVal == null && pendingPairs.size() < 2000) {
            keyVal = new KeyValueEntry();
            pendingPairs.put(key, keyVal);
        }

        if (keyVal != null) {
            // Update values
            keyVal.namespace = userId;
            keyVal.key = storeKey;
            keyVal.value = storeValue;
        }
    }

    @Override
    public synchronized void setValueWithSgt(String userId, String storeKey, String storeValue, String sgtSession) {
        setValue(userId, storeKey, storeValue);
        // The session value is a second pair under storeKey plus "_SGT". At 1999 pairs, the first
        // call creates the 2000th pair and this one is dropped.
        setValue(userId, storeKey + "_SGT", sgtSession);

    }

    @Override
    public void close() {
    }

    @Override
    public synchronized void drainEvents(EventCallback callback) {
        Iterator<PendingEvent> iter = pendingEvents.iterator();
        List<String> array = new ArrayList<>();
        while (iter.hasNext()) {
            PendingEvent event = iter.next();
            array.add(event.payload);
        }
        // The callback gets payloads only, without ids. Clearing happens after it returns, so an
        // exception from it leaves events in place.
        callback.onEvents(array);
        pendingEvents.clear();
    }

    @Override
    public synchronized void drainPairs(EventCallback callback) {
        Iterator<String> iter = pendingPairs.keySet().iterator();
        List array = new ArrayList();
        while (iter.hasNext()) {
            KeyValueEntry entry = pendingPairs.get(iter.next());
            // Each pair is nested as (namespace, (key, value)).
            array.add(new Pair<>(entry.namespace, new Pair<>(entry.key, entry.value)));
        }
        callback.onKeyValuePairs(array);
        pendingPairs.clear();
    }

    private static class KeyValueEntry {
        public String namespace;
        public String key;
        public String value;
    }

    private static class PendingEvent {

        /**
         * Shared across all store instances, so ids keep rising from 0 for the whole process.
         */
        public static long idCounter = 0;

        public long id;
        public String payload;

        public PendingEvent() {
            this.id = idCounter++;
        }
    }
}
