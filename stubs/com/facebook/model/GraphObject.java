// Stand-in for the Facebook SDK's graph object (see Request): it wraps the reply's JSON.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {

    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }
}
