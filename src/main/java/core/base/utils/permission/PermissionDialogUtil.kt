/*
 * Shows an alert saying a named permission is disabled, with a button that opens this app's
 * details page in system settings.
 */
package core.base.utils.permission

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog

import core.base.R

import kotlin.jvm.JvmStatic

object PermissionDialogUtil {

    @JvmStatic
    fun showPermissionDialog(context: Context, str: String) {
        AlertDialog.Builder(context)
            .setTitle("获取${str}权限被禁用")
            .setMessage(
                "请在 设置-应用管理-${context.getString(R.string.app_name)}-权限管理 (将${str}权限打开)"
            )
            .setNegativeButton("取消", null)
            .setPositiveButton("去设置", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The "package:" URI with this app's package name selects this app's own
                    // details page.
                    intent.data = Uri.parse("package:" + context.packageName);
                    context.startActivity(intent);
                }
            }).show()
    }

}
