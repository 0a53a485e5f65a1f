/*
 * Shows a grid of task time periods fetched from the server for the logged-in user's current
 * career type, lets the user pick a run of adjacent periods, and returns the picked range to the
 * caller. initVariables finds the user id and token, and loadData and the retry button send the
 * request. A successful non-empty reply builds the grid adapter. Each tap goes through
 * addSelectPosition or removeSelectPosition, which keep mSelectedMinPos, mSelectedMaxPos,
 * mSelectedData, idMap and checkCount in step and redraw the range text. The confirm button is
 * enabled only while something is selected, and confirming packs the timestamps, formatted range
 * and comma-joined ids into the result intent.
 */
package com.zennerel.manager.ui.activity.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.TaskTimeAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.TaskTimeListResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.GridSpacingItemDecoration;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.DateUtil;
import core.base.utils.LogUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择任务周期
 */

public class TaskTimeActivity extends TitleBarActivity {

    @BindView(R.id.task_time_Rc)
    RecyclerView mRcTime;

    @BindView(R.id.task_time_TvChooseTime)
    TextView mTvChooseTime;

    @BindView(R.id.task_time_BtnSure)
    protected Button btnTaskTimeSet;

    private TaskTimeAdapter mTaskTimeAdapter;
    /**
     * Last tapped position; it is only logged when confirming.
     */
    private int checkedPosition = -1;

    /**
     * Keys under which onViewClicked stores the raw timestamp range, the formatted date range and
     * the comma-separated period ids.
     */
    public static final String EXTRA_TASK_TIME = "task_time";
    public static final String EXTRA_TASK_FORMAT_TIME = "task_format_time";
    public static final String EXTRA_TASK_TIME_ID = "time_id";

    //最小选择的position
    private int mSelectedMinPos = -1;
    //最大选择的position
    private int mSelectedMaxPos = -1;
    //选中的日期集合
    private ArrayList<TaskTimeListResp> mSelectedData;


    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;

    private String buserId;
    private String token;
    private String taskTimeTamp;             //任务时间戳
    private String taskFormatTime;           //任务格式化时间

    /**
     * Number of checked cells, kept equal to the size of mSelectedData; changeBtnEnable uses it to
     * enable or disable the confirm button.
     */
    private int checkCount;

    private Map<Integer, Integer> idMap;        //储存cell对应position和cellId的Map集合

    private StringBuilder sbTime;               //封装任务周期Id

    private List<Integer> timeIdList;

    /**
     * Opens the picker for a result; on confirm the chosen range comes back with RESULT_OK under
     * the EXTRA_ keys.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, TaskTimeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_task_time, R.string.title_task_time);
        // Switches llVaryContent between data, empty, loading and error views; the refresh
        // listener on those views resends the time request with the same user id and token.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendTimeRequest(buserId, token);
                    }
                })
                .build();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void initVariables() {
        super.initVariables();
        timeIdList = new ArrayList<>();
        mSelectedData = new ArrayList<>();
        sbTime = new StringBuilder();
        idMap = new HashMap<>();

        List<LoginResp> data = LoginController.getUserList();           //获取用户数据列表
        int careerType = LoginController.getCareerType();                  //获取用户身份
        LogUtil.logInfo(getClass(), "careerType=" + careerType);

        // If there is no user list or no career type, buserId and token stay null and loadData
        // still sends the request with them.
        if (data != null && careerType != -1) {
            initUserInfo(data, careerType);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        LogUtil.logInfo(getClass(), "buserId=" + buserId);
        sendTimeRequest(buserId, token);
    }

    /**
     * 获取多用户信息里的用户Id和用户Token
     *
     * @param data    用户详细信息列表
     * @param careerId 当前用户身份
     */
    private void initUserInfo(List<LoginResp> data, int careerId) {
        // Scans every entry, so when several entries share the career type the last one wins; with
        // no match the fields keep their previous values.
        for (int i = 0; i < data.size(); i++) {
            LoginResp loginResp = data.get(i);
            if (Integer.valueOf(loginResp.getCareerType()) == careerId) {
                buserId = loginResp.getBuserId();
                token = loginResp.getToken();
            }
        }
    }

