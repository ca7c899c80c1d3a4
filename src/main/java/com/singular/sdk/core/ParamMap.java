package com.singular.sdk.core;

import java.util.HashMap;

/**
 * Simple helper class that provides a parameter map that does not add blank values.
 */
public abstract class ParamMap extends HashMap<String, String> {
    @Override
    public String put(String key, String value) {
        // Every put, from any caller, goes through the blank check.
        return putParam(key, value);
    }

    /**
     * Adds the given value to the map.
     *
     * @param key   to store value for
     * @param value the value to store
     * @return the previous value associated with key, or null if
     * there was no mapping for key or the value is blank. (A null return can also indicate
     * that the map previously associated null with key).
     */
    public String putParam(String key, String value) {
        // A blank value leaves any existing mapping untouched. For example, putParam("a", " ")
        // keeps the old "a" and returns null.
        return SingularUtils.isBlank(value) ? null : super.put(key, value);
    }
}
