/*
 * Shows the logged communications with one customer and lets the user add a new one. onCreateView
 * reads the customer from the arguments and the current login, builds the adapter and the
 * view-state helper, starts the request and then shows the loading view. A successful reply
 * replaces the grid items; API error -10010 shows the empty view and any other API error shows the
 * error view. The add button opens CommunicateCustomerAddAty for a result, and an OK result
 * appends the returned entry locally without reloading.
 */
package com.zennerel.manager.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CommunicateCustomerAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.model.VisitLogResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.customer.CommunicateCustomerAddAty;
import com.zennerel.manager.ui.base.BasicFragment;

import core.base.utils.varyview.VaryViewHelper;
import core.base.views.grid.GridLayoutList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 与顾客沟通记录Fragment
 */
public class CommunicateCustomerFragment extends BasicFragment {

    /**
     * Request code passed to CommunicateCustomerAddAty and matched again in onActivityResult.
     */
    public static final int REQ_CODE_ADD = 0x08;

    @BindView(R.id.communicate_customer_BtnAdd)    Button mBtnAdd;
    @BindView(R.id.communicate_customer_GlData)    GridLayoutList mGlData;
    @BindView(R.id.vary_content) ScrollView scrollContainer;

    private CommunicateCustomerAdapter mAdapter;
    private UserDetailBean mUserDetailBean;
    private LoginResp mLoginResp;

    public static CommunicateCustomerFragment newInstance(UserDetailBean userDetailBean) {
        CommunicateCustomerFragment fragment = new CommunicateCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", userDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_communicate_customer);
        initData();
        // setupUI must precede loadData, because the request callbacks use mAdapter and
        // mVaryViewHelper.
        setupUI();
        loadData();
        mVaryViewHelper.showLoadingView(); //默认显示loading
    }

    private void initData() {
        Bundle bundle = getArguments();

        if(null != bundle) {
            Serializable objectu = bundle.getSerializable("data");
            // Only a UserDetailBean is accepted; any other value leaves mUserDetailBean null.
            if(null != objectu && objectu instanceof UserDetailBean) {
                mUserDetailBean = (UserDetailBean) objectu;
            }
        }
        mLoginResp = LoginController.getUserByCareerType();
    }

    private void setupUI() {
        mAdapter = new CommunicateCustomerAdapter(new ArrayList());
        mGlData.setAdapter(mAdapter);

        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(scrollContainer)

                .setEmptyView(inflater.inflate(R.layout.layout_emptyview,null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view,null))

                .setErrorView(inflater.inflate(R.layout.layout_error_view,null))
                .build();
    }

    private void loadData() {
        // Without both a customer and a login, no request is made.
        if(null == mUserDetailBean || null == mLoginResp) { return; }

        HttpUtil.getCustomerVisitInfo2(mUserDetailBean.getUserId(),
                mLoginResp.getToken(),
                mLoginResp.getBeautyId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<VisitLogResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<VisitLogResp>> data) {
                        // Every success, including an empty list, ends on the data view.
                        mAdapter.replaceItems(data.getData());
                        mVaryViewHelper.showDataView();
                    }

                    @Override
                    public void onApiError(int err, String errmsg, BaseEntity<List<VisitLogResp>> data) {
                        switch (err) {
                            // Error -10010 shows the empty view; other codes show the
                            // error view.
                            case -10010:
                                mVaryViewHelper.showEmptyView();
                                break;
                            default:
                                mVaryViewHelper.showErrorView();
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.communicate_customer_BtnAdd)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.communicate_customer_BtnAdd:
                CommunicateCustomerAddAty.start(this,
                        mUserDetailBean, REQ_CODE_ADD);
                break;
            default: break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result Intent must carry the new entry under "communication_item".
        if(REQ_CODE_ADD == requestCode && resultCode == Activity.RESULT_OK) {
            List<VisitLogResp> items = mAdapter.getItems();
            VisitLogResp item = (VisitLogResp)data.getSerializableExtra("communication_item");
            // The entry is appended to the adapter's current items and set back, so it appears at
            // the end without a new request.
            items.add(item);
            mAdapter.setItems(items);
            mAdapter.notifyDataChanged(false);
            // Switches to the data view in case the empty or error view was showing before the
            // add.
            mVaryViewHelper.showDataView();
        }
    }
}
