package com.singular.sdk.core;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base class for events that can be sent to the Singular SDK.
 */
abstract class SingularEvent extends ParamMap {
    private static final Logger LOG = Logger.forTag(SingularEvent.class.getSimpleName());

    /**
     * Creates a new base event.
     *
     * @param type      of the event
     * @param timestamp when this event occured
     */
    public SingularEvent(String type, long timestamp) {
        // Stored through putParam, so a blank type is left out of the map.
        this.putParam("__TYPE__", type);
        this.putParam("__TIMESTAMP__", String.valueOf(timestamp));
    }

    /**
     * Adds all given parameters to the parameter list.
     *
     * @param params to add
     */
    void addParams(Map<String, String> params) {
        // Keys already present, including __TYPE__ and __TIMESTAMP__, are overwritten by equal
        // keys in params whose values are not blank.
        for (Map.Entry<String, String> param : params.entrySet()) {
            this.putParam(param.getKey(), param.getValue());
        }
    }

    /**
     * Gets a JSON representation of this event.
     *
     * @return the JSON object
     */
    public String toJson() {
        // Gives a flat object of string values, e.g. {"__TYPE__":"x","__TIMESTAMP__":"1700"}.
        return new JSONObject(this).toString();
    }

}
