/*
 * Screen for adding a store task or editing an existing one, where the user sets four targets:
 * finished orders, good comments, service users and visit users. It starts in edit mode only when
 * the "option_type" extra equals "update"; then it shows the passed-in time range, locks the time
 * row and prefills the fields. Otherwise the user picks a time range through TaskTimeActivity, and
 * the result comes back in onActivityResult. Each EditText's Boolean tag is kept current by a
 * TextWatcher, and the submit button is enabled only while all four tags are true. Submitting
 * calls HttpUtil.updateTask2 or addStoreTask2, and on success the screen returns a RESULT_OK
 * intent and finishes.
 */
package com.zennerel.manager.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.log.T;
import core.base.utils.DateUtil;
import core.base.utils.LogUtil;
import core.base.utils.StringUtil;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加任务
 */
public class TaskAddActivity extends TitleBarActivity {

    /**
     * Assigned by TaskAddActivity_ViewBinding, which also sends clicks on the time row and the
     * submit button to onViewClicked.
     */
    @BindView(R.id.task_add_LlChooseTime)
    LinearLayout taskAddLlChooseTime;
    @BindView(R.id.task_add_TvOrderTxt)
    TextView      taskAddTvOrderTxt;
    @BindView(R.id.task_add_TvCommentTxt)
    TextView      taskAddTvCommentTxt;
    @BindView(R.id.task_add_TvServiceTxt)
    TextView      taskAddTvServiceTxt;
    @BindView(R.id.task_add_TvHuiFangTxt)
    TextView      taskAddTvHuiFangTxt;
    @BindView(R.id.tv_all_store_technician)
    TextView      tvTechnicianCount;
    @BindView(R.id.iv_arrow_right)
    protected ImageView  iv_arrow_right;
    @BindView(R.id.tv_task_time)
    protected TextView   tvTaskTime;
    @BindView(R.id.et_order_target)
    protected EditText   etOrderTarget;
    @BindView(R.id.et_goods_comment_target)
    protected EditText   etGoodsCommentTarget;
    @BindView(R.id.et_service_users)
    protected EditText   etServiceUsers;
    @BindView(R.id.et_visit_users)
    protected EditText   etVisitUsers;
    @BindView(R.id.btn_option_task)
    protected Button     btnOptionTask;

