/*
 * Shows one tab of a task-target screen, chosen by the type argument given to newInstance:
 * ongoing, past or upcoming periods. On creation it takes the credentials of the logged-in account
 * with career type 2 and loads that tab's task statistics. It switches the VaryViewHelper between
 * loading, data, empty and error layouts, and fills four rows (finished orders, good reviews,
 * served users, revisited users) with counts and animated progress bars. The past and upcoming
 * tabs also fetch a list of periods for a picker; picking a different period reloads the
 * statistics for that range. Add, edit and delete actions, activity results and the host's
 * addTaskSuccess callback all end in a fresh loadData call.
 */
package com.zennerel.manager.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.listener.AddTaskSuccessListener;
import com.zennerel.manager.listener.OnAddTaskWithFragmentListener;
import com.zennerel.manager.listener.OnTransferBtCount;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.TaskTimeListResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.StoreTaskResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.TaskManageActivity;
import com.zennerel.manager.ui.activity.task.TaskAddActivity;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.view.RoundedRectProgressBar;

import core.base.utils.DateUtil;
import core.base.utils.LogUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：进行中、已过期、即将到来 Fragment
 */
public class OngoingTaskFragment extends BasicFragment implements AddTaskSuccessListener {

    /**
     * 请求编码：修改任务
     */
    public static final int REQUEST_UPDATE_TASK_CODE = 101;

    /**
     * 请求编码：添加任务
     */
    public static final int REQUEST_ADD_TASK_CODE = 102;

    /**
     * 任务状态_已结束
     */
    public static final String TASK_TYPE_ED = "ed";

    /**
     * 任务状态_进行中
     */
    public static final String TASK_TYPE_ING = "ing";

    /**
     * 任务状态_即将到来
     */
    public static final String TASK_TYPE_WILL = "will";

    /**
     * Fragment 属性名
     */
    public static final String BUNDLE_TASK_TYPE = "task_type";

    /**
     * ing-进行中
     */
    private static final String TYPE_OF_ING = "1";
    /**
     * ed-已过期
     */
    private static final String TYPE_OF_ED = "2";
    /**
     * will-即将到来
     */
    private static final String TYPE_OF_WILL = "3";

    /**
     * 用于标记当前显示的是 “已完成”、还是 “即将开始” 的任务
     */
    private static final int PAST_TYPE = 1;//已过期
    private static final int FUTURE_TYPE = 2;//即将到来

