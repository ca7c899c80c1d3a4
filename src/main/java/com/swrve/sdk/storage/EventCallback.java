/*
 * Defines the receiver that a store hands its drained events and its user key-value pairs to, each
 * as one list.
 */
package com.swrve.sdk.storage;

import java.util.List;

/**
 * Receives what a store drains.
 */
public interface EventCallback {

    void onEvents(List<String> events);

    /**
     * @param pairs each as (userId, (key, value))
     */
    void onKeyValuePairs(List<Pair<String, Pair<String, String>>> pairs);
}
