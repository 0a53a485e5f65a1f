/*
 * Inflates each state's view on its first show and reuses it after that. At most one state view is
 * attached over the content at a time, and the content itself is only hidden, never removed.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LoadSir library (not served by Maven Central): only the members this app calls.
 * Swaps the target's content for one registered callback's view and back.
 */
public class LoadService {

    private final FrameLayout mLoadLayout;
    private final View mSuccessView;
    private final List<Callback> mCallbacks;
    private final Map<Class<?>, View> mCallbackViews = new HashMap<>();
    private View mShownCallbackView;

    LoadService(FrameLayout loadLayout, View successView, List<Callback> callbacks) {
        this.mLoadLayout = loadLayout;
        this.mSuccessView = successView;
        this.mCallbacks = callbacks;
    }

    /** Shows the state of that class; SuccessCallback shows the target's own content. */
    public void showCallback(Class<? extends Callback> callbackClass) {
        if (mShownCallbackView != null) {
            mLoadLayout.removeView(mShownCallbackView);
            mShownCallbackView = null;
        }
        if (callbackClass == SuccessCallback.class) {
            mSuccessView.setVisibility(View.VISIBLE);
            return;
        }
        for (Callback callback : mCallbacks) {
            if (callback.getClass() == callbackClass) {
                mShownCallbackView = mCallbackViews.get(callbackClass);
                if (mShownCallbackView == null) {
                    mShownCallbackView = callback.inflateView(mLoadLayout);
                    mCallbackViews.put(callbackClass, mShownCallbackView);
                }
                mSuccessView.setVisibility(View.INVISIBLE);
                mLoadLayout.addView(mShownCallbackView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
        }
        throw new IllegalArgumentException("The Callback (" + callbackClass.getName() + ") is not registered");
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }
}
