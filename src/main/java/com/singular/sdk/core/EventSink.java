package com.singular.sdk.core;

/**
 * Callback for events that are triggered inside the
 * {@link EventQueueThread#enqueue(SingularEvent)} method.
 */
public interface EventSink {

    /**
     * Triggered every time a new event is ready.
     * The event data is passed as a JSON string.
     *
     * @param jsonData the event block to handle
     */
    void onEvent(String jsonData);
}
