/*
 * Holds the fixed API key that EventRequest.Builder copies into every event's parameters under
 * "a".
 */
package com.singular.sdk;

/**
 * The configuration the Singular SDK starts with.
 */
public class SdkConfig {
    /**
     * The app's API key, sent with every event.
     */
    public final String apiKey;

    public SdkConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}
