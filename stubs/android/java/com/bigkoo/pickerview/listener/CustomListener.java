package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the Android-PickerView library (not served by Maven Central): only the members this
 * app calls. Receives the picker's custom layout right after it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
