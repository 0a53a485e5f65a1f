/*
 * Writes debug, info and error logs tagged with the caller's class name, all switched off together
 * through the enabled flag.
 */
package core.base.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Global switch; setting it false suppresses every method here.
     */
    public static boolean enabled = true;

    public static void logDebug(Class<?> clazz, String info) {
        if (enabled) {
            String tag = clazz.getName();
            // Strips the package: "core.base.utils.UIUtils" becomes "UIUtils", while a nested
            // class keeps its outer name, as in "Outer$Inner".
            int index = tag.lastIndexOf('.');
            if (index != -1) {
                tag = tag.substring(index + 1);
            }
            // Every message carries the same fixed prefix before the info text.
            Log.d(tag, "----from fv info---->" + info);
        }
    }

    public static void logInfo(Class<?> clazz, String info) {
        if (enabled) {
            String tag = clazz.getName();
            int index = tag.lastIndexOf('.');
            if (index != -1) {
                tag = tag.substring(index + 1);
            }
            Log.i(tag, "----from fv info---->" + info);
        }
    }

    public static void logError(Class<?> clazz, String info) {
        if (enabled) {
            String tag = clazz.getName();
            int index = tag.lastIndexOf('.');
            if (index != -1) {
                tag = tag.substring(index + 1);
            }
            Log.e(tag, "----from fv info---->" + info);
        }
    }
}
