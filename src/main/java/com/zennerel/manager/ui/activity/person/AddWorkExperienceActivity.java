/*
 * Lets a user enter one work experience: an entry date, an optional leave date, a company and a
 * job title. It uploads the entry and hands the values back to the calling screen. The buserId,
 * token and mobile extras from the launching Intent identify the user for the upload. Dates come
 * from one shared wheel picker that is rebuilt each time a date field is tapped, and its callback
 * keeps the entry date from being after the leave date. Job titles are loaded from the server into
 * a bottom dialog, and commit sends times in epoch seconds and returns the fields on success.
 */
package com.zennerel.manager.ui.activity.person;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.BeauticianLevelAdapter;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.IdBean;
import com.zennerel.manager.model.net.BtTitle;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.util.TimePickerUtil;

import core.base.log.T;
import core.base.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>
 * 添加工作经历页面
 * </p>
 */
public class AddWorkExperienceActivity extends TitleBarActivity {
    /**
     * Result extra holding the id of the uploaded record; it is present only when the server
     * response carried one.
     */
    public static final String UPLOAD_SUCCESS_ID = "upload_success_id";

    /**
     * Result extras filled on commit; the leave time holds "至今" when no leave date was chosen.
     */
    public static final String EXTRA_ENTRY_TIME = "entry_time";
    public static final String EXTRA_LEAVE_TIME = "leave_time";
    public static final String EXTRA_COMPANY_NAME = "company_name";
    public static final String EXTRA_LEVEL_NAME = "level_name";

    @BindView(R.id.et_select_entry_time)
    protected EditText etEntryTime;
    @BindView(R.id.et_now_date)
    protected EditText etNowDate;
    @BindView(R.id.et_company_name)
    protected EditText etCompanyName;
    @BindView(R.id.et_job_title)
    protected EditText etJobTitle;
    @BindView(R.id.btn_commit_work_experience)
    protected Button btnCommit;

    private TimePickerView mEntryTimePickerView;
    private TimePickerView mNowTimePickerView;
    private String mEntryTime;
    private String mLeaveTime;
    private String mLevelName;
    private Dialog bottomDialog;
    private String beautyName;
    private LoginResp mLoginResp;

    /**
     * Tells the shared picker callback which date is being chosen; onClick sets it right after
     * showing the picker, before the user can confirm.
     */
    private boolean isStartTime = false;// 是否选择的是开始时间
    /**
     * Becomes true once a valid entry date is accepted; until then the leave date field only shows
     * a toast.
     */
    private boolean isExitFromTime = false; // 入职时间是否已经选择
    /**
     * True once a valid leave date is accepted; while false, commit sends no leave date.
     */
    private boolean isExitToTime = false;// 离职时间是否选择
    private TimePickerView pvCustomTime;// 自定义时间选择器
    /**
     * Selected entry date, also used to preselect the entry picker and as the lower bound when a
     * leave date is checked.
     */
    private Calendar starttime = Calendar.getInstance();

    /**
     * Selected leave date; until one is chosen it holds the page's creation time, which then
     * serves as the upper bound for the entry date.
     */
    private Calendar endtime = Calendar.getInstance();
    private String buserid;
    private String token;
    private String mobile;
    /**
     * Job titles from the server, in the same order as the dialog's list, so a list position also
     * indexes this list.
     */
    private List<BtTitle> btTitles; // 存放美容师级别id 和 name
    /**
     * Id of the chosen job title, sent with the upload; null until a title is picked.
     */
    private String jobTitleId;

    @Override
    protected void initVariables() {
        // Read from the launching Intent and passed unchanged to the upload call.
        buserid = getIntent().getStringExtra("buserId");
        token = getIntent().getStringExtra("token");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_add_work_experience, R.string.title_add_work_experience);

