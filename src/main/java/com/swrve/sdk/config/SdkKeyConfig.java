package com.swrve.sdk.config;

import com.swrve.sdk.StringUtils;

/**
 * Configuration for the Swrve SDK that adds an SDK key and an override flag.
 */
public class SdkKeyConfig extends SwrveConfig {

    private String sdkKey;
    /**
     * Defaults to false. This class has no setter for it.
     */
    private boolean overrideEnabled;

    public String getSdkKey() {
        return sdkKey;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public SdkKeyConfig setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
        return this;
    }

    public boolean hasSdkKey() {
        return !StringUtils.isBlank(this.sdkKey);
    }

    public boolean isOverrideEnabled() {
        return overrideEnabled;
    }
}
