package core.base.log.extension;

import android.util.Log;

/**
 * Prints a message through android.util.Log at one of L's levels, split into pieces that fit
 * the log buffer's line limit.
 */
public class BaseLog {

    private static final int MAX_LENGTH = 4000;

    /**
     * @param level L's level: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert
     */
    public static void printDefault(int level, String tag, String msg) {
        // L's levels are one below android.util.Log's priorities (VERBOSE = 2 ... ASSERT = 7).
        int priority = level + 1;
        int index = 0;
        int length = msg.length();
        do {
            int end = Math.min(index + MAX_LENGTH, length);
            Log.println(priority, tag, msg.substring(index, end));
            index = end;
        } while (index < length);
    }
}
