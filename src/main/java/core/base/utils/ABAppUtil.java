/*
 * Static helpers for units, keyboard, taps, process state and installed packages. The only state
 * is lastClickTime, which isFastClick shares with every caller in the process. dip2px converts dp
 * to pixels, and dp2px and dpToPx forward to it. Task and process queries go through
 * ActivityManager. Package checks ask PackageManager for the package and treat
 * NameNotFoundException as not installed.
 */
package core.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Screen, keyboard, click and installed-app helpers.
 */
public class ABAppUtil {

    /** Taps closer together than this count as one repeated tap. */
    private static final long FAST_CLICK_INTERVAL = 500L;
    /**
     * Time of the last isFastClick call in elapsedRealtime milliseconds. It starts at 0, so the
     * first call returns false once the device has been up for 500 ms. It is shared by all
     * buttons, so a tap on one button soon after a tap on another also counts as fast.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Hides the soft keyboard of the activity the context belongs to.
     */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view supplies a token of the same window, so the
            // keyboard can still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the previous tap was less than FAST_CLICK_INTERVAL ago; every call counts as a
     * tap.
     */
    public static boolean isFastClick() {
        // elapsedRealtime does not follow wall-clock changes, so setting the clock cannot make a
        // tap look fast or slow.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // Updated on every call, even a fast one. Taps at 1000, 1400 and 1800 ms give false, true
        // and true, because each tap is compared only with the one just before it.
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    /**
     * Class name of the activity on top of this app's task, or "" when there is none.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the front task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * True when this app's process is the foreground one.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package, the app's default process, is
            // checked; other processes of the app are ignored.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so visible or lower importance returns false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * This and the next check only test whether the named package is installed, not whether it can
     * be launched.
     */
    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeChatAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // The returned info is unused; the only thing that matters is whether the lookup
            // throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
