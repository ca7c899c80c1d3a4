/*
 * Defines string storage per user and key. setValueWithSgt writes a second entry beside the value,
 * and drainPairs empties the store into an EventCallback as (userId, (key, value)) pairs.
 */
package com.swrve.sdk.storage;

/**
 * A store of values per user and key.
 */
public interface PersistentStore {

    String getValue(String userId, String storeKey);

    void setValue(String userId, String storeKey, String storeValue);

    /**
     * Sets the value and, under storeKey + "_SGT", its session token.
     */
    void setValueWithSgt(String userId, String storeKey, String storeValue, String sgtSession);

    /**
     * Hands every pair to the callback and removes them.
     */
    void drainPairs(EventCallback callback);

    void close();
}