    /**
     * Expects TASK_TYPE_ING, TASK_TYPE_ED or TASK_TYPE_WILL. initVariables maps these to the
     * server codes "1", "2" and "3", and any other value, including null, is handled as the
     * upcoming tab.
     */
    public static OngoingTaskFragment newInstance(String type) {
        Bundle args = new Bundle();
        OngoingTaskFragment fragment = new OngoingTaskFragment();

        args.putString(BUNDLE_TASK_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 描述：无任务数据时显示的布局
     */
    private int emptyViewRes = R.layout.layout_task_not_data;

    /**
     * Set from getActivity() in onCreateView before initializerDatePicker runs, because the picker
     * builder is given this context.
     */
    private Context mContext;

    /**
     * 当前任务类型：1-进行中；2-已过期；3-即将到来
     */
    private String mTaskType;

    /**
     * 显示排班时间选择器
     */
    private OptionsPickerView datePicker;

    /**
     * 描述：排班时间集合
     */
    private List<String> timeList;

    /**
     * 排版时间实体
     */
    private List<TaskTimeListResp> dateListData;

    /**
     * 开始时间、结束时间
     */
    private String startTime, endTime;

    /**
     * Period bounds taken from the latest response loaded with dateExist true. The edit button
     * falls back to them while no period has been picked, that is, while startTime and endTime are
     * both empty.
     */
    private String firstStartTime, firstEndTime;


    /**
     * Data view handed to VaryViewHelper, which swaps it with the empty, loading and error
     * layouts.
     */
    @BindView(R.id.vary_content)
    protected RelativeLayout containerRel;

    @BindView(R.id.btn_add_task)
    protected Button btnAddTask;

    @BindView(R.id.btn_edit_task)
    protected Button btnEditTask;

    @BindView(R.id.btn_del_task)
    protected Button btnDelTask;

    @BindView(R.id.linear_add_task)
    protected LinearLayout addTaskLinear;

    @BindView(R.id.tv_not_data_tip)
    protected TextView tvNotData;

    @BindView(R.id.tv_order_person_task)
    protected TextView tvOrderPersonTask;

    @BindView(R.id.tv_praise_finish_orders)
    protected TextView tvPraiseFinishOrders;

    @BindView(R.id.tv_praise_person_task)
    protected TextView tvPraisePersonTask;

    @BindView(R.id.tv_finish_user_count)
    protected TextView tvFinishUserCount;

    @BindView(R.id.tv_service_person_task)
    protected TextView tvServicePersonTask;

    @BindView(R.id.tv_finish_visitor_count)
    protected TextView tvFinishVisitorCount;

    @BindView(R.id.tv_visitor_person_task)
    protected TextView tvVisitorPersonTask;

    @BindView(R.id.tv_order_finish_count)
    protected TextView tvOrderFinishCount;

    @BindView(R.id.task_finish_TvFinishCount)
    protected TextView tvFinishOrderCount;

    @BindView(R.id.task_comment_TvCommentCount)
    protected TextView tvPraiseOrderCount;

    @BindView(R.id.task_service_TvServiceCount)
    protected TextView tvServiceUserCount;

    @BindView(R.id.task_visit_TvVisitCount)
    protected TextView tvVisitorUserCount;

    @BindView(R.id.task_TvTaskTime)
    protected TextView tvTaskDate;

    /**
     * Opens the period picker. It is hidden on the ongoing tab, which never requests a period
     * list.
     */
    @BindView(R.id.task_TvTaskMore)
    TextView tvTaskMore;

    /**
     * Shows countBt formatted into the text_all_technician string.
     */
    @BindView(R.id.task_TvBpCount)
    protected TextView tvTechnicianCount;

    /**
     * 完成订单进度
     */
    @BindView(R.id.progressbar_order_value)
    protected RoundedRectProgressBar orderProgressbar;

    /**
     * 好评订单进度
     */
    @BindView(R.id.progressbar_praise_value)
    protected RoundedRectProgressBar praiseProgressbar;

    /**
     * 服务用户进度
     */
    @BindView(R.id.progressbar_service_user)
    protected RoundedRectProgressBar serviceProgressbar;

    /**
     * 回访用户进度
     */
    @BindView(R.id.progressbar_visitor)
    protected RoundedRectProgressBar visitorProgressbar;

    /**
     * 当前任务时间类型：0-进行中；1-已过期；2-即将到来
     */
    private int currentType = 0;

    /**
     * Body of the latest successful loadData response. The edit button reads its plan fields, so
     * at least one load must have succeeded before edit is tapped.
     */
    private StoreTaskResp data;

    /**
     * These four are filled by initUserInfo. They stay null when no account has career type 2, or
     * when initVariables returned early.
     */
    private String buserId;
    private String token;
    private String mobile;
    private String beautyId;
    /**
     * Id of the task currently shown, replaced on each non-empty load. The delete and edit actions
     * send it.
     */
    private String taskId;
    /**
     * Both listeners are set in onAttach by casting the host context.
     */
    private OnAddTaskWithFragmentListener addTaskWithFragmentListener;
    private OnTransferBtCount onTransferBtCount;
    /**
     * Technician count as text, taken from the last header update. The add and edit launches turn
     * it back into an int; before any non-empty load it is null and they send 0.
     */
    private String countBt;
    /**
     * 任务数据请求，页面销毁时一并取消
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both listener interfaces and be a TaskManageActivity, or these
        // casts throw ClassCastException. Registering this fragment lets the activity call
        // addTaskSuccess.
        onTransferBtCount = (OnTransferBtCount) context;
        addTaskWithFragmentListener = (OnAddTaskWithFragmentListener) context;
        ((TaskManageActivity) getActivity()).setAddTaskSuccessListener(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The layout must be set before initVariables touches the bound views.
        setContentView(R.layout.fragment_task);

        // Must come before initializerDatePicker, which passes mContext to the picker builder.
        mContext = getActivity();
        /**
         * 初始化日期选择器
         */
        initializerDatePicker();

        // Runs last, so the picker already exists when period-list responses call buildDateData.
        initVariables();
    }

    /**
     * 描述：初始化请求参数
     */
    private void initVariables() {
        Bundle args = getArguments();
        // The user list is checked before the arguments. Either one being null logs an error and
        // returns before the view helper is built, so no request is sent.
        List<LoginResp> userList = LoginController.getUserList();
        if (userList == null) {
            LogUtil.logError(getClass(), "userListInfo is null in 58 line.");
            return;
        }

        if (args == null) {
            LogUtil.logError(getClass(), "getArguments() is null in 57 line.");
            return;
        }

        // Credentials are needed before the first loadData below.
        initUserInfo(userList);

        // Example: "ed" gives mTaskType "2" and currentType 1, hides edit, and shows delete and
        // the picker link. "ing" gives "1" and currentType 0 with delete and the picker link
        // hidden.
        String taskType = args.getString(BUNDLE_TASK_TYPE);
        if (TextUtils.equals(taskType, TASK_TYPE_ING)) {
            mTaskType = TYPE_OF_ING;
            btnDelTask.setVisibility(View.GONE);
            tvTaskMore.setVisibility(View.GONE);
        } else if (TextUtils.equals(taskType, TASK_TYPE_ED)) {
            mTaskType = TYPE_OF_ED;
            btnEditTask.setVisibility(View.GONE);
            btnDelTask.setVisibility(View.VISIBLE);
            tvTaskMore.setVisibility(View.VISIBLE);
            currentType = 1;
        } else {
            // Any type other than ing or ed lands here: code "3", currentType 2. The edit button
            // keeps its layout visibility.
            btnDelTask.setVisibility(View.VISIBLE);
            btnDelTask.setVisibility(View.VISIBLE);
            mTaskType = TYPE_OF_WILL;
            tvTaskMore.setVisibility(View.VISIBLE);
            currentType = 2;
        }

        /**
         * 加载视图切换器
         */
        mVaryViewHelper = new VaryViewHelper.Builder().setDataView(containerRel).
                setEmptyView(inflater.inflate(emptyViewRes, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**
                         * 跳转到添加任务页面
                         */
                        Bundle bundle = new Bundle();
                        // 0 when no header has been shown yet, because countBt is still empty.
                        int btCount = 0;
                        if (!TextUtils.isEmpty(countBt)) {
                            btCount = Integer.valueOf(countBt);
                        }


                        // Only the ongoing code is kept; every other tab, past included, opens the
                        // add screen as an upcoming task.
                        if (TextUtils.equals(mTaskType, TYPE_OF_ING)) {
                            bundle.putString(BUNDLE_TASK_TYPE, TASK_TYPE_ING);
                        } else {
                            bundle.putString(BUNDLE_TASK_TYPE, TASK_TYPE_WILL);
                        }
                        // The edit button sends "update" under this same key.
                        bundle.putString("option_type", "add");
                        bundle.putInt("btCount", btCount);
                        toAddOrUpdateTaskActivity(bundle, REQUEST_ADD_TASK_CODE);
                    }
                }).setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**
                         * 重新加载数据
                         */
                        loadData(beautyId, token, mTaskType, null, null, true);
                        // The ongoing tab (currentType 0) has no period list, so only the
                        // statistics are reloaded there.
                        if (currentType != 0) {
                            sendTimeListRequest(token, beautyId, currentType + "");
                        }
                    }
                }).build();
        /**
         * 第一次加载数据，时间安默认为服务端给定为空
         */
        loadData(beautyId, token, mTaskType, null, null, true);
        // The period-list type is currentType as text, "1" for past and "2" for upcoming. These
        // differ from the mTaskType codes "2" and "3" that loadData sends.
        if (currentType != 0) {
            sendTimeListRequest(token, beautyId, currentType + "");
        }
    }

    //根据类型，获取需要展示的用户信息
    private void initUserInfo(List<LoginResp> userList) {
        // If several entries have career type 2, the last one wins. A null or non-numeric career
        // type makes Integer.valueOf throw.
        for (int i = 0; i < userList.size(); i++) {
            LoginResp loginResp = userList.get(i);
            if (Integer.valueOf(loginResp.getCareerType()) == 2) {
                buserId = loginResp.getBuserId();
                token = loginResp.getToken();
                mobile = loginResp.getMobile();
                beautyId = loginResp.getBeautyId();
            }
        }
    }

    /**
     * 描述：显示头部的提示信息（技师数、周期）
     *
     * @param data
     * @param dataExist 是否刷新周期显示
     */
    private void showHeaderInfo(StoreTaskResp data, boolean dataExist) {
        String allTechnician = getString(R.string.text_all_technician);
        // Stored as text for the add and edit launches. The host is told on every header refresh,
        // always with the argument -1.
        countBt = data.countBt + "";
        //通知页面
        if (onTransferBtCount != null) {
            onTransferBtCount.onTransferBtCount(-1);
        }
        allTechnician = String.format(allTechnician, countBt);
        tvTechnicianCount.setText(allTechnician);//设置总的技师数量

        // loadData passes false after a period is picked, so the picker's label and firstStartTime
        // and firstEndTime are kept. A null or non-numeric time throws here; loadData's catch then
        // shows the error view.
        if (dataExist) {
            firstStartTime = data.startTime;
            firstEndTime = data.endTime;
            int startTime = Integer.valueOf(data.startTime);
            int endTime = Integer.valueOf(data.endTime);

            // Gives "yyyy.MM.dd-yyyy.MM.dd" with no spaces. Picker entries use " - " between the
            // dates.
            String showStart = DateUtil.formatDate(Integer.valueOf(startTime), "yyyy.MM.dd");
            String showEnd = DateUtil.formatDate(Integer.valueOf(endTime), "yyyy.MM.dd");
            tvTaskDate.setText(showStart + "-" + showEnd);
        }
    }

    /**
     * 描述：设置指定 TextView 显示的内容，即将到来的任务显示 “--”
     *
     * @param textView
     * @param value
     * @param taskTypeCode
     */
    private void showFinishOrderWithWill(TextView textView, int value, String taskTypeCode) {
        // Compares against the server code, so only "3" prints dashes. Ongoing and past show the
        // number.
        if (TextUtils.equals(taskTypeCode, TYPE_OF_WILL)) {
            textView.setText("--");
        } else {
            textView.setText(String.valueOf(value));
        }
    }

    /**
     * 描述：显示订单完结的信息
     *
     * @param data         订单完结信息实体
     * @param taskTypeCode 任务状态码
     */
    private void showFinishOrderInfo(StoreTaskResp data, String taskTypeCode) {
        /**
         * 头部显示的数量
         */
        tvFinishOrderCount.setText(String.valueOf(data.completeBeauty));
        // Each row follows this pattern: header count, actual value (dashed for upcoming), plan,
        // then the bar gets actual and plan before animating from 0 to the scale.
        showFinishOrderWithWill(tvOrderFinishCount, data.actualComplete, taskTypeCode);
        tvOrderPersonTask.setText(String.valueOf(data.completePlan));
        orderProgressbar.setActualPlan(data.getActualComplete() + "");
        orderProgressbar.setCompletePlan(data.getCompletePlan());
        // Both branches restart the animation from 0, so a zero scale still redraws the bar at 0
        // rather than leaving an earlier value.
        if (data.completeScale != 0) {
            orderProgressbar.startAnimProgress(0, data.completeScale);
        } else {
            orderProgressbar.startAnimProgress(0, 0);
        }
    }

    /**
     * 描述：显示好评订单的信息
     *
     * @param data
     * @param taskTypeCode
     */
    private void showPraiseOrderInfo(StoreTaskResp data, String taskTypeCode) {
        /**
         * 头部显示的数量
         */
        tvPraiseOrderCount.setText(String.valueOf(data.goodBeauty));
        // Same pattern as the finished-order row, using the good-review fields.
        showFinishOrderWithWill(tvPraiseFinishOrders, data.actualGood, taskTypeCode);
        tvPraisePersonTask.setText(String.valueOf(data.goodPlan));
        praiseProgressbar.setActualPlan(data.getActualGood() + "");
        praiseProgressbar.setCompletePlan(data.getGoodPlan());
        if (data.goodScale != 0) {
            praiseProgressbar.startAnimProgress(0, data.goodScale);
        } else {
            praiseProgressbar.startAnimProgress(0, 0);
        }
    }

    /**
     * 描述：显示服务用户的信息
     *
     * @param data
     * @param taskTypeCode
     */
    private void showServiceUserInfo(StoreTaskResp data, String taskTypeCode) {
        /**
         * 头部显示的数量
         */
        tvServiceUserCount.setText(String.valueOf(data.userBeauty));
        // Same pattern, using the served-user fields.
        showFinishOrderWithWill(tvFinishUserCount, data.actualUser, taskTypeCode);

        tvServicePersonTask.setText(String.valueOf(data.userPlan));
        serviceProgressbar.setActualPlan(data.getActualUser() + "");
        serviceProgressbar.setCompletePlan(data.getUserPlan());
        if (data.userScale != 0) {
            serviceProgressbar.startAnimProgress(0, data.userScale);
        } else {
            serviceProgressbar.startAnimProgress(0, 0);
        }
    }

    /**
     * 描述：显示回访用户的信息
     *
     * @param data
     * @param taskTypeCode
     */
    private void showVisitorUserInfo(StoreTaskResp data, String taskTypeCode) {
        /**
         * 头部显示的数量
         */
        tvVisitorUserCount.setText(String.valueOf(data.visitBeauty));
        // Same pattern, using the visit fields. The plan comes from backPlan.
        showFinishOrderWithWill(tvFinishVisitorCount, data.actualVisit, taskTypeCode);
        tvVisitorPersonTask.setText(String.valueOf(data.backPlan));
        visitorProgressbar.setCompletePlan(data.getBackPlan());
        visitorProgressbar.setActualPlan(data.getActualVisit() + "");
        if (data.visitScale != 0) {
            visitorProgressbar.startAnimProgress(0, data.visitScale);
        } else {
            visitorProgressbar.startAnimProgress(0, 0);
        }
    }


    /**
     * 描述：加载任务数据
     *
     * @param beautyId 美容师ID
     * @param token    令牌TOKEN
     */
    private void loadData(final String beautyId, final String token, final String taskType, String startTime,
                          String endTime, final boolean dateExist) {
        // Requires mVaryViewHelper, which initVariables builds before its first call. The range is
        // passed through as given: the first loads pass null, and the reload after a delete passes
        // empty strings.
        Observable<BaseEntity<StoreTaskResp>> observable = HttpUtil.getTaskData2(beautyId, token, taskType, startTime, endTime);
        // Kept in subscriptions so onDestroy can cancel it before a late response touches
        // destroyed views.
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<StoreTaskResp>>() {
            @Override
            public void onSuccess(BaseEntity<StoreTaskResp> response) {
                try {
                    data = response.getData();
                    // A value of 1 takes the data branch; any other value shows the empty view. A
                    // null body throws here and is caught as an error.
                    if (data.isEmpty == 1) {//任务有数据
                        taskId = data.id;
                        // The data view is shown before the fields are filled. If any fill step
                        // throws, the catch replaces it with the error view.
                        showInfo(1000, true, taskType);//显示界面
                        showHeaderInfo(data, dateExist);//显示头部BT
                        showFinishOrderInfo(data, taskType);
                        showPraiseOrderInfo(data, taskType);
                        showServiceUserInfo(data, taskType);
                        showVisitorUserInfo(data, taskType);
                    } else {
                        showInfo(1000, false, taskType);//显示空界面
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mVaryViewHelper.showErrorView();
                }
            }

            @Override
            public void onApiError(int errorCode, String respDesc, BaseEntity<StoreTaskResp> response) {
                LogUtil.logError(getClass(), respDesc);
                // -10010 shows the empty view here. Any other API error code shows the error view.
                showInfo(errorCode, false, taskType);
                String notData = getString(R.string.text_not_past_task);
                String noDataFuture = getString(R.string.text_not_future_task);
            }

            @Override
            public void onFailure(int errorCode, String respDesc, BaseEntity<StoreTaskResp> response) {
                // Only code -10020 switches to the error view here; other codes are left to the
                // base class handling.
                super.onFailure(errorCode, respDesc, response);
                if (errorCode == -10020) {
                    mVaryViewHelper.showErrorView();
                }
            }
        }));
        // observeOn posts the callbacks to the main thread, so they run after this returns and
        // replace the loading view.
        mVaryViewHelper.showLoadingView();
    }

    /**
     * 描述：根据不同错误码展示界面
     *
     * @param errorCode 错误码
     * @param dateExist 数据是否存在
     * @param taskType
     */
    private void showInfo(int errorCode, boolean dateExist, String taskType) {
        // 1000 is the code loadData passes on success, and -10010 comes from API errors. Other
        // codes show the error view.
        switch (errorCode) {
            // -10010 reaches here only from onApiError.
            case -10010:
                mVaryViewHelper.showEmptyView();
                break;
            // With no data, every tab, past included, gets the same empty view. dateExist here
            // means data was returned, not the period flag of loadData.
            case 1000:
                if (dateExist) {
                    mVaryViewHelper.showDataView();
                } else {
                    if (TextUtils.equals(taskType, TYPE_OF_ED)) {
                        mVaryViewHelper.showEmptyView();
                    } else {
                        mVaryViewHelper.showEmptyView();
                    }
                }
                break;
            default:
                mVaryViewHelper.showErrorView();
                break;
        }
    }

    /**
     * 描述：发送任务时间信息请求
     *
     * @param token
     * @param beautyId 美容师ID
     * @param taskType 时间类型（1-已过期；2-即将到来）
     */
    private void sendTimeListRequest(String token, String beautyId, String taskType) {
        // taskType here is "1" or "2" (currentType), not a mTaskType code. An API error is
        // ignored, so the picker keeps its previous list.
        Observable<BaseEntity<List<TaskTimeListResp>>> observable = HttpUtil.checkTaskTime2(token, beautyId, taskType);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<TaskTimeListResp>>>() {
            @Override
            public void onSuccess(BaseEntity<List<TaskTimeListResp>> response) {
                // buildDateData assigns timeList only after every entry is formatted. A failure
                // part way leaves both lists as they were.
                try {
                    // The period list is replaced on each response once it has been built, so
                    // timeList and dateListData stay aligned by index.
                    List<TaskTimeListResp> data = response.getData();
                    //设置日期列表
                    buildDateData(data);
                    dateListData = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int errorCode, String respDesc, BaseEntity<List<TaskTimeListResp>> response) {
            }
        });
    }

    /**
     * 描述：发送删除任务请求
     *
     * @param userId
     * @param token
     * @param beautyId
     * @param taskId
     * @param taskTypeCode 删除后重新加载的任务状态码
     */
    private void sendDeleteTaskRequest(String userId, final String token, final String beautyId, String taskId, final String taskTypeCode) {
        // Sends taskId from the last non-empty load, which is still null if none has succeeded.
        Observable<BaseEntity> observable = HttpUtil.deleteTask2(userId, token, beautyId, taskId);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                try {
                    int respCode = response.getRespCode();
                    String respContent = response.getRespContent();
                    LogUtil.logInfo(getClass(), "del-respCode=" + respCode);
                    LogUtil.logInfo(getClass(), "del-respContent=" + respContent);
                    // Empty bounds with dateExist true let the header take the server's period.
                    // The period list and the picked startTime and endTime are not refreshed.
                    loadData(beautyId, token, taskTypeCode, "", "", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int errorCode, String respDesc, BaseEntity response) {
                LogUtil.logError(getClass(), respDesc);
            }
        });
    }

    /**
     * 描述：初始化时间选择器
     */
    private void initializerDatePicker() {
        //时间选择器
        datePicker = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            // options1 indexes both timeList and dateListData, which buildDateData and
            // sendTimeListRequest fill in the same order.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String selectTime = timeList.get(options1);
                // Label format is "yyyy.MM.dd - yyyy.MM.dd" from buildDateData.
                tvTaskDate.setText(selectTime);

                TaskTimeListResp taskTimeListResp = dateListData.get(options1);
                final String startTime = taskTimeListResp.startTime;
                String endTime = taskTimeListResp.endTime;

                //判断时间是否与之前重复，不重复则重新刷新数据
                if (!TextUtils.equals(OngoingTaskFragment.this.startTime, startTime)
                        || !TextUtils.equals(OngoingTaskFragment.this.endTime, endTime)) {

                    // Fields change only when the range differs. Picking the same period twice
                    // reloads once. The edit button later sends these values.
                    OngoingTaskFragment.this.startTime = startTime;
                    OngoingTaskFragment.this.endTime = endTime;

                    LogUtil.logInfo(getClass(), "beautyId=" + beautyId);
                    LogUtil.logInfo(getClass(), "mTaskType=" + mTaskType);
                    LogUtil.logInfo(getClass(), "sTime=" + startTime);
                    LogUtil.logInfo(getClass(), "eTime=" + endTime);

                    // false keeps the label set just above, instead of reformatting the server's
                    // dates into the header.
                    loadData(beautyId, token, mTaskType, startTime, endTime, false);
                }
            }
        }).setLayoutRes(R.layout.custom_date_view, new CustomListener() {
            @Override
            public void customLayout(View view) {
                // The custom layout's finish view replaces the default confirm action: returnData
                // fires onOptionsSelect with the current wheel position, then the picker closes.
                TextView tvFinish = view.findViewById(R.id.tv_finish);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        datePicker.returnData();
                        datePicker.dismiss();
                    }
                });
            }
        }).build();
    }

    /**
     * 描述：创建日期数据源
     *
     * @param dateList
     */
    private void buildDateData(List<TaskTimeListResp> dateList) {
        // Each entry's two times are parsed as ints and formatted. A non-numeric time throws
        // NumberFormatException, which sendTimeListRequest catches.
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            TaskTimeListResp taskTimeListResp = dateList.get(i);
            String startTime = DateUtil.formatDate(Integer.valueOf(taskTimeListResp.startTime), "yyyy.MM.dd");
            String endTime = DateUtil.formatDate(Integer.valueOf(taskTimeListResp.endTime), "yyyy.MM.dd");
            tempList.add(startTime + " - " + endTime);
        }

        // Assigned only after the whole list is built, then pushed to the picker as its options.
        this.timeList = tempList;
        datePicker.setPicker(tempList);
    }

    @OnClick({R.id.task_TvTaskMore, R.id.btn_del_task, R.id.btn_edit_task})
    public void onClick(View view) {
        // Bound through the @OnClick annotation; a view id outside the three listed falls to the
        // empty default.
        switch (view.getId()) {
            case R.id.task_TvTaskMore:
                if (datePicker != null) {
                    datePicker.show();
                }
                break;

            case R.id.btn_del_task:
                // The past tab reloads the past code "2" after deletion. Any other tab reloads the
                // upcoming code "3".
                if (TextUtils.equals(mTaskType, TYPE_OF_ED)) {
                    sendDeleteTaskRequest(buserId, token, beautyId, taskId, TYPE_OF_ED);
                } else {
                    sendDeleteTaskRequest(buserId, token, beautyId, taskId, TYPE_OF_WILL);
                }
                break;

            case R.id.btn_edit_task:
                // 0 when countBt is still empty.
                int btCount = 0;
                if (!TextUtils.isEmpty(countBt)) {
                    btCount = Integer.valueOf(countBt);
                }

                Bundle bundle = new Bundle();
                bundle.putInt("btCount", btCount);

                // The picked range is used if either bound is set. The first loaded period is used
                // only when both are empty.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    bundle.putString("startTime", firstStartTime);
                    bundle.putString("endTime", firstEndTime);
                } else {
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                }
                bundle.putString("task_id", taskId);
                bundle.putString("option_type", "update");
                // As with the empty-view click, every tab except ongoing is sent as upcoming.
                if (TextUtils.equals(mTaskType, TYPE_OF_ING)) {
                    bundle.putString(BUNDLE_TASK_TYPE, TASK_TYPE_ING);
                } else {
                    bundle.putString(BUNDLE_TASK_TYPE, TASK_TYPE_WILL);
                }
                // Reads the last loaded response, so data must be non-null here.
                bundle.putString("finish_order", data.completePlan);
                bundle.putString("comment_order", data.goodPlan);
                bundle.putString("service_user", data.userPlan);
                bundle.putString("visit_user", data.backPlan);
                toAddOrUpdateTaskActivity(bundle, REQUEST_UPDATE_TASK_CODE);
                break;

            default:
                break;
        }
    }

    /**
     * Started from the fragment so the result comes back to this fragment's onActivityResult.
     */
    private void toAddOrUpdateTaskActivity(Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), TaskAddActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void addTaskSuccess(int taskType, String startTime, String endTime) {
        LogUtil.logInfo(getClass(), "addTaskSuccess-type=" + taskType);
        LogUtil.logInfo(getClass(), "addTaskSuccess-startTime=" + startTime);
        LogUtil.logInfo(getClass(), "addTaskSuccess-endTime=" + endTime);
        // Only type 3 is handled: upcoming statistics are reloaded for the given range, and the
        // period list is requested with "2", the upcoming period-list code.
        if (taskType == 3) {//即将到

            loadData(beautyId, token, TYPE_OF_WILL, startTime, endTime, true);
            sendTimeListRequest(token, beautyId, 2 + "");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the loadData requests held in subscriptions before the base teardown.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_TASK_CODE:
                    // The add result carries the type as an int. 1 reloads ongoing and tells the
                    // host 0; any other value reloads upcoming and tells the host 2. Both reloads
                    // run only when the listener is set.
                    int taskType = data.getIntExtra(BUNDLE_TASK_TYPE, 0);
                    String startTime = data.getStringExtra("startTime");
                    String endTime = data.getStringExtra("endTime");

                    if (addTaskWithFragmentListener != null) {
                        if (taskType == 1) {
                            addTaskWithFragmentListener.addTaskSuccessWithFragment(taskType, 0);
                            loadData(beautyId, token, TYPE_OF_ING, startTime, endTime, true);
                        } else {
                            addTaskWithFragmentListener.addTaskSuccessWithFragment(taskType, 2);
                            loadData(beautyId, token, TYPE_OF_WILL, startTime, endTime, true);
                        }
                    }

                    LogUtil.logInfo(getClass(), "Fragment-onActivityResult--add-type=" + taskType);
                    LogUtil.logInfo(getClass(), "Fragment-onActivityResult--add-startTime=" + startTime);
                    LogUtil.logInfo(getClass(), "Fragment-onActivityResult--add-endTime=" + endTime);

                    // Uses this tab's currentType. Example: on the ongoing tab this sends "0".
                    sendTimeListRequest(token, beautyId, currentType + "");

                    break;
                case REQUEST_UPDATE_TASK_CODE:
                    // The update result carries the type as a string under the same key. Values
                    // other than ing and will reload nothing.
                    String taskType2 = data.getStringExtra(BUNDLE_TASK_TYPE);
                    String startTime2 = data.getStringExtra("startTime");
                    String endTime2 = data.getStringExtra("endTime");

                    if (TextUtils.equals(taskType2, TASK_TYPE_ING)) {
                        loadData(beautyId, token, TYPE_OF_ING, startTime2, endTime2, true);
                    } else if (TextUtils.equals(taskType2, TASK_TYPE_WILL)) {
                        loadData(beautyId, token, TYPE_OF_WILL, startTime2, endTime2, true);
                    }

                    LogUtil.logInfo(getClass(), "Fragment-onActivityResult--update-taskType=" + taskType2);
                    LogUtil.logInfo(getClass(), "Fragment-onActivityResult--update-startTime=" + startTime2);
                    LogUtil.logInfo(getClass(), "Fragment-onActivityResult--update-endTime=" + endTime2);
                    break;
                default:
                    break;
            }
        }
    }
}
