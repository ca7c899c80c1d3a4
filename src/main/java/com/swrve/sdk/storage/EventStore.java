/*
 * Defines a queue of pending event strings keyed by id. Callers take batches with getEvents and
 * remove the sent ones by id with removeEvents, or empty the whole store at once with drainEvents.
 */
package com.swrve.sdk.storage;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A store of pending events, each with an id.
 */
public interface EventStore {

    void addEvent(String event);

    void removeEvents(Collection<Long> eventIds);

    /**
     * @return up to nbrEventsPerBatch events, by id, oldest first
     */
    LinkedHashMap<Long, String> getEvents(Integer nbrEventsPerBatch);

    /**
     * Hands every pending event to the callback and removes them.
     */
    void drainEvents(EventCallback callback);
}
