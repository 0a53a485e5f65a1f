/*
 * Wraps XPermissionUtils for runtime permission requests. One overload asks for camera and storage
 * together. The other first checks whether the system wants a rationale for any requested
 * permission. If it does, a dialog appears whose positive button makes the request and whose
 * negative button reports onFailure. The answer to a real request comes later through
 * XPermissionUtils, which calls the listener's onSuccess or onFailure.
 */
package core.base.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import core.base.application.BaseActivity;

/**
 * Asks for runtime permissions and reports the answer to a PermissionListener.
 */
public class PermissionHelper {

    public interface PermissionListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Asks for the camera and storage permissions (taking or picking photos).
     */
    public static void requestPermission(Activity activity, PermissionListener listener) {
        XPermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, listener);
    }

    /**
     * Asks for the permissions. When the user has refused one of them before, the rationale is
     * shown first; declining it reports onFailure.
     */
    public static void requestPermission(final BaseActivity activity, final PermissionListener listener,
                                         String rationale, final String... permissions) {
        // With no rationale due (a first request, or one refused with "don't ask again"), the
        // request goes straight through.
        if (!shouldShowRationale(activity, permissions)) {
            XPermissionUtils.requestPermissions(activity, permissions, listener);
            return;
        }
        // Because the dialog can't be cancelled, the listener hears back through one of its two
        // buttons.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFailure();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XPermissionUtils.requestPermissions(activity, permissions, listener);
                    }
                })
                .show();
    }

    public static void requestPermissions(BaseActivity activity, PermissionListener listener,
                                          String rationale, String... permissions) {
        requestPermission(activity, listener, rationale, permissions);
    }

    private static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // One permission that needs a rationale is enough to show the dialog for the whole
            // set.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
