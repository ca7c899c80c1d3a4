/*
 * Defines a single channel value, Both, for campaign delivery.
 */
package com.swrve.sdk.messaging;

/**
 * The channels campaigns are delivered through.
 */
public enum CampaignChannel {
    Both
}
