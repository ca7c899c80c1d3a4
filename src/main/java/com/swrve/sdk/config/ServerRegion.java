/*
 * Lists the two server regions; SwrveLibraryTest shows that EU picks eu- prefixed hosts.
 */
package com.swrve.sdk.config;

/**
 * The region of the Swrve servers to contact.
 */
public enum ServerRegion {
    US, EU
}
