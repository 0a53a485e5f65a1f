/*
 * Shows time slots in a five-column grid and lets the user select slots and submit a new work
 * state for them. Loading and submitting both go through getDateMap. With btId 0 it loads the book
 * state list; otherwise refreshAgendaMap loads the work states for that id and day, and a submit
 * first sends a JSON payload built from the selected slots. Selections live in mList, filled by
 * onItemClick and selectAll, and each change is posted as a ButtonStateChangeEvent over EventBus.
 * A successful submit reloads the grid, clears the selection and posts a ClearWidgetEvent.
 */
package com.zennerel.manager.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ReservationManageAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BookStateBean;
import com.zennerel.manager.model.ButtonStateChangeEvent;
import com.zennerel.manager.model.ClearWidgetEvent;
import com.zennerel.manager.model.net.ChangeStateBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.WorkStateBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.BookListActivity;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.util.DensityUtil;
import com.zennerel.manager.view.GridSpacingItemDecoration;

import core.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class ReservationManageFragment extends BasicFragment implements ReservationManageAdapter.OnItemClickListener {
    @BindView(R.id.rv_reservation_manage)
    protected RecyclerView recyclerView;

    private Context context;
    private ReservationManageAdapter adapter;
    private LoginResp loginResp;
    /**
     * Passed to the adapter at construction and again through setData after each load, which
     * clears and refills it in place.
     */
    private List<BookStateBean> strList = new ArrayList<>();
    /**
     * Pending change payload. It is reset before each submit is built and after a successful one.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Scratch holder for the most recently built selection entry; the selection itself lives in
     * mList.
     */
    private ChangeStateBean switchWorkState;
    /**
     * Selected slots awaiting submit; as a HashSet, duplicate detection and removal depend on
     * ChangeStateBean equality.
     */
    private Set<ChangeStateBean> mList = new HashSet<>();

    public static ReservationManageFragment newInstance(Bundle bundle) {
        ReservationManageFragment f = new ReservationManageFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_reservation_manage);

        // Context and login must be set before preAdapter and getDateMap, which use them, and the
        // adapter must exist before any load callback calls setData.
        context = getApplicationContext();
        loginResp = LoginController.getUserByCareerType();
        preAdapter();
        // The initial load passes ifState false, so nothing is submitted and status is not used.
        getDateMap(getArguments().getInt("btId"), getArguments().getString("time"), false, 0);
    }

    private void getDateMap(int btId, final String time, final boolean ifState, int status) {
        // btId 0 fetches the book state list with the login's ids and the time stored in the
        // arguments rather than the time parameter, and shows it in non-beautician mode.
        if (btId == 0) {
            HttpUtil.getBookStateList2(loginResp.getBuserId(), loginResp.getToken(), loginResp.getMobile(), loginResp.getBeautyId(), "", getArguments().getString("time")).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<BookStateBean>>>() {
                @Override
                public void onSuccess(BaseEntity<List<BookStateBean>> data) {
                    strList.clear();
                    strList.addAll(data.getData());
                    adapter.setBeautician(false);
                    adapter.setData(strList);
                }

                @Override
                public void onFailure(int code, String errMsg, BaseEntity<List<BookStateBean>> data) {
                    core.base.log.T.showToast(mContext, errMsg);
                }
            });

        } else {
            final String btIdToString = btId + "";
            // ifState true means submit, with status as the target state for every selected slot.
            if (ifState) {
                if (mList.size() == 0) {
                    core.base.log.T.showToast(mContext, "请先选择时间");
                } else {
                    // The payload is rebuilt from scratch so entries from an earlier unsuccessful
                    // submit are not sent again.
                    jsonArray = new JSONArray();
                    for (ChangeStateBean bean : mList) {
                        try {
                            // Slots already in the target state are skipped. Example: selected
                            // slots with status 2 and 3 and target 3 give a single object with
                            // that status-2 slot's time and status 3.
                            if (bean.getStatus() != status) {
                                JSONObject object = new JSONObject();
                                object.put("time", bean.getTimestamp());
                                object.put("status", status);
                                jsonArray.put(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // When every selected slot already has the target state, nothing is sent and
                    // the user is asked to choose again.
                    if (jsonArray.length() == 0) {
                        core.base.log.T.showToast(mContext, "请重新选择");
                    } else {
                        String str = jsonArray.toString();
                        HttpUtil.getBookBtWorkState2(btIdToString, LoginController.getUserByCareerType().getBeautyId(), time, str).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<WorkStateBean>>>() {
                            @Override
                            public void onSuccess(BaseEntity<List<WorkStateBean>> data) {
                                // Reloads with an empty payload to show the new states, then drops
                                // the sent payload and the selection and tells listeners to clear
                                // their widgets.
                                refreshAgendaMap(time, btIdToString);
                                jsonArray = new JSONArray();
                                mList.clear();
                                EventBus.getDefault().post(new ClearWidgetEvent(0));
                            }

                            @Override
                            public void onFailure(int code, String errMsg, BaseEntity<List<WorkStateBean>> data) {
                                core.base.log.T.showToast(mContext, errMsg);
                            }
                        });
                    }
                }
            } else {
                // ifState false with a non-zero btId is a plain reload.
                refreshAgendaMap(time, btIdToString);
            }
        }
    }

    private void refreshAgendaMap(String time, String btId) {
        // An empty payload string makes this a read-only fetch; results are shown in beautician
        // mode.
        HttpUtil.getBookBtWorkState2(btId, LoginController.getUserByCareerType().getBeautyId(), time, "").
                observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<WorkStateBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<WorkStateBean>> data) {
                strList.clear();
                strList.addAll(data.getData());
                adapter.setBeautician(true);
                adapter.setData(strList);
            }

            @Override
            public void onFailure(int code, String errMsg, BaseEntity<List<WorkStateBean>> data) {
                core.base.log.T.showToast(mContext, errMsg);
            }
        });
    }

    private void preAdapter() {
        adapter = new ReservationManageAdapter(context, strList);
        // Five columns, with 5dp converted to pixels used as both spacing values of the
        // decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        int dp = DensityUtil.dp2px(context, 5.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, dp, dp));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void onItemClick(View v, int position, WorkStateBean bean, boolean flag) {
        // flag true toggles the slot's selection; flag false opens BookListActivity for the slot's
        // time.
        if (flag) {
            switchWorkState = new ChangeStateBean();
            switchWorkState.setTimestamp(StringUtil.parseInt(bean.getTime()));
            switchWorkState.setStatus(bean.getStatus());
            switchWorkState.setChecked(true);
            // A new entry is always added, then removed again if the bean was already checked; the
            // removal finds the earlier entry only through ChangeStateBean equality.
            mList.add(switchWorkState);
            if (bean.isCheck()) {
                mList.remove(switchWorkState);
            }
            adapter.refreshItem(position);
            // Listeners receive the current selection set after every toggle.
            EventBus.getDefault().post(new ButtonStateChangeEvent(mList));
        } else {
            Intent intent = new Intent(mContext, BookListActivity.class);
            intent.putExtra("time", bean.getTime());
            startActivity(intent);
        }
    }

    /**
     * Entry point for the host to reload or submit; the arguments mean the same as in getDateMap.
     */
    public void update(int btId, final String time, final boolean ifState, int status) {
        getDateMap(btId, time, ifState, status);
    }

    /**
     * Rebuilds the selection from scratch. Every item gets the check flag, but only slots with
     * status 2 or 3 enter mList. These entries are added only when flag is true, each
     * carrying flag as its checked value.
     */
    public void selectAll(boolean flag) {
        mList.clear();
        // This local name shadows the strList field and holds the adapter's current data, so the
        // check flags are set on what the adapter returns.
        List<BookStateBean> strList = adapter.getData();
        for (int i = 0; i < strList.size(); i++) {
            strList.get(i).setCheck(flag);
            if (flag && (strList.get(i).getStatus() == 2 || strList.get(i).getStatus() == 3)) {
                switchWorkState = new ChangeStateBean();
                switchWorkState.setStatus(strList.get(i).getStatus());
                switchWorkState.setTimestamp(StringUtil.parseInt(strList.get(i).getTime()));
                switchWorkState.setChecked(flag);
                mList.add(switchWorkState);
            }
        }
        // Also posted when flag is false, carrying the now empty set.
        EventBus.getDefault().post(new ButtonStateChangeEvent(mList));
    }

    @Override
    public void onItemClick(View v, int position, BookStateBean bean, boolean flag) {

    }
}
