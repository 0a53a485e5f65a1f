/*
 * Dialog button listener that sends the user to a settings screen, falling back to a second one.
 */
package core.base.utils.permission

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

/**
 * 打开定位服务设置，不可用时退回到系统设置
 */
class LocServiceDialogClickListener(private val context: Context) :
        DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context such as the
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // Only the action changes; the flag stays, and a second failure is just logged.
            intent.action = android.provider.Settings.ACTION_SETTINGS
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }


}