        // The dialog is built here, so its title request starts as the page opens, and
        // bottomDialog is non-null from here on.
        setupView();
        initBottomDialog();
    }


    /**
     * <p>
     * 初始化各种View组件
     * </p>
     */
    private void setupView() {
        // Each field's tag holds a Boolean saying whether the field has text. The tags must be set
        // before any watcher fires, because checkCommitState unboxes them.
        etEntryTime.setTag(false);
        etNowDate.setTag(false);
        etCompanyName.setTag(false);
        etJobTitle.setTag(false);

        initEditTextListener(etEntryTime);
        initEditTextListener(etNowDate);
        initEditTextListener(etCompanyName);
        initEditTextListener(etJobTitle);
    }

    private void initEditTextListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sets the flag to false and any other text sets it to true; the button
                // state is recomputed on every edit.
                if (s.length() <= 0) {
                    editText.setTag(false);
                } else {
                    editText.setTag(true);
                }

                checkCommitState();
            }
        });
    }

    /**
     * Enables commit only when entry time, company and job title all have text. The leave date is
     * not required, because an empty one means the job is current.
     */
    private void checkCommitState() {
        btnCommit.setEnabled((Boolean) (etEntryTime.getTag())
                && (Boolean) (etCompanyName.getTag())
                && (Boolean) (etJobTitle.getTag())
        );
    }

    private void initTimePicker() {
        //入职时间
        mEntryTimePickerView = TimePickerUtil.getInstance().buildPicker(mContext
                , mEntryTimePickerView, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mEntryTime = DateUtil.formatDate(date);
                        etEntryTime.setText(mEntryTime);
                    }
                }, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvOK = v.findViewById(R.id.tv_ok);
                        tvOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEntryTimePickerView.returnData();
                                mEntryTimePickerView.dismiss();
                            }
                        });
                    }
                });


        //离职时间
        mNowTimePickerView = TimePickerUtil.getInstance().buildPicker(mContext
                , mNowTimePickerView, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mLeaveTime = DateUtil.formatDate(date);
                        etNowDate.setText(mLeaveTime);
                    }
                }, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvOK = v.findViewById(R.id.tv_ok);
                        tvOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mNowTimePickerView.returnData();
                                mNowTimePickerView.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 时间控件
     */
    private void initCustomTimePicker(final TextView textView, Calendar time) {
        // Builds a new picker on each call and stores it in pvCustomTime, replacing the previous
        // one; time preselects the wheels.
        Calendar startDate = Calendar.getInstance();

        // The selectable range runs from 1900-01-01 to the current moment, so neither date can lie
        // in the future.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // 时间选择器
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Example: with a leave date of 2020-06-30 already chosen, picking 2020-07-01 as
                // the entry date fails this check, shows a toast and leaves the picker open.
                // Picking 2020-06-30 passes, because equal dates are allowed.
                if (isStartTime) {
                    if (date.getTime() <= endtime.getTime().getTime()) {
                        starttime.setTime(date);
                        isExitFromTime = true;
                        textView.setText(DateUtil.formatDate(date));
                        pvCustomTime.dismiss();
                    } else {
                        T.showToast(AddWorkExperienceActivity.this, "入职时间不能大于离职时间");
                    }
                } else {

                    // The leave date must not be before the entry date, though equal dates pass.
                    // On failure the picker stays open for another choice.
                    if (starttime.getTime().getTime() <= date.getTime()) {
                        endtime.setTime(date);

                        textView.setText(DateUtil.formatDate(date));
                        isExitToTime = true;
                        pvCustomTime.dismiss();

                    } else {
                        T.showToast(AddWorkExperienceActivity.this, "离职时间不能小于入职时间");
                    }

                }
            }
        })
                .setDate(time).setRangDate(startDate, endDate).isCyclic(false)
                .setLayoutRes(R.layout.custom_wheel_view, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The finish text calls returnData, which reports the wheel date to the
                        // listener above. Dismissing is left to that listener, so an invalid date
                        // keeps the picker open.
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        WheelView year = v.findViewById(R.id.year);
                        year.setTextColorCenter(getResources().getColor(R.color.text_black));
                        year.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        WheelView month = v.findViewById(R.id.month);
                        month.setTextColorCenter(getResources().getColor(R.color.text_black));
                        month.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        WheelView day = v.findViewById(R.id.day);
                        day.setTextColorCenter(getResources().getColor(R.color.text_black));
                        day.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                            }
                        });

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.order_line_color)).build();
    }

    @OnClick({R.id.et_select_entry_time, R.id.iv_arrow,
               R.id.et_now_date, R.id.iv_now_arrow,
                R.id.et_job_title,R.id.iv_job_title_arrow,
            R.id.btn_commit_work_experience})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.et_select_entry_time:
            case R.id.iv_arrow:
                // isStartTime can be set after show because the selection callback only runs once
                // the user confirms a date.
                initCustomTimePicker(etEntryTime, starttime);
                pvCustomTime.show();
                isStartTime = true;
                break;
            case R.id.et_now_date:
            case R.id.iv_now_arrow:
                // A leave date is offered only after an entry date was accepted, so the picker's
                // lower-bound check always compares against a date the user chose.
                if (isExitFromTime) {
                    initCustomTimePicker(etNowDate, endtime);
                    pvCustomTime.show();
                    isStartTime = false;
                } else {
                    T.showToast(mContext, "请先输入入职时间");
                }

                break;
            case R.id.et_job_title:
            case R.id.iv_job_title_arrow:
                // The dialog exists after initViews, but its list stays empty if the title request
                // has not yet returned or has failed.
                if (bottomDialog != null) {
                    bottomDialog.show();
                }
                break;
            case R.id.btn_commit_work_experience:
                String companyName = etCompanyName.getText().toString().trim();
                // The launching Intent is reused as the result, so its own extras (buserId, token,
                // mobile) go back to the caller along with the new ones.
                intent = getIntent();
                // Example: an entry date of 2019-03-05 becomes "2019-03-05"; the leave date uses
                // the same format, or "至今" when none was chosen.
                String entryTime = DateUtil.formatDate(starttime.getTime(), "yyyy-MM-dd");//   入职时间
                // 离职时间
                String leaveTime = isExitToTime ? DateUtil.formatDate(endtime.getTime(), "yyyy-MM-dd") : "至今";

                // setResult and finish() run only in onSuccess, so on an API error the page stays
                // open and nothing more happens.
                intent.putExtra(EXTRA_ENTRY_TIME, entryTime);
                intent.putExtra(EXTRA_LEAVE_TIME, leaveTime);
                intent.putExtra(EXTRA_COMPANY_NAME, companyName);
                intent.putExtra(EXTRA_LEVEL_NAME, mLevelName);
                long time = starttime.getTime().getTime();
                // The server is sent whole seconds since the epoch. For example, 1500000000123 ms
                // becomes "1500000000". Without a leave date the end time is sent empty ("至今").
                Long resultStartTime = time / 1000;// 入职时间
                // The leave time is always computed but is sent only when isExitToTime is true.
                long endTime = endtime.getTime().getTime() / 1000;// 离职时间

                // Results are observed on the main thread because onSuccess edits the Intent and
                // finishes the activity.
                HttpUtil.uploadBeautyExperience2(buserid, token, mobile, resultStartTime + "", isExitToTime ? endTime + "" : ""
                        , companyName, jobTitleId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetSubscriber<BaseEntity<IdBean>>() {
                            @Override
                            public void onSuccess(BaseEntity<IdBean> data) {

                                IdBean mIdBean = data.getData();
                                if (mIdBean != null) {
                                    // The new record's id is added to the result Intent only
                                    // when the response carries an IdBean.
                                    intent.putExtra(UPLOAD_SUCCESS_ID, mIdBean.getId());
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onApiError(int code, String message, BaseEntity<IdBean> data) {

                            }
                        });

                break;

        }
    }

    /**
     * 美容师级别对话框
     */
    private void initBottomDialog() {
        // Built once per page: a full-width dialog anchored to the bottom of the screen that
        // closes on an outside tap.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_beautician_level,
                null);

        // Starts the title request before the view is attached to the dialog; the list is filled
        // into contentView whenever the response arrives.
        initBeauticianList(contentView, dialog);


        dialog.setContentView(contentView);


        // The layout params are read after setContentView because the inflated view had no parent
        // and gets params only when the dialog attaches it. Setting the width to the screen width
        // in pixels makes the sheet span the display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.BOTTOM);


        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog = dialog;

    }

    /**
     * 初始化标题级别列表
     */
    private void initBeauticianList(final View contentView, final Dialog dialog) {

        HttpUtil.getBtTitle2()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<BtTitle>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<BtTitle>> data) {

                        // The adapter gets only the title texts, in server order, so positions
                        // match btTitles.
                        RecyclerView rvBeauticianLevel = contentView.findViewById(R.id.rv_beautician_level);
                        final BeauticianLevelAdapter beauticianLevelAdapter = new BeauticianLevelAdapter(mContext);
                        final List<String> list = new ArrayList<>();
                        btTitles = data.getData();
                        for (BtTitle btTitle : btTitles) {
                            list.add(btTitle.getTitle());
                        }
                        beauticianLevelAdapter.addLevelList(list);
                        rvBeauticianLevel.setLayoutManager(new LinearLayoutManager(mContext));
                        rvBeauticianLevel.setAdapter(beauticianLevelAdapter);
                        beauticianLevelAdapter.setOnItemClickListener(new BeauticianLevelAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A tap stores the title name and id and writes the name into the
                                // job title field, whose watcher may enable commit. It then marks
                                // the row selected and closes the dialog.
                                mLevelName = list.get(position);
                                jobTitleId = btTitles.get(position).getJobTitleId();
                                etJobTitle.setText(mLevelName);
                                beauticianLevelAdapter.setSelectPosition(position);
                                beauticianLevelAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });


                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<List<BtTitle>> data) {

                    }
                });
    }

    private List<String> addData() {
        List<String> datas = new ArrayList<>();
        datas.add("高级技师");
        datas.add("中级技师");
        datas.add("初级技师");
        return datas;
    }
}
