package core.base.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

/**
 * Runtime permissions: asks for the permissions not granted yet and hands the answer to the
 * listener kept for that request (BaseActivity forwards onRequestPermissionsResult here).
 */
object XPermissionUtils {

    private var lastRequestCode = 0
    private val listeners = HashMap<Int, PermissionHelper.PermissionListener>()

    /**
     * Calls onSuccess at once when every permission is already granted.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<out String>,
                           listener: PermissionHelper.PermissionListener) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listener.onSuccess()
            return
        }
        // FragmentActivity only accepts request codes in the lower 16 bits.
        lastRequestCode = (lastRequestCode + 1) and 0xff
        listeners[lastRequestCode] = listener
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), lastRequestCode)
    }

    /**
     * onSuccess when every asked permission was granted, onFailure otherwise (an empty result
     * means the request was interrupted).
     */
    @JvmStatic
    fun onRequestPermissionsResult(context: Activity, requestCode: Int, vararg permissions: String,
                                   grantResults: IntArray) {
        val listener = listeners.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            listener.onSuccess()
        } else {
            listener.onFailure()
        }
    }
}
