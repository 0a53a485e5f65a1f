/*
 * Registers each instance with AppManager when it is created and removes it when it is destroyed.
 * It keeps itself as context and activity references, plus a LayoutInflater, for subclasses to
 * use. It also forwards runtime-permission results to XPermissionUtils.
 */
package core.base.application

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import core.base.log.L
import core.base.log.T
import core.base.manager.AppManager
import core.base.utils.permission.XPermissionUtils

/**
 * Activity 基类 落实activity栈管理 log
 *
 */
open class BaseActivity : AppCompatActivity() {

    lateinit var mContext: Context
        protected set
    protected lateinit var mActivity: Activity
    protected lateinit var inflater: LayoutInflater
    open val TAG: String = "Activity"

    /**
     * log
     */
    protected fun le(msg: String) {
        L.errorWithTag(TAG, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注意本类无需setContentView,子类自行设置
        mContext = this
        mActivity = this

        inflater = LayoutInflater.from(this)
        // Registration happens after mContext, mActivity and inflater are assigned, so the
        // activity handed to AppManager already has them set.
        AppManager.addActivity(this)
    }

    override fun onDestroy() {
        // Removal happens before super.onDestroy, while the activity is still a valid instance.
        AppManager.removeActivity(this)
        super.onDestroy()
    }

    fun onEventMainThread(t: T) {
    }

    /**
     * 请求权限成功、失败回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The array is spread as varargs, and grantResults must be passed by name because it comes
        // after the vararg parameter.
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, *permissions, grantResults = grantResults)
    }
}
