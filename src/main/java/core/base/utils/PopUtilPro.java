/*
 * Builds the same full-width popup as PopUtil, but without an animation style and with the
 * activity window dimmed while it exists.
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

public class PopUtilPro {

    public static PopupWindow createPopup(Activity activity, @LayoutRes int layout, View anchor) {
        View mPopContentView = LayoutInflater.from(anchor.getContext()).inflate(layout, null);
        PopupWindow popupWindow = new PopupWindow(mPopContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Passing true dims the window at creation time, before the caller shows the popup.
        applyPopupStyle(activity, true, popupWindow);
        return popupWindow;
    }

    private static void applyPopupStyle(final Activity activity, boolean invertedBackground, PopupWindow popupWindow) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        if (invertedBackground) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Alpha 0.7 dims the whole activity window, not just the area behind the popup.
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
            // This listener is the only thing that restores alpha 1.0; replacing it later with
            // setOnDismissListener would leave the window dimmed after dismissal.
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
