/*
 * Lets the user choose either a preset period from a list or a custom start and end date, and
 * returns the choice as an activity result. A preset returns its list position as the TIME_TYPE
 * string, from "0" to "5". A custom range returns "6", the length of timePeriod, together with
 * both dates as yyyy-MM-dd strings. On open, the incoming TIME_TYPE restores the earlier choice.
 * The end date can be picked only after a start date in the same session, and picking a valid end
 * date finishes the screen.
 */
package com.zennerel.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.model.FirstKind;

import core.base.log.T;
import core.base.utils.DateUtil;
import core.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectPeriodActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.iv_icon_tips)
	ImageView ivIconTips;
	@BindView(R.id.tv_right_button)
	TextView tvRightButton;
	@BindView(R.id.rl_title_bar)
	RelativeLayout rlTitleBar;
	@BindView(R.id.line_divider)
	View lineDivider;
	@BindView(R.id.tv_custome)
	TextView tvCustome;
	@BindView(R.id.tv_selected_item)
	TextView tvSelectedItem;
	@BindView(R.id.tv_from_time)
	TextView tvFromTime;
	@BindView(R.id.tv_to_time)
	TextView tvToTime;
	@BindView(R.id.ll_is_show_popup_window)
	LinearLayout llIsShowPopupWindow;
	@BindView(R.id.lv_next_tag2)
	ListView lvNextTag2;


	/**
	 * Set once a start or end date is picked in this session; the start flag gates the end picker
	 * and the end flag turns on the start-after-end check.
	 */
	private boolean isExitFromTime;
	private boolean isExitToTime;
	/**
	 * Holds the period type as a string; "6" means a custom range.
	 */
	String timeType = "";
	String timeStepstart = "";
	String timeStepend = "";
	/**
	 * These calendars seed the pickers: they start at the current time and are overwritten from
	 * restored extras or picked dates.
	 */
	private Calendar currentFromTime = Calendar.getInstance();
	private Calendar currentToTime = Calendar.getInstance();
	public static final String TIME_TYPE = "time_type";
	public static final String TIME_STEP_START = "time_step_start";
	public static final String TIME_STEP_END = "time_step_end";
	/**
	 * Tells the shared picker callback whether the date it receives is the start or the end.
	 */
	private boolean isStartTime;
	private TimePickerView pvCustomTime;
	private String[] timeStepstarts;
	private String[] timeStepends;
	SecondKindAdapter secondKindAdapter;
	private List<FirstKind> secondKinds = new ArrayList<FirstKind>();
	/**
	 * The list positions of these six labels are the preset type values, and the array length, 6,
	 * is the custom-range type.
	 */
	private String[] timePeriod = {"全部", "今天", "本周", "本月", "本季", "本年"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_period);
		ButterKnife.bind(this);
		initView();
	}

	private void initView()
	{
		tvTitle.setText("选择时间");
		for (String s : timePeriod)
		{
			FirstKind firstKind = new FirstKind();
			firstKind.setName(s);
			secondKinds.add(firstKind);
		}
		secondKindAdapter = new SecondKindAdapter(this, secondKinds, R.layout.item_second_kind);
		lvNextTag2.setAdapter(secondKindAdapter);
		lvNextTag2.setOnItemClickListener(this);
		Intent data = getIntent();
		timeType = data.getStringExtra(TIME_TYPE);
		// An empty type means no earlier choice, so nothing is restored.
		if (!timeType.isEmpty())
		{
			if (timeType.equals("" + timePeriod.length))
			{
				timeStepstart = data.getStringExtra(TIME_STEP_START);
				timeStepend = data.getStringExtra(TIME_STEP_END);
				if (!timeStepstart.isEmpty() && !timeStepend.isEmpty())
				{
					// "2018-03-05" splits into 2018, 03 and 05; the month is reduced by 1 because
					// Calendar months count from zero, giving 2 for March, and the label reads
					// 2018年03月05日. Restoring does not set isExitFromTime, so a start date must
					// still be picked before an end date.
					timeStepstarts = timeStepstart.split("-");
					timeStepends = timeStepend.split("-");

					currentFromTime.set(StringUtil.parseInt(timeStepstarts[0]), StringUtil.parseInt(timeStepstarts[1]) - 1, StringUtil.parseInt(timeStepstarts[2]));
					currentToTime.set(StringUtil.parseInt(timeStepends[0]), StringUtil.parseInt(timeStepends[1]) - 1, StringUtil.parseInt(timeStepends[2]));
					tvFromTime.setTextColor(getResources().getColor(R.color.text_black));
					tvToTime.setTextColor(getResources().getColor(R.color.text_black));
					tvFromTime.setText(timeStepstarts[0] + "年" + timeStepstarts[1] + "月" + timeStepstarts[2] + "日");
					tvToTime.setText(timeStepends[0] + "年" + timeStepends[1] + "月" + timeStepends[2] + "日");

				}
			}
			else
			{
				// A preset type checks its row; for example, "2" checks the third row, 本周.
				lvNextTag2.setItemChecked(StringUtil.parseInt(timeType), true);
				timeStepstart = "";
				timeStepend = "";
			}
		}
	}


	@OnClick({R.id.ll_back, R.id.tv_from_time, R.id.tv_to_time})
	void clickEvent(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_from_time:
				// The picker is rebuilt on each tap with that field's calendar as the initial
				// date, and isStartTime is set before show so the callback knows which date it
				// receives.
				initCustomTimePicker(tvFromTime, currentFromTime);
				isStartTime = true;
				pvCustomTime.show();
				break;
			case R.id.tv_to_time:
				// The end picker opens only after a start date has been picked in this session.
				if (!isExitFromTime)
				{
					T.showToast(SelectPeriodActivity.this, "请先选择起始日期");
					return;
				}
				initCustomTimePicker(tvToTime, currentToTime);
				isStartTime = false;
				pvCustomTime.show();
				break;
		}
	}


	/**
	 * A preset tap clears any custom dates and returns only the row position as TIME_TYPE.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		clearSelectedTime();
		Intent intent = new Intent();
		intent.putExtra(SelectPeriodActivity.TIME_TYPE, "" + position);

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Builds a year-month-day picker limited to 1 January 2017 through 31 December of the current
	 * year, with the initial date taken from calendar.
	 */
	private void initCustomTimePicker(final TextView tv, Calendar calendar)
	{
		Calendar startDate = Calendar.getInstance();
		startDate.set(2017, 0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.set(DateUtil.getCurrentYear(), 11, 31);

		//时间选择器 ，自定义布局
		pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
		{
			@Override
			public void onTimeSelect(Date date, View v)
			{//选中事件回调
				// A start date is rejected only when an end date already exists and the start is
				// later. Otherwise the start is stored, the type becomes "6", and the screen stays
				// open for the end date.
				if (isStartTime)
				{
					long fromTime = date.getTime();
					long toTime = currentToTime.getTime().getTime();
					if (isExitToTime && fromTime > toTime)
					{
						T.showToast(SelectPeriodActivity.this, "起始时间不能大于结束时间");
					}
					else
					{
						timeStepstart = DateUtil.formatDate(date, "yyyy-MM-dd");
						currentFromTime.setTime(date);
						isExitFromTime = true;
						timeType = "" + timePeriod.length;
						tv.setText(DateUtil.formatDate(date, "yyyy年MM月dd日"));
						tv.setTextColor(SelectPeriodActivity.this.getResources().getColor(R.color.text_black));

						pvCustomTime.dismiss();
					}
				}
				else
				{
					// An end date before the start is rejected. A valid end date stores the date
					// and returns the custom type with both date strings before finishing.
					long fromTime = currentFromTime.getTime().getTime();
					if (fromTime > date.getTime())
					{
						T.showToast(SelectPeriodActivity.this, "结束时间不能小于起始时间");
					}
					else
					{
						timeStepend = DateUtil.formatDate(date, "yyyy-MM-dd");
						currentToTime.setTime(date);
						isExitToTime = true;
						tv.setText(DateUtil.formatDate(date, "yyyy年MM月dd日"));
						tv.setTextColor(SelectPeriodActivity.this.getResources().getColor(R.color.text_black));
						pvCustomTime.dismiss();
						Intent intent = new Intent();
						intent.putExtra(TIME_TYPE, "" + timePeriod.length);
						intent.putExtra(TIME_STEP_START, timeStepstart);
						intent.putExtra(TIME_STEP_END, timeStepend);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		})
				.setDate(calendar)
				.setRangDate(startDate, endDate)
				.isCyclic(false)
				.setLayoutRes(R.layout.custom_wheel_view, new CustomListener()
				{
					@Override
					public void customLayout(View v)
					{
						final TextView tvFinish = v.findViewById(R.id.tv_finish);
						WheelView wvYear = v.findViewById(R.id.year);
						wvYear.setTextColorCenter(getResources().getColor(R.color.text_black));
						wvYear.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));

						WheelView wvMonth = v.findViewById(R.id.month);
						wvMonth.setTextColorCenter(getResources().getColor(R.color.text_black));
						wvMonth.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));

						WheelView wvDay = v.findViewById(R.id.day);
						wvDay.setTextColorCenter(getResources().getColor(R.color.text_black));
						wvDay.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
						tvFinish.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// The custom layout's finish button hands the wheels' current date
								// to onTimeSelect.
								pvCustomTime.returnData();
							}
						});
					}
				})
				//年月日时分秒 的显示与否
				.setType(new boolean[]{true, true, true, false, false, false})
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isCenterLabel(false)
				.setDividerColor(getResources().getColor(R.color.order_line_color))
				.build();
	}

	/**
	 * Resets both date strings, flags and labels to their placeholder text and grey colour, so a
	 * preset result carries no custom range.
	 */
	private void clearSelectedTime()
	{
		timeStepstart = "";
		timeStepend = "";
		tvFromTime.setTextColor(getResources().getColor(R.color.c_d1d1d1));
		tvFromTime.setText("起始日期");
		tvToTime.setTextColor(getResources().getColor(R.color.c_d1d1d1));
		tvToTime.setText("结束日期");
		isExitFromTime = false;
		isExitToTime = false;
	}
}
