/*
 * Shows a store manager's task progress, either for the current task period or for a chosen past
 * period. initViews picks the mode: with no intent extras it shows current tasks plus a title-bar
 * link that reopens this activity with EXTRA_PAST; with extras it shows past tasks and builds a
 * period picker. initVariables reads the logged-in users and builds the helper that swaps between
 * data, loading, empty and error layouts. loadData requests the task summary, and in past mode
 * also the period list that fills the picker. Each successful summary fills the header and the
 * four progress rows, and saves the period bounds that the row clicks pass on to detail screens.
 */
package com.zennerel.manager.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.TaskTimeListResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.StoreTaskResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.OrderFragmentActivity;
import com.zennerel.manager.ui.activity.ReturnVisitUserActivity;
import com.zennerel.manager.ui.activity.ServiceUserListActivity;
import com.zennerel.manager.ui.activity.comment.CommentManageActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.RoundedRectProgressBar;
import com.zennerel.manager.view.TitleBar;

import core.base.log.T;
import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.LogUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description ：BT,店长门店任务列表展示界面
 */

public class BtTaskActvity extends TitleBarActivity {
    /**
     * Bundle key for past mode; setTitTab stores TITLE under it, and showPastTaskData changes the
     * title bar only when the value read back equals TITLE.
     */
    public static final String EXTRA_PAST = "past_task";
    public static final String TITLE = "过往任务";

    @BindView(R.id.tv_not_data_tip)
    protected TextView tvNotDataTip;
    @BindView(R.id.vary_content)
    protected LinearLayout containerLinear;
    @BindView(R.id.tv_more_task)
    protected TextView tvMoreTask;

    //店长头像
    @BindView(R.id.civ_bt_avatar)
    protected CircleImageView btAvatar;
    //当前任务/过往任务时间
    @BindView(R.id.tv_current_task_time)
    protected TextView tvCurrentTaskTime;
    //本店排名
    @BindView(R.id.tv_store_top)
    protected TextView tvStoreTop;
    //完成目标进度
    @BindView(R.id.finish_order_progressbar)
    protected RoundedRectProgressBar finishOrderProgressBar;
    //好评目标进度
    @BindView(R.id.comment_order_progressbar)
    protected RoundedRectProgressBar commentOrderProgressbar;
    //服务人数
    @BindView(R.id.service_user_progressbar)
    protected RoundedRectProgressBar serviceUserProgressbar;
    //回访目标进度
    @BindView(R.id.visitor_user_progressbar)
    protected RoundedRectProgressBar visitorUserProgressbar;

    //完成订单数目标量
    @BindView(R.id.task_schedule_TvOrderTaskCount)
    protected TextView tvTaskTargetCount;
    //完成订单数-实际完成
    @BindView(R.id.task_schedule_TvOrderFinishCount)
    protected TextView tvTaskFinishCount;
    //好评订单数目标量
    @BindView(R.id.task_schedule_TvCommentTaskCount)
    protected TextView tvCommentOrderCount;
    //好评订单数-实际完成
    @BindView(R.id.task_schedule_TvOrderCommentCount)
    protected TextView tvCommentOrderFinishCount;
    //服务人数目标量
    @BindView(R.id.task_schedule_TvServiceTaskCount)
    protected TextView tvServiceUserCount;
    //服务人数-实际完成
    @BindView(R.id.task_schedule_TvOrderServiceCount)
    protected TextView tvServiceUserFinishCount;
    //回访订单目标量
    @BindView(R.id.task_schedule_TvVisitTaskCount)
    protected TextView tvVisitTaskCount;
    //回访订单-实际完成
    @BindView(R.id.task_schedule_TvOrderVisitCount)
    protected TextView tvOrderVisitCount;
    //无数据添加任务按钮
    @BindView(R.id.btn_add_task)
    protected Button btnAddTask;
    @BindView(R.id.linear_add_task)
    protected LinearLayout addTaskLinear;

    /**
     * Built only in past mode, so it stays null in current mode; onClick checks for that before
     * showing it.
     */
    private OptionsPickerView datePicker;
    /**
     * buildDateData replaces timeList and dateListData in one loop with the same entries in the
     * same order, so a picker index selects the same period in both.
     */
    private List<String> timeList;
    /**
     * Task type codes sent to the server: currentTaskType for the current period, pastTaskType for
     * past periods.
     */
    private int currentTaskType = 1;
    private int pastTaskType = 2;
    /**
     * Chosen in initViews and read by initVariables for the empty view: past mode gets the generic
     * empty layout, current mode the no-task layout.
     */
    private int emptyRes;
    private String btId;
    private String flag;
    private String avatar;
    private String token;
    private String buserId;
    private String beautyId;
    /**
     * Period bounds from the latest successful task response, handed to the detail screens in
     * onClick; they stay null until a response arrives.
     */
    private String startTimeStamp;
    private String endTimeStamp;

