/*
 * Support-library counterpart of BaseFragment, with the same layout hooks and the same reflective
 * clearing of mChildFragmentManager on detach. Back handling delegates to BackHandlerHelper over
 * this fragment's own children. It returns true when a visible child handler consumes the press or
 * the child back stack is popped. Helpers start an activity for result either from this fragment
 * or from the host activity, which decides whose onActivityResult receives the result.
 */
package core.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import core.base.log.L

/**
 * fragment基类
 * log
 *
 */
open class BaseV4Fragment : Fragment(), FragmentBackHandler {
    open var contentView: View? = null
    /**
     * Defaults to the runtime class's full name, so each subclass logs under its own tag without
     * overriding.
     */
    open val TAG : String = javaClass.name
    lateinit var mContext: Context
    lateinit var inflater: LayoutInflater
    lateinit var container: ViewGroup

    override fun onBackPressed(): Boolean {
        return BackHandlerHelper.dispatchBackPress(this)
    }


    /**
     * error log
     */
    open fun le(msg: String) {
        L.errorWithTag(TAG, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A null inflater or container throws here, so setContentView can rely on both being set.
        this.inflater = inflater!!
        this.container = container!!
        onCreateView(savedInstanceState)
        return if (contentView == null) super.onCreateView(inflater, container, savedInstanceState) else contentView
    }

    open fun onCreateView(savedInstanceState: Bundle?) {

    }

    open fun onEventMainThread() {

    }

    fun getApplicationContext(): Context {
        return mContext.applicationContext
    }


    open fun setContentView(layoutResID: Int) {
        contentView = inflater.inflate(layoutResID, container, false) as ViewGroup
    }

    fun findViewById(id: Int): View? {
        return if (contentView == null) null else contentView!!.findViewById(id)
    }

    override fun onDetach() {
        super.onDetach()
        try {
            val childFragmentManager = Fragment::class.java.getDeclaredField("mChildFragmentManager")
            childFragmentManager.isAccessible = true
            childFragmentManager.set(this, null)
        } catch (e: NoSuchFieldException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

    }

    open fun startActivityForResult(cls: Class<*>, requestCode: Int) {
        val intent = Intent(mContext, cls)
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode)
    }

    fun startActivityForResultCallbackInActivity(cls: Class<*>, requestCode: Int) {
        // Started through the host activity, so the result goes to the activity's onActivityResult
        // rather than to this fragment's. This relies on mContext being the Activity assigned in
        // onCreate.
        val intent = Intent(mContext, cls)
        (mContext as Activity).startActivityForResult(intent, requestCode)
    }

    fun startActivityForResultCallbackInActivity(intent: Intent, requestCode: Int) {
        (mContext as Activity).startActivityForResult(intent, requestCode)
    }
}
