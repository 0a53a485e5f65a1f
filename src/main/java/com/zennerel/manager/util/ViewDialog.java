/*
 * Builds a loading dialog that cannot be cancelled, from an inflated layout with an optional
 * message line. The caller must show the returned Dialog and later dismiss it.
 */
package com.zennerel.manager.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennerel.manager.R;

/**
 *加载显示的进度框 dialog
 *
 */
public class ViewDialog {

    /**
     * 得到自定义对话框
     * @param content 提示文本
     */
    public static Dialog createLoadingDialog(Context context, String content) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so its size comes from the layout params passed to
        // setContentView below.
        View v = inflater.inflate(R.layout.common_view_loding_dialog, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.loding_view_lin);// 加载布局
        TextView ppt1 = v.findViewById(R.id.loading_message_text);

        // A null or empty content hides the message view instead of showing blank text.
        if (TextUtils.isEmpty(content)) {
            ppt1.setVisibility(View.GONE);
        }else {
            ppt1.setText(content);
            ppt1.setVisibility(View.VISIBLE);
        }
        // 自定义样式
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Cancelling is turned off, so back presses and outside touches do not cancel it, yet the
        // key listener below still dismisses it when back is pressed down.
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
                    loadingDialog.dismiss();
                }
                // Returning false leaves the event to normal dispatch, which does nothing further
                // here because the dialog is not cancelable.
                return false;
            }
        });
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }
}
