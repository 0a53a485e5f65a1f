/*
 * Shows one day's work-state slots for a given id in a grid, with a horizontal strip of day items
 * above it, and lets the user mark selected slots as at work or resting. getWorkTime both loads
 * and submits: status INIT_STATUS only fetches the states, while status 2 or 3 first sends a JSON
 * payload built from changeStateBeans and then reloads. Slot taps and the fake select-all checkbox
 * fill changeStateBeans and switch the two action buttons and isCheck, and a successful submit
 * resets all of these. VaryViewHelper switches the container between loading, data, empty and
 * error views.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ReserveDateDayAdapter;
import com.zennerel.manager.adapters.ReserveDateTimeGridAdapter2;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.ButtonStateChangeEvent;
import com.zennerel.manager.model.net.ChangeStateBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.WorkStateBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.BasicFragment;

import core.base.utils.ABAppUtil;
import core.base.utils.StringUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class ReserveDateFragment extends BasicFragment {
    public static final String BUNDLE_BTC_ID = "btcId";
    public static final String BUNDLE_BEAUTY_ID = "beautyId";
    public static final String BUNDLE_DAY = "day";
    /**
     * Sentinel status meaning a plain load with an empty payload; any other value is a target
     * state to submit.
     */
    private static final int INIT_STATUS = -1;
    /**
     * Keys of each object in the submitted payload.
     */
    public static final String TIME = "time";
    public static final String STATUS = "status";

    @BindView(R.id.vary_content)
    LinearLayout llContainer;
    @BindView(R.id.reserve_date_time_GllData)
    GridLayoutList mGllData;
    @BindView(R.id.btn_to_work)
    Button btnToWork;
    @BindView(R.id.btn_rest)
    Button btnRest;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rv_which_date)
    RecyclerView mRvDate;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.ll_show_calendar)
    LinearLayout llShowCalendar;
    @BindView(R.id.iv_fake_checkbox_state)
    ImageView ivFakeCheckbox;
    @BindView(R.id.ll_fake_checkbox)
    LinearLayout llFakeCheckbox;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.rel_check_all)
    RelativeLayout relCheckAll;
    @BindView(R.id.linear_multi_state)
    LinearLayout linearMultiState;

    private String mBtcId;
    private LoginResp mLogingResp;
    // 当前选择的日期
    private String mCurrentDay;
    // 控制全部提交状态按钮的选中状态
    private boolean isCheck;
    private VaryViewHelper mVaryViewHelper;
    private ReserveDateTimeGridAdapter2 mTimeAdapter;
    private ReserveDateDayAdapter mDayAdapter;
    private ChangeStateBean switchWorkState;
    /**
     * Selected slots pending submit; entries are matched by ChangeStateBean equality in this
     * HashSet.
     */
    private Set<ChangeStateBean> changeStateBeans = new HashSet<>();
    /**
     * Pending payload. It is rebuilt for each submit and reset after a successful one.
     */
    private JSONArray jsonArray = new JSONArray();
    private List<AgendaBean> agendaBeans = new ArrayList<>();

    /**
     * The beauty id goes into the arguments, but initData reads only the btc id and day; requests
     * use the login's beauty id.
     */
    public static ReserveDateFragment newInstance(String btcId, String beautyId, String day) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString(BUNDLE_BTC_ID, btcId);
        fragmentArgs.putString(BUNDLE_BEAUTY_ID, beautyId);
        fragmentArgs.putString(BUNDLE_DAY, day);
        ReserveDateFragment myFragment = new ReserveDateFragment();
        myFragment.setArguments(fragmentArgs);
        return myFragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_reserve_date2);
        initData();
        setupUI();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLogingResp = LoginController.getUserByCareerType();
            // Without a login, mBtcId and mCurrentDay stay null.
            if (mLogingResp != null) {
                mBtcId = bundle.getString(BUNDLE_BTC_ID);
                mCurrentDay = bundle.getString(BUNDLE_DAY);
            }
        }
    }

    private void setupUI() {
        // The error view's refresh listener retries with loadData; llContainer is the data view.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        loadData();
                    }
                }).build();
        // The checkbox image starts disabled, matching isCheck false.
        ivFakeCheckbox.setEnabled(false);
        // Grid and strip adapters must exist before loadData, because its callback writes into
        // mTimeAdapter.
        initGrid();
        initRv();
        loadData();
        mVaryViewHelper.showLoadingView();
    }

    private void initGrid() {
        mTimeAdapter = new ReserveDateTimeGridAdapter2(new ArrayList<WorkStateBean>());
        mGllData.setAdapter(mTimeAdapter);
        mGllData.setOnItemClickListener(getOnItemClickListener());
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvDate.setLayoutManager(linearLayoutManager);

        // Integer division gives each day item a fifth of the screen width; a screen 1080 px wide
        // gives 216 px.
        int itemWidth = ABAppUtil.getScreenWidth(mContext) / 5;
        mDayAdapter = new ReserveDateDayAdapter(itemWidth, agendaBeans);
        mDayAdapter.setOnItemClickListener(getMyItemClickListener());
        mRvDate.addOnScrollListener(getScrollListener());
        mRvDate.setAdapter(mDayAdapter);
    }

    private void loadData() {
        // Always a plain load of the current day.
        getWorkTime(mCurrentDay, INIT_STATUS);
        mVaryViewHelper.showLoadingView();
    }

    private void getWorkTime(final String day, final int status) {
        String subWorkjsonArray = "";
        // Submit path: with nothing selected the user is told to pick times first and no request
        // is made.
        if (status != INIT_STATUS) {// 更新
            if (changeStateBeans.size() == 0) {
                core.base.log.T.showToast(mContext, "请先选择时间");
                return;
            } else {
                jsonArray = new JSONArray();
                for (ChangeStateBean bean : changeStateBeans) {
                    try {
                        // Only slots whose status differs from the target are sent. Example: with
                        // selected slots of status 2 and 3, a rest click (3) sends just the
                        // status-2 slot; if none differ, an empty array is still sent.
                        if (bean.getStatus() != status) {
                            JSONObject object = new JSONObject();
                            object.put(TIME, bean.getTimestamp());
                            object.put(STATUS, status);
                            jsonArray.put(object);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                subWorkjsonArray = jsonArray.toString();
            }
        }
        // An empty payload string makes this a read-only fetch.
        HttpUtil.getBookBtWorkState2(mBtcId, mLogingResp.getBeautyId(), day, subWorkjsonArray).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<WorkStateBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<WorkStateBean>> data) {
                // A load result replaces the grid and shows the data view only when the list is
                // non-empty. A null or empty list shows the empty view.
                if (status == INIT_STATUS) {
                    if (data.getData() != null && data.getData().size() != 0) {
                        mTimeAdapter.replaceWorkStates(data.getData());
                        mVaryViewHelper.showDataView();
                    } else {
                        mVaryViewHelper.showEmptyView();
                    }
                } else {
                    // After a submit the selection, payload, select-all state and buttons are
                    // reset, loadData reloads the day behind the loading view, and a
                    // ButtonStateChangeEvent with no selection is posted.
                    changeStateBeans.clear();
                    jsonArray = new JSONArray();
                    loadData();
                    isCheck = false;
                    ivFakeCheckbox.setEnabled(false);
                    btnToWork.setEnabled(true);
                    btnRest.setEnabled(true);
                    EventBus.getDefault().post(new ButtonStateChangeEvent());

                }
            }

            @Override
            public void onError(int code, String errMsg, BaseEntity<List<WorkStateBean>> data) {
                // Load and submit failures alike toast the message and show the error view, whose
                // refresh listener reloads.
                core.base.log.T.showToast(getApplicationContext(), errMsg);
                mVaryViewHelper.showErrorView();
            }

        });
    }

    @OnClick({R.id.btn_rest, R.id.btn_to_work, R.id.ll_fake_checkbox})
    void clickEvent(View view) {
        // btn_rest submits status 3 and btn_to_work status 2 for the selected slots; the fake
        // checkbox toggles select-all.
        switch (view.getId()) {
            case R.id.btn_rest:
                getWorkTime(mCurrentDay, 3);
                break;
            case R.id.btn_to_work:
                getWorkTime(mCurrentDay, 2);
                break;
            case R.id.ll_fake_checkbox:
                // isCheck and the checkbox image are kept in step with the select-all state.
                if (isCheck) {
                    selectAll(false);
                    isCheck = false;
                    ivFakeCheckbox.setEnabled(false);
                } else {
                    selectAll(true);
                    isCheck = true;
                    ivFakeCheckbox.setEnabled(true);
                }
                break;
        }
    }

    private GridLayoutList.OnItemClickListener getOnItemClickListener() {
        return new GridLayoutList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mTimeAdapter != null) {
                    boolean flag = false;
                    List<WorkStateBean> workStateBeans = mTimeAdapter.getWorkStates();
                    WorkStateBean bean = workStateBeans.get(position);
                    // Taps on slots that cannot be reserved are ignored.
                    if (workStateBeans.get(position).canReserve()) {
                        switchWorkState = new ChangeStateBean();
                        switchWorkState.setTimestamp(StringUtil.parseInt(bean.getTime()));
                        switchWorkState.setStatus(bean.getStatus());
                        switchWorkState.setChecked(true);
                        // The tapped slot is added first, so the size checks below count it; when
                        // the tap unchecks it, it is removed again at the end of that branch.
                        changeStateBeans.add(switchWorkState);
                        // Both counts are read before this tap changes the item's check state.
                        int unableCount = mTimeAdapter.getUnavailableCount();
                        int checkedCount = mTimeAdapter.getCheckedCount();
                        if (mTimeAdapter.isItemChecked(position)) {// 取消点击
                            mTimeAdapter.setItemChecked(position, false);
                            flag = true;
                            // Example: 10 slots with 2 unavailable leave 8 selectable; when the
                            // set holds 8 entries every selectable slot is selected, and the
                            // select-all state turns off here or on in the other branch.
                            if (changeStateBeans.size() == workStateBeans.size() - unableCount) {
                                isCheck = false;
                                ivFakeCheckbox.setEnabled(false);
                                btnRest.setEnabled(true);
                                btnToWork.setEnabled(true);
                            }
                            // checkedCount still counted the tapped item, so 1 means it was the
                            // last checked slot: both buttons are enabled and the flag-based
                            // update below is skipped.
                            if (checkedCount == 1) {
                                flag = false;
                                btnRest.setEnabled(true);
                                btnToWork.setEnabled(true);
                            }
                            changeStateBeans.remove(switchWorkState);
                        } else {
                            mTimeAdapter.setItemChecked(position, true);
                            if (changeStateBeans.size() == workStateBeans.size() - unableCount) {
                                isCheck = true;
                                ivFakeCheckbox.setEnabled(true);
                            }
                            flag = true;
                        }
                        // The adapter's counters and has-checked flags are reset to zero and false
                        // here; the button states below use whatever its getters then report.
                        mTimeAdapter.setUnavailableCount(0);
                        mTimeAdapter.setCheckedCount(0);
                        mTimeAdapter.setHasWorkChecked(false);
                        mTimeAdapter.setHasRestChecked(false);
                        mTimeAdapter.setHasUnavailableChecked(false);
                        // btnToWork follows whether a rest slot is reported checked, and btnRest
                        // whether a work slot is.
                        if (flag) {
                            if (mTimeAdapter.getHasRestChecked()) {
                                btnToWork.setEnabled(true);
                            } else {
                                btnToWork.setEnabled(false);
                            }
                            if (mTimeAdapter.getHasWorkChecked()) {
                                btnRest.setEnabled(true);
                            } else {
                                btnRest.setEnabled(false);
                            }
                        }
                    }
                }
            }
        };
    }

    public BaseQuickAdapter.OnItemClickListener getMyItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        };
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last fully visible day is compared with the last item only once scrolling
                // has stopped.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        int itemCount = linearLayoutManager.getItemCount();
                        // Example: with 7 days, the calendar row is hidden once position 6 is
                        // fully visible and shown again otherwise.
                        if (lastPosition == itemCount - 1) {
                            llShowCalendar.setVisibility(View.GONE);
                        } else {
                            llShowCalendar.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void selectAll(boolean flag) {
        // Rebuilds the selection from scratch: every slot gets the check flag, but only reservable
        // slots enter the set, and only when flag is true.
        changeStateBeans.clear();
        List<WorkStateBean> workStateBeans = mTimeAdapter.getWorkStates();
        for (int i = 0; i < workStateBeans.size(); i++) {
            workStateBeans.get(i).setCheck(flag);
            if (flag && workStateBeans.get(i).canReserve()) {
                switchWorkState = new ChangeStateBean();
                switchWorkState.setStatus(workStateBeans.get(i).getStatus());
                switchWorkState.setTimestamp(StringUtil.parseInt(workStateBeans.get(i).getTime()));
                switchWorkState.setChecked(flag);
                changeStateBeans.add(switchWorkState);
            }
        }
        mTimeAdapter.setUnavailableCount(0);
        mTimeAdapter.setCheckedCount(0);
        mTimeAdapter.setHasWorkChecked(false);
        mTimeAdapter.setHasRestChecked(false);
        mTimeAdapter.setHasUnavailableChecked(false);
        if (flag) {
            if (mTimeAdapter.getHasRestChecked()) {
                btnToWork.setEnabled(true);
            } else {
                btnToWork.setEnabled(false);
            }
            if (mTimeAdapter.getHasWorkChecked()) {
                btnRest.setEnabled(true);
            } else {
                btnRest.setEnabled(false);
            }
        } else {
            // Clearing the selection enables both actions again.
            btnToWork.setEnabled(true);
            btnRest.setEnabled(true);
        }
    }
}
