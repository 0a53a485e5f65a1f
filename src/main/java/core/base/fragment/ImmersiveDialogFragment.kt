/*
 * Dialog fragment showing a layout, by default a loading layout, with an optional tip text. Layout
 * id and tips survive recreation through the saved-instance bundle. The dialog is built
 * non-focusable and is undimmed in onStart. showImmersive shows it synchronously, copies the
 * activity's system UI visibility onto the dialog's decor view, and only then clears
 * FLAG_NOT_FOCUSABLE.
 */
package core.base.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import core.base.R

/**
 * 支持沉浸式的弹层，挂载在Activity上，支持Tips
 */
@SuppressLint("ValidFragment")
class ImmersiveDialogFragment : DialogFragment {
    var tips = ""
    var layoutIds: Int = 0

    var keylistener: DialogInterface.OnKeyListener = object : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            // Consumes BACK events whose repeat count is 0, so pressing back does not dismiss the
            // dialog; held-down repeats and other keys fall through.
            return keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
        }
    }

    constructor() {
        this.layoutIds = R.layout.layout_loading_dialog
    }

    constructor(layoutIds: Int) : this() {
        this.layoutIds = layoutIds
    }

    constructor(tips: String) : this() {
        this.layoutIds = R.layout.layout_loading_dialog
        this.tips = tips
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // On recreation the fragment is rebuilt through the no-arg constructor, so without
            // this restore a custom layout or tip would revert to the defaults.
            layoutIds = savedInstanceState.getInt("layoutIds", layoutIds)
            tips = savedInstanceState.getString("tips", tips)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("layoutIds", layoutIds)
        outState.putString("tips", tips)
    }

    @SuppressLint("NewApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.custom_dialog_dim_enabled)

        // With no tip the layout is used as-is; with a tip, the layout must contain a TextView
        // with id tv_tips, or the lookup and cast throw.
        if (TextUtils.isEmpty(tips)) {
            dialog.setContentView(layoutIds)
        } else {
            val view = dialog.layoutInflater.inflate(layoutIds, null)
            val dialogTextView = view.findViewById(R.id.tv_tips) as TextView
            dialogTextView.text = tips
            dialog.setContentView(view)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(keylistener)

        dialog.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val window = dialog.window
        val attributes = window.attributes
        // Dim is set to zero on each start, so the content behind stays undimmed despite the
        // dim-enabled style.
        attributes.dimAmount = 0f
        window.attributes = attributes
    }

    fun showImmersive(activity: Activity) {
        show(activity.fragmentManager, null)
        // Runs the show transaction now, so the dialog and its window exist for the next two
        // statements.
        fragmentManager.executePendingTransactions()
        // Copies the activity's system UI flags so the dialog's window keeps the same system bar
        // state as the activity.
        dialog.window.decorView
                .systemUiVisibility = getActivity().window.decorView.systemUiVisibility
        // The window becomes focusable only after the flags are copied, and from then on it can
        // receive key events such as back.
        dialog.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
