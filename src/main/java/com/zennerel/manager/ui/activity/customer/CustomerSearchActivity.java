/*
 * Lets the user search customers by text and open one customer's detail screen. Each text change,
 * and each Search click with non-empty text, goes through fetchCustomerData. fetchCustomerData
 * numbers the request and sends it with the login fields that loadData read. The response is
 * handled on the main thread, and only the one carrying the latest number updates the list, the
 * header label and the mask. Tapping a row passes that customer's user id to UserDetailActivity.
 */
package com.zennerel.manager.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CustomerSearchDataAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.orhanobut.logger.Logger;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.views.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CustomerSearchActivity extends TitleBarActivity
        implements BaseQuickAdapter.OnItemClickListener
{
    @BindView(R.id.title_bar_search_EtStr) EditText mEtStr;
    @BindView(R.id.customer_search_RvResult)
    RecyclerView rvResult;
    @BindView(R.id.title_bar_search_IvLeft) ImageView titleBarSearchIvLeft;
    @BindView(R.id.title_bar_search_TvSearch) TextView titleBarSearchTvSearch;
    @BindView(R.id.tv_title_header) TextView tvTitleHeader;
    @BindView(R.id.mask) View mask;

    private CustomerSearchDataAdapter customerDataAdapter;
    /**
     * Initially empty list given to the adapter in initRv; search results are shown through
     * setNewData and are never added to this list directly.
     */
    private List<CustomerDataBean.EachCustomerBean> list = new ArrayList<>();
    /**
     * Read once in loadData; fetchCustomerData takes the user id, token, mobile and beauty id from
     * it for every request.
     */
    private LoginResp mLoginResp;
    /** Number of the most recently sent search; only its response may replace the list. */
    private int mSearchSeq;

    /**
     * Views are bound before initRv uses rvResult, and loadData then fetches the login data that
     * searches send.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_search);
        ButterKnife.bind(this);
        setupUI();
        loadData();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvResult.setLayoutManager(linearLayoutManager);
        rvResult.addItemDecoration(
                new SpaceItemDecoration(ABAppUtil.dip2px(this, 10.0F), 1));
        customerDataAdapter = new CustomerSearchDataAdapter(list);
        // The activity itself handles row taps, in onItemClick.
        customerDataAdapter.setOnItemClickListener(this);
        rvResult.setAdapter(customerDataAdapter);
    }

    private void setupUI() {
        initRv();
    }

    /**
     * When no login is found, mLoginResp stays null and nothing is logged.
     */
    @Override protected void loadData() {
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            Logger.d(mLoginResp.getBuserId() + "", new Object[0]);
            Logger.d(mLoginResp.getMobile(), new Object[0]);
            Logger.d(mLoginResp.getBeautyId(), new Object[0]);
        }
    }

    private void fetchCustomerData(String str) {
        // The pre-increment gives each call a new number, kept in a final local for the callbacks.
        // E.g. typing "a" then "ab" sends seq 1 and then 2. If the reply for 1 arrives last, it is
        // dropped because mSearchSeq is already 2.
        final int seq = ++mSearchSeq;
        // Callbacks are moved to the main thread because they change views.
        HttpUtil.getCustomerSearchData2(mLoginResp.getBuserId(), mLoginResp.getToken(),
                mLoginResp.getMobile(), mLoginResp.getBeautyId(), str)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<CustomerDataBean.EachCustomerBean>>>() {
                    @Override public void onSuccess(BaseEntity<List<CustomerDataBean.EachCustomerBean>> t) {
                        if (seq != mSearchSeq) {
                            return;
                        }
                        List<CustomerDataBean.EachCustomerBean> tList = t.getData();
                        // A null or empty result returns early, so the previous rows, header and
                        // mask stay as they were.
                        if (tList == null || tList.size() == 0) {
                            return;
                        }
                        customerDataAdapter.setNewData(tList);
                        tvTitleHeader.setVisibility(View.VISIBLE);
                        // A career type of 1 selects one header label; any other value selects the
                        // other.
                        if (LoginController.getCareerType() == 1) {
                            tvTitleHeader.setText("我的用户");
                        } else {
                            tvTitleHeader.setText("本店用户");
                        }
                        // The mask is hidden only once non-empty results are shown.
                        mask.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg, BaseEntity<List<CustomerDataBean.EachCustomerBean>> t) {
                        // Stale failures are ignored too, so an old error cannot hide newer
                        // results.
                        if (seq != mSearchSeq) {
                            return;
                        }
                        // Only code -10010 changes the UI, showing the mask and hiding the header;
                        // any other failure leaves the screen untouched here.
                        if (code == -10010) {
                            mask.setVisibility(View.VISIBLE);
                            tvTitleHeader.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on every edit, including deleting down to empty text. Unlike the Search button, it
     * sends the untrimmed string, even when empty.
     */
    @OnTextChanged(R.id.title_bar_search_EtStr) void textChangeEvent(CharSequence str) {
        fetchCustomerData(str.toString());
    }

    @OnClick({ R.id.title_bar_search_IvLeft, R.id.title_bar_search_TvSearch }) public void onClick(
            View view) {
        switch (view.getId()) {
        case R.id.title_bar_search_IvLeft:
            finish();
            break;
        case R.id.title_bar_search_TvSearch:
            // The text is trimmed first, so whitespace-only input counts as empty and shows a
            // toast instead of searching.
            String content = mEtStr.getText().toString().trim();
            if (content.isEmpty()) {
                T.showToast(mContext, "请先输入搜索内容");
                return;
            }
            fetchCustomerData(content);
            break;
        default:
            break;
        }
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerDataBean.EachCustomerBean entity =
                (CustomerDataBean.EachCustomerBean) adapter.getData().get(position);
        UserDetailActivity.start(mContext, entity.getUserId());
    }
}
