/*
 * Shows a two-month day picker and returns the tapped day as a timestamp. initData reduces the
 * selected date from the intent to a month and day, and decides which grid, current month or next,
 * will show that day as selected. initView builds both grids from that state, so it must run after
 * initData. A tap in either grid reaches onItemClick, which restyles the cells, clears the other
 * month's selection and passes the day to toManagerFragment. That method parses the day into a
 * timestamp, sets it as the result under EXTRA_TIME and closes the activity.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.GLDatePickerAdapter;
import com.orhanobut.logger.Logger;

import core.base.utils.DateUtil;
import core.base.utils.LogUtil;
import core.base.utils.StringUtil;
import core.base.views.grid.GridLayoutList;

import java.util.List;

public class DatePickerActivity extends AppCompatActivity
        implements GLDatePickerAdapter.OnItemClickListener {
    public static final String SELECTED_DATE = "selectedDate";
    public static final String EXTRA_TIME = "time";
    private String selectedDate;
    /**
     * Day of month of the incoming date, handed to whichever adapter shows that month.
     */
    private int selectedDay;
    /**
     * True when the incoming date's month equals the current month, so the current-month grid gets
     * the preselected day.
     */
    private boolean isCurrentMonth;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.gl_current_month)
    GridLayoutList glCurrentMonth;
    @BindView(R.id.gl_next_month)
    GridLayoutList glNextMonth;
    GLDatePickerAdapter currentMothAdapter;
    GLDatePickerAdapter nextMothAdapter;
    @BindView(R.id.tv_date_current_month)
    TextView tvDateCurrentMonth;
    @BindView(R.id.tv_date_next_month)
    TextView tvDateNextMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        selectedDate = getIntent().getStringExtra(SELECTED_DATE);
        // For example, a value formatted as "05-12" splits into month 5 and day 12.
        String monthAndDay = DateUtil.formatDate(selectedDate, "MM-dd");
        String[] split = monthAndDay.split("-");
        Logger.d("month->" + StringUtil.parseInt(split[0]) + ",day->" + split[1]);

        selectedDay = StringUtil.parseInt(split[1]);
        // Only the month is compared, not the year.
        if (StringUtil.parseInt(split[0]) == DateUtil.getCurrentMonth()) {
            isCurrentMonth = true;
        } else {
            isCurrentMonth = false;
        }
    }

    private void initView() {

        tvTitle.setText("选择时间");
        tvDateCurrentMonth.setText(getMonth(0));
        tvDateNextMonth.setText(getMonth(1));

        // The adapter for the incoming date's month is given selectedDay and the other is built
        // without one. The first argument is true for the current-month adapter and false for the
        // next-month one.
        if (isCurrentMonth) {
            currentMothAdapter = new GLDatePickerAdapter(true, selectedDay);
            nextMothAdapter = new GLDatePickerAdapter(false);
        } else {
            currentMothAdapter = new GLDatePickerAdapter(true);
            nextMothAdapter = new GLDatePickerAdapter(false, selectedDay);
        }

        glCurrentMonth.setAdapter(currentMothAdapter);
        glNextMonth.setAdapter(nextMothAdapter);

        currentMothAdapter.setOnItemClickListener(this);
        nextMothAdapter.setOnItemClickListener(this);

        // dayCount is a static field of the adapter class, read after both adapters are built. At
        // 30 or more, the next-month label and grid are hidden.
        if (GLDatePickerAdapter.dayCount >= 30) {
            tvDateNextMonth.setVisibility(View.GONE);
            glNextMonth.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the picker with date stored under SELECTED_DATE, the key that initData reads.
     */
    public static void start(Context context, String date) {
        Intent launcher = new Intent(context, DatePickerActivity.class);
        launcher.putExtra(SELECTED_DATE, date);
        context.startActivity(launcher);
    }

    @OnClick({R.id.ll_back})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Offset 0 gives the current month and 1 the next. For example, with the current month 5 and
     * offset 1, the result is "<year>年6月"; in December it is January of the next year.
     */
    private String getMonth(int offset) {
        int month = DateUtil.getCurrentMonth() - 1 + offset;
        return (DateUtil.getCurrentYear() + month / 12) + "年" +
                (month % 12 + 1) + "月";
    }

    @Override
    public void onItemClick(List<View> grid, View view, boolean isCurrentMonth, long day) {
        // Every cell of the tapped grid has its stroke hidden and its default text color restored
        // before the tapped cell is marked, so only one cell in that grid stays highlighted.
        for (View item : grid) {
            item.findViewById(R.id.square_stroke).setVisibility(View.GONE);
            ((TextView) item.findViewById(R.id.tv_date)).setTextColor(getResources().getColor(R.color.text_black));
        }
        view.findViewById(R.id.square_stroke).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_date)).setTextColor(getResources().getColor(R.color.low_pink));
        toManagerFragment(isCurrentMonth, day);//返回管理fragment

        // finish only schedules closing, so these lines still run. They reset the other month's
        // adapter to day 0 so that grid shows no selection.
        if (isCurrentMonth) {
            nextMothAdapter.setSelectedDay(0);
            nextMothAdapter.refresh(true);
        } else {
            currentMothAdapter.setSelectedDay(0);
            currentMothAdapter.refresh(true);
        }
    }

    /**
     * Builds a string such as "<year>年6月12日" from the month label and the day, then parses it with
     * the matching pattern into a timestamp.
     */
    private void toManagerFragment(boolean isCurrentMonth, long day) {
        String dataFormat = "yyyy年MM月dd日";
        long time = DateUtil.parseTimestamp(dataFormat,
                isCurrentMonth ? getMonth(0) + day + "日" : getMonth(1) + day + "日");
        LogUtil.logDebug(getClass(), "timestamp=" + time);
        // The launching intent is reused as the result, so the caller gets SELECTED_DATE back
        // alongside EXTRA_TIME.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_TIME, time);
        setResult(RESULT_OK, intent);
        finish();
    }
}
