/*
 * Shows a paged list of orders for one order type and opens an order's detail screen on tap. Every
 * load goes through initOrderList, which asks the server for one page and routes the reply by
 * currentState. A value of 0 means a full reload (first view, becoming visible, the retry button,
 * update), 1 means pull-to-refresh and 2 means load-more; each decides whether to replace or
 * append rows and which loading indicator to stop. mPage and noMoreData track paging across these
 * calls. currentItem remembers the tapped row so a result from the detail screen can edit that row
 * in place.
 */
package com.zennerel.manager.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.OrderItemAdapter;
import com.zennerel.manager.event.ReplySuccessEvent;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.OrderDetailActivity;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;
import com.orhanobut.logger.Logger;

import core.base.log.T;
import core.base.utils.StringUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 订单列表
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends ViewPagerFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, OnItemClickListener<OrderListBean> {

	@BindView(R.id.vary_content)
	LinearLayout llContainer;
	@BindView(R.id.rv_order_item)
	RecyclerView rvOrderItem;
	@BindView(R.id.swipe_container)
	SuperSwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.linear_empty_layout)
	LinearLayout netErrorView;

	/**
	 * Argument keys for an optional time range; when present, the values are passed through to the
	 * order list request.
	 */
	public static final String START_TIME = "startTime";
	public static final String END_TIME = "endTime";
	private static final String LOGIN_RESP = "loginResp";
	private static final String ORDER_TYPE = "orderType";

	public static boolean firstFresh;
	OrderItemAdapter orderItemAdapter;
	private List<OrderListBean> orderListBeans = new ArrayList<>();

	private PullViewFooter pullViewFooter;
	private PullViewHeader pullViewHeader;
	/**
	 * Number of the last requested page, starting at 1; load-more raises it before the request and
	 * lowers it again if that request fails.
	 */
	private int mPage = 1;
	/**
	 * Page size sent with every request.
	 */
	private static int DEFAULT_COUNT = 10;
	/**
	 * Set when the server reports no data for a load-more page; refresh and update reset it, and
	 * onLoadMore checks it to stop further requests.
	 */
	private boolean noMoreData;
	/**
	 * 0 is a full reload, 1 pull-to-refresh, 2 load-more; the response callbacks read it to pick
	 * how to show the result.
	 */
	private int currentState = 0;
	/**
	 * Adapter position of the last tapped order, used by onActivityResult to find the row to
	 * change.
	 */
	private int currentItem = 0;

	private LoginResp loginResp;
	private int orderType;
	private Subscription orderListSubscription;
	private String startTime;
	private String endTime;
	/**
	 * Static, so every OrderFragment instance shares the same bt id filter; 0 is sent as an empty
	 * string, and a negative value makes update skip loading.
	 */
	public static int newBtId = 0;

	public static final int OTHER_BILL = 100;
	public static final int REFUND_BILL = 78;
	public static final int WAIT_TO_SERVER = 1;
	public static final int HAS_BOOK_BILL = 102;
	public static final int COMPLETE_BILL = 4;


	/**
	 * The no-argument constructor leaves loginResp and orderType unset; the two-argument
	 * constructor fills them. When the system re-creates the fragment, onCreate reads them from
	 * the arguments that newInstance stored.
	 */
	public OrderFragment() {
	}

	public OrderFragment(LoginResp loginResp, int orderType) {
		this.loginResp = loginResp;
		this.orderType = orderType;
	}

	public static OrderFragment newInstance(LoginResp loginResp, int orderType) {

		OrderFragment fragment = new OrderFragment(loginResp,orderType);
		Bundle bundle = new Bundle();
		// startTime and endTime are left out, so they read as null in onCreateView.
		bundle.putSerializable(LOGIN_RESP, loginResp);
		bundle.putInt(ORDER_TYPE, orderType);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static OrderFragment newInstance(LoginResp loginResp, int orderType,String startTime,String endTime) {

		OrderFragment fragment = new OrderFragment(loginResp,orderType);
		Bundle bundle = new Bundle();
		bundle.putString(START_TIME, startTime);
		bundle.putString(END_TIME, endTime);
		bundle.putSerializable(LOGIN_RESP, loginResp);
		bundle.putInt(ORDER_TYPE, orderType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only true when the no-argument constructor was used, so the fields come from the
		// arguments Bundle, which must then exist.
		if (loginResp == null) {
			loginResp = (LoginResp) getArguments().getSerializable(LOGIN_RESP);
			orderType = getArguments().getInt(ORDER_TYPE);
		}
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		// The root view is inflated only once and reused when the view is re-created.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_order, container, false);
		}
		setContentView(rootView);
		// Binding must come before the helper builder below, which takes llContainer as its data
		// view.
		ButterKnife.bind(this, rootView);

		mVaryViewHelper = new VaryViewHelper.Builder()
				.setDataView(llContainer)
				.setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
				.setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
				.setErrorView(inflater.inflate(R.layout.layout_error_view, null))
				.setRefreshListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The retry action restarts from page 1 as a full reload, the same steps
						// as becoming visible.
						mPage = 1;
						orderListBeans = new ArrayList<>();
						initOrderList(newBtId, mPage, DEFAULT_COUNT);
						mVaryViewHelper.showLoadingView();
						currentState = 0;
					}
				})
				.build();

		// Built before setupUI because initList attaches this adapter to the RecyclerView.
		orderItemAdapter = new OrderItemAdapter(getActivity(), orderListBeans,loginResp,orderType,false);

		Logger.d("on-create-view");
		setupUI();

		Bundle bundle = getArguments();
		// Read before update so the first request carries the time range; both are null when the
		// fragment came from the two-argument newInstance.
		startTime = bundle.getString(START_TIME);
		endTime = bundle.getString(END_TIME);

		// Starts the first full reload as soon as the view exists.
		update(1);
	}

	private void setupUI() {
		initList();
		initPullView();
	}

	@Override
	protected void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		// Each time the page becomes visible it drops back to page 1 and reloads, so the list is
		// refreshed whenever it is shown again.
		if (isVisible) {
			mPage = 1;
			orderListBeans = new ArrayList<>();
			initOrderList(newBtId, mPage, DEFAULT_COUNT);
			mVaryViewHelper.showLoadingView();
			currentState = 0;

			Logger.d("fragment_is_visible");
		}
	}

	private void initOrderList(int _btId, int pageNum, int pageSize) {

		// A bt id of 0 is sent as an empty string and any other value as its decimal text, e.g. 7
		// becomes "7".
		String btId = _btId == 0 ? "" : _btId + "";
		String buserId = loginResp.getBuserId();
		String token = loginResp.getToken();
		String mobile = loginResp.getMobile();
		String careerType = loginResp.getCareerType();

		Logger.d("request_network");

		// The subscription is kept so onDestroyView can cancel it. The result is delivered later
		// on the main thread, which is why callers can set currentState just after calling this
		// method.
		orderListSubscription = HttpUtil.getOrderList2(buserId, token, mobile, careerType, orderType + "", btId, pageNum + "", pageSize + "","",startTime,endTime)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetSubscriber<BaseEntity<List<OrderListBean>>>() {
					@Override
					public void onSuccess(BaseEntity<List<OrderListBean>> response) {

						// The field now holds only this page; the adapter holds the rows on
						// screen.
						orderListBeans = response.getData();

						switch (currentState) {
							// A full reload with no rows shows the empty view and returns without
							// touching the adapter.
							case 0:
								if (orderListBeans == null || orderListBeans.size() == 0) {
									mVaryViewHelper.showEmptyView();
									return;
								}
								orderItemAdapter.setData(orderListBeans);
								mVaryViewHelper.showDataView();
								break;
							// An empty refresh keeps the rows already shown and only stops the
							// refresh indicator.
							case 1:
								if (orderListBeans != null && orderListBeans.size() != 0) {
									orderItemAdapter.setData(orderListBeans);
								}
								swipeRefreshLayout.setRefreshing(false);
								break;
							// Load-more appends the page. An empty page adds nothing but still
							// ends the footer's loading state, and it does not set noMoreData,
							// which only the no-data error code does.
							case 2:
								if (orderListBeans != null && orderListBeans.size() != 0) {
									orderItemAdapter.addData(orderListBeans);
								}
								swipeRefreshLayout.setLoadMore(false);
								break;
						}

					}

					@Override
					public void onApiError(int errCode, String errMsg, BaseEntity<List<OrderListBean>> baseEntity) {
						switch (errCode) {
							case -10010://no data
								// With no data, a full reload clears the list, a refresh just
								// stops, and load-more marks the end so later load-more calls stop
								// at once.
								switch (currentState) {
									case 0:
										mVaryViewHelper.showEmptyView();
										orderListBeans.clear();
										orderItemAdapter.setData(orderListBeans);
										break;
									case 1:
										swipeRefreshLayout.setRefreshing(false);
										break;
									case 2:
										pullViewFooter.setState(3);
										noMoreData = true;
										// The footer's end state is shown first, and load-more is
										// stopped after a 200 ms delay.
										swipeRefreshLayout.postDelayed(new Runnable() {
											@Override
											public void run() {
												swipeRefreshLayout.setLoadMore(false);
											}
										}, 200);
										break;
								}
								break;
							case -10020:
								// Handled in onFailure.
								break;
							default:
								// Any other API error goes to showRequestError, which shows errMsg
								// for refresh and load-more.
								showRequestError(errMsg);
								break;
						}
					}


					@Override
					public void onFailure(int errCode, String errMsg, BaseEntity<List<OrderListBean>> baseEntity) {
						// Only failures with this code change the UI.
						if (errCode == -10020) {
							switch (currentState) {
								case 0:
									mVaryViewHelper.showErrorView();
									break;
								case 1:
									T.showToastById(mContext, R.string.lose_network);
									swipeRefreshLayout.setRefreshing(false);
									break;
								case 2:
									T.showToastById(mContext, R.string.lose_network);
									// Undoes the page increment from onLoadMore so the next
									// attempt asks for the same page: with mPage at 2, load-more
									// raises it to 3 and a failure here returns it to 2.
									mPage--;
									swipeRefreshLayout.setLoadMore(false);
									break;
							}

						}
					}

				});


	}

	private void showRequestError(String errMsg) {
		// Same routing as the network-failure branch, but it shows the server's message instead of
		// a fixed string.
		switch (currentState) {
			case 0:
				mVaryViewHelper.showErrorView();
				break;
			case 1:
				T.showToast(mContext, errMsg);
				swipeRefreshLayout.setRefreshing(false);
				break;
			case 2:
				T.showToast(mContext, errMsg);
				mPage--;
				swipeRefreshLayout.setLoadMore(false);
				break;
		}
	}

	public void showDataErrorLayout() {
		if (netErrorView != null) {
			netErrorView.setVisibility(View.VISIBLE);
		}
	}

	public void hideNormalLayout() {
		if (netErrorView != null) {
			netErrorView.setVisibility(View.GONE);
		}
	}



	/**
	 * A LinearLayoutManager lays out one order per row; taps come back to onItemClick.
	 */
	private void initList() {
		orderItemAdapter.setOnItemClickListener(this);
		rvOrderItem.setAdapter(orderItemAdapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		rvOrderItem.setLayoutManager(linearLayoutManager);
	}

	/**
	 * The refresh and load-more callbacks below drive the header and footer views through
	 * setState.
	 */
	private void initPullView() {
		pullViewFooter = new PullViewFooter(mContext);
		pullViewHeader = new PullViewHeader(mContext);
		swipeRefreshLayout.setHeaderView(pullViewHeader);
		swipeRefreshLayout.setFooterView(pullViewFooter);
		swipeRefreshLayout.setOnPullRefreshListener(this);
		swipeRefreshLayout.setOnPushLoadMoreListener(this);
	}

	@Override
	public void onItemClick(View view, int pos, OrderListBean orderItemBean) {

		// Remembered so onActivityResult can find this row again.
		currentItem = pos;
		Intent intent = new Intent(mContext, OrderDetailActivity.class);
		intent.putExtra("buserid", loginResp.getBuserId());
		intent.putExtra("mobile", loginResp.getMobile());
		intent.putExtra("token", loginResp.getToken());
		intent.putExtra("order_id", orderItemBean.getId());
		intent.putExtra("order_state", orderItemBean.getState());
		intent.putExtra("btId",orderItemBean.getBtId());
		intent.putExtra("service_name",orderItemBean.getServiceName());
		intent.putExtra("order_name",orderItemBean.getNickname());
		intent.putExtra("host_service_name",orderItemBean.getServiceName());
		//状态为4，已完成订单
		if (StringUtil.parseInt(orderItemBean.getState()) != 4) {
			startActivityForResult(intent, 101);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Full reload of the given page, skipped entirely when newBtId is negative; noMoreData is
	 * cleared so load-more works again after the reload.
	 */
	public void update(int page) {
		if (newBtId < 0) return;
		initOrderList(newBtId, page, DEFAULT_COUNT);
		mVaryViewHelper.showLoadingView();
		currentState = 0;
		noMoreData = false;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 and clears the end-of-data flag; a non-empty response
		// replaces the adapter's rows.
		mPage = 1;
		noMoreData = false;
		pullViewHeader.setState(2);
		currentState = 1;
		initOrderList(newBtId, mPage, DEFAULT_COUNT);

	}

	@Override
	public void onPullDistance(int distance) {

	}

	@Override
	public void onPullEnable(boolean enable) {
		if (enable) {
			pullViewHeader.setState(1);
		} else {
			pullViewHeader.setState(0);
		}
	}

	@Override
	public void onLoadMore() {
		// Once the end is reached, load-more is stopped without a request.
		if (noMoreData) {
			swipeRefreshLayout.setLoadMore(false);
		} else {
			pullViewFooter.setState(2);
			Log.i("Result", "--------------->mPage=" + mPage);
			// Incremented before the request; the failure paths decrement it again.
			mPage++;
			initOrderList(newBtId, mPage, DEFAULT_COUNT);
			currentState = 2;
		}
	}

	@Override
	public void onPushDistance(int distance) {

	}

	@Override
	public void onPushEnable(boolean enable) {
		if (noMoreData) {
			pullViewFooter.setState(4);
		} else {
			pullViewFooter.setState(1);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for request code 101 changes the row saved in currentItem.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 101:
					List<OrderListBean> list = orderItemAdapter.getData();
					OrderListBean orderListBean = list.get(currentItem);
					int state = StringUtil.parseInt(data.getStringExtra("order_state"));
					// A returned state of 4 removes the row, e.g. finishing the order in row 2
					// moves the former row 3 to position 2. Any other state is written back into
					// the same row with its new state note.
					if (state == 4) {
						list.remove(currentItem);
						orderItemAdapter.setData(list);

						T.showToast(mContext,"订单已完成");
					} else {
						orderListBean.setState(state+"");
						orderListBean.setStateNotes(data.getStringExtra("order_state_note"));
						list.set(currentItem, orderListBean);
						orderItemAdapter.setData(list);
					}

					break;
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels a pending list request so its callback cannot touch the views after they are
		// gone, then stops the adapter's countdown.
		if (orderListSubscription != null) {
			orderListSubscription.unsubscribe();
		}
		if (orderItemAdapter != null) {
			orderItemAdapter.stopCountDown();
		}
	}


	/**
	 * Marks the order at the event's position of the finished list as replied.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ReplySuccessEvent event) {
		// Other order types ignore the event. The reply id is used directly as the adapter
		// position, and setData below hands the edited list back to the adapter.
		if (orderType != COMPLETE_BILL) return;
		orderItemAdapter.notifyDataSetChanged();
		List<OrderListBean> list = orderItemAdapter.getData();
		OrderListBean bean = list.get(event.getReplyId());
		bean.setStateNotes("已回复");
		bean.setIscomment(2);
		bean.setIsreply(2);

		list.set(event.getReplyId(), bean);
		orderItemAdapter.setData(list);
	}

	@Override
	public void onDestroy() {
		// Matches the register in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
