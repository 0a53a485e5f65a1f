/*
 * Copies text into a builder and colors characters from start up to end; INCLUSIVE_INCLUSIVE makes
 * text inserted later at either boundary take the same color.
 */
package core.base.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextEffectUtils {
    public static SpannableStringBuilder applyColorSpan(CharSequence text, int color, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        int flag = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
        style.setSpan(span, start, end, flag);
        return style;
    }
}
