/*
 * Loads the return-visit users of the logged-in account and shows their count and list, switching
 * one container among loading, empty, error and data views. initVariables reads the login entries
 * and career type, resolves btId, copies the matching entry's credentials into fields and builds
 * mVaryViewHelper. loadData then sends those fields, with the start and end times from the intent,
 * through HttpUtil. The result callbacks pick the view to show, and on data they fill the count
 * label and bind a new adapter. loadData and every view switch depend on state that initVariables
 * sets.
 */
package com.zennerel.manager.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.VisitUserListAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.ReturnVisitUser;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.ReturnVisitUserResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.utils.LogUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 回访会员
 */
public class ReturnVisitUserActivity extends TitleBarActivity
{
	@BindView(R.id.vary_content)
	protected LinearLayout containerLinear;// 动态布局
	@BindView(R.id.linear_add_task)
	protected LinearLayout addTaskLinear;
	@BindView(R.id.tv_not_data_tip)
	protected TextView tvNotDataTip;
	@BindView(R.id.btn_add_task)
	protected Button btnAddTask;

	/**
	 * Intent extra key for btId, read only when the career type is not 1; a missing extra becomes
	 * an empty string.
	 */
	public static final String BT_ID = "bt_id";
	@BindView(R.id.tv_return_visit_count)
	protected TextView tvReturnVisitCount;
	@BindView(R.id.rv_return_visit_list)
	protected RecyclerView rvReturnVisitList;
	/**
	 * Starts empty, so the request sends "" when no id is resolved.
	 */
	private String btId = "";

	private VisitUserListAdapter adapter;
	/**
	 * startTime and endTime come from the "startTime" and "endTime" extras and go unchanged into
	 * the request; getStringExtra yields null when an extra is absent.
	 */
	private String startTime;
	private String endTime;

	private String buserId;
	private String token;
	private String beautyId;
	private String mobile;
	/**
	 * No code here changes page or num, so each request asks for page 1 with a page size of 10,
	 * both sent as strings.
	 */
	private int page = 1;
	private int num = 10;
	/**
	 * Copied from the matching login entry and sent as the fromClient parameter; it stays 0 if no
	 * entry matched.
	 */
	private int careerType;

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);
		setContentView(R.layout.activity_return_visit_user, R.string.title_return_visit_user);
	}

	@Override
	protected void initVariables()
	{
		super.initVariables();
		List<LoginResp> list = LoginController.getUserList();
		int userType = LoginController.getCareerType();
		LogUtil.logInfo(getClass(), "---------userType=" + userType);
		// This early return leaves btId, the times and mVaryViewHelper unset.
		if (list == null)
		{
			LogUtil.logError(getClass(), "userListInfo is null.");
			return;
		}
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		// For career type 1 the id is the first login entry's buserId; for any other type it comes
		// from the BT_ID extra.
		if (userType == 1)
		{
			btId = list.get(0).getBuserId();
		}
		else
		{
			String text = getIntent().getStringExtra(BT_ID);
			btId = text == null ? "" : text;
		}
		// The view helper is built only when the career type is not -1, and every later view
		// switch calls it.
		if (userType != -1)
		{
			initUserInfo(list, userType);
			mVaryViewHelper = new VaryViewHelper.Builder().setDataView(containerLinear)
					.setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
					.setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
					.setErrorView(inflater.inflate(R.layout.layout_error_view, null)).setRefreshListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The error view's refresh re-sends the request with the same fields.
							loadData();
							mVaryViewHelper.showLoadingView();
						}
					}).build();
		}
	}

	/**
	 * Scans every login entry, and each one whose career type equals userType overwrites the
	 * fields, so the last match wins; with no match the fields stay null.
	 */
	private void initUserInfo(List<LoginResp> list, int userType)
	{
		// 获取userId和token
		for (int i = 0; i < list.size(); i++)
		{
			LoginResp ui = list.get(i);
			int ic = Integer.valueOf(ui.getCareerType());
			if (ic == userType)
			{
				buserId = ui.getBuserId();
				token = ui.getToken();
				mobile = ui.getMobile();
				beautyId = ui.getBeautyId();
				careerType = ic;
			}
		}
	}

	@Override
	protected void loadData()
	{
		super.loadData();
		LogUtil.logInfo(getClass(), "buserId=" + buserId);
		// Logs only whether the token is present, never its value.
		LogUtil.logInfo(getClass(), "token=" + (token == null ? "null" : "***"));
		LogUtil.logInfo(getClass(), "mobile=" + mobile);
		LogUtil.logInfo(getClass(), "beautyId=" + beautyId);
		LogUtil.logInfo(getClass(), "careerType=" + careerType);
		sendHttpRequest(buserId, token, mobile, beautyId, String.valueOf(careerType), btId, String.valueOf(page), String.valueOf(num));
	}

	/**
	 * true shows the empty view and false shows the data view.
	 */
	private void showAddTaskView(boolean isShow)
	{
		if (isShow)
		{
			mVaryViewHelper.showEmptyView();
		}
		else
		{
			mVaryViewHelper.showDataView();
		}
	}

	/**
	 * A new adapter is built on each call. A child click reads the row from the captured list by
	 * position and opens the detail screen with a bean that carries only the userId.
	 */
	private void bindDataToRecyclerView(final List<ReturnVisitUser> list)
	{
		adapter = new VisitUserListAdapter(list);
		rvReturnVisitList.setLayoutManager(new LinearLayoutManager(mContext));
		rvReturnVisitList.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
		{
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
			{
				ReturnVisitUser rr = list.get(position);
				UserDetailBean u = new UserDetailBean();
				u.setUserId(rr.userId);
				CheckCommunicationResultActivity.start(mContext, u, false);
			}
		});
	}

	private void sendHttpRequest(String buserId, String token, String mobile, String beautyId, String fromClient, String btId, String page, String pageSize)
	{
		// Callbacks are observed on the main thread because they update views.
		HttpUtil.getVisitUserListData2(buserId, token, mobile, beautyId, fromClient, btId, page, pageSize, startTime, endTime).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<ReturnVisitUserResp>>()
		{
			@Override
			public void onSuccess(BaseEntity<ReturnVisitUserResp> data)
			{
				try
				{
					ReturnVisitUserResp resp = data.getData();
					// A null payload or a record count of 0 shows the empty view; with a count of
					// 3 the label is formatted with "3" and the list is bound.
					if (resp == null || resp.getRecordCount() == 0)
					{
						showAddTaskView(true);
					}
					else
					{
						String text = String.format(getString(R.string.text_return_visit_count), String.valueOf(resp.recordCount));
						tvReturnVisitCount.setText(text);
						bindDataToRecyclerView(resp.userList);
						showAddTaskView(false);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					mVaryViewHelper.showErrorView();
				}
			}

			@Override
			public void onApiError(int code, String message, BaseEntity<ReturnVisitUserResp> baseEntity)
			{
				// Only -10010 maps to the empty view. Other API codes show the error view.
				if (code == -10010)
				{
					mVaryViewHelper.showEmptyView();
				}
				else
				{
					mVaryViewHelper.showErrorView();
				}
			}

			@Override
			public void onFailure(int code, String message, BaseEntity<ReturnVisitUserResp> entity)
			{
				if (code == -10020)
				{
					mVaryViewHelper.showErrorView();
				}
			}

		});
		// The loading view is shown right after subscribing, and the callbacks replace it later.
		mVaryViewHelper.showLoadingView();
	}
}
