/*
 * Helpers for checking EditText contents, measuring views and scaling sizes against a 750 by 1334
 * reference layout; the padding and text size setters reuse scaleToPixels.
 */
package core.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class UIUtils {

    /**
     * Trims each field, so whitespace-only counts as empty; stops at the first empty field, and
     * with no fields returns true.
     */
    static boolean allNotEmpty(EditText... editTexts) {
        boolean res = true;
        for (EditText editText : editTexts) {
            Editable text = editText.getText();
            String string = text.toString();
            string = string.trim();
            if (TextUtils.isEmpty(string)) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Convert scalable pixels to the number of pixels on the screen of mobile devices.
     */
    public static int scaleToPixels(Context context, float p) {
        // A null context falls back to the system display metrics.
        DisplayMetrics displayMetrics = getDisplayMetrics2(context);
        return scaleValue(displayMetrics.widthPixels, displayMetrics.heightPixels, p);
    }

    public static int scaleValue(int screenWidth, int screenHeight, float value) {
        if (value == 0.0f) {
            return 0;
        }

        float widthValue = screenWidth / 750f;
        float heightValue = screenHeight / 1334f;
        float minValue = 1.0f;
        try {
            minValue = Math.min(widthValue, heightValue);
        } catch (Exception e) {
            // nothing
        }
        // Uses the smaller factor; e.g. 1080x1920 gives 1.44 and about 1.4393, so value 28 yields
        // 40.30, plus 0.5 is 40.80, rounded to 41.
        return Math.round(value * minValue + 0.5f);
    }

    public static void setScaledTextSize(TextView v, float p) {
        // The scaled result is already in pixels, so the unit is COMPLEX_UNIT_PX to avoid a second
        // sp scaling.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToPixels(v.getContext(), p));
    }

    public static void setScaledPadding(View v, int left, int top, int right, int bottom) {
        v.setPadding(
                scaleToPixels(v.getContext(), left),
                scaleToPixels(v.getContext(), top),
                scaleToPixels(v.getContext(), right),
                scaleToPixels(v.getContext(), bottom)
                );
    }

    /**
     * Measures v without a parent, after which getMeasuredHeight gives its wrapped height; missing
     * layout params count as MATCH_PARENT width and WRAP_CONTENT height.
     */
    public static void measureWrapHeight(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so only an explicit non-negative width
        // becomes EXACTLY.
        int widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightMeasureSpec;
        // Positive fixed heights are measured exactly; WRAP_CONTENT, MATCH_PARENT and zero fall to
        // UNSPECIFIED so content decides.
        if (layoutParams.height > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }


    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
