/*
 * Plain holder of install referrer fields, all strings defaulting to null.
 */
package com.singular.sdk.core;

class ReferrerInfo {
    private static final Logger LOG = Logger.forTag(ReferrerInfo.class.getSimpleName());
    String referrer, referrerSource, clickTimestamp, installBeginTimestamp, installId, sessionId, deviceTime;
}
