/*
 * Parses numbers from strings, returning zero for null, malformed or out-of-range input instead of
 * throwing, e.g. parseInt("12a") gives 0.
 */
package core.base.utils;

public class StringUtil {

    public static long parseLong(String s) {
        long l = 0L;
        try {
            // A caller cannot tell a parsed "0" from a failure.
            l = Long.valueOf(s);
        } catch (Exception e) {
        }
        return l;
    }

    public static int parseInt(String s) {
        int i = 0;
        try {
            i = Integer.valueOf(s);
        } catch (Exception e) {
        }
        return i;
    }

    public static float parseFloat(String s) {
        float f = 0f;
        try {
            f = Float.valueOf(s);
        } catch (Exception e) {
        }

        return f;
    }
}