    /**
     * Last period chosen in the picker. Both start as null, and TextUtils.equals(null, value) is
     * false, so the first pick always sends a request.
     */
    private String mStartTime;
    private String mEndTime;

    private List<TaskTimeListResp> dateListData;

    public static void start(Context context) {
        Intent intent = new Intent(context, BtTaskActvity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Any extras at all, not only EXTRA_PAST, put the screen in past mode.
        Bundle bundle = getIntent().getExtras();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow and the system back key both report RESULT_OK before
                // closing.
                setResult(RESULT_OK);
                finish();
            }
        };
        if (bundle != null) {
            // 过往任务
            TitleBar titleBar = new TitleBar.Builder(this).setTitle(TITLE).build();
            titleBar.setLeftClickListener(listener);
            // If the extras lack this key, flag is null; loadData's TextUtils.isEmpty check then
            // requests current tasks, as it does for the empty string set in the other branch.
            flag = bundle.getString(EXTRA_PAST);
            emptyRes = R.layout.layout_emptyview;
            setContentView(R.layout.activity_bt_task, titleBar);
            showPastTaskData(flag);
            initializerDatePicker();
        } else {
            // 当前任务
            TitleBar titleBar = new TitleBar.Builder(this).setTitle("我的任务").build();
            titleBar.setLeftClickListener(listener);
            flag = "";
            emptyRes = R.layout.layout_nodate_task;
            setContentView(R.layout.activity_bt_task, titleBar);
            setTitTab();
        }
    }

    //设置title tv
    private void setTitTab() {
        getTitleBar().setRightTxt("过往任务" + "  ");
        getTitleBar().setTvRightVisibility(View.VISIBLE);
        getTitleBar().setRightTxtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_PAST, TITLE);
                toActivity(BtTaskActvity.class, bundle, false);
            }
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // When getCareerType returns -1 nothing below runs, so btId, the user fields and
        // mVaryViewHelper stay unset.
        int userType = LoginController.getCareerType();
        if (userType != -1) {
            List<LoginResp> userResps = LoginController.getUserList();
            if (userResps != null) {
                // btId is taken from the first stored user whatever its type, while buserId comes
                // from the type match in initUserInfo, so the two can differ.
                btId = userResps.get(0).getBuserId();
                initUserInfo(userResps, userType);

                // The empty, loading and error layouts are swapped in place of containerLinear;
                // the refresh listener runs loadData again.
                mVaryViewHelper = new VaryViewHelper.Builder()
                        .setDataView(containerLinear)
                        .setEmptyView(inflater.inflate(emptyRes, null))
                        .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                        .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                        .setRefreshListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        })
                        .build();
            }
        }
    }

    //显示过往任务
    private void showPastTaskData(String flag) {
            // Only a flag equal to TITLE hides the past-tasks link on the right of the title bar
            // and shows tvMoreTask, which opens the period picker.
            if (flag != null && flag.equals(TITLE)) {
                getTitleBar().setTvRightVisibility(View.GONE);
                tvMoreTask.setVisibility(View.VISIBLE);
            }
        }

    //初始化用户信息
    private void initUserInfo(List<LoginResp> userArray, int userType) {
        // Every entry is checked and later matches overwrite earlier ones. For career types "1",
        // "2", "2" and userType 2, the third entry's values win; with no match, all four fields
        // stay null.
        for (int i = 0; i < userArray.size(); i++) {
            LoginResp resp = userArray.get(i);
            if (Integer.valueOf(resp.getCareerType()) == userType) {
                avatar = resp.getHeadPic();
                buserId = resp.getBuserId();
                token = resp.getToken();
                beautyId = resp.getBeautyId();
            }
        }
    }

    private void initializerDatePicker() {
        // The custom layout's finish text is the way to confirm: returnData passes the current
        // selection to onOptionsSelect, and then the picker is dismissed.
        datePicker = new OptionsPickerView
                .Builder(BtTaskActvity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both timeList and dateListData, which buildDateData fills with
                // the same entries, those whose state is 1.
                String date = timeList.get(options1);
                tvCurrentTaskTime.setText(date);

                TaskTimeListResp timeListResp = dateListData.get(options1);
                String stime = timeListResp.startTime;//组装服务器请求数据
                String etime = timeListResp.endTime;//组装服务器请求数据

                // A new request goes out when the start or the end differs from the last picked
                // period.
                if (!TextUtils.equals(mStartTime, stime) || !TextUtils.equals(mEndTime, etime)) {
                    mStartTime = stime;
                    mEndTime = etime;
                    // Picked periods are requested with isSetTaskTime false, so showHeaderInfo
                    // keeps the text just set from the picker instead of overwriting it.
                    sendHttpRequest(buserId, token, beautyId, String.valueOf(pastTaskType), stime, etime, false);
                }
            }
        }).setLayoutRes(R.layout.custom_date_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView fin = v.findViewById(R.id.tv_finish);
                fin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        datePicker.returnData();
                        datePicker.dismiss();
                    }
                });
            }
        }).build();
    }

    //组装日期数据:显示文本 -- 格式化
    private void buildDateData(List<TaskTimeListResp> resps) {
        // Only periods with state 1 are kept. For states 1, 0, 1 the picker gets two entries, and
        // picking index 1 maps to the third entry of the response.
        timeList = new ArrayList<>();
        List<TaskTimeListResp> kept = new ArrayList<>();
        for (int i = 0; i < resps.size(); i++) {
            TaskTimeListResp taskResp = resps.get(i);
            if (taskResp.getState() == 1) {
                // Timestamps come as numeric strings and are parsed to int; a parse failure leaves
                // this method and is caught and printed in sendTimeListRequest.
                int stime = Integer.valueOf(taskResp.startTime);
                int etime = Integer.valueOf(taskResp.endTime);

                String sTime1 = DateUtil.formatTimestamp(stime, "yyyy.MM.dd");
                String eTime1 = DateUtil.formatTimestamp(etime, "yyyy.MM.dd");
                String date = sTime1 + " - " + eTime1;
                timeList.add(date);
                kept.add(taskResp);
            }
        }
        dateListData = kept;
        // Relies on datePicker being built, which initializerDatePicker does only in past mode,
        // the one mode that requests this list.
        datePicker.setPicker(timeList);
    }

    @Override
    protected void loadData() {
        super.loadData();

        GlideDisplay.displayUrlWithPlaceholder(btAvatar, avatar, R.mipmap.ic_def_user_icon);
        // A null or empty flag requests the current task. Otherwise it requests past tasks and the
        // period list. Both requests pass empty time bounds and isSetTaskTime true, so the header
        // shows the period the server returns.
        if (TextUtils.isEmpty(flag)) {
            //默认请求当前任务
            LogUtil.logInfo(getClass(), "当前任务");
            sendHttpRequest(buserId, token, beautyId, String.valueOf(currentTaskType), "", "", true);
        } else {
            //请求过往任务数据
            LogUtil.logInfo(getClass(), "过往任务");
            sendHttpRequest(buserId, token, beautyId, String.valueOf(pastTaskType), "", "", true);
            //获取过往任务列表数据
            sendTimeListRequest(token, beautyId);
        }

        // Responses are observed on the main thread, so their callbacks run after this call and
        // replace the loading view.
        mVaryViewHelper.showLoadingView();
    }

    //显示头部信息
    private void showHeaderInfo(StoreTaskResp data, boolean isSetTaskTime) {
        if (data != null) {
            // The rank is concatenated into the label; a btRank of 3 gives "本店第3名".
            tvStoreTop.setText("本店第" + data.btRank + "名");
            if (isSetTaskTime) {
                // Start and end come as numeric strings; they are parsed and formatted as
                // yyyy.MM.dd inside parentheses.
                String startTimes = DateUtil.formatTimestamp(Integer.valueOf(data.startTime), "yyyy.MM.dd");
                String endTimes = DateUtil.formatTimestamp(Integer.valueOf(data.endTime), "yyyy.MM.dd");
                tvCurrentTaskTime.setText("(" + startTimes + "-" + endTimes + ")");
            }
        }
    }

    //显示具体任务详情信息
    private void showDetailInfo(StoreTaskResp data) {
        //完成订单数
        finishOrderProgressBar.setProgress(data.completeScale);
        // Actual counts pass through String.valueOf so they reach setText as text; an int passed
        // directly would be read as a string resource id.
        tvTaskTargetCount.setText(data.completePlan);
        tvTaskFinishCount.setText(String.valueOf(data.actualComplete));
        //好评订单数
        commentOrderProgressbar.setProgress(data.goodScale);
        tvCommentOrderCount.setText(data.goodPlan);
        tvCommentOrderFinishCount.setText(String.valueOf(data.actualGood));
        //服务人数
        serviceUserProgressbar.setProgress(data.userScale);
        tvServiceUserCount.setText(data.userPlan);
        tvServiceUserFinishCount.setText(String.valueOf(data.actualUser));
        //回访订单数
        visitorUserProgressbar.setProgress(data.visitScale);
        tvVisitTaskCount.setText(data.backPlan);
        tvOrderVisitCount.setText(String.valueOf(data.actualVisit));
    }

    //根据任务状态显示状态视图
    private void showAddTaskView(boolean isShow) {
        // true shows the layout chosen as emptyRes, false shows the data container.
        if (isShow) {
            mVaryViewHelper.showEmptyView();
        } else {
            mVaryViewHelper.showDataView();
        }
    }

    //单独请求过往任务日期时间戳的集合（筛选日历）
    private void sendTimeListRequest(String token, String beautyId) {
        // Results arrive on the main thread; an exception while building the picker data is caught
        // and printed, and an API error shows the server's message as a toast.
        Observable<BaseEntity<List<TaskTimeListResp>>> observable = HttpUtil.getTaskTimeList2(token, beautyId, "no");
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<TaskTimeListResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<TaskTimeListResp>> result) {
                        try {
                            buildDateData(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<List<TaskTimeListResp>> result) {
                        T.showToast(mContext, message);
                    }
                });
    }

    //发送请求(当前任务和过往任务)
    private void sendHttpRequest(String buserId, String token, String beautyId, String taskType, String startTime, String endTime, final boolean isSetTaskTIme) {
        // One endpoint serves both modes; taskType and the time bounds select the current period
        // or a past one.
        Observable<BaseEntity<StoreTaskResp>> observable = HttpUtil.getBtTaskListData2(buserId, token, beautyId, taskType, startTime, endTime);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<StoreTaskResp>>() {
                    @Override
                    public void onSuccess(BaseEntity<StoreTaskResp> result) {
                        try {
                            StoreTaskResp data = result.getData();
                            if (data != null) {
                                // The bounds are saved before rendering so that the row clicks
                                // open detail screens for the period being shown.
                                startTimeStamp = data.getStartTime();
                                endTimeStamp = data.getEndTime();

                                showHeaderInfo(data, isSetTaskTIme);
                                showDetailInfo(data);
                                showAddTaskView(false);
                            } else {
                                // A response with no data counts as no task and shows the empty
                                // view; an exception while rendering shows the error view.
                                showAddTaskView(true);
                            }
                        } catch (Exception e) {
                            mVaryViewHelper.showErrorView();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<StoreTaskResp> result) {
                        // Only this code changes the view, to the empty view; other API errors
                        // leave the current view as it is.
                        if (code == -10010) {//无任务
                            mVaryViewHelper.showEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, BaseEntity<StoreTaskResp> result) {
                        // Only this failure code shows the error view with its refresh path; other
                        // failures change nothing here.
                        if (code == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                    }
                });
    }

    @OnClick({
            R.id.tv_more_task, R.id.rel_finish_orders,
            R.id.rel_goods_orders, R.id.rel_service_users,
            R.id.rel_visit_user
    })
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_more_task://过往任务
                // Null in current mode, where no picker is built.
                if (datePicker != null) {
                    datePicker.show();//显示日期选择
                }
                break;
            case R.id.rel_finish_orders://完成订单
                // Each detail screen gets the bounds from the last successful response, so it
                // covers the same period the progress rows show.
                OrderFragmentActivity.start(mContext, 4, Integer.valueOf(btId),
                        startTimeStamp, endTimeStamp);
                break;
            case R.id.rel_goods_orders://好评订单
                intent = new Intent(mContext, CommentManageActivity.class);
                // This screen receives the manager id and the period bounds as extras, with
                // showGoodRank set to true.
                intent.putExtra("showGoodRank", true);
                intent.putExtra("bt_id", btId);
                intent.putExtra("startTime", startTimeStamp);
                intent.putExtra("endTime", endTimeStamp);
                startActivity(intent);
                break;
            case R.id.rel_service_users://服务人数
                ServiceUserListActivity.start(mContext, btId,
                        startTimeStamp, endTimeStamp);
                break;
            case R.id.rel_visit_user://回访订单
                // This screen receives only the period bounds.
                intent = new Intent(mContext, ReturnVisitUserActivity.class);
                intent.putExtra("startTime", startTimeStamp);
                intent.putExtra("endTime", endTimeStamp);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the title-bar back arrow: the result is RESULT_OK, then the activity finishes.
        setResult(RESULT_OK);
        finish();
    }
}
