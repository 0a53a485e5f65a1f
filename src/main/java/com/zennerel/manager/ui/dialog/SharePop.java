/*
 * Builds a share popup from pop_share for the given activity, shown at the bottom of the screen,
 * and reports which of four options was tapped to a caller-supplied listener as a fixed integer.
 * Each show creates a fresh PopupWindow and keeps it in a field, so dismiss acts on the most
 * recent one. The close icon in the layout calls that same dismiss.
 */
package com.zennerel.manager.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zennerel.manager.R;

import core.base.utils.PopUtilPro;

public class SharePop {

    private Activity activity;
    /**
     * Null until the first show, and replaced on every later show.
     */
    private android.widget.PopupWindow popupWindow;

    /**
     * Receives the integer code bound to the tapped option; tapping an option does not close the
     * popup.
     */
    public interface IGetShareContentListener {
        void getShareContent(int shareType);
    }

    public SharePop(Activity activity) {
        this.activity = activity;
    }

    public void show(View view, final IGetShareContentListener listener) {
        popupWindow = PopUtilPro.createPopup(activity, R.layout.pop_share, view);
        View contentView = popupWindow.getContentView();
        ImageView ivClose = contentView.findViewById(R.id.pop_coupon_detail_IvClose);
        LinearLayout llQQ = contentView.findViewById(R.id.pop_share_LlQQ);
        LinearLayout llQQZore = contentView.findViewById(R.id.pop_share_LlQQZore);
        LinearLayout llWeChatFriend = contentView.findViewById(R.id.pop_share_LlWeChatFriend);
        LinearLayout llWeChat = contentView.findViewById(R.id.pop_share_LlWeChat);
        // Codes by layout id: pop_share_LlWeChat sends 20, pop_share_LlWeChatFriend 21,
        // pop_share_LlQQZore 11 and pop_share_LlQQ 10. With a null listener every option does
        // nothing.
        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.getShareContent(20);
            }
        });
        llWeChatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.getShareContent(21);
            }
        });
        llQQZore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.getShareContent(11);
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.getShareContent(10);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //显示窗口
        int xy[] = new int[2];
        view.getLocationOnScreen(xy);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The popup is anchored to the first child of the activity's content view, not to the
        // passed view. It is placed at the bottom, centred horizontally, with no offset.
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup relativeLayout = (ViewGroup) parent.getChildAt(0);
        popupWindow.setAnimationStyle(R.style.aty_dialog_anim);
        popupWindow.showAtLocation(relativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Does nothing before show has run or when the popup is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
