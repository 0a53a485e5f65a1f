/*
 * Colors the first case-sensitive match of a query inside a string for display.
 */
package core.base.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class FontColorUtils {

    public static CharSequence highlightText(Context context, @ColorRes int color, String content, String queryStr) {

        //将查询内容高亮
        if (!TextUtils.isEmpty(queryStr)) {
            // Only the first occurrence is colored, e.g. content "abcab" with query "ab" colors
            // characters 0 and 1 and leaves the second "ab" plain.
            int i = content.indexOf(queryStr);
            if (i != -1) {
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(color)); //需要的颜色值
                spannableString.setSpan(span, i, (i + queryStr.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }
        // An empty query or no match returns the original String unchanged.
        return content;
    }
}
