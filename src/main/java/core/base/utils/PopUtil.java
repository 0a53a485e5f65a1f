/*
 * Builds a full-width, wrap-height, focusable PopupWindow from a layout, with an empty animation
 * style and outside-touch dismissal, and leaves showing it to the caller.
 */
package core.base.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import core.base.R;

public class PopUtil {

    public static PopupWindow createPopup(Activity activity, @LayoutRes int layout, View anchor) {
        // Only the anchor's Context is used here; inflating with a null root drops the layout's
        // root layout params.
        View mPopContentView = LayoutInflater.from(anchor.getContext()).inflate(layout, null);
        PopupWindow popupWindow = new PopupWindow(mPopContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.EmptyPopAnimation);
        // Passes false, so the dimming branch of applyPopupStyle never runs from this class.
        applyPopupStyle(activity, false, popupWindow);
        return popupWindow;
    }

    private static void applyPopupStyle(final Activity activity, boolean invertedBackground, PopupWindow popupWindow) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // An empty background drawable is set because older Android versions dismiss on outside
        // touch only when the popup has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        if (invertedBackground) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
    }
}
