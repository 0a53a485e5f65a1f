/*
 * Shows one person's task progress for a time range. The starting intent's extras supply the
 * avatar, name, range and request ids, and loadData fills the header and fetches the task summary
 * that drives four progress rows. A VaryViewHelper switches the content area between loading,
 * data, empty and error views, and its retry button repeats the request with the same stored
 * values. Tapping any of the four rows opens a list screen filtered by the same id and time range.
 */
package com.zennerel.manager.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.StoreTaskResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.OrderFragmentActivity;
import com.zennerel.manager.ui.activity.ReturnVisitUserActivity;
import com.zennerel.manager.ui.activity.ServiceUserListActivity;
import com.zennerel.manager.ui.activity.comment.CommentManageActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.RoundedRectProgressBar;

import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.imageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;

public class TaskScheduleActivity extends TitleBarActivity {

    /**
     * Keys a caller must use when filling the starting intent; each value is read back with
     * getString, so a value put under another type comes back null.
     */
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_START_TIME = "startTime";
    public static final String EXTRA_END_TIME = "endTime";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_BT_ID = "btId";
    public static final String EXTRA_BEAUTY_ID = "beautyId";

    @BindView(R.id.civ_avatar) protected CircleImageView civAvatar;//头像
    @BindView(R.id.tv_user_name) protected TextView tvUserName;//用户名字
    @BindView(R.id.tv_date) protected TextView tvDate;//时间

    @BindView(R.id.finish_order_progressbar) protected RoundedRectProgressBar finishOrderProgressBar;
    @BindView(R.id.task_schedule_TvOrderTaskCount) protected TextView tvTaskTargetCount;//任务目标
    @BindView(R.id.task_schedule_TvOrderFinishCount) protected TextView tvTaskFinishCount;//实际完成的数量

    @BindView(R.id.comment_order_progressbar) protected RoundedRectProgressBar commentOrderProgressbar;
    @BindView(R.id.task_schedule_TvCommentTaskCount) protected TextView tvCommentOrderCount;//好评订单任务目标
    @BindView(R.id.task_schedule_TvOrderCommentCount) protected TextView tvCommentOrderFinishCount;//实际完成的好评订单数量

    @BindView(R.id.service_user_progressbar) protected RoundedRectProgressBar serviceUserProgressbar;
    @BindView(R.id.task_schedule_TvServiceTaskCount) protected TextView tvServiceUserCount;//服务用户任务目标
    @BindView(R.id.task_schedule_TvOrderServiceCount) protected TextView tvServiceUserFinishCount;//实际完成的服务用户数量

    @BindView(R.id.visitor_user_progressbar) protected RoundedRectProgressBar visitorUserProgressbar;
    @BindView(R.id.task_schedule_TvVisitTaskCount) protected TextView tvVisitTaskCount;//回访用户任务目标
    @BindView(R.id.task_schedule_TvOrderVisitCount) protected TextView tvOrderVisitCount;//实际完成的回访用户数量
    @BindView(R.id.vary_content) LinearLayout llVaryContent;


