/*
 * Declares an empty singleton object with no members or behavior.
 */
package core.base.utils

object ABAnimUtil {

}
