/*
 * Models an event sent to the Singular backend. The constructor stamps the type EVENT and the
 * current time and stores the data under "e". Builder derives the companion parameters from a
 * queued Payload and the live instance.
 */
package com.singular.sdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * An event sent to the Singular backend. Its data is kept under "e".
 */
class EventRequest extends SingularEvent {

    EventRequest(String data) {
        super("EVENT", SingularUtils.currentTimeMillis());
        this.putParam("e", data);
    }

    /**
     * The name and data of an event, as queued by the caller.
     */
    static class Payload {
        final String name;
        final String data;

        Payload(String name, String data) {
            this.name = name;
            this.data = data;
        }
    }

    static class Builder {
        /**
         * Builds the parameters that go with an event: its name, the session id, the next
         * sequence number of the session and the API key.
         */
        static Map<String, String> build(Payload payload, SingularInstance instance) {
            Map<String, String> params = new HashMap<>();
            params.put("n", payload.name);
            params.put("s", String.valueOf(instance.getSession().getSessionId()));
            // Each build calls nextSequence once, so building consumes a number; SingularTest
            // expects seq 1 and then 2 for two events in one session.
            params.put("seq", String.valueOf(instance.getSession().nextSequence()));
            params.put("a", instance.getConfig().apiKey);
            return params;
        }
    }
}
