package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Stand-in for the Android-PickerView library (not served by Maven Central): only the members this
 * app calls. Holds the caller's layout at the bottom of a dimmed overlay that show() lays over the
 * activity's content (or puts in a dialog when the context has no activity); a tap on the dimmed
 * part dismisses it.
 */
public abstract class BasePickerView {

    protected final Context context;
    private final FrameLayout mOverlay;
    protected View contentView;
    private Dialog mDialog;
    private boolean mShowing;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        this.context = context;
        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(0x60000000);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = LayoutInflater.from(context).inflate(layoutRes, mOverlay, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        contentView.setClickable(true);
        mOverlay.addView(contentView, params);
        if (customListener != null) {
            customListener.customLayout(contentView);
        }
    }

    /** The wheel with the given id name in the custom layout, or null when the layout has none. */
    protected WheelView findWheel(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : (WheelView) contentView.findViewById(id);
    }

    public void show() {
        if (mShowing) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(mOverlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mDialog = new Dialog(context);
            mDialog.setContentView(mOverlay);
            mDialog.show();
        }
        mShowing = true;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
        mShowing = false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
