/*
 * Lists one user's validity-period packs, requested page by page from HttpUtil.getUserPack2 with
 * type argument "2" and shown through ValidityPackAdapter in a swipe layout with pull-to-refresh
 * and push-to-load-more. The first load, a retry, onRefresh and onLoadMore all call getWeb. Its
 * single subscriber reads the shared currentState, mPage, noMoreData and list to replace the list,
 * append a page, or show the loading, data, empty or error view. The layout it inflates is
 * fragment_mine_pack_online, which must contain the three ids bound below.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ValidityPackAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.UserPackResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.InteractionFragment;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 有效期套餐
 */
public class MinePackValidityFragment extends InteractionFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener,
    SuperSwipeRefreshLayout.OnPushLoadMoreListener {
  /**
   * The same key is used in newInstance and initData; a different key would leave mUserId null.
   */
  private static final String BUNDLE_USER_ID = "userId";
  @BindView(R.id.mine_pack_RvMain)
  RecyclerView minePackRvMain;
  @BindView(R.id.swipe_container)
  SuperSwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.vary_content)
  LinearLayout llContainer;

  /**
   * 当前处于页面的哪种状态
   **/
  private int currentState = 0;
  /**
   * 用户ID
   **/
  private String mUserId;
  /**
   * 当前页码默认为1
   **/
  private int mPage = 1;
  /**
   * 没有更多数据时
   **/
  private boolean noMoreData;
  /**
   * Holds what the adapter shows. Case 2 of onSuccess calls addAll on it, so after a refresh it is
   * the list object returned in the response.
   */
  private List<UserPackResp> list = new ArrayList<>();
  private LoginResp loginResp;
  private PullViewFooter pullViewFooter;
  private PullViewHeader pullViewHeader;
  private ValidityPackAdapter mValidityPackAdapter;

  public static MinePackValidityFragment newInstance(String userId) {
    Bundle bundle = new Bundle();
    MinePackValidityFragment minePackValidityFragment = new MinePackValidityFragment();
    bundle.putString(BUNDLE_USER_ID, userId);
    minePackValidityFragment.setArguments(bundle);
    return minePackValidityFragment;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState) {
    super.onCreateView(savedInstanceState);
    setContentView(R.layout.fragment_mine_pack_online);
    // Views first, then data, then the request: the callback needs the adapter and
    // mVaryViewHelper, and the request needs mUserId.
    initView();
    initData();
    getWeb(mPage + "");
    mVaryViewHelper.showLoadingView();
  }

  /**
   * 初始化刷新和下拉加载
   */
  private void initPullView() {
    pullViewFooter = new PullViewFooter(mContext);
    pullViewHeader = new PullViewHeader(mContext);
    swipeRefreshLayout.setHeaderView(pullViewHeader);
    swipeRefreshLayout.setFooterView(pullViewFooter);
    swipeRefreshLayout.setOnPullRefreshListener(this);
    swipeRefreshLayout.setOnPushLoadMoreListener(this);
  }


  /**
   * Passes the full list, not just the newest page.
   */
  private void bingData(List<UserPackResp> list) {
    mValidityPackAdapter.setNewData(list);
  }

  private void initData() {
    Bundle bundle = getArguments();
    mUserId = bundle.getString(BUNDLE_USER_ID);
  }

  private void initView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    minePackRvMain.setLayoutManager(linearLayoutManager);
    minePackRvMain.addItemDecoration(new SpaceItemDecoration(ABAppUtil.dip2px(getActivity(), 10.0F), 1));
    mValidityPackAdapter = new ValidityPackAdapter(new ArrayList<UserPackResp>());
    minePackRvMain.setAdapter(mValidityPackAdapter);
    initPullView();
    mVaryViewHelper = new VaryViewHelper.Builder()
        .setDataView(llContainer)
        .setEmptyView(inflater.inflate(R.layout.layout_empty_combo_service_view, null))
        .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
        .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
        .setRefreshListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Resets to a first load from page 1; currentState 0 makes a success show the data or
            // empty view.
            mPage = 1;
            getWeb(mPage + "");
            currentState = 0;
            mVaryViewHelper.showLoadingView();
            tellActivityToDoSomething(this);
          }
        })
        .build();
  }

  private void getWeb(String mPage) {
    loginResp = LoginController.getUserByCareerType();
    if (loginResp != null) {
      // Sent only with a login record from getUserByCareerType; without one there is no request
      // and no callback, so a loading view or spinner stays shown. The method's String mPage hides
      // the int field of the same name.
      HttpUtil.getUserPack2(
          LoginController.getBuserId() + "",
          LoginController.getToken(),
          LoginController.getMobile(),
          mUserId,
          loginResp.getBeautyId() + "",
          "2",
          mPage,
          null,
          null
      ).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new NetSubscriber<BaseEntity<List<UserPackResp>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UserPackResp>> data) {
              List<UserPackResp> data2 = data.getData();
              // 0 is first load or retry, 1 refresh and 2 load-more. For 0 with an empty page the
              // empty view shows, then execution runs on into case 1 to stop the refresh spinner.
              switch (currentState) {
                case 0:
                  if (data2 != null && data2.size() != 0) {
                    list = data2;
                    bingData(list);
                    mVaryViewHelper.showDataView();
                  } else {
                    mVaryViewHelper.showEmptyView();
                  }
                  // falls through to the refresh handling
                case 1:
                  swipeRefreshLayout.setRefreshing(false);
                  // A refresh that returns nothing keeps the items already on screen.
                  if (data2 != null && data2.size() != 0) {
                    list = data2;
                    bingData(list);
                  }
                  swipeRefreshLayout.setRefreshing(false);
                  break;
                case 2:
                  // Example: with 10 items shown and a next page of 5, list grows to 15 and is
                  // bound whole.
                  if (data2 != null && data2.size() != 0) {
                    if (list != null) {
                      list.addAll(data2);
                      bingData(list);
                    }
                  }
                  swipeRefreshLayout.setLoadMore(false);
                  break;
              }
            }

            @Override
            public void onFailure(int code, String msg, BaseEntity<List<UserPackResp>> result) {
              switch (code) {
                case -10010:
                  // For -10010, a first load shows the empty view and empties list, a refresh only
                  // stops its spinner, and a load-more marks the end.
                  if (currentState == 0) {
                    mVaryViewHelper.showEmptyView();
                    list.clear();
                  } else if (currentState == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                  } else if (currentState == 2) {
                    pullViewFooter.setState(3);
                    // Stays true until onRefresh, so onLoadMore skips requests and onPushDistance
                    // uses footer state 4. Load-more closes 200 ms later.
                    noMoreData = true;
                    swipeRefreshLayout.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        swipeRefreshLayout.setLoadMore(false);
                      }
                    }, 200);
                  }
                  break;
              }
            }

            @Override
            public void onError(int code, String msg, BaseEntity<List<UserPackResp>> result) {
              // Called once for every error: a failed load-more gives its page number back.
              if (currentState == 2) {
                // Decrements the field through the outer class name, since the parameter shadows
                // it: a failed request for page 3 leaves mPage at 2 for the next try.
                MinePackValidityFragment.this.mPage--;
              }
            }

            @Override
            public void onNetworkError(int code, String msg, BaseEntity<List<UserPackResp>> result) {
              switch (code) {
                // Code -10020 shows the error view on a first load, or a lose_network toast with
                // the spinner closed on refresh and load-more.
                case -10020:
                  if (currentState == 0) {
                    mVaryViewHelper.showErrorView();
                  } else if (currentState == 1) {
                    T.showToastById(mContext, R.string.lose_network);
                    swipeRefreshLayout.setRefreshing(false);
                  } else if (currentState == 2) {
                    T.showToastById(mContext, R.string.lose_network);
                    swipeRefreshLayout.setLoadMore(false);
                  }
                  break;
              }
            }
          });
    }
  }

  @Override
  public void onRefresh() {
    // Page 1 again and noMoreData cleared, so load-more works after the end had been reached.
    mPage = 1;
    noMoreData = false;
    pullViewHeader.setState(2);
    currentState = 1;
    getWeb(mPage + "");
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
    // Once the end is known no request is made. Otherwise the page advances before getWeb, and
    // currentState 2 is set before the posted response is handled.
    if (noMoreData) {
      swipeRefreshLayout.setLoadMore(false);
    } else {
      pullViewFooter.setState(2);
      mPage++;
      getWeb(mPage + "");
      currentState = 2;
    }
  }

  @Override
  public void onPushDistance(int distance) {
    if (noMoreData) {
      pullViewFooter.setState(4);
    } else {
      pullViewFooter.setState(1);
    }
  }

  @Override
  public void onPushEnable(boolean enable) {
  }
}
