/*
 * Keeps at most one loading dialog on screen through a static reference. The static show overloads
 * create and show a LoadDialog only when none is showing, and dismiss(Context) closes and clears
 * that same reference, so callers pair show and dismiss without holding the dialog. The
 * constructor inflates dialog_loading, sizes the window and shows the tip text only when it is
 * non-empty.
 */
package com.zennerel.manager.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zennerel.manager.R;

/**
 * 加载框
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;
    private String tipMsg;
    private boolean cancelable;

    public LoadDialog(Context context, boolean cancelable, String tipMsg) {
        super(context);
        this.cancelable = cancelable;
        this.tipMsg = tipMsg;
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.dialog_loading);
        setParams();
        TextView tvLoad = findViewById(R.id.tvLoad);
        if (!TextUtils.isEmpty(tipMsg)) {
            tvLoad.setVisibility(View.VISIBLE);
            tvLoad.setText(tipMsg);
        }
        // Runs after setParams, so it replaces the flag set there and leaves the dialog not
        // cancelable whatever was passed; the back key is then left to onKeyDown.
        this.setCancelable(false);
    }

    private void setParams() {
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(false);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The width is 70% of the display width, truncated to an int; a display 1080 pixels wide
        // gives 756.
        params.width = (int) (display.getWidth() * 0.7);
        Window window = this.getWindow();
        window.setAttributes(params);
        window.getDecorView().getBackground().setAlpha(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and shows the tip as a toast instead. Every public show passes
        // cancel as true, so this branch applies only to dialogs built directly with cancelable
        // false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !this.cancelable) {
            Toast.makeText(getContext(), this.tipMsg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void show(Context context) {
        show(context, null, true);
    }

    public static void show(Context context, String tipMsg) {
        show(context, tipMsg, true);
    }

    public static void show(Context context, int resId) {
        show(context, context.getResources().getString(resId), true);
    }

    private static void show(Context context, String tipMsg, boolean cancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // A second show while a dialog is already showing is ignored, and its tip text is not
        // applied.
        if ((loadDialog == null) || !loadDialog.isShowing()) {
            loadDialog = new LoadDialog(context, cancel, tipMsg);
            loadDialog.show();
        }
    }

    public static void dismiss(Context context) {
        try {
            // A null loadDialog on this path throws, and the catch below then clears the field.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadDialog.dismiss();
                loadDialog = null;
                return;
            }
            if (loadDialog != null && loadDialog.isShowing()) {
                Context loadContext = loadDialog.getContext();
                if (loadContext != null && loadContext instanceof Activity) {
                    // When the dialog's own activity is finishing, the dialog is not dismissed;
                    // only the reference is dropped.
                    if (((Activity) loadContext).isFinishing()) {
                        loadDialog = null;
                        return;
                    }
                }
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadDialog = null;
        }
    }
}
