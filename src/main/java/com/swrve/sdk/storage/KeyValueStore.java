package com.swrve.sdk.storage;

/**
 * Key access here takes no user id, unlike the user-scoped values in InMemoryStore.
 */
public interface KeyValueStore extends PersistentStore {
    /**
     * @return Returns the stored value from the Store for the given key
     */
    String getStoredValue( String storeKey);

    /**
     * Sets a key and value pair.
     */
    void putStoredValue(String storeKey, String storeValue);
}
