/*
 * Holds one private integer constant that no method reads.
 */
package core.base.system

/**
 * 状态栏
 *
 */
public object StatusBarUtil {

    private val code = 112
}