    /**
     * Copied from the intent extras in initVariables; all stay null when the intent has no extras,
     * and startTime, endTime and btId are later parsed as integers.
     */
    private String avatar;
    private String name;
    private String startTime;
    private String endTime;
    private String token;
    private String btId;
    private String beautyId;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_task_schedule, R.string.text_task_finish_situation);

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // getExtras returns null when the intent carries no extras, so the fields are only read
        // inside the check.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            avatar = intent.getString(EXTRA_AVATAR);
            name = intent.getString(EXTRA_NAME);
            startTime = intent.getString(EXTRA_START_TIME);
            endTime = intent.getString(EXTRA_END_TIME);
            token = intent.getString(EXTRA_TOKEN);
            btId = intent.getString(EXTRA_BT_ID);
            beautyId = intent.getString(EXTRA_BEAUTY_ID);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The default user icon shows as a placeholder while the avatar URL loads.
        GlideDisplay.displayUrlWithPlaceholder(civAvatar, avatar, R.mipmap.ic_def_user_icon);
        tvUserName.setText(name);
        // startTime and endTime must be decimal integer strings, since Integer.valueOf throws
        // NumberFormatException for null or non-numeric text, which would stop loadData here. Both
        // ends use the same pattern, so the header reads as "yyyy.MM.dd - yyyy.MM.dd".
        String date = DateUtil.formatDate(Integer.valueOf(startTime), "yyyy.MM.dd") + " - " + DateUtil.formatDate(Integer.valueOf(endTime), "yyyy.MM.dd");
        tvDate.setText(date);

        // The helper must exist before sendHttpRequest runs, because that method and its callbacks
        // call mVaryViewHelper. llVaryContent is the data view it shows and hides, and the other
        // three states come from inflated layouts.
        mVaryViewHelper = new VaryViewHelper.Builder().setDataView(llVaryContent).setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null)).setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry re-sends the values captured from the intent, so it always asks
                        // for the same person and range.
                        sendHttpRequest(token, btId, beautyId, startTime, endTime);
                    }
                }).build();

        sendHttpRequest(token, btId, beautyId, startTime, endTime);


    }


    /**
     * Maps the outcome to a view state. The data view shows for a non-null body, the empty view
     * for a null body or API code -10010, and the error view for other API codes, failure code
     * -10020 or an exception while filling the rows. Other failure codes leave the current state
     * shown.
     */
    private void sendHttpRequest(String token, String btId, String beautyId, String startTime, String endTime) {
        // The argument order differs from this method's own parameters: beautyId goes first, then
        // token and btId.
        HttpUtil.getTaskDetailData2(beautyId, token, btId, startTime, endTime).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<StoreTaskResp>>() {
            @Override
            public void onSuccess(BaseEntity<StoreTaskResp> data) {
                // An exception while reading the response or filling the views ends in the error
                // view instead of leaving the loading view up.
                try {
                    StoreTaskResp taskResp = data.getData();
                    if (taskResp != null) {
                        showDetailInfo(taskResp);
                        mVaryViewHelper.showDataView();
                    } else {
                        mVaryViewHelper.showEmptyView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mVaryViewHelper.showErrorView();
                }

            }

            @Override
            public void onApiError(int code, String message, BaseEntity<StoreTaskResp> data) {
                // Only this code switches to the empty view; other API error codes show the
                // error view.
                if (code == -10010) {
                    mVaryViewHelper.showEmptyView();
                } else {
                    mVaryViewHelper.showErrorView();
                }

            }

            @Override
            public void onFailure(int code, String message, BaseEntity<StoreTaskResp> data) {
                if (code == -10020) {
                    mVaryViewHelper.showErrorView();
                }
            }
        });
        // observeOn posts the callbacks to the main thread, so this loading state is set before
        // any of them switches the view.
        mVaryViewHelper.showLoadingView();
    }

    /**
     * Each task row has three views: the progress bar takes the Scale value, the target text the
     * Plan value, and the count text the actual value turned into a string with String.valueOf.
     */
    private void showDetailInfo(StoreTaskResp taskResp) {

        finishOrderProgressBar.setProgress(taskResp.completeScale);
        tvTaskTargetCount.setText(taskResp.completePlan);//订单任务目标
        tvTaskFinishCount.setText(String.valueOf(taskResp.actualComplete));//实际完成的订单数量
        commentOrderProgressbar.setProgress(taskResp.goodScale);
        tvCommentOrderCount.setText(taskResp.goodPlan);
        tvCommentOrderFinishCount.setText(String.valueOf(taskResp.actualGood));
        serviceUserProgressbar.setProgress(taskResp.userScale);
        tvServiceUserCount.setText(taskResp.userPlan);
        tvServiceUserFinishCount.setText(String.valueOf(taskResp.actualUser));
        visitorUserProgressbar.setProgress(taskResp.visitScale);
        tvVisitTaskCount.setText(taskResp.backPlan);
        tvOrderVisitCount.setText(String.valueOf(taskResp.actualVisit));

    }

    /**
     * Each row opens its own list for the same btId and time range; the comment and return-visit
     * screens get their extras under literal keys, with btId passed as a string under "bt_id".
     */
    @OnClick({R.id.rel_finish_orders, R.id.rel_goods_orders, R.id.rel_service_users, R.id.rel_visit_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_finish_orders://订单任务目标
                // btId must parse as an integer here, or Integer.valueOf throws before the screen
                // opens.
                OrderFragmentActivity.start(mContext, 4, Integer.valueOf(btId), startTime, endTime);
                break;
            case R.id.rel_goods_orders://好评订单任务目标
                Intent intent = new Intent(mContext, CommentManageActivity.class);
                intent.putExtra("showGoodRank", true);
                intent.putExtra("bt_id", btId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
                break;
            case R.id.rel_service_users://服务用户任务目标
                ServiceUserListActivity.start(mContext, btId, startTime, endTime);//服务用户列表
                break;
            case R.id.rel_visit_user://回访用户任务目标
                Intent intent1 = new Intent(mContext, ReturnVisitUserActivity.class);
                intent1.putExtra("startTime", startTime);
                intent1.putExtra("endTime", endTime);
                intent1.putExtra("bt_id", btId);
                startActivity(intent1);
                break;
        }
    }


}
