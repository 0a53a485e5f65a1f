/*
 * Builds a shared or standalone set of state callbacks. register() moves the activity's first
 * content child into a new FrameLayout and, if a default state was set, shows it right away.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LoadSir library (not served by Maven Central): only the members this app calls.
 * Holds the state callbacks; register() wraps an activity's content so they can be shown over it.
 */
public class LoadSir {

    private static volatile LoadSir sDefault;

    private final List<Callback> mCallbacks;
    private final Class<? extends Callback> mDefaultCallback;

    private LoadSir(Builder builder) {
        this.mCallbacks = builder.callbacks;
        this.mDefaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (sDefault == null) {
            sDefault = new LoadSir(new Builder());
        }
        return sDefault;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** target must be an Activity: its content view is moved into a layout the states share. */
    public LoadService register(Object target) {
        // Only an Activity is accepted here, whereas LoadSir itself also registers a plain View as
        // target.
        if (!(target instanceof Activity)) {
            throw new IllegalArgumentException("Unsupported target: " + target);
        }
        ViewGroup contentParent = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
        View successView = contentParent.getChildAt(0);
        FrameLayout loadLayout = new FrameLayout(contentParent.getContext());
        if (successView != null) {
            ViewGroup.LayoutParams params = successView.getLayoutParams();
            contentParent.removeView(successView);
            loadLayout.addView(successView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentParent.addView(loadLayout, 0, params);
        } else {
            successView = new View(contentParent.getContext());
            loadLayout.addView(successView);
            contentParent.addView(loadLayout, 0);
        }
        LoadService loadService = new LoadService(loadLayout, successView, mCallbacks);
        if (mDefaultCallback != null) {
            loadService.showCallback(mDefaultCallback);
        }
        return loadService;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /** Makes this configuration the one getDefault() returns. */
        public void commit() {
            sDefault = new LoadSir(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
