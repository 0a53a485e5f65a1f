/*
 * Shows a grid of bookable time slots for one day while a reservation is being changed, and
 * reports the slot the user picks. onCreateView reads the arguments set by newInstance, then
 * builds the view-state helper and the grid adapter. After that, onViewCreated calls loadData,
 * which requests the slots for the btcId, beautyId and day and shows the loading view. The reply
 * fills the adapter and switches to the data or empty view, or to the error view on an API error,
 * whose retry click runs loadData again. Tapping a changeable slot marks it selected and passes
 * its time to the host activity when that activity implements ReserveTimeSelectedListener.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ChangeDateTimeGridAdapter;
import com.zennerel.manager.listener.ReserveTimeSelectedListener;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.ChangeBookTimeBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.BasicFragment;
import com.orhanobut.logger.Logger;

import core.base.utils.varyview.VaryViewHelper;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 修改预约单 - 日期时间
 */
public class ChangeDateTimeFragment extends BasicFragment {

    /**
     * Argument keys; newInstance writes the first three, and initData reads them back.
     */
    public static final String BUNDLE_BTC_ID = "btcId";
    public static final String BUNDLE_BEAUTY_ID = "beautyId";
    public static final String BUNDLE_DAY = "day";
    public static final String BUNDLE_SELECTED_TIME = "selectedTime";

    @BindView(R.id.reserve_date_time_GllData)  GridLayoutList mGllData;
    @BindView(R.id.vary_content) LinearLayout llContainer;

    private ChangeDateTimeGridAdapter mTimeAdapter;
    private ReserveTimeSelectedListener mListener;
    private String mBtcId;
    private String mBeautyId;
    /**
     * Sent to the server unchanged as decimal text; it is -1 when the argument is missing.
     */
    private long mCurrentDay;  //当前日期

    /**
     * Values travel in the arguments Bundle rather than fields, so the platform restores them when
     * it re-creates the fragment.
     */
    public static ChangeDateTimeFragment newInstance(String btcId, String beautyId, long day) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_BTC_ID, btcId);
        bundle.putString(BUNDLE_BEAUTY_ID, beautyId);
        bundle.putLong(BUNDLE_DAY, day);
        ChangeDateTimeFragment fragment = new ChangeDateTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_reserve_date_time);

        // When the activity does not implement the listener, mListener stays null and a tap only
        // updates the grid and the log.
        if(getActivity() instanceof ReserveTimeSelectedListener) {
            mListener = (ReserveTimeSelectedListener)getActivity();
        }

        // initData must come first because the request reads mBtcId, mBeautyId and mCurrentDay.
        // setupUI must then run before loadData, because the reply handlers use mVaryViewHelper
        // and mTimeAdapter.
        initData();
        setupUI();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only here, after onCreateView has built the helper and the adapter
        // that its callbacks touch.
        loadData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(null != bundle) {
            mBeautyId = bundle.getString(BUNDLE_BEAUTY_ID);
            mBtcId    = bundle.getString(BUNDLE_BTC_ID);
            // The -1 default applies only when the bundle lacks the key; a null bundle leaves
            // every field at its Java default.
            mCurrentDay = bundle.getLong(BUNDLE_DAY, -1);
        }
    }

    private void setupUI() {
        // The retry click on the error view runs the same loadData path as the first load.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        loadData();
                    }
                })
                .build();

        initGrid();
    }

    private void initGrid() {
        // The adapter starts empty and is filled later through replaceItems when the request
        // succeeds.
        mTimeAdapter = new ChangeDateTimeGridAdapter(new ArrayList());
        mGllData.setAdapter(mTimeAdapter);
        mGllData.setOnItemClickListener(getOnItemClickListener());
    }

    private void loadData() {
        getWorkTime();
        mVaryViewHelper.showLoadingView();
    }

    private void getWorkTime() {
        // Appending "" turns the day into its decimal text, so a day of 1500000000 is sent as
        // "1500000000"; the reply is handled on the main thread.
        HttpUtil.getChangeBookState2(mBtcId, mBeautyId, mCurrentDay + "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetSubscriber<BaseEntity<List<ChangeBookTimeBean>>>() {
                @Override public void onSuccess(BaseEntity<List<ChangeBookTimeBean>> entity) {
                    // A non-null list, even an empty one, goes to the data view; only a null list
                    // shows the empty view.
                    if(null != entity.getData()) {
                        mTimeAdapter.replaceItems(entity.getData());
                        mVaryViewHelper.showDataView();
                    }
                    else {
                        mVaryViewHelper.showEmptyView();
                    }
                }

                @Override public void onApiError(int err, String errmsg, BaseEntity<List<ChangeBookTimeBean>> entity) {
                    mVaryViewHelper.showErrorView();
                }

                // Hands transport failures to NetSubscriber's own handling; this class switches no
                // view for them.
                @Override public void onFailure(int err, String errmsg, BaseEntity<List<ChangeBookTimeBean>> entity) {
                    super.onFailure(err, errmsg, entity);
                }
            });
    }

    private GridLayoutList.OnItemClickListener getOnItemClickListener() {
        return new GridLayoutList.OnItemClickListener() {
            @Override public void onItemClick(View view, int pos) {
                // pos indexes the adapter's item list, and taps on slots whose isCanChange is
                // false do nothing.
                if(mTimeAdapter != null && mTimeAdapter.getItems().get(pos).isCanChange()) {
                    mTimeAdapter.setSelectedTime(mTimeAdapter.getItems().get(pos).getTimes());
                    mTimeAdapter.notifyDataChanged(false);

                    if(mListener != null) {
                        // The activity receives the slot's getTimes value, the same value that was
                        // just stored as the adapter's selected time.
                        mListener.updateSelectedDate(mTimeAdapter.getItems().get(pos).getTimes());
                    }
                    Logger.d("点击了->" + mTimeAdapter.getItems().get(pos).getTimeStr());
                }
            }
        };
    }

    /**
     * Divides the current time in milliseconds by 1000 to get seconds, so timestamp must be in
     * seconds. At 1700000000500 ms, 1699999999 counts as expired but 1700000000 does not.
     */
    private boolean isExpiration(long timestamp) {
        return (System.currentTimeMillis() / 1000) > timestamp;
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

}
