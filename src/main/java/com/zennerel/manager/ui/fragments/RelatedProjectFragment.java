/*
 * Loads the projects already related to one technician (state 1) and shows them as a list, or
 * shows an empty view. Credentials come from the fragment arguments. A load starts when the page
 * becomes visible with all five values non-empty, or whenever the host activity calls
 * onRefreshData. The host must be a RelatedProjectActivity that implements
 * OnRelatedCheckedListener. Each result, or null, is passed to the host through
 * onTransferRelatedData, and checkbox changes are forwarded through onRelatedChecked. Only one
 * request is live at a time, and destroying the view cancels it.
 */
package com.zennerel.manager.ui.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.RelatedProjectListAdapter;
import com.zennerel.manager.listener.OnRefreshRelatedDataListener;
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
 * 查询关联项目
 */
public class RelatedProjectFragment extends ViewPagerFragment implements OnRefreshRelatedDataListener {

    /**
     * After a load, exactly one of this list and EmptyDataLayout is visible.
     */
    @BindView(R.id.rv_related_project_list)
    protected RecyclerView rvRelatedProjectList;
    @BindView(R.id.linear_empty_view)
    protected LinearLayout EmptyDataLayout;
    private LinearLayoutManager mLayoutManager;
    /**
     * 缓存登录信息的id，用于接口请求
     */
    private String buserId, token, mobile, beautyId, btId;
    /**
     * 已关联的状态，值为1
     */
    public final static int RELATED_PROJECT_STATE = 1;
    /**
     * Adapter position and pixel top of the first visible row, updated by the scroll listeners and
     * reapplied when the list is rebuilt. For example, row 5 with its top at -30 px is restored as
     * position 5, offset -30.
     */
    private int lastPosition = 0, lastOffset = 0;
    /**
     * 适配器
     */
    public RelatedProjectListAdapter adapter;

    /**
     * 已关联的所有项目的list
     */
    public List<RelatedProjectListInfo> projectList;
    /**
     * 定义关联复选框点击后的监听接口
     */
    private OnRelatedCheckedListener onCheckedListener;
    /**
     * 当前正在进行的数据请求
     */
    private Subscription loadSubscription;

    /**
     * 接口回调：用于关联项目复选框点击后，将点击的position及是否选中的状态返回给Activity对象
     */
    public interface OnRelatedCheckedListener {
        /**
         * 在adater中的checkbox的CheckedChange监听事件中，将参数返回给fragment中的实现类
         *
         * @param position  当前选中的position
         * @param isChecked 是否选中（true、false）
         */
        void onRelatedChecked(int position, boolean isChecked);

        /**
         * 将已关联的数据list传递给Activity对象
         *
         * @param dataList 已关联的数据list，无数据时为null
         */
        void onTransferRelatedData(List<RelatedProjectListInfo> dataList);
    }

