/*
 * Enables the button only while every watched EditText holds non-blank text, re-checking after
 * each edit; button and texts must be set by package code before any text changes.
 */
package core.base.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

final class ButtonEnableWatcher implements TextWatcher {
    Button button;
    EditText[] texts;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (UIUtils.allNotEmpty(texts)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }
}
