/*
 * Keeps one app-wide SharedPreferences, which init opens in private mode under the package name;
 * sp stays null until init is first called.
 */
package core.base.log

import android.content.Context
import android.content.SharedPreferences

object SP {
    var sp: SharedPreferences? = null

    /**
     * 初始化的时候判断是否为空，如果没有那么就存进去
     */
    @JvmStatic
    fun init(context: Context) {
        // Later calls keep the first instance, even when given another context.
        if (sp == null) {
            sp = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }
    }
}
