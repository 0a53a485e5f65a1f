/*
 * Scans the text once, replacing each backslash, u and four hex digits with the single char of
 * that code and copying every other char as it is; a null text gives null.
 */
package core.base.utils;

/**
 * Turns \\uXXXX escapes, as found in logged JSON bodies, back into characters.
 */
public class UnicodeUtil {

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 6 <= text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2)) {
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String text, int start) {
        for (int j = start; j < start + 4; j++) {
            if (Character.digit(text.charAt(j), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
