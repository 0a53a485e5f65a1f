/*
 * Fragment that inflates fragment_appoint, keeps the application context and reads the current
 * user from LoginController when its view is created. preAdapter holds the grid setup for the
 * bookStateBeans list: five columns with 10dp spacing, where tapping a cell asks the adapter to
 * refresh that position.
 */
package com.zennerel.manager.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.AppointmentItemAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BookStateBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.util.DensityUtil;
import com.zennerel.manager.view.GridSpacingItemDecoration;

import java.util.ArrayList;

/**
 * 修改预约时间页面
 */

public class AppointmentFragment extends BasicFragment {
    public static final String TIMESTAMP_DAY = "timestamp_day";

    @BindView(R.id.rv_change_sign_time)
    protected RecyclerView recyclerView;

    private Context context;
    private AppointmentItemAdapter adapter;
    private LoginResp mLoginResp;

    /**
     * Handed to the adapter in preAdapter as the grid's data.
     */
    private ArrayList<BookStateBean> bookStateBeans = new ArrayList<>();


    public static AppointmentFragment newInstance(Bundle args) {
        AppointmentFragment appointmentFragment = new AppointmentFragment();
        appointmentFragment.setArguments(args);
        return appointmentFragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_appoint);
        // The application context, not the activity, is what both the adapter and the grid layout
        // manager receive.
        context = getApplicationContext();
        initData();
    }

    private void initData() {
        mLoginResp = LoginController.getUserByCareerType();
        // A null user leaves mLoginResp null; nothing else follows in either case.
        if (mLoginResp == null) return;
    }

    private void preAdapter() {
        adapter = new AppointmentItemAdapter(context, bookStateBeans);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        // The 10dp gap is converted to pixels once and used for both spacing arguments of the
        // decoration. The 5 passed there matches the layout manager's span count.
        int space = DensityUtil.dp2px(context, 10.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, space, space));
        adapter.setOnItemClickListener(new AppointmentItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.refreshItem(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
