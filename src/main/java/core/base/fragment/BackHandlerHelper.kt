/*
 * Sends a back press through a support FragmentManager's fragments, asking the last-listed
 * fragment first. The first visible FragmentBackHandler whose onBackPressed returns true consumes
 * the press. Otherwise the manager pops its back stack if the stack is non-empty. The Fragment
 * overload starts from that fragment's child manager, which BaseV4Fragment.onBackPressed uses to
 * walk nested fragments.
 */
package core.base.fragment

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import kotlin.jvm.JvmStatic

object BackHandlerHelper {

    /**
     * **注意如果存在多层嵌套时，传入childFragmentManager
     * ** 并且调用者要判断自己是否处理onb ackPressed。
     * **不做会导致添加到Activity时，按返回键会被多个嵌套Fragment重复处理**
     *
     * @see .dispatchBackPress
     * @param fragmentManager BackHandledFragment所在的FragmentManager。
     * @return 是否有Fragment处理了onBackPressed。
     */
    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun dispatchBackPress(fragmentManager: FragmentManager): Boolean {
        val fragmentList: List<Fragment>? = fragmentManager.fragments
        if (fragmentList == null) {
            return false
        } else {
            // Iterates from the last index down to 0, so with fragments [A, B], B is asked before
            // A, and a true from B stops the loop.
            for (i in fragmentList.size - 1 downTo 0) {
                val fragment = fragmentList[i]
                if (dispatchToFragment(fragment)) {
                    return true
                }
            }

            // Popping counts as handled even though no fragment consumed the press, so callers see
            // true.
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                return true
            }
            return false
        }
    }

    /**
     * 建议使用此方法，但Fragment中必须使用 `getChildFragmentManager()` 去
     * **添加、显示、隐藏、删除ChildFragment**
     *
     *
     * **注意如果存在多层嵌套时，传入childFragmentManager
     * ** 并且调用者要判断自己是否处理onb ackPressed。
     * **不做会导致添加到Activity时，按返回键会被多个嵌套Fragment重复处理**
     *
     * @see .dispatchBackPress
     * @param fragment BackHandledFragment所在的Fragment。
     * @return 是否有Fragment处理了onBackPressed。
     */
    @JvmStatic
    fun dispatchBackPress(fragment: Fragment): Boolean {
        val childFragmentManager = fragment.childFragmentManager
        return dispatchBackPress(childFragmentManager)
    }

    fun dispatchToFragment(fragment: Fragment): Boolean {
        // Hidden fragments, and those whose userVisibleHint is false, are skipped; because &&
        // short-circuits, onBackPressed is called only on fragments that pass every earlier check.
        if (fragment.isVisible && fragment.userVisibleHint && fragment is FragmentBackHandler
                && (fragment as FragmentBackHandler).onBackPressed()) {
            return true
        }
        return false
    }
}
