package com.kingja.loadsir.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the LoadSir library (not served by Maven Central): only the members this app calls.
 * One state screen (loading, empty, ...) whose layout is the one onCreateView() names.
 */
public abstract class Callback {

    protected abstract int onCreateView();

    /** A new view of this state for the given parent. */
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    }
}
