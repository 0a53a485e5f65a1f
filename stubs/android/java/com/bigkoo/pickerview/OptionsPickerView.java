package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android-PickerView library (not served by Maven Central): only the members this
 * app calls. One list of options shown on the wheel with id options1 of the caller's layout.
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener mListener;
    private final WheelView mOptions1;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        mListener = builder.optionsSelectListener;
        mOptions1 = findWheel("options1");
    }

    /** Shows the items' text and selects the first one. */
    public void setPicker(List<?> optionsItems) {
        if (mOptions1 == null) {
            return;
        }
        List<String> texts = new ArrayList<>();
        for (Object item : optionsItems) {
            texts.add(String.valueOf(item));
        }
        mOptions1.setItems(texts);
        mOptions1.setCurrentItem(0);
    }

    /** Tells the listener the selected position. */
    public void returnData() {
        if (mListener != null) {
            mListener.onOptionsSelect(mOptions1 == null ? 0 : mOptions1.getCurrentItem(), 0, 0, null);
        }
    }
}
