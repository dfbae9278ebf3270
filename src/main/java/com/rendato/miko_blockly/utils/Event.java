/*
 * Base class whose toJsonObject serializes the runtime subclass's fields with a default Gson and
 * reparses the result as an org.json JSONObject.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    public JSONObject toJsonObject() throws JSONException {
        Gson gson = new Gson();
        // toJson(this) uses the runtime class, so subclass fields are included, and a default Gson
        // drops null fields from the output.
        return new JSONObject(gson.toJson(this));
    }
}
