/*
 * Three names for one conversion: each method passes its arguments straight to ABAppUtil.dip2px
 * and returns the result unchanged, so they behave identically.
 */
package com.zennerel.manager.util;

import android.content.Context;

import core.base.utils.ABAppUtil;

/**
 * dp to px conversions; the work is ABAppUtil's.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return ABAppUtil.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ABAppUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ABAppUtil.dip2px(context, dp);
    }
}
