/*
 * Builds a date-only picker through a lazily created shared instance: the year, month and day
 * columns are shown and the time columns are hidden, with the current time preselected.
 */
package com.zennerel.manager.util;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zennerel.manager.R;

import java.util.Calendar;

public final class TimePickerUtil {

    private static TimePickerUtil instance;

    private TimePickerUtil() {

    }

    public static TimePickerUtil getInstance() {
        if(instance == null) {
            instance = new TimePickerUtil();
        }
        return instance;
    }


    public TimePickerView buildPicker(Context mContext, TimePickerView pvTime,
                                      TimePickerView.OnTimeSelectListener listener,
                                             CustomListener layoutListener) {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Calendar months are zero-based, so the month arguments 1 and 2 select the second and
        // third months at the ends of the range.
        startDate.set(2014, 1, 23);
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(mContext, listener).setDate(selectedDate).setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.layout_pickerview_time, layoutListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(-1)
                .build();

        // pvTime is only a local copy of the caller's reference, so assigning it does not change
        // the caller's variable; callers must keep this returned picker.
        return pvTime;
    }
}