    /**
     * 绑定数据到适配器
     *
     * @param data 时间列表数据源
     */
    private void bindDataToAdapter(List<TaskTimeListResp> data) {
        // Three-column vertical grid with 10dp spacing between cells; this runs on every
        // successful load and sets a new adapter each time.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRcTime.setLayoutManager(layoutManager);
        mRcTime.addItemDecoration(new GridSpacingItemDecoration(3, ABAppUtil.dip2px(this, 10.0F), ABAppUtil.dip2px(this, 10.0F)));
        mTaskTimeAdapter = new TaskTimeAdapter(data);
        mRcTime.setAdapter(mTaskTimeAdapter);
        mTaskTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Whether the tap adds or removes depends on membership in mSelectedData, which is
                // decided by TaskTimeListResp equality.
                checkedPosition = position;
                TaskTimeListResp timeListResp = (TaskTimeListResp) adapter.getData().get(position);
                if (mSelectedData.contains(timeListResp)) {
                    removeSelectPosition(timeListResp, position);
                } else {
                    addSelectPosition(timeListResp, position);
                }
                // Runs after the change so that an emptied selection clears the range text, which
                // showTime leaves untouched for an empty list.
                changeBtnEnable(checkCount);
            }
        });
    }

    /**
     * 增加选择的日期条目
     *
     * @param timeListResp 增加的日期实体
     * @param position 增加的日期索引
     */
    private void addSelectPosition(TaskTimeListResp timeListResp, int position) {
        // Both add and remove leave cells whose state is 2 unchanged.
        int testState = timeListResp.state;
        int testId = Integer.valueOf(timeListResp.id);
        if (testState != 2) {
            // Empty selection: a tap starts a new one-cell range at this position.
            if (mSelectedMinPos == mSelectedMaxPos && mSelectedMaxPos == -1) {
                checkCount++;
                idMap.put(position, testId);
                mTaskTimeAdapter.setChecked(position, true);
                mSelectedData.add(timeListResp);
                mSelectedMinPos = position;
                mSelectedMaxPos = position;
                showTime(mSelectedData);
                mTaskTimeAdapter.notifyDataSetChanged();
            } else if (position != mSelectedMinPos - 1 && position != mSelectedMaxPos + 1) {
                T.showToast(getApplicationContext(), "请选择相邻的时间");
            } else {
                checkCount++;
                idMap.put(position, testId);
                mTaskTimeAdapter.setChecked(position, true);
                // Prepending on the lower side keeps mSelectedData in position order, so index 0
                // is the earliest period and the last index the latest, which showTime relies on.
                if (position == mSelectedMinPos - 1) {
                    mSelectedMinPos = position;
                    mSelectedData.add(0, timeListResp);
                }else {
                    mSelectedMaxPos = position;
                    mSelectedData.add(timeListResp);
                }
                showTime(mSelectedData);
                mTaskTimeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除选择的日期条目
     *  @param timeListResp   移除的日期实体
     * @param removePosition     要移除的日期索引
     */
    private void removeSelectPosition(TaskTimeListResp timeListResp, int removePosition) {
        int testState = timeListResp.state;
        if (testState != 2) {
            // Taps outside the current range change nothing.
            if (removePosition >= mSelectedMinPos && removePosition <= mSelectedMaxPos) {
                // Only one cell is selected: clearing it resets both bounds to -1 so the next add
                // starts a fresh range.
                if (mSelectedMinPos == mSelectedMaxPos && removePosition == mSelectedMaxPos){
                    checkCount--;
                    idMap.remove(removePosition);
                    mTaskTimeAdapter.setChecked(removePosition, false);
                    mSelectedData.remove(timeListResp);
                    showTime(mSelectedData);
                    mSelectedMinPos = -1;
                    mSelectedMaxPos = -1;
                } else if (removePosition == mSelectedMinPos){
                    checkCount--;
                    idMap.remove(removePosition);
                    mTaskTimeAdapter.setChecked(removePosition, false);
                    mSelectedData.remove(timeListResp);
                    showTime(mSelectedData);
                    mSelectedMinPos++;
                }else if (removePosition == mSelectedMaxPos){
                    checkCount--;
                    idMap.remove(removePosition);
                    mTaskTimeAdapter.setChecked(removePosition, false);
                    mSelectedData.remove(timeListResp);
                    showTime(mSelectedData);
                    mSelectedMaxPos--;
                } else {
                    // 移除中间的日期时，该日期及其之后选中的日期全部取消
                    Iterator<TaskTimeListResp> iterator = mSelectedData.iterator();
                    // Pairs list element i with position mSelectedMinPos + i and drops every cell
                    // from removePosition upward. For example, range 3..6 with a tap on 5 removes
                    // 5 and 6 and leaves 3..4.
                    int maxPos = mSelectedMinPos;
                    while (iterator.hasNext()){
                        TaskTimeListResp resp = iterator.next();
                        if (maxPos >= removePosition){
                            checkCount--;
                            idMap.remove(maxPos);
                            resp.setChecked(false);
                            iterator.remove();
                        }
                        maxPos++;
                    }
                    showTime(mSelectedData);
                    mSelectedMaxPos = removePosition - 1;
                }
                mTaskTimeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示选择时间
     *
     * @param timeList 时间集合
     */
    private void showTime(ArrayList<TaskTimeListResp> timeList){
        // An empty selection leaves the text as it is; changeBtnEnable clears it instead.
        if (timeList == null || timeList.size() == 0) return;

        int size = timeList.size();
        LogUtil.logInfo(getClass(), "timeList-size=" + timeList.size());
        String formatTimeStart = "";
        String formatTimeEnd = "";
        // A single cell uses its own start and end, while a longer run spans from the first cell's
        // start to the last cell's end.
        if (size == 1){
            TaskTimeListResp timeListResp = timeList.get(0);
            String startTimeStamp = timeListResp.startTime;
            String endTimeStamp = timeListResp.endTime;
            // The raw range is start + "-" + end; for example, stamps 100 and 200 give "100-200",
            // returned under EXTRA_TASK_TIME.
            taskTimeTamp = startTimeStamp + "-" + endTimeStamp;
            formatTimeStart = DateUtil.formatDate(Integer.valueOf(startTimeStamp), "yyyy.MM.dd");
            formatTimeEnd = DateUtil.formatDate(Integer.valueOf(endTimeStamp), "yyyy.MM.dd");
        }else {
            TaskTimeListResp friResp = timeList.get(0);
            TaskTimeListResp sunResp = timeList.get(size - 1);
            String startTimeStamp = friResp.startTime;
            String endTimeStamp = sunResp.endTime;
            formatTimeStart = DateUtil.formatDate(Integer.valueOf(startTimeStamp), "yyyy.MM.dd");
            formatTimeEnd = DateUtil.formatDate(Integer.valueOf(endTimeStamp), "yyyy.MM.dd");
            taskTimeTamp = startTimeStamp + "-" + endTimeStamp;
        }
        // Two yyyy.MM.dd dates joined by "-", shown in the text view and returned under
        // EXTRA_TASK_FORMAT_TIME.
        taskFormatTime = formatTimeStart + "-" + formatTimeEnd;
        mTvChooseTime.setText(taskFormatTime);
    }

    /**
     * 改变确定按钮是否可操作
     * @param count 场次个数
     */
    private void changeBtnEnable(int count){
        if (count == 0){
            mTvChooseTime.setText("");
            btnTaskTimeSet.setEnabled(false);
        }else {
            btnTaskTimeSet.setEnabled(true);
        }
    }

    /**
     * 时间特定请求
     *
     * @param buserId 用户Id
     * @param token   用户token
     */
    private void sendTimeRequest(String buserId, String token) {

        // Results are observed on the main thread so the callbacks can update views.
        HttpUtil.getTaskSetTime2(buserId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<TaskTimeListResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<TaskTimeListResp>> response) {
                        try {
                            List<TaskTimeListResp> data = response.getData();
                            // A null or empty list shows the empty view instead of building the
                            // grid; any exception while binding switches to the error view.
                            if (data != null && data.size() != 0) {
                                bindDataToAdapter(data);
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
                    public void onFailure(int errorCode, String errorMsg, BaseEntity<List<TaskTimeListResp>> response) {
                        // Only error code -10010 is mapped to the empty view here.
                        if (errorCode == -10010) {
                            mVaryViewHelper.showEmptyView();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, BaseEntity<List<TaskTimeListResp>> response) {
                        // Only error code -10020 is mapped to the error view here.
                        if (errorCode == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                    }
                });
        // The loading view is shown right after subscribing and stays until a callback replaces
        // it.
        mVaryViewHelper.showLoadingView();
    }

    /**
     * 生成需要提交的后台的时间周期Id
     *
     * @param map      时间周期Map
     * @param stringBuffer 需要封装的字符串
     * @return 时间关联的Id
     */
    private String generateTimeId(Map<Integer, Integer> map, StringBuilder stringBuffer) {
        String timeId = "";
        if (map != null) {
            // Appends each period id followed by a comma in the map's iteration order, then cuts
            // at the last comma; for example, ids 12 and 13 give "12,13".
            Iterator<Map.Entry<Integer, Integer>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Integer, Integer> next = iterator.next();
                int id = next.getValue();
                if (!stringBuffer.toString().equals(String.valueOf(id))){
                    stringBuffer.append(id);
                    stringBuffer.append(",");
                }
            }
            timeId = stringBuffer.substring(0, stringBuffer.toString().lastIndexOf(","));
        }
        return timeId;
    }

    @OnClick(R.id.task_time_BtnSure)
    public void onViewClicked() {
        LogUtil.logInfo(getClass(), "task-btn-position=" + checkedPosition);
        // sbTime is reused, so it is emptied before generateTimeId appends to it.
        if (sbTime != null) {
            sbTime.delete(0, sbTime.length());
        }
        String timeId = generateTimeId(idMap, sbTime);
        LogUtil.logInfo(getClass(), "timeId=" + timeId);
        LogUtil.logInfo(getClass(), "taskTimeTamp=" + taskTimeTamp);
        LogUtil.logInfo(getClass(), "taskFormatTime=" + taskFormatTime);
        // The launching intent is reused as the result intent that carries the three extras.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_TASK_TIME, taskTimeTamp);
        intent.putExtra(EXTRA_TASK_FORMAT_TIME, taskFormatTime);
        intent.putExtra(EXTRA_TASK_TIME_ID, timeId);
        setResult(RESULT_OK, intent);
        finish();
    }

}
