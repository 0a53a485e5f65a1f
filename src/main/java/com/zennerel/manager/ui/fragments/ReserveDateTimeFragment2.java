/*
 * Shows one day's time slots in a grid, lets the user tick slots, and sends a request that sets
 * the ticked slots to status 2 or 3 before reloading the grid. onCreateView binds the views and
 * builds the slot grid and a horizontal day strip. onViewCreated then starts the first fetch, so
 * the adapters exist before any response arrives. The set changeStateBeans is the shared
 * selection: grid taps and the select-all box fill it, onButtonStateChange reads it to enable the
 * two buttons, and getWorkTime turns it into the request body and clears it after success. Picking
 * a day in the strip only moves the highlight and logs it; it does not reload the grid.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.orhanobut.logger.Logger;

import core.base.fragment.BaseV4Fragment;
import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.StringUtil;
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

/**
 * @Description: 选择可预约的时间段列表
 */
public class ReserveDateTimeFragment2 extends BaseV4Fragment {
    public final static String BUNDLE_DAY = "day";
    public final static String BUNDLE_BTC_ID = "btcId";
    public final static String BUNDLE_BEAUTY_ID = "beautyId";
    public final static String BUNDLE_SELECTED_TIME = "selectedTime";

    /**
     * Sentinel status: passed to getWorkTime it means a plain fetch with an empty body, and it is
     * also the fallback day when the arguments hold no day.
     */
    private static final int INIT_STATUS = -1;

    private ReserveDateDayAdapter mDayAdapter;
    /**
     * Found with findViewById in initRv, not bound by ButterKnife; mGllData is found the same way
     * in initGrid.
     */
    RecyclerView mRvDate;

    // 时间段数据
    private ReserveDateTimeGridAdapter2 mTimeAdapter;
    GridLayoutList mGllData;

