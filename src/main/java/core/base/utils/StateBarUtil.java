package core.base.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the placeholder view that sits under a transparent status bar (see
 * AppBaseActivity.changeStatusColor, from API 21) to the status bar's height.
 */
public class StateBarUtil {

    public static void setStatusBarView(Context context, View statusView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = getStatusBarHeight(context);
            statusView.setLayoutParams(params);
        }
    }

    public static void setStatusView(Context context, View statusView) {
        setStatusBarView(context, statusView);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
