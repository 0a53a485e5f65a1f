/*
 * Shows short toasts built from the application context instead of the given context. One method
 * takes text and the other takes a string resource id, and both set the text again before showing.
 */
package core.base.log

import android.content.Context
import android.widget.Toast

object T {
    @JvmStatic
    fun showToast(context: Context, message: CharSequence) {
        val app = context.applicationContext
        val toast = Toast.makeText(app, message, Toast.LENGTH_SHORT)
        toast.setText(message)
        toast.show()
    }

    @JvmStatic
    fun showToastById(context: Context, msgId: Int) {
        val app = context.applicationContext.applicationContext
        val toast = Toast.makeText(app, msgId, Toast.LENGTH_SHORT)
        toast.setText(msgId)
        toast.show()
    }
}
