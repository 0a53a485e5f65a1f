package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Android-PickerView library (not served by Maven Central): only the members this
 * app calls. Fills the wheels with ids year, month, day, hour, min and second found in the caller's
 * layout and reports the picked date, kept within the range, through returnData().
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean cyclic;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;
        private boolean centerLabel = true;
        private Integer dividerColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mInitial;
    private final WheelView[] mWheels = new WheelView[6];
    private final int[] mFirstValue;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        mListener = builder.timeSelectListener;
        mStart = builder.startDate;
        mEnd = builder.endDate;
        mInitial = clamp(builder.date == null ? Calendar.getInstance() : (Calendar) builder.date.clone());
        // Only the year wheel follows the range here. Months always run 1 to 12 and days run 1 to
        // the month's last day, even in the first or last year of the range. The library instead
        // cuts its month and day wheels to the start and end dates. In this stub, a date picked
        // outside the range is only pulled back to the nearest end by clamp() in returnData().
        int firstYear = mStart != null ? mStart.get(Calendar.YEAR) : 1900;
        int lastYear = mEnd != null ? mEnd.get(Calendar.YEAR) : 2100;
        mFirstValue = new int[]{firstYear, 1, 1, 0, 0, 0};
        int[] lastValue = {lastYear, 12, mInitial.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = findWheel(WHEEL_IDS[i]);
            mWheels[i] = wheel;
            if (wheel == null) {
                continue;
            }
            wheel.setItems(numbers(mFirstValue[i], lastValue[i]));
            int value = mInitial.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheel.setCurrentItem(value - mFirstValue[i]);
            wheel.setCyclic(builder.cyclic);
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            if (builder.labels != null) {
                wheel.setLabel(builder.labels[i]);
            }
            wheel.isCenterLabel(builder.centerLabel);
            if (builder.dividerColor != null) {
                wheel.setDividerColor(builder.dividerColor);
            }
        }
        WheelView.OnItemSelectedListener dayUpdater = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        if (mWheels[0] != null) {
            mWheels[0].setOnItemSelectedListener(dayUpdater);
        }
        if (mWheels[1] != null) {
            mWheels[1].setOnItemSelectedListener(dayUpdater);
        }
    }

    /** Keeps the day wheel to the length of the picked month. */
    private void updateDays() {
        if (mWheels[2] == null) {
            return;
        }
        Calendar month = read();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mWheels[2].getItemsCount() != days) {
            int selected = mWheels[2].getCurrentItem();
            mWheels[2].setItems(numbers(1, days));
            mWheels[2].setCurrentItem(selected);
        }
    }

    /** The date on the wheels; a field without a wheel keeps the initial date's value. */
    private Calendar read() {
        Calendar calendar = (Calendar) mInitial.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int day = mInitial.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] == null) {
                continue;
            }
            int value = mFirstValue[i] + mWheels[i].getCurrentItem();
            if (i == 2) {
                day = value;
            } else {
                calendar.set(FIELDS[i], i == 1 ? value - 1 : value);
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    private Calendar clamp(Calendar calendar) {
        if (mStart != null && calendar.before(mStart)) {
            calendar.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mEnd != null && calendar.after(mEnd)) {
            calendar.setTimeInMillis(mEnd.getTimeInMillis());
        }
        return calendar;
    }

    /** Tells the listener the date on the wheels. */
    public void returnData() {
        if (mListener != null) {
            mListener.onTimeSelect(clamp(read()).getTime(), null);
        }
    }

    private static List<String> numbers(int first, int last) {
        List<String> items = new ArrayList<>();
        for (int value = first; value <= last; value++) {
            items.add(value < 10 ? "0" + value : String.valueOf(value));
        }
        return items;
    }
}
