package com.singular.sdk.core;

/**
 * Simple class that holds the state of the current session.
 */
class Session {

    private static final Logger LOG = Logger.forTag("Session");

    // The session ID.
    private long sessionId;

    // When the last session was paused.
    private long lastPauseTime;

    // Event sequence number.
    private long sequence;

    /**
     * Gets the current session ID.
     *
     * @return the session ID
     */
    long getSessionId() {
        return sessionId;
    }

    /**
     * Increments the sequence number of the session.
     *
     * @return the next sequence number
     */
    long nextSequence() {
        // Pre-increment, so the first call returns 1 and each later call returns one more.
        return ++sequence;
    }

    @Override
    public String toString() {
        // A fresh session prints as {id=0, lastSessionPauseTime=0, seq=0}.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("id=").append(sessionId);
        sb.append(", lastSessionPauseTime=").append(lastPauseTime);
        sb.append(", seq=").append(sequence);
        sb.append('}');
        return sb.toString();
    }
}