    /**
     * Day sent to the server as a timestamp string; it comes from the arguments and nothing here
     * changes it later.
     */
    private long mCurrentDay;
    private String mBeautyId;
    private String mBtcId;

    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.cb_all_selected)
    CheckBox cbAllSelected;
    @BindView(R.id.btn_rest)
    Button btnRest;
    @BindView(R.id.btn_to_work)
    Button btnToWork;
    @BindView(R.id.rel_check_all)
    RelativeLayout relCheckAll;
    @BindView(R.id.linear_multi_state)
    LinearLayout linearMultiState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    // 日期
    @BindView(R.id.ll_show_calendar)
    LinearLayout llShowCalendar;

    List<Integer> positions = new ArrayList<>();
    /**
     * Slots ticked for a state change. Grid taps and selectAll fill it, onButtonStateChange and
     * getWorkTime read it, and a successful change clears it.
     */
    private Set<ChangeStateBean> changeStateBeans = new HashSet<>();
    /**
     * Scratch reference to the last ChangeStateBean built by a tap or by selectAll; the set holds
     * the real selection.
     */
    private ChangeStateBean switchWorkState;
    /**
     * Request body filled by getWorkTime. It is replaced by a fresh array before each change
     * request and after a successful change.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Logged-in user; when it is null, initData stops early and every getWorkTime call returns
     * without a request.
     */
    private LoginResp mLogingResp;
    private List<AgendaBean> agendaBeans = new ArrayList<>();


    public ReserveDateTimeFragment2() {
    }

    /**
     * Packs the ids and the day into the arguments that initData reads back, so they are still
     * there when the fragment is recreated.
     */
    public static ReserveDateTimeFragment2 newInstance(String btcId, String beautyId, long day) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_BTC_ID, btcId);
        bundle.putString(BUNDLE_BEAUTY_ID, beautyId);
        bundle.putLong(BUNDLE_DAY, day);
        ReserveDateTimeFragment2 fragment = new ReserveDateTimeFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_reserve_date2);
        // Binding has to follow setContentView so the bound fields exist before setupUI uses
        // cbAllSelected and the buttons.
        ButterKnife.bind(this, getContentView());
        initData();
        setupUI();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first fetch runs here, after onCreateView has created the mTimeAdapter that the
        // response fills.
        loadData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments or a logged-in user, the ids and the day stay unset and loadData sends
        // nothing.
        if (null == bundle) return;
        mLogingResp = LoginController.getUserByCareerType();
        if (mLogingResp == null) {
            return;
        }
        mBeautyId = bundle.getString(BUNDLE_BEAUTY_ID);
        mBtcId = bundle.getString(BUNDLE_BTC_ID);
        // A missing day key yields -1, the same value as INIT_STATUS.
        mCurrentDay = bundle.getLong(BUNDLE_DAY, INIT_STATUS);
    }

    private void setupUI() {
        // The listener fires only when the checked state actually changes, including setChecked
        // calls from clearButtonStatus, and each change rebuilds the selection through selectAll.
        cbAllSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {// 全选
                    selectAll(true);
                } else {
                    selectAll(false);
                }
            }
        });
        initGrid();
        initRv();
    }


    private void initGrid() {
        // Starts empty; the first successful fetch fills it through replaceWorkStates.
        mTimeAdapter = new ReserveDateTimeGridAdapter2(new ArrayList<WorkStateBean>());
        mGllData = (GridLayoutList) findViewById(R.id.reserve_date_time_GllData);
        mGllData.setAdapter(mTimeAdapter);
        mGllData.setOnItemClickListener(getOnItemClickListener());
    }

    private void loadData() {
        getWorkTime(mCurrentDay, INIT_STATUS);
    }

    /**
     * 获取具体时间段各时间状态列表
     *
     * @param timeStamp
     * @param status
     */
    private void getWorkTime(final long timeStamp, final int status) {
        if (mLogingResp == null) {
            return;
        }
        String body;
        // INIT_STATUS fetches the day's slots with an empty body; any other status asks the server
        // to set that status on the selected slots.
        if (status == INIT_STATUS) {
            body = "";
        } else {
            // An empty selection shows a toast and sends nothing.
            if (changeStateBeans.size() == 0) {
                T.showToast(mContext, "\u8bf7\u5148\u9009\u62e9\u65f6\u95f4");
                return;
            }
            jsonArray = new JSONArray();
            for (ChangeStateBean changeStateBean : changeStateBeans) {
                try {
                    // Slots already in the target status are skipped. Example: the selection holds
                    // one slot with status 2 and one with status 3, and the rest button asks for
                    // 3, so only the status-2 slot goes into the body.
                    if (changeStateBean.getStatus() == status) {
                        continue;
                    }
                    // The bean's own status is left as it is; the target status goes only into
                    // the body.
                    JSONObject object = new JSONObject();
                    object.put("time", changeStateBean.getTimestamp());
                    object.put("status", status);
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // When every selected slot already has the target status, nothing is sent and the
            // selection is kept.
            if (jsonArray.length() == 0) {
                return;
            }
            body = jsonArray.toString();
        }
        // The day goes as a string, and the beauty id comes from the logged-in user rather than
        // from mBeautyId.
        HttpUtil.getBookBtWorkState2(mBtcId, mLogingResp.getBeautyId(), timeStamp + "", body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<WorkStateBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<WorkStateBean>> resultEntity) {
                        if (status == INIT_STATUS) {
                            // An empty or missing list leaves the grid showing its previous slots.
                            if (resultEntity.getData() == null || resultEntity.getData().size() == 0) {
                                return;
                            }
                            mTimeAdapter.replaceWorkStates(resultEntity.getData());
                        } else {
                            // After a change, the selection and buttons are reset, the grid is
                            // fetched again through loadData, and a ButtonStateChangeEvent is
                            // posted for other subscribers.
                            changeStateBeans.clear();
                            jsonArray = new JSONArray();
                            // Unchecking the box fires the listener if it was checked, and
                            // selectAll(false) then also unticks every slot.
                            clearButtonStatus(0);
                            loadData();
                            EventBus.getDefault().post(new ButtonStateChangeEvent());
                        }
                    }

                    // Left empty, so after an error the selection and buttons stay as they were
                    // and the user can try again.
                    @Override
                    public void onError(int errType, String errCode, BaseEntity<List<WorkStateBean>> resultEntity) {
                    }

                    @Override
                    public void onFailure(int errType, String errCode, BaseEntity<List<WorkStateBean>> resultEntity) {
                        super.onFailure(errType, errCode, resultEntity);
                    }
                });
    }

    /**
     * 清除按钮状态
     *
     * @param position 0.改变全部，1.改变全选，2.工作按钮可用，3，休息按钮可用
     */
    private void clearButtonStatus(int position) {
        // Only case 0 is used here, after a successful change; the other cases touch one control
        // each, and unknown values do nothing.
        switch (position) {
            case 0:
                cbAllSelected.setChecked(false);
                btnRest.setEnabled(true);
                btnToWork.setEnabled(true);
                break;
            case 1:
                cbAllSelected.setChecked(false);
                break;
            case 2:
                btnToWork.setEnabled(true);
                break;
            case 3:
                btnRest.setEnabled(true);
                break;
        }
    }


    /**
     * Grid item 点击事件
     */
    private GridLayoutList.OnItemClickListener getOnItemClickListener() {
        return new GridLayoutList.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                if (mTimeAdapter != null) {
                    List<WorkStateBean> workStates = mTimeAdapter.getWorkStates();
                    WorkStateBean workStateBean = workStates.get(position);
                    // Only slots whose canReserve is true react to a tap. The bean keeps the
                    // slot's current status, which decides the button that onButtonStateChange
                    // enables.
                    if (workStates.get(position).canReserve()) {// 点击状态可选择的时候
                        switchWorkState = new ChangeStateBean();
                        // The slot's time string is parsed to an int timestamp.
                        switchWorkState.setTimestamp(StringUtil.parseInt(workStateBean.getTime()));
                        switchWorkState.setStatus(workStateBean.getStatus());
                        switchWorkState.setChecked(true);
                        // The bean is always added first and removed again when the slot was
                        // already ticked, so a second tap undoes the first. The removal of a newly
                        // built bean depends on how ChangeStateBean defines equality.
                        changeStateBeans.add(switchWorkState);
                        if (mTimeAdapter.isItemChecked(position)) {//勾选状态
                            mTimeAdapter.setItemChecked(position, false);
                            changeStateBeans.remove(switchWorkState);
                        } else {
                            mTimeAdapter.setItemChecked(position, true);
                        }
                        mTimeAdapter.refreshCheckState(false);
                        onButtonStateChange();
                    }
                }
            }
        };
    }

    /**
     * 是否已经过期
     *
     * @param timeStamp 时间戳
     */
    private boolean isExpiration(long timeStamp) {
        // Works in seconds. With the clock at 1000 s, a slot at 999 is expired and a slot at 1000
        // is not.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime > timeStamp) {
            return true;
        }
        return false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.btn_rest, R.id.btn_to_work})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_rest://休息
                // Rest asks for status 3 and to-work asks for status 2 on the selected slots of
                // the current day.
                getWorkTime(mCurrentDay, 3);
                break;
            case R.id.btn_to_work://去工作
                getWorkTime(mCurrentDay, 2);
                break;
        }
    }


    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvDate = (RecyclerView) findViewById(R.id.rv_which_date);
        mRvDate.setLayoutManager(layoutManager);

        // 每项宽度为屏宽的五分之一
        int w = ABAppUtil.getScreenWidth(mContext) / 5;

        mDayAdapter = new ReserveDateDayAdapter(w, agendaBeans);
        mDayAdapter.setOnItemClickListener(getMyItemClickListener());

        mRvDate.addOnScrollListener(getScrollListener());
        mRvDate.setAdapter(mDayAdapter);
    }

    public BaseQuickAdapter.OnItemClickListener getMyItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (baseQuickAdapter == null) {
                    return;
                }
                // The old position is read before the new one is set, so both rows can be redrawn
                // and the old highlight cleared.
                int current = ((ReserveDateDayAdapter)baseQuickAdapter).getSelectedPos();
                ((ReserveDateDayAdapter)baseQuickAdapter).setSelectedPos(position);
                baseQuickAdapter.notifyItemChanged(current);
                baseQuickAdapter.notifyItemChanged(position);
                AgendaBean bean = (AgendaBean) baseQuickAdapter.getData().get(position);
                Logger.d(bean.getCalendar());
            }
        };
    }

    private void replaceFrag(long time) {
        // Only logs the value.
        Logger.d(time + "");
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Once scrolling stops, the calendar shortcut is hidden only when the last day is
                // fully visible. With no items both sides are -1, so it is hidden then too.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (position ==  layoutManager.getItemCount() - 1) {
                        llShowCalendar.setVisibility(View.GONE);
                    } else {
                        llShowCalendar.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    public void updateSelectedDate(String time) {
        // Only logs the value.
        Logger.d(time + "");
    }


    /**
     * 目前只有下方按钮，可能会改变的状态，
     */
    public void onButtonStateChange() {
        // Both buttons start off, and each is turned on only when a ticked slot could move to its
        // status: a status-2 slot enables rest and a status-3 slot enables to-work. With nothing
        // ticked both stay on, and getWorkTime then refuses with a toast.
        if (changeStateBeans.size() != 0) {
            btnRest.setEnabled(false);
            btnToWork.setEnabled(false);
            for (final ChangeStateBean bean : changeStateBeans) {
                if (bean.getStatus() == 2 && bean.isChecked()) {
                    btnRest.setEnabled(true);
                    continue;
                }
                if (bean.getStatus() == 3 && bean.isChecked()) {
                    btnToWork.setEnabled(true);
                }
            }
        } else {
            btnRest.setEnabled(true);
            btnToWork.setEnabled(true);
        }
    }

    /**
     * Rebuilds the selection from scratch. Every slot gets the check flag, but only slots with
     * status 2 or 3 enter the set, so ticking all never queues other slots for a change.
     */
    public void selectAll(boolean isChick) {
        changeStateBeans.clear();
        List<WorkStateBean> workStates = mTimeAdapter.getWorkStates();
        for (int i = 0; i < workStates.size(); i++) {
            workStates.get(i).setCheck(isChick);
            if (isChick && (workStates.get(i).getStatus() == 2 || workStates.get(i).getStatus() == 3)) {
                switchWorkState = new ChangeStateBean();
                switchWorkState.setStatus(workStates.get(i).getStatus());
                switchWorkState.setTimestamp(StringUtil.parseInt(workStates.get(i).getTime()));
                switchWorkState.setChecked(isChick);
                changeStateBeans.add(switchWorkState);
            }
        }
        mTimeAdapter.refreshCheckState(false);
        onButtonStateChange();
    }
}
