package com.elrovio.net;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * True only when json parses as a JSON object; null, empty or other text gives false.
     */
    public static boolean isValidJson(String json) {
        if (json == null || json.length() == 0) {
            return false;
        }
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
