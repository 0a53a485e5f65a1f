/*
 * Shows one service project's header and a list of technicians from the server. The user ticks
 * technicians one by one or all at once, then submits the ticked ids to relate them to the project
 * or cancel their relation. initVariables fills the fields from the launch extras and picks the
 * submit action opposite to the listed state; loadData then fills the header and requests the
 * list. Each check change runs calculate, which rebuilds map from technicianInfoList and sets
 * whether the submit button is enabled. commit joins map's keys into idList, and a successful
 * submit reloads the list.
 */
package com.zennerel.manager.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.RelatedTechnicianListAdapter;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.RelatedTechnicianResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.log.T;
import core.base.utils.GlideDisplay;
import core.base.utils.LogUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class RelatedTechnicianActivity extends TitleBarActivity implements RelatedTechnicianListAdapter.OnCheckedListener {

	/**
	 * 启动该activity的公共
	 */
	public static final String EXTRA_BUSER_ID = "buserId";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_MOBILE = "mobile";
	public static final String EXTRA_BEAUTY_ID = "beautyId";
	public static final String EXTRA_IMG = "img";
	public static final String EXTRA_PROJECT_NAME = "project_name";
	public static final String EXTRA_DISCOUNT_PRICE = "discount_price";
	public static final String EXTRA_ORIGINAL_PRICE = "original_price";
	public static final String EXTRA_SERVICE_ID = "service_id";
	/**
	 * Read with getInt, so the caller must put an int; a missing key gives 0, which initVariables
	 * treats like RELATED_STATE.
	 */
	public static final String EXTRA_STATE = "state";
	public static final String EXTRA_CARERR_TYPE = "careerType";

	/**
	 * The list request sends state as given; the submit sends the opposite value held in type.
	 */
	public static final int RELATED_STATE = 1; //关联技师
	public static final int UNRELATED_STATE = 2; //取消关联

	/**
	 * 变量
	 */
	private String buserId;
	private String token;
	private String mobile;
	private String beautyId;
	private String projectImg;
	private String projectName;
	private String discountPrice;
	private String originalPrice;
	private String serviceId;
	private int state;
	private String carerrType;

	/**
	 * Keyed by technician id with value "id,name"; calculate clears and refills it from the ticked
	 * items on each check change.
	 */
	private Map<String, String> map = new HashMap<>();
	private int type; // 请求class值,1为关联,2为取消关联

	private RelatedTechnicianListAdapter adapter;
	private List<RelatedTechnicianResp> technicianInfoList;
	private int checkedTotalCount;
	/**
	 * Reused across submits; commit empties it before building each id list.
	 */
	private StringBuilder sbIdList;

	/**
	 * api请求必须需要的参数
	 */
	private int mPage = 1;
    /**
     * Page size sent with list requests; the refresh listener hard-codes the same value as a
     * string.
     */
    private int mNum = 100;

	/**
     * varyviewhelper
     */
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;

	@BindView(R.id.iv_project_img)
	protected ImageView ivProjectImg;
	@BindView(R.id.tv_project_name)
	protected TextView tvProjectName;
	@BindView(R.id.tv_discount_price)
	protected TextView tvDiscountPrice;
	@BindView(R.id.tv_original_price)
	protected TextView tvOriginalPrice;
	@BindView(R.id.rv_related_technician_list)
	protected RecyclerView recyclerView;
	@BindView(R.id.cb_checked_all)
	protected CheckBox checkedAll;
	@BindView(R.id.btn_related_technician)
	protected Button btnRelatedTechnician;//可以是取消关联,也可以关联技师按钮
	@BindView(R.id.linear_empty_view)
	protected LinearLayout linearEmptyView;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setContentView(R.layout.activity_related_technician, R.string.title_relate_technician);

		sbIdList = new StringBuilder();

		// Switches llVaryContent between data, empty, loading and error views; the error view's
		// refresh resets to page 1 and requests the list again.
		mVaryViewHelper = new VaryViewHelper.Builder()
				.setDataView(llVaryContent)
				.setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
				.setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
				.setErrorView(inflater.inflate(R.layout.layout_error_view, null))
				.setRefreshListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPage = 1;
						String page = String.valueOf(mPage);
						String num = "100";
						sendRequest(buserId, token, mobile, beautyId, serviceId, String.valueOf(state), page, num);
						mVaryViewHelper.showLoadingView();
					}
				})
				.build();
	}

	@Override
	protected void initVariables() {
		super.initVariables();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			initParams(bundle);
			//根据状态设置按钮文字和标题
			if (state == UNRELATED_STATE) {
				// Example: launched with state 2 (UNRELATED_STATE), the list request sends 2 while
				// commit sends type 1 (RELATED_STATE). The button must already be bound when this
				// runs.
				type = RELATED_STATE;
				btnRelatedTechnician.setText("关联技师");
				getTitleBar().setTitle("关联技师");
			} else {
				type = UNRELATED_STATE;
				btnRelatedTechnician.setText("取消关联");
				getTitleBar().setTitle("取消关联");
			}
			LogUtil.logInfo(getClass(), "state=" + state + "---type=" + type + "--serviceId=" + serviceId);
		}
	}

	/**
	 * Missing string extras stay null and are passed to both requests as they are.
	 */
	private void initParams(Bundle bundle) {
		buserId = bundle.getString(EXTRA_BUSER_ID);
		token = bundle.getString(EXTRA_TOKEN);
		mobile = bundle.getString(EXTRA_MOBILE);
		beautyId = bundle.getString(EXTRA_BEAUTY_ID);
        projectImg = bundle.getString(EXTRA_IMG);
        projectName = bundle.getString(EXTRA_PROJECT_NAME);
        discountPrice = bundle.getString(EXTRA_DISCOUNT_PRICE);
        originalPrice = bundle.getString(EXTRA_ORIGINAL_PRICE);
        serviceId = bundle.getString(EXTRA_SERVICE_ID);
        state = bundle.getInt(EXTRA_STATE);
        carerrType = bundle.getString(EXTRA_CARERR_TYPE);
	}

	@Override
	protected void loadData() {
		super.loadData();
		// The header is filled from the extras before the network call, so it shows even if the
		// request fails.
		initHeaderDataInfo();
		String page = String.valueOf(mPage);
		String num = String.valueOf(mNum);
        sendRequest(buserId, token, mobile, beautyId, serviceId, String.valueOf(state), page, num);
        mVaryViewHelper.showLoadingView();
	}

	/**
	 * 初始化HeadView中的数据
	 */
	private void initHeaderDataInfo() {
		GlideDisplay.displayUrl(ivProjectImg,projectImg);
		tvProjectName.setText(projectName);
		tvDiscountPrice.setText("\u00A5" + discountPrice); // 人民币符号
		tvOriginalPrice.setText("\u00A5" + originalPrice);
		// ORs in the strike-through flag so the paint's existing flags are kept.
		tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * 请求网络 关联技师或取消关联技师的列表
	 */
	private void sendRequest(String buserId, String token, String mobile, String beautyId
			, String services, String state, String page, String num) {
		// Results are delivered on the main thread so the callbacks can touch views directly.
		HttpUtil.getRelatedTechnicianList2(buserId, token, mobile, beautyId, services, state, page, num)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetSubscriber<BaseEntity<List<RelatedTechnicianResp>>>() {
					@Override
					public void onSuccess(BaseEntity<List<RelatedTechnicianResp>> response) {
						try {
							// Replaces the list that isCheckedAll, doCheckedAll and calculate
							// read; it is stored even when empty, which is how doCheckedAll later
							// shows its toast.
							technicianInfoList = response.getData();
							if (technicianInfoList == null || technicianInfoList.size() == 0) {
								mVaryViewHelper.showEmptyView();
								return;
							}
							bindDataToRecyclerView(technicianInfoList);
							mVaryViewHelper.showDataView();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

                    @Override
                    public void onApiError(int code, String message, BaseEntity<List<RelatedTechnicianResp>> response) {
                        try {
                            // Only this exact message shows the empty view; any other API error
                            // shows the error view.
                            if (message.equals("无数据")) {
                                mVaryViewHelper.showEmptyView();
                            } else {
                                mVaryViewHelper.showErrorView();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

					@Override
					public void onFailure(int code, String message, BaseEntity<List<RelatedTechnicianResp>> response) {
						// Only failure code -10020 switches to the error view; other failures
						// leave the current view in place.
						if (code == -10020) {
							mVaryViewHelper.showErrorView();
						}
					}
				});
	}

    /**
     * 将数据绑定到RecyclerView
     */
    private void bindDataToRecyclerView(List<RelatedTechnicianResp> technicianInfoList) {
        // A new adapter is made on every successful load, so the listener and layout manager are
        // set again each time.
        adapter = new RelatedTechnicianListAdapter(mContext);
        adapter.bindData(technicianInfoList);
        adapter.setOnCheckedListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

	/**
	 * RelatedTechnicianListAdapter.OnCheckedListener
	 * 当点击每个item请发生的相应事件
	 */
	@Override
	public void onChecked(int position, boolean checked) {
		if (checked) {
			btnRelatedTechnician.setEnabled(true);
		} else {
			btnRelatedTechnician.setEnabled(false);
		}
		// Keeps the select-all box in step: it is ticked only when every item is ticked.
		if (isCheckedAll())
			checkedAll.setChecked(true);
		else
			checkedAll.setChecked(false);
		// The button state set above is then overwritten by calculate, which enables it only while
		// at least one technician is ticked.
		update();
		calculate();
	}

	private void update() {
		// A Handler on the current thread's looper defers the refresh until after this check
		// callback has returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 判断是否全选中
	 */
	private boolean isCheckedAll() {
		// An empty list counts as all checked, since the loop never clears result.
		boolean result = true;
		for (int i = 0; i < technicianInfoList.size(); i++) {
			RelatedTechnicianResp ary = technicianInfoList.get(i);
			if (!ary.isChecked()) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 界面上checkbox全选的动作监听
	 */
	private void doCheckedAll() {
		// Null before the first successful load; empty when the server returned no technicians,
		// which gets a toast instead.
		if (technicianInfoList == null) {
			return;
		}
		if (technicianInfoList.size() == 0) {
			T.showToast(mContext, "没有可选择的技师!");
			return;
		}
        for (int i = 0; i < technicianInfoList.size(); i++) {
            // Every item copies the box's new state, so unticking the box clears all items.
            technicianInfoList.get(i).setChecked(checkedAll.isChecked() ? true : false);
        }
        adapter.notifyDataSetChanged();
        calculate();
    }

	/**
	 * 计算选中的数量
	 */
	private void calculate() {
		// Example: three technicians with two ticked give count 2 and two map entries, so the
		// button is enabled; a technician id that appears twice yields one entry.
		checkedTotalCount = 0;
		map.clear();
		for (int i = 0; i < technicianInfoList.size(); i++) {
			RelatedTechnicianResp card = technicianInfoList.get(i);
			String btId = card.btId;
			if (card.isChecked()) {
				checkedTotalCount++;
				String name = card.name;
				map.put(btId, btId + "," + name);
			}
		}
		if (checkedTotalCount != 0) {
			btnRelatedTechnician.setEnabled(true);
		} else {
			btnRelatedTechnician.setEnabled(false);
		}
	}

	/**
	 * 提交数据给后台接口
	 * 获取map中被选中的数据字段,并拼接到一起
	 * 调用sendHttpRequest
	 */
	private void commit() {
		if (sbIdList != null) {
			sbIdList.delete(0, sbIdList.toString().length()); // 清空掉所有的字符串
		}
		// HashMap iteration order is unspecified, so ids may be submitted in any order.
		Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			String key = entry.getKey();
			String value = entry.getValue();
			String[] arr = value.split(",");
			if (arr.length == 1) {
				String[] withName = {arr[0], "未知用户"};
			}
			if (!sbIdList.toString().equals(key)) {
				sbIdList.append(key);
				sbIdList.append(",");
			}
		}
		// Drops the trailing comma: keys a and b give "a,b,", lastIndexOf returns 3 and idList
		// becomes "a,b".
		int lastIndex = sbIdList.toString().lastIndexOf(",");
		String idList = sbIdList.substring(0, lastIndex);
		// Sends type, the action opposite to the listed state, not state itself.
		sendHttpRequest(buserId, token, mobile, beautyId, serviceId, carerrType, idList, String.valueOf(type));
	}

	/**
	 * 请求网络，关联或取消关联技师
	 */
	private void sendHttpRequest(String buserId, String token, String mobile, String beautyId
			, String services, String careerType, String idList, String type) {
		HttpUtil.commitRelatedTechnician2(buserId, token, mobile, beautyId, services, careerType, idList, type)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetSubscriber<BaseEntity>() {
					@Override
					public void onSuccess(BaseEntity response) {
						// Only response code 1000 counts as success. The list is then reloaded
						// with the original state and the selection UI is reset; any other code
						// shows a retry toast.
						if (response.getRespCode() == 1000) {
							// 如果成功,则重新请求网络,刷新界面
							sendRequest(buserId, token, mobile, beautyId, services, String.valueOf(state),
									String.valueOf(mPage), String.valueOf(mNum));
							checkedAll.setChecked(false);
							btnRelatedTechnician.setEnabled(false);
						} else {
							T.showToast(mContext, "操作失败,请重试");
						}
					}

					@Override
					public void onApiError(int code, String message, BaseEntity response) {
						// Shows the server's message as it is.
						T.showToast(mContext,message);
					}
				});
	}

	/**
	 * Both ids reach here through the binding's debounced listeners.
	 */
	@OnClick({R.id.cb_checked_all, R.id.btn_related_technician})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cb_checked_all:
				doCheckedAll();
				break;
			case R.id.btn_related_technician:
				//执行关联动作
				commit();
				break;
		}
	}
}
