/*
 * Shows the list of projects not yet related to a technician and reports its contents and item
 * check changes to the host. Arguments are copied into fields when the view is built. Data loads
 * when the fragment becomes visible with all five request values non-empty, or whenever the host
 * activity calls onRefreshData. The response on the main thread either shows the empty layout and
 * sends null to the host, or binds the list to the RecyclerView and sends the same list to the
 * host. The host must be a RelatedProjectActivity implementing OnUnRelatedCheckedListener.
 */
package com.zennerel.manager.ui.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.RelatedProjectListAdapter;
import com.zennerel.manager.listener.OnRefreshUnRelatedDataListener;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.RelatedProjectListInfo;
import com.zennerel.manager.model.RelatedProjectResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.RelatedProjectActivity;

import core.base.utils.LogUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 未关联项目列表fragment
 */

public class UnRelatedProjectFragment extends ViewPagerFragment implements
        OnRefreshUnRelatedDataListener{
    /**
     * Hidden whenever a load ends with no projects or an API error, and shown again only when a
     * non-empty list arrives.
     */
    @BindView(R.id.rv_unrelated_project_list)
    protected RecyclerView rvUnrelatedProjectList;

    @BindView(R.id.linear_empty_layout)
    protected LinearLayout EmptyDataLayout;//数据为空的布局

    @BindView(R.id.tv_content)
    protected TextView tvTipContent;//提示内容

    private String token;//用户凭证
    private String buserId;//商户id
    private String mobile;//手机号
    private String beautyId;//技师id
    /**
     * Sent with each request and must be non-empty for the visibility-triggered load.
     */
    private String btId;

    /**
     * Sent to the server as the string "2" on every request from this fragment.
     */
    public static final int RELATED_PROJECT_STATE=2;

    /**
     * With null arguments none are set, so initVariables leaves every request value null and
     * checkParamIsValid blocks the visibility-triggered load.
     */
    public static UnRelatedProjectFragment newInstance(Bundle arguments) {
        UnRelatedProjectFragment unRelatedProjectFragment = new UnRelatedProjectFragment();
        if (arguments != null) {
            unRelatedProjectFragment.setArguments(arguments);
        }
        return unRelatedProjectFragment;
    }

    /**
     * Replaced on every successful non-empty load.
     */
    public RelatedProjectListAdapter adapter;//项目列表adapter
    /**
     * Keeps the last non-empty list, since empty or failed loads never clear it.
     */
    public List<RelatedProjectListInfo> projectList;//未关联的项目列表

    /**
     * This is the hosting context itself, set in onAttach.
     */
    private OnUnRelatedCheckedListener onCheckedListener;
    /**
     * 当前正在进行的数据请求
     */
    private Subscription loadSubscription;
    /**
     * Rebuilt on each bind, and the scroll listeners read whichever instance is current.
     */
    private LinearLayoutManager mLayoutManager;
    //滚动位置
    private int lastPosition      = 0;
    /**
     * These hold the first visible item's adapter position and its top in pixels, so a rebind
     * returns to the same spot.
     */
    private int lastOffset        = 0;
    /**
     * Both casts throw ClassCastException if the host is not a RelatedProjectActivity implementing
     * OnUnRelatedCheckedListener. Registering here lets the activity trigger onRefreshData.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onCheckedListener= (OnUnRelatedCheckedListener) context;
        ((RelatedProjectActivity)getActivity()).setOnUnRelatedRefreshDataListener(this);
    }

    /**
     * Covers the case where the fragment is already visible when its view is first created, so it
     * starts loading without waiting for a visibility change.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }


    /**
     * The root view is inflated only once and reused, and views are bound before the arguments are
     * read.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_unrelated_project, container, false);
        }
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        initVariables();
    }

    /**
     * A missing key leaves its field null, which later fails checkParamIsValid.
     */
    private void initVariables() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            buserId = bundle.getString("buserId");
            token = bundle.getString("token");
            mobile = bundle.getString("mobile");
            beautyId = bundle.getString("beautyId");
            btId = bundle.getString("btId");
        }
    }

        /**
         * Cancelling the earlier request first stops an older response from overwriting the views
         * after a newer load starts.
         */
        private void loadData() {

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = HttpUtil.getTechnicianAndRelatedProjectInfo2(buserId, token, mobile,beautyId,btId,String.valueOf(RELATED_PROJECT_STATE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<RelatedProjectResp>>() {
                    @Override
                    public void onSuccess(BaseEntity<RelatedProjectResp> entity) {
                        // Any exception while handling the response is only printed, leaving the
                        // views as they were.
                        try {
                            RelatedProjectResp data = entity.getData();
                            // This local list shadows the field and is null when the response has
                            // no data.
                            List<RelatedProjectListInfo> projectList = data == null ? null : data.projectList;
                            String respContent = entity.getRespContent();//从resp里面的内容判断是否为空数据
                            // The empty state is chosen when there is no data or the response text
                            // equals the server's no-projects message, even if a list was parsed.
                            // The host then receives null.
                            if (data == null || data.equals("[]") || "该技师没有未关联的项目".equals(respContent)){
                                rvUnrelatedProjectList.setVisibility(View.GONE);
                                EmptyDataLayout.setVisibility(View.VISIBLE);
                                tvTipContent.setText("亲,暂无项目哦~");
                                onCheckedListener.onTransferData(null);
                            }else {
                                // The second check catches a response with data whose list is
                                // missing or has size 0.
                                if (projectList == null || projectList.equals("[]") || projectList.size() == 0) {
                                    //从对象的data里面先判断是否有解析出来
                                    rvUnrelatedProjectList.setVisibility(View.GONE);
                                    EmptyDataLayout.setVisibility(View.VISIBLE);
                                    tvTipContent.setText("亲,暂无项目哦~");
                                    onCheckedListener.onTransferData(null);
                                } else {
                                    EmptyDataLayout.setVisibility(View.GONE);
                                    rvUnrelatedProjectList.setVisibility(View.VISIBLE);
                                    // The field, the host and the adapter all receive this same
                                    // list instance.
                                    UnRelatedProjectFragment.this.projectList=data.projectList;

                                    onCheckedListener.onTransferData(UnRelatedProjectFragment.this.projectList);
                                    //创建适配器
                                    bindDataToRecyclerView(UnRelatedProjectFragment.this.projectList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Errors show the empty layout but do not call onTransferData, so the host
                    // keeps whatever list it last received.
                    @Override
                    public void onApiError(int code, String message, BaseEntity<RelatedProjectResp> entity) {
                        rvUnrelatedProjectList.setVisibility(View.GONE);
                        tvTipContent.setText("亲,暂无项目哦~");
                        EmptyDataLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Each call builds a new adapter and layout manager. On API 23 and above a view scroll
     * listener records the position, and below that a RecyclerView scroll-state listener does.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void bindDataToRecyclerView(List<RelatedProjectListInfo> projectList) {
        //创建适配器
        adapter = new RelatedProjectListAdapter(mContext);
        adapter.bindData(projectList);
        mLayoutManager = new LinearLayoutManager(mContext);
        rvUnrelatedProjectList.setLayoutManager(mLayoutManager);
        //设置adapter
        rvUnrelatedProjectList.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= 23){
            rvUnrelatedProjectList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // For example, if item 5 is the first visible item with its top at -40 px,
                    // this stores 5 and -40.
                    View firstView = mLayoutManager.getChildAt(0);
                    lastOffset = firstView.getTop();
                    lastPosition = mLayoutManager.getPosition(firstView);
                }
            });
        }else {
            rvUnrelatedProjectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View firstView = mLayoutManager.getChildAt(0);
                    lastOffset = firstView.getTop();
                    lastPosition = mLayoutManager.getPosition(firstView);
                }
            });
        }
        // With the example values, scrollToPositionWithOffset(5, -40) puts item 5 at -40 px. The
        // first bind uses 0 and 0.
        mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        // Forwards each item's check change to the host, keeping the position the adapter reports.
        adapter.setOnCheckedListener(new RelatedProjectListAdapter.OnCheckedListener() {
            @Override
            public void onChecked(int position, boolean isCheck) {
                if (onCheckedListener!=null){
                    onCheckedListener.onUnRelatedChecked(position,isCheck);
                }
            }
        });
    }

    /**
     * Returns true only when all five values are non-null and non-empty. For example, btId ""
     * gives false and no load starts.
     */
    private boolean checkParamIsValid(String buserId, String token, String mobile, String beautyId, String btId) {
        return !TextUtils.isEmpty(buserId)&&!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(mobile)
                &&!TextUtils.isEmpty(beautyId)&&!TextUtils.isEmpty(btId);
    }

    /**
     * Cancelling here keeps a late response from touching views after they are gone.
     */
    @Override
    public void onDestroyView() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Called by the host activity. It loads without the parameter check that the visibility path
     * applies.
     */
    @Override
    public void onRefreshData(int state) {
        LogUtil.logInfo(getClass(),"unrelated--onRefreshData---更新数据--state="+state);
        loadData();
    }

    /**
     * Only becoming visible with valid parameters triggers a load, and becoming hidden does
     * nothing beyond the base class.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtil.logInfo(getClass(),"未关联项目-----更新数据--isVisible="+isVisible);
        if (isVisible&&checkParamIsValid(buserId,token,mobile,beautyId,btId)) {
            loadData();
        }
    }
    /**
     * 用于选中状态和传递数据的接口
     */
    public interface OnUnRelatedCheckedListener {
        /**
         * Position is as reported by RelatedProjectListAdapter for the item whose check state
         * changed.
         */
        void onUnRelatedChecked(int position, boolean isCheck);
        /**
         * Receives null when the loaded result is empty, otherwise the list now shown.
         */
        void onTransferData(List<RelatedProjectListInfo> projectList);
    }
}
