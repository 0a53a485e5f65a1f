package com.zennerel.manager.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * No-op defaults, so each anonymous watcher overrides only the callback it needs.
 */
public abstract class MyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
