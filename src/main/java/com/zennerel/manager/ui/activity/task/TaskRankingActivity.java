/*
 * Shows a ranking of task-completion entries, each with a name, an avatar and actual/complete plan
 * counts. The ranking spans a chosen date range, with a podium for the first three entries and the
 * full list below. initVariables copies the credentials of the stored user whose career type is 2,
 * and loadData then sends two requests: the ranking, and the list of selectable ranges that fills
 * the picker. Picking a range requests only the ranking again; the refresh click and a RESULT_OK
 * return from adding a task clear the picked range and repeat both requests. mStartTime and
 * mEndTime hold the last picked range and decide which range a detail screen receives, while
 * VaryViewHelper switches among the loading, empty, error and data views.
 */
package com.zennerel.manager.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.TaskRankingAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.TaskTimeListResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.TaskRankEntity;
import com.zennerel.manager.model.net.TaskRankListResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.TaskManageActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.TitleBar;

import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.LogUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class TaskRankingActivity extends TitleBarActivity {

    @BindView(R.id.task_ranking_TvShowTime)
    TextView mTvShowTime;
    @BindView(R.id.task_ranking_LlChooseTime)
    LinearLayout mLlChooseTime;
    @BindView(R.id.task_ranking_CIvTop1)
    CircleImageView mCIvTop1;
    @BindView(R.id.task_ranking_TvNameTop1)
    TextView mTvNameTop1;
    @BindView(R.id.task_ranking_TvCountTop1)
    TextView mTvCountTop1;
    @BindView(R.id.tack_ranking_LlTop1)
    LinearLayout mLlTop1;
    @BindView(R.id.task_ranking_CIvTop2)
    CircleImageView mCIvTop2;
    @BindView(R.id.task_ranking_TvNameTop2)
    TextView mTvNameTop2;
    @BindView(R.id.task_ranking_TvCountTop2)
    TextView mTvCountTop2;
    @BindView(R.id.tack_ranking_LlTop2)
    LinearLayout mLlTop2;
    @BindView(R.id.task_ranking_CIvTop3)
    CircleImageView mCIvTop3;
    @BindView(R.id.task_ranking_TvNameTop3)
    TextView mTvNameTop3;
    @BindView(R.id.task_ranking_TvCountTop3)
    TextView mTvCountTop3;
    @BindView(R.id.tack_ranking_LlTop3)
    LinearLayout mLlTop3;
    @BindView(R.id.rel_level_rank)
    RelativeLayout mLevelRankRel;
    @BindView(R.id.task_ranking_RcList)
    RecyclerView mRcList;
    @BindView(R.id.vary_content)
    LinearLayout containerLinear;
    @BindView(R.id.linear_add_task)
    LinearLayout addTaskLinear;
    /**
     * Request code checked in onActivityResult; a RESULT_OK return under this code reloads both
     * lists and clears the picked range.
     */
    private static final int JUMP_ADD_TASK_ACTIVITY = 0x69;

    /**
     * Ranges from the time-list response, kept in the same order as timeList so one picker index
     * selects the matching label and range.
     */
    private List<TaskTimeListResp> dateListData;
    private List<String> timeList;
    /**
     * Built once in initViews; buildDateData replaces its items each time a time list arrives.
     */
    private OptionsPickerView datePicker;
    /**
     * Payload of the latest ranking response, stored even when null; its starTime and endTime give
     * a detail screen its range when no range has been picked.
     */
    private TaskRankListResp taskRank;
    /**
     * Range of the last picker choice, as raw strings from the time-list response; null until a
     * choice is made.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Credentials copied in initUserInfo and sent with every request and to the detail screen;
     * they stay null when no stored user has career type 2.
     */
    private String buserId;
    private String token;
    private String mobile;
    private String beautyId;
    /**
     * Entries of the latest ranking payload; the podium avatar clicks read indexes 0 to 2 from it.
     */
    private List<TaskRankEntity> rankList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskRankingActivity.class));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TitleBar titleBar = new TitleBar.Builder(this).setTitle("任务排行").build();
        titleBar.setLeftClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Reports RESULT_OK to the caller on leaving, the same result onBackPressed sets.
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(R.layout.activity_task_ranking, titleBar);
        setTarb();

        // The empty view offers task creation through its click listener; the refresh listener
        // repeats the full reload that loadData starts.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(containerLinear)
                .setEmptyView(inflater.inflate(R.layout.layout_task_not_data_to_add, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing mStartTime and mEndTime makes a detail opened afterwards use
                        // the range in taskRank.
                        mStartTime = null;
                        mEndTime = null;
                        // Empty start and end strings are sent, and isInit true writes the range
                        // from the response into the header.
                        sendTaskRankListRequest(buserId, token, mobile, beautyId, "", "", true);
                        sendTimeListRequest(token, beautyId);
                        mVaryViewHelper.showLoadingView();
                    }
                })
                .setEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the add-task screen for a result, using the request code from the
                        // add_task_activity integer resource.
                        startActivityForResult(
                                TaskAddActivity.class,
                                getResources().getInteger(R.integer.add_task_activity)
                        );
                    }
                })
                .build();

        initializerDatePicker();
    }

    /**
     * Adds a right-hand text button to the title bar that opens TaskManageActivity.
     */
    private void setTarb() {
        getTitleBar().setRightTxt("本店任务  ");
        getTitleBar().setTvRightVisibility(View.VISIBLE);
        getTitleBar().setRightTxtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskManageActivity.start(v.getContext());
            }
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // With no stored user list the credential fields stay null and the requests go out with
        // nulls.
        List<LoginResp> userList = LoginController.getUserList();
        if (userList != null) {
            initUserInfo(userList);
        }
    }

    /**
     * Walks every stored user and keeps the credentials of the last one whose careerType parses to
     * 2; Integer.valueOf throws NumberFormatException for a non-numeric careerType.
     */
    private void initUserInfo(List<LoginResp> userList) {
        for (int i = 0; i < userList.size(); i++) {
            LoginResp resp = userList.get(i);
            int careerType = Integer.valueOf(resp.getCareerType());
            if (careerType == 2) {
                buserId = resp.getBuserId();
                token = resp.getToken();
                mobile = resp.getMobile();
                beautyId = resp.getBeautyId();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The two requests finish in either order; the ranking response decides the visible state,
        // while the time list only fills the picker.
        sendTaskRankListRequest(buserId, token, mobile, beautyId, "", "", true);
        sendTimeListRequest(token, beautyId);
    }

    /**
     * Creates a new layout manager and adapter on every ranking response. The click listener reads
     * from the list passed in, so an adapter position maps to the entry that was bound with it.
     */
    private void bindDataToAdapter(final List<TaskRankEntity> rankList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcList.setLayoutManager(layoutManager);
        TaskRankingAdapter rankingAdapter = new TaskRankingAdapter(rankList);
        mRcList.setAdapter(rankingAdapter);
        rankingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_look_detail) {
                    TaskRankEntity taskRankEntity = rankList.get(position);
                    transferDataToTaskScheduleAty(taskRankEntity);
                }
            }
        });
    }

    private void showTimeInfo(TaskRankListResp taskRank) {
        // The raw start and end strings go through Integer.valueOf; a non-numeric value throws,
        // and the catch in the ranking callback turns that into the error view.
        String startTime = DateUtil.formatDate(Integer.valueOf(taskRank.starTime), "yyyy.MM.dd");
        String endTime = DateUtil.formatDate(Integer.valueOf(taskRank.endTime), "yyyy.MM.dd");
        mTvShowTime.setText(startTime + "-" + endTime);
    }

    /**
     * The podium is shown only for five or more entries; with one to four it is hidden, yet the
     * whole list is still handed to the recycler. A hidden podium takes no clicks, so the avatar
     * handlers read indexes 0 to 2 only while the podium is visible.
     */
    private void showTopLevelInfo(List<TaskRankEntity> rankList) {
        if (rankList.size() >= 5) {
            mLevelRankRel.setVisibility(View.VISIBLE);
            TaskRankEntity rankEntity1 = rankList.get(0);
            TaskRankEntity rankEntity2 = rankList.get(1);
            TaskRankEntity rankEntity3 = rankList.get(2);
            showTopLevelInfo(rankEntity1, mCIvTop1, mTvNameTop1, mTvCountTop1);
            showTopLevelInfo(rankEntity2, mCIvTop2, mTvNameTop2, mTvCountTop2);
            showTopLevelInfo(rankEntity3, mCIvTop3, mTvNameTop3, mTvCountTop3);
        } else {
            mLevelRankRel.setVisibility(View.GONE);
        }
        bindDataToAdapter(rankList);
    }

    private void showTopLevelInfo(TaskRankEntity rankEntity, CircleImageView ivTop, TextView tvTopName, TextView tvTopCount) {
        // Shows the default user icon until the avatar URL loads, and keeps it if the load fails.
        GlideDisplay.displayUrlWithPlaceholder(ivTop, rankEntity.headPic, R.mipmap.ic_def_user_icon);
        tvTopName.setText(rankEntity.name);
        // actualPlan 3 and completePlan 10 give "已完成3/10".
        tvTopCount.setText("已完成" + rankEntity.getActualPlan() + "/" + rankEntity.getCompletePlan());
    }

    private void initializerDatePicker() {
        // With a single-level list, only options1, the chosen row, is used.
        datePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = timeList.get(options1);
                mTvShowTime.setText(tx);

                TaskTimeListResp taskTimeList = dateListData.get(options1);
                String startTime = taskTimeList.startTime;
                String endTime = taskTimeList.endTime;
                // A request goes out when the start or the end differs from the last picked
                // pair; the same range sends nothing and keeps the current list. This request
                // passes isInit false, so the header keeps the picked text.
                if (!TextUtils.equals(mStartTime, startTime) || !TextUtils.equals(mEndTime, endTime)) {
                    mStartTime = startTime;
                    mEndTime = endTime;
                    sendTaskRankListRequest(buserId, token, mobile, beautyId, startTime, endTime, false);
                }
            }
        }).setLayoutRes(R.layout.custom_date_view, new
                CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Finish button of the custom picker layout: returnData delivers the
                        // current row to the select callback above, then the picker is dismissed.
                        TextView finish = v.findViewById(R.id.tv_finish);
                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                datePicker.returnData();
                                datePicker.dismiss();//关闭
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * Formats each range as "yyyy.MM.dd - yyyy.MM.dd". A non-numeric start or end throws before
     * timeList is assigned, so the picker keeps its previous items.
     */
    private void buildDateData(List<TaskTimeListResp> data) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TaskTimeListResp taskTimeList = data.get(i);
            String startTime = DateUtil.formatDate(Integer.valueOf(taskTimeList.startTime), "yyyy.MM.dd");
            String endTime = DateUtil.formatDate(Integer.valueOf(taskTimeList.endTime), "yyyy.MM.dd");
            list.add(startTime + " - " + endTime);
        }
        timeList = list;
        datePicker.setPicker(timeList);
    }

    private void sendTimeListRequest(String token, String beautyId) {
        HttpUtil.getTaskTimeList2(token, beautyId, "no")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<TaskTimeListResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<TaskTimeListResp>> info) {
                        try {
                            List<TaskTimeListResp> data = info.getData();
                            // buildDateData runs before the assignment, so a parse failure leaves
                            // timeList and dateListData both at their old values and still paired
                            // by index.
                            buildDateData(data);
                            dateListData = data;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(int errCode, String errDesc, BaseEntity<List<TaskTimeListResp>> info) {

                    }
                });
    }

    /**
     * The parameters mStartTime and mEndTime shadow the fields of the same name, so this method
     * only sends a range and never changes the stored one.
     */
    private void sendTaskRankListRequest(String buserId, String token, String mobile, String beautyId, String mStartTime, String mEndTime, final boolean isInit) {
        HttpUtil.getTaskRankList2(buserId, token, mobile, beautyId, mStartTime, mEndTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<TaskRankListResp>>() {
                    @Override
                    public void onSuccess(BaseEntity<TaskRankListResp> info) {
                        try {
                            taskRank = info.getData();
                            // A null payload shows the error view.
                            if (taskRank != null) {
                                rankList = taskRank.rankList;
                                // A missing or empty list shows the empty view, whose click opens
                                // task creation.
                                if (rankList == null || rankList.size() == 0) {
                                    showAddTaskView(true);
                                } else {
                                    if (isInit) {
                                        showTimeInfo(taskRank);
                                    }
                                    showAddTaskView(false);
                                    showTopLevelInfo(rankList);
                                }
                            } else {
                                mVaryViewHelper.showErrorView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mVaryViewHelper.showErrorView();
                        }
                    }

                    @Override
                    public void onApiError(int errCode, String errDesc, BaseEntity<TaskRankListResp> info) {
                        // Only -10010 switches to the empty view; other API error codes show the
                        // error view.
                        if (errCode == -10010) {
                            mVaryViewHelper.showEmptyView();
                        } else {
                            mVaryViewHelper.showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errDesc, BaseEntity<TaskRankListResp> info) {
                        if (errCode == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                    }
                });
        // observeOn(AndroidSchedulers.mainThread()) posts the results to the main looper, so they
        // arrive after this line and replace the loading view it shows.
        mVaryViewHelper.showLoadingView();
    }

    private void showAddTaskView(boolean needAddTask) {
        if (needAddTask) {
            mVaryViewHelper.showEmptyView();
        } else {
            mVaryViewHelper.showDataView();
        }
    }

    /**
     * A range picked in the picker takes precedence; otherwise the range of the last ranking
     * response is sent. Either way the values are the raw server strings, not the formatted
     * labels.
     */
    private void transferDataToTaskScheduleAty(TaskRankEntity entity) {
        Bundle bundle = new Bundle();
        if (mStartTime != null && mEndTime != null) {
            LogUtil.logInfo(getClass(), "not null -- startTime=" + mStartTime + "--endTime=" + mEndTime);
            bundle.putString("startTime", mStartTime);
            bundle.putString("endTime", mEndTime);
        } else {
            LogUtil.logInfo(getClass(), "is null -- startTime=" + taskRank.starTime + "--endTime=" + taskRank.endTime);
            bundle.putString("startTime", taskRank.starTime);
            bundle.putString("endTime", taskRank.endTime);
        }
        bundle.putString("token", token);
        bundle.putString("beautyId", beautyId);
        bundle.putString("name", entity.name);
        bundle.putString("avatar", entity.headPic);
        bundle.putString("btId", entity.btId);
        toActivity(TaskScheduleActivity.class, bundle, false);
    }

    @OnClick({R.id.task_ranking_LlChooseTime, R.id.task_ranking_CIvTop1, R.id.task_ranking_CIvTop2, R.id.task_ranking_CIvTop3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_ranking_LlChooseTime:
                // 切换选择任务时间
                if (datePicker != null) {
                    // Until a time list arrives, the picker has no items.
                    datePicker.show();
                }
                break;
            case R.id.task_ranking_CIvTop1:
                // The three avatars map to the first three ranking entries, in the order the
                // server returned them.
                TaskRankEntity rankEntity = rankList.get(0);
                transferDataToTaskScheduleAty(rankEntity);
                break;
            case R.id.task_ranking_CIvTop2:
                rankEntity = rankList.get(1);
                transferDataToTaskScheduleAty(rankEntity);
                break;
            case R.id.task_ranking_CIvTop3:
                rankEntity = rankList.get(2);
                transferDataToTaskScheduleAty(rankEntity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the title bar's back button, so the caller sees RESULT_OK on
        // either path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return starts a reload; it does the same steps as the refresh listener,
        // clearing the picked range and requesting both lists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case JUMP_ADD_TASK_ACTIVITY:
                    mStartTime = null;
                    mEndTime = null;
                    sendTaskRankListRequest(buserId, token, mobile, beautyId, "", "", true);
                    sendTimeListRequest(token, beautyId);
                    mVaryViewHelper.showLoadingView();
                    break;
            }
        }
    }
}
