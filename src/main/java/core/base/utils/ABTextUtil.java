package core.base.utils;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class ABTextUtil {

    /** Mainland-China mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
