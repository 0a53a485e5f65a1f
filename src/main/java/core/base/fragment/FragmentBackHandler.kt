/*
 * Contract for fragments that may consume a back press; onBackPressed returns true when the press
 * was handled.
 */
package core.base.fragment

interface FragmentBackHandler {
    fun onBackPressed():Boolean
}