    /**
     * 创建Fragment的实例，并带入参数
     */
    public static RelatedProjectFragment newInstance(Bundle bundle) {
        RelatedProjectFragment fragment = new RelatedProjectFragment();
        // With a null bundle no arguments are set, the credential fields stay null and visibility
        // never starts a load.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is a RelatedProjectActivity that
        // implements OnRelatedCheckedListener.
        onCheckedListener = (OnRelatedCheckedListener) context;

        // 给Activity对象传递刷新数据接口
        ((RelatedProjectActivity) getActivity()).setOnRelatedRefreshDataListener(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Reuses a root view inflated earlier instead of inflating it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_related_project, container, false);
        }
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        // Must run before the page becomes visible, since onFragmentVisibleChange checks these
        // fields before loading.
        initVariables();
    }

    /**
     * 获取上一个Activity的参数值
     */
    private void initVariables() {

        // 获取上一个Activity的值
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the field null, which checkParamIsValid rejects.
            buserId = bundle.getString("buserId");
            token = bundle.getString("token");
            mobile = bundle.getString("mobile");
            beautyId = bundle.getString("beautyId");
            btId = bundle.getString("btId");
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Cancels the earlier request so an older response cannot overwrite a newer one.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // The relation state is sent as the string "1".
        loadSubscription = HttpUtil.getTechnicianAndRelatedProjectInfo2(buserId, token, mobile, beautyId, btId, String.valueOf(RELATED_PROJECT_STATE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<RelatedProjectResp>>() {
                               @Override
                               public void onSuccess(BaseEntity<RelatedProjectResp> relatedProjectRespBaseEntity) {
                                   // Any exception while handling the response is printed and
                                   // dropped, leaving the views as they were.
                                   try {
                                       // 取data
                                       RelatedProjectResp data = relatedProjectRespBaseEntity.getData();
                                       // 取data中的projectList
                                       List<RelatedProjectListInfo> items = data == null ? null : data.projectList;
                                       String respContent = relatedProjectRespBaseEntity.getRespContent();
                                       // 当data为"[]"或respContent字段为没有数据的提示语时，显示emptyDataView；有数据时不显示。
                                       if (data == null || data.equals("[]") || "该技师没有未关联的项目".equals(respContent)) {
                                           EmptyDataLayout.setVisibility(View.VISIBLE);
                                           rvRelatedProjectList.setVisibility(View.GONE);
                                           onCheckedListener.onTransferRelatedData(null);
                                       } else {
                                           // A present but empty project list is treated the same
                                           // as no data.
                                           if (items == null || items.equals("[]") || items.size() == 0) {
                                               EmptyDataLayout.setVisibility(View.VISIBLE);
                                               rvRelatedProjectList.setVisibility(View.GONE);
                                               onCheckedListener.onTransferRelatedData(null);
                                           } else {
                                               EmptyDataLayout.setVisibility(View.GONE);
                                               rvRelatedProjectList.setVisibility(View.VISIBLE);
                                               // Kept in the public field before the host and the
                                               // adapter receive the same list.
                                               projectList = data.projectList;
                                               // 将项目列表数据传递给Activity对象
                                               onCheckedListener.onTransferRelatedData(projectList);
                                               LogUtil.logDebug(getClass(), "list-data=" + projectList);
                                               bindDataToRecyclerView(projectList);
                                           }

                                       }
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }

                               }

                               @Override
                               public void onApiError(int errType, String errCode, BaseEntity<RelatedProjectResp> respBody) {
                                   // An API error also shows the empty view and reports null, so
                                   // the host never keeps stale data.
                                   EmptyDataLayout.setVisibility(View.VISIBLE);
                                   rvRelatedProjectList.setVisibility(View.GONE);
                                   onCheckedListener.onTransferRelatedData(null);
                               }
                           }
                );
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a late response from touching views that are being torn down.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds a new adapter and layout manager on every load, then restores the saved scroll
     * position.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void bindDataToRecyclerView(List<RelatedProjectListInfo> list) {
        // 设置列表数据
        adapter = new RelatedProjectListAdapter(mContext);
        adapter.bindData(list);
        // 初始化布局管理器
        mLayoutManager = new LinearLayoutManager(mContext);
        rvRelatedProjectList.setLayoutManager(mLayoutManager);
        // 设置适配器
        rvRelatedProjectList.setAdapter(adapter);
        // 滚动监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, View.OnScrollChangeListener fires on every scroll change, so
            // the saved position follows the list closely.
            rvRelatedProjectList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    View topView = mLayoutManager.getChildAt(0);
                    lastOffset = topView.getTop();
                    lastPosition = mLayoutManager.getPosition(topView);
                }
            });
        } else {
            // Below API 23, the position is saved only when the scroll state changes, such as when
            // a drag starts or settles.
            rvRelatedProjectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View topView = mLayoutManager.getChildAt(0);
                    lastOffset = topView.getTop();
                    lastPosition = mLayoutManager.getPosition(topView);
                }
            });
        }
        // Applied after the adapter is set, so a refresh reopens at the row and offset recorded
        // before it.
        mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);

        // 设置Checkbox选中状态改變的监听对象
        adapter.setOnCheckedListener(new RelatedProjectListAdapter.OnCheckedListener() {
            @Override
            public void onChecked(int position, boolean isChecked) {
                // The null check covers checkbox events that arrive when no host listener is set.
                if (onCheckedListener != null) {
                    onCheckedListener.onRelatedChecked(position, isChecked);
                }
            }
        });
    }

    /**
     * 判断加载数据所需的参数值是否有效：不为空，且不是空的字符串
     *
     * @return 如果有任意一个值无效，则返回false；否则，返回true
     */
    private boolean checkParamIsValid(String buserId, String token, String mobile, String beautyId, String btId) {
        // TextUtils.isEmpty is true for both null and "", so all five values must be non-empty.
        boolean in = !TextUtils.isEmpty(buserId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(beautyId) && !TextUtils.isEmpty(btId);
        return in;
    }

    /** =====================================数据刷新等方法===================================== */

    /**
     * 回调主Activity界面的刷新数据方法
     */
    @Override
    public void onRefreshData(int state) {
        LogUtil.logInfo(getClass(), "related---onRefreshData-----更新数据--state=" + state);
        // state is only logged; every call reloads with whatever credentials are stored, without
        // the validity check.
        loadData();
    }

    /**
     * 在子Fragment中监听页面显示状态，在ViewPager中变为可见且参数有效时加载数据
     *
     * @param isVisible true  不可见 -> 可见
     *                  false 可见  -> 不可见
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtil.logInfo(getClass(), "已关联项目-----更新数据--isVisible=" + isVisible);
        // Becoming hidden does nothing, and each return to this page with valid credentials
        // reloads the list.
        if (isVisible) {
            if (checkParamIsValid(buserId, token, mobile, beautyId, btId)) {
                loadData();
            }
        }

    }
}