    /**
     * Technician count. It comes from the "btCount" extra, and loadData falls back to the
     * logged-in user's total when it is still 0.
     */
    private int            btCount;
    /**
     * sTime and eTime are the timestamps passed in for an edit and are sent back unchanged after a
     * successful update; taskType is read from the "task_type" extra and picks the value returned
     * to the caller.
     */
    private String         optionType, taskId, sTime, eTime, taskType;
    /**
     * timeId comes from the time picker's result and is sent with an add request. The other four
     * are copied from the logged-in user in initVariables and stay null when no user is found.
     */
    private String timeId, buserId, token, mobile, beautyId;
    /**
     * Split from the picker's "task_time" value; an add only returns a result to the caller when
     * both are set.
     */
    private String startTime, endTime;
    // intent tag
    public static final String TASK_OPTION_TYPE = "option_type";
    /**
     * Values for TASK_OPTION_TYPE. Any value other than TASK_UPDATE_OPTION, including a missing
     * one, is handled as an add.
     */
    public static final String TASK_ADD_OPTION = "add";
    public static final String TASK_UPDATE_OPTION = "update";
    public static final String EXTRA_BT_COUNT = "btCount";
    public static final String EXTRA_FINISH_ORDER = "finish_order";
    public static final String EXTRA_GOOD_COMMENT_ORDER = "comment_order";
    public static final String EXTRA_SERVICE_USER = "service_user";
    public static final String EXTRA_VISIT_USER = "visit_user";
    public static final String EXTRA_START_TIME = "startTime";
    public static final String EXTRA_END_TIME = "endTime";
    public static final String EXTRA_TASK_ID = "task_id";
    public static final int TAG_ADD = 1;
    public static final int TAG_EDIT = 2;
    /**
     * Matched in onActivityResult to recognise the time picker's answer.
     */
    private static final int REQCODE_CHOOSE_TIME = 1001;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // getExtras() is null when the activity was started without extras, and initializerLayout
        // then falls back to add mode.
        initializerLayout(getIntent().getExtras());
    }

    /**
     * 初始化布局
     */
    private void initializerLayout(Bundle bundle) {
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which loadData reads as "take the count
            // from the user".
            btCount = bundle.getInt(EXTRA_BT_COUNT);
            optionType = bundle.getString(TASK_OPTION_TYPE);
            sTime = bundle.getString(EXTRA_START_TIME);
            eTime = bundle.getString(EXTRA_END_TIME);
            taskId = bundle.getString(EXTRA_TASK_ID);
            taskType = bundle.getString("task_type");
            LogUtil.logInfo(getClass(), "taskType=" + taskType);
            // TextUtils.equals accepts null, so a missing option type takes the add branch.
            if (TextUtils.equals(optionType, TASK_UPDATE_OPTION)) {
                // 编辑任务
                showContentView("修改任务", "提交修改", View.GONE);
                // The time range of an existing task cannot be re-picked; the right arrow is
                // hidden by the View.GONE passed above.
                taskAddLlChooseTime.setEnabled(false);
                // 展示传入的时间戳
                if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(eTime)) {
                    showTaskTime(sTime, eTime);
                }
                // 展示编辑数据
                showUpdateData(bundle);
                // Order matters. showUpdateData fills the fields before setupUI attaches the
                // watchers, so that setText fires none of them. The tags then start true for each prefilled field.
                setupUI(true);
            } else {
                // 添加任务
                showContentView("添加任务", "提交任务", View.VISIBLE);
                setupUI(false);
            }
        } else {
            showContentView("添加任务", "提交任务", View.VISIBLE);
            setupUI(false);
        }
    }

    /**
     * 展示编辑数据
     */
    private void showUpdateData(Bundle bundle) {
        String finishOrder = bundle.getString(EXTRA_FINISH_ORDER);
        String commentOrder = bundle.getString(EXTRA_GOOD_COMMENT_ORDER);
        String serviceUser = bundle.getString(EXTRA_SERVICE_USER);
        String visitUser = bundle.getString(EXTRA_VISIT_USER);
        // All four values must be non-empty. For example, if visitUser is "", no field is
        // prefilled and the submit button starts disabled.
        if (!TextUtils.isEmpty(finishOrder) && !TextUtils.isEmpty(commentOrder) && !TextUtils.isEmpty(serviceUser) && !TextUtils.isEmpty(visitUser)) {
            etOrderTarget.setText(finishOrder);
            // Puts the cursor at the end of the first prefilled field.
            etOrderTarget.setSelection(finishOrder.length());
            etGoodsCommentTarget.setText(commentOrder);
            etServiceUsers.setText(serviceUser);
            etVisitUsers.setText(visitUser);
            btnOptionTask.setEnabled(true);
        } else {
            btnOptionTask.setEnabled(false);
        }

    }

    /**
     * 展示内容布局以及按钮样式
     */
    private void showContentView(String btnTitle, String btnText, int arrRightVisibility) {
        // Sets the layout first, because the bound views are used right after this call.
        setContentView(R.layout.activity_add_task, btnTitle);
        iv_arrow_right.setVisibility(arrRightVisibility);
        btnOptionTask.setText(btnText);
    }

    /**
     * 展示选择时间段
     */
    private void showTaskTime(String sTime, String eTime) {
        // Each timestamp string is parsed with Integer.valueOf and formatted as "yyyy.MM.dd"; the
        // label reads "<start> - <end>".
        String beginTime = DateUtil.formatDate(Integer.valueOf(sTime), "yyyy.MM.dd");
        String endTime = DateUtil.formatDate(Integer.valueOf(eTime), "yyyy.MM.dd");
        String str_date = beginTime + " - " + endTime;
        tvTaskTime.setText(str_date);
        tvTaskTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray));
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Session lookup, shared with loadData; the request fields stay null when it returns no
        // user.
        LoginResp user = LoginController.getUserByCareerType();
        if (user != null) {
            buserId = user.getBuserId();
            token = user.getToken();
            mobile = user.getMobile();
            beautyId = user.getBeautyId();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Falls back to parsing the user's btTotal string with StringUtil.parseInt.
        if (btCount == 0) {
            LoginResp user = LoginController.getUserByCareerType();
            if (user != null) {
                btCount = StringUtil.parseInt(user.getBtTotal());
            }
        }
        tvTechnicianCount.setText("全店技师(共" + btCount + "人)");
    }

    @OnClick({R.id.task_add_LlChooseTime, R.id.btn_option_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_add_LlChooseTime:
                // The chosen range arrives in onActivityResult under REQCODE_CHOOSE_TIME.
                TaskTimeActivity.start(this, REQCODE_CHOOSE_TIME);
                break;
            case R.id.btn_option_task:
                String finishOrderTarget = etOrderTarget.getText().toString();
                String goodCommentTarget = etGoodsCommentTarget.getText().toString();
                String serviceUsers = etServiceUsers.getText().toString();
                String visitUsers = etVisitUsers.getText().toString();
                // The update sends no time; the task is identified by taskId, and the session
                // comes from token and beautyId.
                if (TextUtils.equals(optionType, TASK_UPDATE_OPTION)) { // 提交修改任务
                    LogUtil.logInfo(getClass(), "修改任务-------");
                    LogUtil.logInfo(getClass(), "beautyId=" + beautyId);
                    LogUtil.logInfo(getClass(), "taskId=" + taskId);
                    sendUpdateTaskRequest(token, beautyId, taskId, finishOrderTarget, goodCommentTarget, serviceUsers, visitUsers);
                } else {
                    LogUtil.logInfo(getClass(), "添加任务-------");
                    // 非空校验
                    if (TextUtils.isEmpty(tvTaskTime.getText().toString())){
                        T.showToast(mContext,"请选择时间");
                        return;
                    }
                    // 发送网络请求添加任务
                    sendAddTaskRequest(buserId, token, beautyId, timeId, finishOrderTarget, goodCommentTarget, serviceUsers, visitUsers, "");
                }
                break;
        }
    }

    /**
     * 返回选择时间数据到任务列表
     */
    private void returnDataToTaskManageAty(String startTime, String endTime) {
        // Reuses the launching intent, so its original extras go back along with the ones added
        // here.
        Intent intent = getIntent();
        // Here task_type goes back as an int, 1 for "ing" and 3 otherwise; an update instead
        // returns the strings "ing" or "will" under the same key.
        if(TextUtils.equals(taskType,"ing")){
            intent.putExtra("task_type",1);
        }else {
            intent.putExtra("task_type",3);
        }
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void setupUI(boolean isEdit) {
        // Each EditText's tag holds a Boolean meaning "has text". In edit mode a tag starts true
        // when its field was prefilled.
        etOrderTarget.setTag(isEdit && etOrderTarget.length() > 0);
        etGoodsCommentTarget.setTag(isEdit && etGoodsCommentTarget.length() > 0);
        etServiceUsers.setTag(isEdit && etServiceUsers.length() > 0);
        etVisitUsers.setTag(isEdit && etVisitUsers.length() > 0);
        // Each watcher updates its field's tag and rechecks the button on every change.
        setEditTextListener(etOrderTarget);
        setEditTextListener(etGoodsCommentTarget);
        setEditTextListener(etServiceUsers);
        setEditTextListener(etVisitUsers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the label and time fields unchanged.
        if (requestCode == REQCODE_CHOOSE_TIME && resultCode == RESULT_OK) {
            String formatTime = data.getStringExtra("task_format_time");
            tvTaskTime.setText(formatTime);
            // 格式为 "开始时间戳-结束时间戳"
            String timesTamp = data.getStringExtra("task_time");
            timeId = data.getStringExtra("time_id");
            // For a value "A-B", startTime becomes A and endTime becomes B.
            String timeTamps[] = timesTamp.split("-");
            startTime = timeTamps[0];
            endTime = timeTamps[1];
            LogUtil.logInfo(getClass(), "formatTime=" + formatTime);
            LogUtil.logInfo(getClass(), "timesTamp=" + timesTamp);
            LogUtil.logInfo(getClass(), "timeId=" + timeId);
        }
    }

    private void checkOptionTaskBtnState() {
        // Casts each tag to Boolean, so setupUI must already have set all four. For example, three
        // filled fields and one empty field give false and disable the button.
        boolean isEnabled = (Boolean) etOrderTarget.getTag() && (Boolean) etGoodsCommentTarget.getTag() && (Boolean) etServiceUsers.getTag() && (Boolean) etVisitUsers
                .getTag();
        btnOptionTask.setEnabled(isEnabled);
    }

    private void setEditTextListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the new text, so clearing a field sets its tag to false.
                editText.setTag(s.length() > 0);
                checkOptionTaskBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 发送修改请求
     */
    private void sendUpdateTaskRequest(String token, String beautyId, String taskId, String finishTarget, String goodCommentTarget, String serviceUsers, String visitUsers) {
        // Results are observed on the main thread, because the success handler sets the result and
        // finishes the activity.
        HttpUtil.updateTask2(token, beautyId, taskId, finishTarget,goodCommentTarget,serviceUsers,visitUsers).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                NetSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                try {
                    LogUtil.logInfo(getClass(), "code=" + entity.getRespCode());
                    LogUtil.logInfo(getClass(), "content=" + entity.getRespContent());
                    // 提交成功，返回数据并关闭本页面
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_START_TIME, sTime);
                    intent.putExtra(EXTRA_END_TIME, eTime);
                    if(TextUtils.equals(taskType,"ing")){
                        intent.putExtra("task_type","ing");
                    }else {
                        intent.putExtra("task_type","will");
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int errorCode, String errorMsg, BaseEntity baseEntity) {
                // On an API error the message is only logged and the screen stays open.
                LogUtil.logError(getClass(), errorMsg);
            }
        });
    }

    /**
     * 发送添加任务请求
     */
    private void sendAddTaskRequest(String buserId, String token, String beautyId, String timeId, String finishTarget, String goodCommentTarget, String serviceUsers, String
            visitUsers, String remark) {
        // Same flow as an update, but on success the result is built from the picked time.
        HttpUtil.addStoreTask2(buserId, token, beautyId, timeId, finishTarget, goodCommentTarget, serviceUsers, visitUsers,remark).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new
                        NetSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                try {
                    LogUtil.logInfo(getClass(), "code=" + entity.getRespCode());
                    LogUtil.logInfo(getClass(), "content=" + entity.getRespContent());
                    LogUtil.logInfo(getClass(), "startTime=" + startTime);
                    LogUtil.logInfo(getClass(), "endTime=" + endTime);
                    // 添加成功后返回选择的时间段
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        returnDataToTaskManageAty(startTime, endTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int errorCode, String errorMsg, BaseEntity baseEntity) {
                // Logs the error and leaves the form as it is for another try.
                LogUtil.logError(getClass(), "error msg=" + errorMsg);
            }
        });
    }


}
