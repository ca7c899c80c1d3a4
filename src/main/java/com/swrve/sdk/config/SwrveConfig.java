package com.swrve.sdk.config;

import com.swrve.sdk.messaging.CampaignChannel;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base class holding the configuration for the Swrve SDK.
 */
public abstract class SwrveConfig {

    // Whether messages are shown automatically, defaults to true
    private boolean autoShowMessages = true;

    // The campaign channel, defaults to Both
    private CampaignChannel campaignType = CampaignChannel.Both;

    // The version of the app
    private String appVersion;

    // The region to contact, defaults to US
    private ServerRegion region = ServerRegion.US;

    // The cache size in bytes, defaults to 1MB
    private long cacheSize = 1048576;

    // The batch size, defaults to 50
    private int batchSize = 50;

    // The name of the database, defaults to "swrve.db"
    private String databaseName = "swrve.db";

    // If set, overrides the default event URL, null by default
    private URL eventUrlOverride = null;
    /**
     * This stays null until buildUrls runs, so without an override getEventUrl returns null before
     * then.
     */
    private URL defaultEventUrl = null;

    // Whether to use the https protocol for the events servers, defaults to true
    private boolean httpsEnabled = true;

    // If set, overrides the default content URL, null by default
    private URL contentUrlOverride = null;
    /**
     * Like defaultEventUrl, this is null until buildUrls runs.
     */
    private URL defaultContentUrl = null;

    // Whether to use the https protocol for the content servers, defaults to false
    private boolean contentHttpsEnabled = false;

    // The HTTP timeout, defaults to 30000
    private long httpTimeout = 30000;

    // The push provider, defaults to "google"
    private String pushProvider = "google";

    // The number of messages per session, defaults to 1
    private int messagesPerSession = 1;

    // Whether to automatically download content, defaults to true
    private boolean autoDownload = true;

    // The app ID
    private String appId;

    // The API key
    private String apiKey;

    // The cache directory
    private File cacheDir;

    // Whether real time is enabled, defaults to true
    private boolean realTimeEnabled = true;

    // The flush delay, defaults to 5000
    private long flushDelay = 5000;

    // Whether events are sent automatically, defaults to true
    private boolean autoSendEnabled = true;

    // The retry count, defaults to 0
    private int retryCount = 0;

    // The connection timeout, defaults to 60000
    private int connectionTimeout = 60000;

    // Whether analytics is enabled, defaults to true
    private boolean analyticsEnabled = true;

    /**
     * Defaults to false. This class has no setter for it.
     */
    private boolean debugMode;

    @SuppressWarnings("unused")
    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    @SuppressWarnings("unused")
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    @SuppressWarnings("unused")
    public int getRetryCount() {
        return retryCount;
    }

    @SuppressWarnings("unused")
    public boolean isAutoSendEnabled() {
        return autoSendEnabled;
    }

    @SuppressWarnings("unused")
    public long getFlushDelay() {
        return flushDelay;
    }

    @SuppressWarnings("unused")
    public boolean isRealTimeEnabled() {
        return realTimeEnabled;
    }

    public boolean isAutoShowMessages() {
        return autoShowMessages;
    }

    public CampaignChannel getCampaignType() {
        return campaignType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public ServerRegion getRegion() {
        return region;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public URL getEventUrl() {
        return eventUrlOverride != null ? eventUrlOverride : defaultEventUrl;
    }

    public URL getContentUrl() {
        return contentUrlOverride != null ? contentUrlOverride : defaultContentUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public long getHttpTimeout() {
        return httpTimeout;
    }

    private String regionPrefix() {
        // Only EU adds a prefix. Every other region uses the bare host.
        return getRegion() == ServerRegion.EU ? "eu-" : "";
    }

    /**
     * Returns this typed as SwrveConfig, so a chain continuing after this call loses subclass
     * methods such as setSdkKey.
     */
    public SwrveConfig setHttpTimeout(long httpTimeout) {
        this.httpTimeout = httpTimeout;
        return this;
    }

    public String getPushProvider() {
        return pushProvider;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Region and both https flags are read at call time, so changing them later needs another
     * call. The int appId here is separate from the String appId field.
     */
    public void buildUrls(int appId) throws MalformedURLException {
        String regionPrefix = regionPrefix();
        defaultEventUrl = new URL((httpsEnabled ? "https" : "http") + "://" + appId + "." + regionPrefix + "api.swrve.com");
        defaultContentUrl = new URL((contentHttpsEnabled ? "https" : "http") + "://" + appId + "." + regionPrefix + "content.swrve.com");
    }

    public SwrveConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public SwrveConfig setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public int getMessagesPerSession() {
        return messagesPerSession;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
