package core.base.log.extension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints a JSON text indented, after the caller's header line, at debug level.
 */
public class JsonLog {

    private static final int DEBUG_LEVEL = 2;

    public static void printJson(String tag, String json, String header) {
        String message;
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                message = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                message = new JSONArray(text).toString(4);
            } else {
                message = json;
            }
        } catch (JSONException e) {
            // Text that is not valid JSON is printed as it came.
            message = json;
        }
        BaseLog.printDefault(DEBUG_LEVEL, tag, header + "\n" + message);
    }
}
