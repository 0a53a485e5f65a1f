/*
 * Base for android.app fragments. Subclasses override onCreateView(Bundle?) and call
 * setContentView with a layout id, which inflates into the container stored just before that hook
 * runs. Its onBackPressed always reports the press as handled. After detaching, it sets the
 * framework's private mChildFragmentManager field to null by reflection.
 */
package core.base.fragment

import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import core.base.log.L

/**
 * fragment基类
 * log
 *
 */
open class BaseFragment : Fragment(), FragmentBackHandler {
    var contentView: View? = null
    val TAG = "Fragment"
    lateinit var mContext: Context
    lateinit var inflater: LayoutInflater
    lateinit var container: ViewGroup

    override fun onBackPressed(): Boolean {
        return true
    }


    /**
     * error log
     */
    fun le(msg: String) {
        L.errorWithTag(TAG, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the host activity, so getApplicationContext works only after onCreate has
        // run.
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        this.container = container
        onCreateView(savedInstanceState)
        // If the subclass hook left contentView null, the framework default view is returned
        // instead.
        return if (contentView == null) super.onCreateView(inflater, container, savedInstanceState) else contentView
    }

    open fun onCreateView(savedInstanceState: Bundle?) {

    }

    open fun onEventMainThread() {

    }

    fun getApplicationContext(): Context {
        return mContext.applicationContext
    }


    fun setContentView(layoutResID: Int) {
        // Works only during or after onCreateView, since inflater and container are lateinit; the
        // cast requires the layout root to be a ViewGroup.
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
            // A missing or inaccessible field is rethrown unchecked, so onDetach fails rather than
            // silently continuing.
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

    }
}
