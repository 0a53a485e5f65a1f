/*
 * Copies a JSONObject's top-level entries into a map of strings.
 */
package core.base.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static Map<String, String> toStringMapOrEmpty(JSONObject json) throws JSONException {
        Map<String, String> o = new HashMap<>();
        // Comparing with the JSONObject.NULL sentinel returns an empty map for a JSON null.
        if (json != JSONObject.NULL) {
            o = toStringMap(json);
        }
        return o;
    }

    public static Map<String, String> toStringMap(JSONObject json) throws JSONException {
        Map<String, String> o = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value must already be a string: a number, boolean, array or nested object
            // throws ClassCastException.
            String value = (String) json.get(key);
            o.put(key, value);
        }
        return o;
    }
}
