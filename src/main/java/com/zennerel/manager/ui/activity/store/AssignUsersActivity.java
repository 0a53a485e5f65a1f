/*
 * Lets the user pick customers from a server list and assign them to a technician passed in the
 * launching intent. sendHttpRequest fetches the list with either a keyword typed in etUserInfo or
 * a JSON filter built in a side drawer, and each successful result is bound to a new
 * AssignUsersListAdapter. Check marks live on the AssignUserResp rows and are mirrored by user id
 * into stateMap, so they survive reloads. calculate turns the current checks into map, a count and
 * the assign button's enabled state. Assigning collects ids from map, asks for confirmation in a
 * dialog, commits, then reloads and restores the previous scroll position.
 */
package com.zennerel.manager.ui.activity.store;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.AssignUsersListAdapter;
import com.zennerel.manager.adapters.FirstKindAdapter;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.model.AssignUserResp;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.DialogUtil;
import core.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Receives item clicks from the drawer's left menu and per-row check changes from
 * AssignUsersListAdapter through the two implemented interfaces.
 */
public class AssignUsersActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, AssignUsersListAdapter.OnCheckedListener {

	/**
	 * Intent extra keys read in initVariables; without an extras bundle all six fields stay null
	 * and are passed as they are to every request.
	 */
	public static final String EXTRA_BUSERID = "buserId";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_MOBILE = "mobile";
	public static final String EXTRA_BEAUTY_ID = "beautyId";
	public static final String EXTRA_BT_NAME = "btName";
	public static final String EXTRA_BT_ID = "btId";
	/**
	 * Keys of searchCondition, one per drawer category; the whole map is serialized as a JSON
	 * object for the filter parameter, e.g. {"service":"2","pay":"100,500"}.
	 */
	public static final String SERVICE = "service";
	public static final String PAY = "pay";
	public static final String WALLET = "wallet";
	public static final String PACKAGE = "package";
	public static final String COUPON = "coupon";

	/**
	 * Recreated on every successful load together with adapter; the scroll listeners read the
	 * first visible child from it.
	 */
	private LinearLayoutManager mLayoutManager;
	private AssignUsersListAdapter adapter;

	@BindView(R.id.drawer_select)
	protected DrawerLayout drawerSelect;
	@BindView(R.id.ll_container)
	protected LinearLayout llContainer;
	@BindView(R.id.lv_first_item)
	protected ListView lvFirstItem;
	@BindView(R.id.lv_next_tag1)
	protected ListView lvNextTag1;
	@BindView(R.id.lv_next_tag2)
	protected ListView lvNextTag2;
	@BindView(R.id.lv_next_tag3)
	protected ListView lvNextTag3;
	@BindView(R.id.lv_next_tag4)
	protected ListView lvNextTag4;
	@BindView(R.id.lv_next_tag5)
	protected ListView lvNextTag5;
	@BindView(R.id.linear_empty_view)
	protected LinearLayout EmptyDataLayout;
	@BindView(R.id.rv_assign_user_list)
	protected RecyclerView rvAssignUserList;
	@BindView(R.id.cb_checked_all)
	protected CheckBox checkedAll;
	@BindView(R.id.btn_assign_user)
	protected Button btnAssignUser;
	@BindView(R.id.tv_assign_tip)
	protected TextView tvAssignTip;
	@BindView(R.id.et_user_info)
	protected EditText etUserInfo;
	@BindView(R.id.rel_list_result)
	protected RelativeLayout relListResult;

	/**
	 * Copied from the intent extras; btId identifies the technician receiving the assignment, and
	 * btName is used only in displayed texts.
	 */
	private String buserId;
	private String token;
	private String mobile;
	private String beautyId;
	private String btName;
	private String btId;

	/**
	 * Set in getCheckedState to the last stateMap key matched to a loaded user; compared with bId
	 * in assignUserRequest.
	 */
	private int tempUserId;
	/**
	 * bId and tempState hold the user id and assignState of the last eligible checked row visited
	 * by calculate.
	 */
	private int bId;
	private int tempState;
	/**
	 * Reused buffer of comma-terminated user ids, emptied at the start of each assignUserRequest.
	 */
	private StringBuilder sbIdList;
	/**
	 * Number of checked rows whose btState is not 1, recomputed by calculate.
	 */
	private int checkedTotalCount;
	/**
	 * Maps a user id to "btState,nickName" for each eligible checked row; calculate rebuilds it
	 * from scratch and assignUserRequest reads it.
	 */
	private Map<String, String> map;

	/**
	 * Rows of the latest successful response; null until one arrives, and the list that the
	 * adapter and the check logic index into.
	 */
	private List<AssignUserResp> assignUserList;

	/**
	 * Whether each half of the two custom ranges holds text; confirm is refused while only one
	 * half of a range is filled.
	 */
	boolean isEditMostConsume, isEditLessConsume, isEditMostExit, isEditLessExit;

	/**
	 * Left-menu entries; indexes 0 to 4 are marked checked while the service, pay, wallet, package
	 * or coupon condition is active.
	 */
	List<FirstKind> firstKinds = new ArrayList<>();
	FirstKindAdapter firstKindAdapter;

	/**
	 * Backing lists of the five second-level drawer lists, in the same order as the left menu.
	 */
	private List<FirstKind> secondKinds1 = new ArrayList<>();
	private SecondKindAdapter secondKindAdapter1;
	private List<FirstKind> secondKinds2 = new ArrayList<>();
	private SecondKindAdapter secondKindAdapter2;
	private List<FirstKind> secondKinds3 = new ArrayList<>();
	private SecondKindAdapter secondKindAdapter3;
	private List<FirstKind> secondKinds4 = new ArrayList<>();
	private SecondKindAdapter secondKindAdapter4;
	private List<FirstKind> secondKinds5 = new ArrayList<>();
	private SecondKindAdapter secondKindAdapter5;

	/**
	 * Active drawer conditions; an absent key means no condition for that category.
	 */
	Map<String,String> searchCondition = new HashMap<>();

	/**
	 * Last keyword typed in etUserInfo, handed to each new adapter through setKeyWord.
	 */
	private String keyword = "";
	private Resources mResources;
	/**
	 * Value arrays loaded from resources; drawer row p (p >= 1) maps to index p - 1, because row 0
	 * is the no-condition row.
	 */
	private String[] consumeLevel;
	private String[] availablePackage;
	private String[] couponNumbers;

	/**
	 * Range inputs inflated from footview_custom_interval; the consume pair sits under lvNextTag2
	 * and the exit pair under lvNextTag3.
	 */
	EditText tvLessConsume;
	EditText tvMostConsume;
	EditText tvLessExit;
	EditText tvMostExit;

	/**
	 * Check state by user id that outlives each reload; key 0 also stores the select-all state. It
	 * is cleared only in onDestroy.
	 */
	private HashMap<Integer, Boolean> stateMap = new HashMap<>();

	/**
	 * First visible adapter position and its top offset, updated on scroll and used to restore the
	 * view after an assignment reload.
	 */
	private int lastPosition = 0;
	private  int lastOffset = 0;

	/**
	 * mResources must be set before initDrawView reads the string arrays; sbIdList and map created
	 * here are later used by calculate and assignUserRequest.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setContentView(R.layout.activity_assign_users);
		sbIdList = new StringBuilder();
		map = new HashMap<>();
		mResources = this.getResources();

		initTextWatcherListener();
		initDrawView();
	}

	@Override
	protected void initVariables() {
		super.initVariables();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			buserId = extras.getString(EXTRA_BUSERID);
			token = extras.getString(EXTRA_TOKEN);
			mobile = extras.getString(EXTRA_MOBILE);
			beautyId = extras.getString(EXTRA_BEAUTY_ID);
			btName = extras.getString(EXTRA_BT_NAME);
			btId = extras.getString(EXTRA_BT_ID);
			LogUtil.logInfo(getClass(), "buserId=" + buserId);
			LogUtil.logInfo(getClass(), "mobile=" + mobile);
			LogUtil.logInfo(getClass(), "beautyId=" + beautyId);
			LogUtil.logInfo(getClass(), "btName=" + btName);
			LogUtil.logInfo(getClass(), "btId=" + btId);
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		// Without a technician name the tip keeps its layout text.
		if (!TextUtils.isEmpty(btName)) {
			tvAssignTip.setText("选择要指派给技师" + btName + "的用户");
		}
		// Initial load with no keyword and no filter; isSubSequet is false, so no scroll position
		// is restored.
		sendHttpRequest(buserId, token, mobile, beautyId, btId, "", "", false);
	}

	/**
	 * 初始化关键字监听
	 */
	private void initTextWatcherListener() {
		etUserInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke sends a new request, and an emptied box reloads the unfiltered
				// list. Keyword requests carry an empty filter, so drawer conditions are never
				// combined with a typed keyword.
				if (s.length() == 0) {
					keyword = "";
					sendHttpRequest(buserId, token, mobile, beautyId, btId, "", "", false);
				} else {
					keyword = s.toString();
					sendHttpRequest(buserId, token, mobile, beautyId, btId, s.toString(), "", false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * The value arrays are loaded first because the click listeners set up below index
	 * consumeLevel, availablePackage and couponNumbers.
	 */
	private void initDrawView() {
		consumeLevel = mResources.getStringArray(R.array.consume_level);
		availablePackage = mResources.getStringArray(R.array.available_package_params);
		couponNumbers = mResources.getStringArray(R.array.discount_paper_params);

		initializerDrawViewLeftMenuData();
		initializerServiceNumberData();
		initializerConsumeAmountData();
		initializerWalletBalanceData();
		initializerAvailablePackageData();
		initializerCouponsNumberData();
	}

	/**
	 * Builds the left menu from labels only and preselects row 0, matching lvNextTag1, which is
	 * the list shown first.
	 */
	private void initializerDrawViewLeftMenuData() {
		String[] stringArray = mResources.getStringArray(R.array.customer_condication);
		for (String aStringArray : stringArray) {
			FirstKind kind = new FirstKind();
			kind.setName(aStringArray);
			firstKinds.add(kind);
		}

		firstKindAdapter = new FirstKindAdapter(this, firstKinds, R.layout.item_first_select_kind);
		lvFirstItem.setAdapter(firstKindAdapter);
		lvFirstItem.setOnItemClickListener(this);
		lvFirstItem.setItemChecked(0, true);
	}

	/**
	 * Wallet balance list: labels come from total_cost and values from consumeLevel, and a footer
	 * holds a custom range.
	 */
	private void initializerWalletBalanceData() {
		String[] stringArray = mResources.getStringArray(R.array.total_cost);
		for (String aStringArray : stringArray) {
			FirstKind kind = new FirstKind();
			kind.setName(aStringArray);
			secondKinds3.add(kind);
		}

		secondKindAdapter3 = new SecondKindAdapter(this, secondKinds3, R.layout.item_second_kind);
		lvNextTag3.setAdapter(secondKindAdapter3);
		lvNextTag3.setItemChecked(0, true);

		// Inflated without a parent, so this view exists only as the footer added in
		// addFootViewAndItemClickListener.
		View view = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval, null);
		tvLessExit = view.findViewById(R.id.edt_less);
		tvMostExit = view.findViewById(R.id.edt_most);

		addLessExitTextListener();
		addMostExitTextListener();
		addFootViewAndItemClickListener(view);
	}

	/**
	 * Minimum half of the wallet range. When both halves are filled, WALLET becomes "less,most"
	 * (100 and 500 give "100,500") and left entry 2 is marked; with only one half filled, entry 2
	 * stays unmarked.
	 */
	private void addLessExitTextListener() {
		tvLessExit.addTextChangedListener(new MyTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() <= 0) {
					isEditLessExit = false;
					// Emptying the minimum drops the WALLET condition entirely.
					searchCondition.remove(WALLET);
					firstKinds.get(2).setChecked(false);
				} else {
					isEditLessExit = true;
					if (isEditMostExit) {
						firstKinds.get(2).setChecked(true);
						String wallet = s.toString() + "," + tvMostExit.getText().toString().trim();
						searchCondition.put(WALLET, wallet);
					} else {
						firstKinds.get(2).setChecked(false);
					}
					// Typing a custom range deselects every preset row, so only the range appears
					// chosen.
					for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
						lvNextTag3.setItemChecked(i, false);
					}
				}
				// Pushes the changed marks to the left-menu adapter.
				firstKindAdapter.setData(firstKinds);
			}
		});
	}

	/**
	 * Mirrors addLessExitTextListener for the maximum half; the value is built with the minimum
	 * text first, so its order is always "less,most".
	 */
	private void addMostExitTextListener() {
		tvMostExit.addTextChangedListener(new MyTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() <= 0) {
					isEditMostExit = false;
					firstKinds.get(2).setChecked(false);
				} else {
					if (isEditLessExit) {
						firstKinds.get(2).setChecked(true);
						String wallet = tvLessExit.getText().toString().trim() + "," + s.toString();
						searchCondition.put(WALLET, wallet);
					} else {
						firstKinds.get(2).setChecked(false);
					}
					isEditMostExit = true;
					for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
						lvNextTag3.setItemChecked(i, false);
					}
				}
				firstKindAdapter.setData(firstKinds);
			}
		});
	}

	/**
	 * The footer is added as non-selectable, so item clicks report only preset rows, counted from
	 * 0.
	 */
	private void addFootViewAndItemClickListener(View view) {
		lvNextTag3.addFooterView(view, null, false);
		lvNextTag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both range fields are cleared before the preset is stored. Their watchers then
				// unset the edit flags and remove WALLET; storing the preset afterwards keeps that
				// removal from erasing it.
				tvLessExit.setText("");
				tvMostExit.setText("");
				// Row 0 means no condition; row p stores consumeLevel[p - 1], e.g. row 2 stores
				// consumeLevel[1].
				if (position == 0) {
					firstKinds.get(2).setChecked(false);
					firstKindAdapter.setData(firstKinds);
					searchCondition.remove(WALLET);
				} else {
					firstKinds.get(2).setChecked(true);
					firstKindAdapter.setData(firstKinds);
					searchCondition.put(WALLET,consumeLevel[position - 1]);
				}
				// Hides the keyboard that the range fields may have opened.
				ABAppUtil.hideSoftInput(mContext);
			}
		});
	}

	/**
	 * Coupon count list; row p stores couponNumbers[p - 1] under COUPON and marks left entry 4,
	 * and row 0 clears both.
	 */
	private void initializerCouponsNumberData() {
		String[] stringArray = mResources.getStringArray(R.array.discount_paper);
		for (String aStringArray : stringArray) {
			FirstKind kind = new FirstKind();
			kind.setName(aStringArray);
			secondKinds5.add(kind);
		}

		secondKindAdapter5 = new SecondKindAdapter(this, secondKinds5, R.layout.item_second_kind);
		lvNextTag5.setAdapter(secondKindAdapter5);
		lvNextTag5.setItemChecked(0, true);

		lvNextTag5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					firstKinds.get(4).setChecked(false);
					firstKindAdapter.setData(firstKinds);
					searchCondition.remove(COUPON);
				} else {
					firstKinds.get(4).setChecked(true);
					firstKindAdapter.setData(firstKinds);
					String couponNumber = couponNumbers[position - 1];
					searchCondition.put(COUPON, couponNumber);
				}
			}
		});
	}

	/**
	 * Available package list; row p stores availablePackage[p - 1] under PACKAGE and marks left
	 * entry 3, and row 0 clears both.
	 */
	private void initializerAvailablePackageData() {
		String[] stringArray = mResources.getStringArray(R.array.useful_combo_service);
		for (String aStringArray : stringArray) {
			FirstKind kind = new FirstKind();
			kind.setName(aStringArray);
			secondKinds4.add(kind);
		}

		secondKindAdapter4 = new SecondKindAdapter(this, secondKinds4, R.layout.item_second_kind);
		lvNextTag4.setAdapter(secondKindAdapter4);
		lvNextTag4.setItemChecked(0, true);

		lvNextTag4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					firstKinds.get(3).setChecked(false);
					firstKindAdapter.setData(firstKinds);
					searchCondition.remove(PACKAGE);
				} else {
					firstKinds.get(3).setChecked(true);
					firstKindAdapter.setData(firstKinds);
					String packageName = availablePackage[position - 1];
					searchCondition.put(PACKAGE, packageName);
				}
			}
		});
	}

	/**
	 * Consumption amount list, built like the wallet list: total_cost labels, consumeLevel values
	 * and a custom range footer wired in addLessConsumeTextListener.
	 */
	private void initializerConsumeAmountData() {
		String[] stringArray = mResources.getStringArray(R.array.total_cost);
		for (String aStringArray : stringArray) {
			FirstKind kind = new FirstKind();
			kind.setName(aStringArray);
			secondKinds2.add(kind);
		}

		secondKindAdapter2 = new SecondKindAdapter(this, secondKinds2, R.layout.item_second_kind);
		lvNextTag2.setAdapter(secondKindAdapter2);
		lvNextTag2.setItemChecked(0, true);

		addLessConsumeTextListener();
	}

	/**
	 * Inflates the consumption range footer and wires both of its fields before adding it, so
	 * tvMostConsume exists when addMostTextListener runs.
	 */
	private void addLessConsumeTextListener() {
		View view = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval, null);
		tvLessConsume = view.findViewById(R.id.edt_less);
		tvMostConsume = view.findViewById(R.id.edt_most);

		tvLessConsume.addTextChangedListener(new MyTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Same rules as the wallet minimum, but the value is written under PAY and marks
				// left entry 1.
				if (s.length() <= 0) {
					isEditLessConsume = false;
					searchCondition.remove(PAY);
					firstKinds.get(1).setChecked(false);
				} else {
					isEditLessConsume = true;
					if (isEditMostConsume) {
						firstKinds.get(1).setChecked(true);
						String pay = s.toString() + "," + tvMostConsume.getText().toString().trim();
						searchCondition.put(PAY, pay);
					} else {
						firstKinds.get(1).setChecked(false);
					}
					for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
						lvNextTag2.setItemChecked(i, false);
					}
				}
				firstKindAdapter.setData(firstKinds);
			}
		});

		addMostTextListener();
		addItemClickListener(view);
	}

	/**
	 * Maximum half of the consumption range; PAY is built with the minimum text first, e.g. 50 and
	 * 200 give "50,200".
	 */
	private void addMostTextListener() {
		tvMostConsume.addTextChangedListener(new MyTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() <= 0) {
					isEditMostConsume = false;
					firstKinds.get(1).setChecked(false);
				} else {
					isEditMostConsume = true;
					if (isEditLessConsume) {
						firstKinds.get(1).setChecked(true);
						String pay = tvLessConsume.getText().toString().trim() + "," + s.toString();
						searchCondition.put(PAY, pay);
					} else {
						firstKinds.get(1).setChecked(false);
					}
					for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
						lvNextTag2.setItemChecked(i, false);
					}
				}
				firstKindAdapter.setData(firstKinds);
			}
		});
	}

	/**
	 * The footer is non-selectable, so positions cover preset rows only; row 0 clears PAY and row
	 * p stores consumeLevel[p - 1].
	 */
	private void addItemClickListener(View view) {
		lvNextTag2.addFooterView(view, null, false);

		lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cleared before the preset is stored, so the watchers remove PAY first and do not
				// erase the new value.
				tvLessConsume.setText("");
				tvMostConsume.setText("");
				if (position == 0) {
					firstKinds.get(1).setChecked(false);
					firstKindAdapter.setData(firstKinds);
					searchCondition.remove(PAY);
				} else {
					firstKinds.get(1).setChecked(true);
					firstKindAdapter.setData(firstKinds);
					String consume = consumeLevel[position - 1];
					searchCondition.put(PAY,consume);
				}
				ABAppUtil.hideSoftInput(mContext);
			}
		});
	}

	/**
	 * Service count list; unlike the others, it stores the row position itself as text, e.g. row 3
	 * stores "3" under SERVICE.
	 */
	private void initializerServiceNumberData() {
		String[] stringArray = mResources.getStringArray(R.array.service_times);
		for (String aStringArray : stringArray) {
			FirstKind kind = new FirstKind();
			kind.setName(aStringArray);
			secondKinds1.add(kind);
		}

		secondKindAdapter1 = new SecondKindAdapter(this, secondKinds1, R.layout.item_second_kind);
		lvNextTag1.setAdapter(secondKindAdapter1);
		lvNextTag1.setItemChecked(0, true);

		lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					firstKinds.get(0).setChecked(false);
					firstKindAdapter.setData(firstKinds);
					searchCondition.remove(SERVICE);
				} else {
					firstKinds.get(0).setChecked(true);
					firstKindAdapter.setData(firstKinds);
					searchCondition.put(SERVICE, "" + position);
				}
			}
		});
	}

	/**
	 * Fetches the assignable users; keyword and filter are empty strings when unused. isSubSequet
	 * is forwarded to bindDataToRecyclerView and decides whether the old scroll position is
	 * restored.
	 */
	private void sendHttpRequest(String buserId, String token, String mobile, String beautyId, final String btId, final String keyword, final String filter, final boolean isSubSequet) {
		// observeOn delivers the callbacks on the main thread, so they can update views.
		HttpUtil.getAssignUserList2(buserId, token, mobile, beautyId, btId, keyword, filter).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<AssignUserResp>>>() {

			@Override
			public void onSuccess(BaseEntity<List<AssignUserResp>> resp) {
				try {
					// Replaces the list the check logic works on even when the new list is empty.
					assignUserList = resp.getData();
					// Null or empty data shows the empty layout and hides the list, leaving the
					// previous adapter bound but unseen.
					if (assignUserList == null) {
						EmptyDataLayout.setVisibility(View.VISIBLE);
						relListResult.setVisibility(View.GONE);
					} else {
						if (assignUserList.size() == 0) {
							EmptyDataLayout.setVisibility(View.VISIBLE);
							relListResult.setVisibility(View.GONE);
						} else {
							EmptyDataLayout.setVisibility(View.GONE);
							relListResult.setVisibility(View.VISIBLE);
							// Exceptions while binding, such as NumberFormatException from a
							// non-numeric userId in getCheckedState, are caught and printed below.
							AssignUsersActivity.this.bindDataToRecyclerView(assignUserList, isSubSequet);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onApiError(int code, String message, BaseEntity<List<AssignUserResp>> response) {
				EmptyDataLayout.setVisibility(View.VISIBLE);
				relListResult.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Rebuilds the adapter and layout manager on every load. Check marks are first restored from
	 * stateMap, then checkedAll is set from isCheckedAll, which replaces the value getCheckedState
	 * set for each row.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void bindDataToRecyclerView(final List<AssignUserResp> assignUserList, boolean isSubSequet) {
		int dataSize = assignUserList.size();
		for (AssignUserResp assignUserResp : assignUserList) {
			getCheckedState(assignUserResp,dataSize);
		}
		checkedAll.setChecked(isCheckedAll());

		adapter = new AssignUsersListAdapter(this);
		adapter.setKeyWord(keyword);
		adapter.bindData(assignUserList);
		adapter.setBtName(btName);
		adapter.setOnCheckedListener(this);

		mLayoutManager = new LinearLayoutManager(mContext);
		rvAssignUserList.setLayoutManager(mLayoutManager);
		rvAssignUserList.setAdapter(adapter);
		//记录第一个可见条目的位置和偏移，刷新后用于恢复滚动位置
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On API 23 and later the view's scroll callback records the position; older versions
			// record it only when the scroll state changes.
			rvAssignUserList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					View firstItemView = mLayoutManager.getChildAt(0);
					lastOffset = firstItemView.getTop();
					lastPosition = mLayoutManager.getPosition(firstItemView);
				}
			});
		} else {
			rvAssignUserList.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					View firstItemView = mLayoutManager.getChildAt(0);
					lastOffset = firstItemView.getTop();
					lastPosition = mLayoutManager.getPosition(firstItemView);
				}
			});
		}
		// The adapter and layout manager are new, so the list would start at the top; after an
		// assignment it is moved back to the recorded row and offset.
		if (isSubSequet){
			mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
		}
	}

	/**
	 * Restores a row's check from stateMap by comparing its numeric userId with every key, and
	 * records the matched key in tempUserId. Integer.valueOf throws NumberFormatException for a
	 * non-numeric userId.
	 */
	private void getCheckedState(AssignUserResp assignUserResp, int dataSize) {
		if (stateMap != null) {
			int count = 0;
			for (Map.Entry<Integer, Boolean> entry : stateMap.entrySet()) {
				int key = entry.getKey();
				Boolean isChecked = entry.getValue();
				if (key == Integer.valueOf(assignUserResp.userId)) {
					tempUserId = key;
					if (isChecked){
						count++;
						assignUserResp.setChecked(true);
					}else {
						assignUserResp.setChecked(false);
					}
				}
			}
			LogUtil.logInfo(getClass(), "checkedCount=" + count + "--dataSize=" + dataSize);
			// Whatever is set here is overwritten by bindDataToRecyclerView right after the loop
			// over all rows.
			if ((count == dataSize)){
				checkedAll.setChecked(true);
			}else {
				checkedAll.setChecked(false);
			}
		}
	}

	/**
	 * Called by the adapter when the row at position, an index into assignUserList, changes check
	 * state. The button state set from that row's btState is set again by calculate from the full
	 * count at the end.
	 */
	@Override
	public void onChecked(int position,  boolean checked) {

        if (((checked))){
			if (assignUserList.get(position).btState == 1){
				btnAssignUser.setEnabled(false);
			}else {
				btnAssignUser.setEnabled(true);
			}
		}else {
			btnAssignUser.setEnabled(false);
		}

		// Keeps the select-all box and its entry under key 0 of stateMap in step with the rows.
		if ((isCheckedAll() == true)){
				checkedAll.setChecked(true);
	        stateMap.put(0,checkedAll.isChecked());
		}else {
			checkedAll.setChecked(false);
			stateMap.put(0,false);
		}
		// update refreshes the rows on the next loop pass; calculate rebuilds map, stateMap and
		// the button state.
		update();
		calculate();
	}
   //在下一次消息循环中刷新列表
	private void update() {
		// Posting moves notifyDataSetChanged out of the adapter callback that reported the check.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Walks only the current rows. Eligible checked rows (btState not 1) are counted, put in map
	 * as "btState,nickName" and added to stateMap; every other row's id is removed from stateMap.
	 * Ids not in the current list keep their entries.
	 */
	private void calculate() {
		int i;
		checkedTotalCount = 0;
		map.clear();
		for (i=0; i < assignUserList.size(); ++i){
			AssignUserResp assignUserResp = assignUserList.get(i);
			String userId = assignUserResp.userId;
			if (assignUserResp.isChecked() && assignUserResp.btState !=1) {
				++checkedTotalCount;
				// Overwritten for each row, so tempState and bId end up holding the last eligible
				// checked row's values.
				tempState = assignUserResp.assignState;
				bId = Integer.valueOf(assignUserResp.userId);
				int state = assignUserResp.btState;
				String nickName = assignUserResp.nickName;
				map.put(userId, state + "," + nickName);
				stateMap.put(Integer.valueOf(userId), assignUserResp.isChecked());
			}else {
				stateMap.remove(Integer.valueOf(userId));
			}
		}

		if (checkedTotalCount != 0){
			btnAssignUser.setEnabled(true);
		}else {
			btnAssignUser.setEnabled(false);
		}
	}

	/**
	 * True when every row is checked, including rows whose btState is 1; an empty list returns
	 * true.
	 */
	private boolean isCheckedAll(){
		int i;
		for (i=0; i < assignUserList.size(); ++i){
			AssignUserResp assignUserResp = assignUserList.get(i);
			if (!assignUserResp.isChecked()){
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs after the click has already toggled the checkbox, so its new state is copied to every
	 * row and to stateMap; calculate then drops btState 1 rows from the count and from stateMap.
	 */
	private void doCheckedAll() {
		if (assignUserList != null) {
			for (int i = 0; i < assignUserList.size(); i++) {
				AssignUserResp assignUserResp = assignUserList.get(i);
				assignUserResp.setChecked(checkedAll.isChecked());
				stateMap.put(Integer.valueOf(assignUserResp.userId),assignUserResp.isChecked());
			}
			adapter.notifyDataSetChanged();
			calculate();
		}
	}

/**
 * On success, reloads the list for the same technician with no keyword or filter and isSubSequet
 * true, so the scroll position is restored; on error, only the server message is shown.
 */
private void commitAssignUsers(String buserId, String token, String mobile, String beautyId, String targetUserIds, String newBtId,final String keyword, final String filter) {
	HttpUtil.commitAssignUser2(buserId, token, mobile, beautyId, targetUserIds, newBtId).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity>() {

		@Override
		public void onSuccess(BaseEntity resp) {
			sendHttpRequest(buserId, token, mobile, beautyId, newBtId, keyword, filter,true);
		}

		@Override
		public void onApiError(int code, String message, BaseEntity response) {
			T.showToast(mContext, message);
		}
	});
}

	/**
	 * Resetting the four range fields triggers their watchers, which clear the edit flags.
	 * searchCondition is cleared last, so nothing the watchers left behind survives. The left menu
	 * and all lists return to row 0, with the service list shown.
	 */
	private void clearDrawerDataType() {

		tvLessConsume.setText("");
		tvLessExit.setText("");
		tvMostExit.setText("");
		tvMostConsume.setText("");

		for (int i = 0; i < firstKinds.size(); i++) {
			firstKinds.get(i).setChecked(false);
		}
		firstKindAdapter.setData(firstKinds);
		lvFirstItem.setItemChecked(0, true);

		lvNextTag1.setItemChecked(0, true);
		lvNextTag2.setItemChecked(0, true);
		lvNextTag3.setItemChecked(0, true);
		lvNextTag4.setItemChecked(0, true);
		lvNextTag5.setItemChecked(0, true);

		lvNextTag1.setVisibility(View.VISIBLE);
		lvNextTag2.setVisibility(View.GONE);
		lvNextTag3.setVisibility(View.GONE);
		lvNextTag4.setVisibility(View.GONE);
		lvNextTag5.setVisibility(View.GONE);

		searchCondition.clear();
	}

	/**
	 * One handler for all ButterKnife-bound clicks; the view id selects the action.
	 */
	@OnClick({R.id.cb_checked_all, R.id.btn_assign_user, R.id.btn_clear, R.id.btn_confirm, R.id.iv_left_back, R.id.et_user_info, R.id.iv_search_user, R.id.tv_filter_info})
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cb_checked_all:
			doCheckedAll();
			break;

		case R.id.btn_assign_user:
			assignUserRequest();
			break;

		case R.id.btn_clear:
			clearDrawerDataType();
			break;

		case R.id.btn_confirm:
			// A custom range is accepted only with both halves filled; a half-filled consumption
			// or wallet range blocks the request with a toast and keeps the drawer open.
			if (isEditMostConsume && !isEditLessConsume) {
				T.showToast(mContext, "请完善消费金额区间");
				return;
			}

			if (isEditLessConsume && !isEditMostConsume) {
				T.showToast(mContext, "请完善消费金额区间");
				return;
			}

			if (isEditMostExit && !isEditLessExit) {
				T.showToast(mContext, "请完善钱包余额区间");
				return;
			}

			if (isEditLessExit && !isEditMostExit) {
				T.showToast(mContext, "请完善钱包余额区间");
				return;
			}
			// An empty searchCondition serializes to "{}". Filter requests pass an empty keyword,
			// so a typed keyword is not combined with them.
			String filterData = new JSONObject(searchCondition).toString();
			LogUtil.logInfo(getClass(), "filter-data=" + filterData);
			//筛选条件为空时也重新请求列表
			if (filterData != null && !filterData.equals("{}")) {
				sendHttpRequest(buserId, token, mobile, beautyId, btId, "", filterData, false);
			} else {
				sendHttpRequest(buserId, token, mobile, beautyId, btId, "", "", false);
			}
			closeDrawerSelect();
			break;

		case R.id.iv_left_back:
			finish();
			break;

		// Touching the search box closes the drawer if it is open.
		case R.id.et_user_info:
			closeDrawerSelect();
			break;

		// Search icon: the trimmed text is sent as the keyword, or the list is reloaded unfiltered
		// when the text is blank.
		case R.id.iv_search_user:
			String key = etUserInfo.getText().toString().trim();
			if (!TextUtils.isEmpty(key)) {
				sendHttpRequest(buserId, token, mobile, beautyId, btId, key, "", false);
			} else {
				sendHttpRequest(buserId, token, mobile, beautyId, btId, "", "", false);
			}
			break;

		case R.id.tv_filter_info:
			if (drawerSelect.isDrawerOpen(llContainer)) {
				drawerSelect.closeDrawer(llContainer);
			} else {
				drawerSelect.openDrawer(llContainer);
			}
			break;
		}
	}

	private void closeDrawerSelect() {
		if (drawerSelect.isDrawerOpen(llContainer)) {
			drawerSelect.closeDrawer(llContainer);
		}
	}

	/**
	 * Builds the comma-terminated id list from map and counts selected users whose btState is 2
	 * while tempState is 1; that count chooses the dialog text. Ids follow HashMap iteration
	 * order.
	 */
	private void assignUserRequest() {
		int count = 0;
		if (sbIdList != null) {
			sbIdList.delete(0, sbIdList.toString().length());
		}
		for (Map.Entry<String, String> item : map.entrySet()) {
			String key = item.getKey();
			// The value is "btState,nickName", so index 0 holds the state despite the array name;
			// a value without a comma gets a placeholder name at index 1.
			String nickNameAndState[] = item.getValue().split(",");
			if (nickNameAndState.length == 1)
				nickNameAndState = new String[] { nickNameAndState[0], "未知用户" };

			if (!sbIdList.toString().equals(key)) {
				sbIdList.append(key).append(",");
			}

			// Integer.valueOf throws NumberFormatException if the stored state is not numeric.
			int state = Integer.valueOf(nickNameAndState[0]);
			LogUtil.logInfo(getClass(),"--state="+state);
			String nickName = nickNameAndState[1];
			if (tempState == 1 && state == 2) {
				++count;
			}

			LogUtil.logInfo(getClass(), "tempUserId=" + tempUserId + "---bId=" + bId);

			// tempState, tempUserId and bId are fields, so this test gives the same result on
			// every iteration; when it is true, a toast is shown and no dialog opens.
			if (tempState == 1 && tempUserId == bId) {
				T.showToast(mContext, "您所选择的用户已经指派过给" + btName);
				return;
			}
			
		}
		LogUtil.logInfo(getClass(),"--count="+ count);
		if (count > 0) {
			showAssignDialog("所选用户已被指派给别的技师\n是否将其指派给" + btName + "?", sbIdList.toString());
		} else {
			showAssignDialog("是否将所选用户指派给" + btName + "?", sbIdList.toString());
		}
	}

	/**
	 * Shows a yes/no dialog. Yes strips the trailing comma (e.g. "12,34," becomes "12,34") and
	 * commits those ids to btId.
	 */
	private void showAssignDialog(String msg, final String ids) {

		DialogUtil.showDialog(mContext, msg, null, "是", "否", true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int lastIndexOf = ids.lastIndexOf(",");
				String userIds = ids.substring(0, lastIndexOf);
				LogUtil.logInfo(getClass(), "ids=" + userIds);

				commitAssignUsers(buserId, token, mobile, beautyId, userIds, btId, "", "");
				DialogUtil.getDialog().dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.getDialog().dismiss();
			}
		});
	}

	/**
	 * Left-menu click: shows only the second-level list for rows 0 to 4. Other positions leave
	 * visibility unchanged, but the keyboard is still hidden.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			lvNextTag1.setVisibility(View.VISIBLE);
			lvNextTag2.setVisibility(View.GONE);
			lvNextTag3.setVisibility(View.GONE);
			lvNextTag4.setVisibility(View.GONE);
			lvNextTag5.setVisibility(View.GONE);
			break;
		case 1:
			lvNextTag1.setVisibility(View.GONE);
			lvNextTag2.setVisibility(View.VISIBLE);
			lvNextTag3.setVisibility(View.GONE);
			lvNextTag4.setVisibility(View.GONE);
			lvNextTag5.setVisibility(View.GONE);
			break;
		case 2:
			lvNextTag1.setVisibility(View.GONE);
			lvNextTag2.setVisibility(View.GONE);
			lvNextTag3.setVisibility(View.VISIBLE);
			lvNextTag4.setVisibility(View.GONE);
			lvNextTag5.setVisibility(View.GONE);
			break;
		case 3:
			lvNextTag1.setVisibility(View.GONE);
			lvNextTag2.setVisibility(View.GONE);
			lvNextTag3.setVisibility(View.GONE);
			lvNextTag4.setVisibility(View.VISIBLE);
			lvNextTag5.setVisibility(View.GONE);
			break;
		case 4:
			lvNextTag1.setVisibility(View.GONE);
			lvNextTag2.setVisibility(View.GONE);
			lvNextTag3.setVisibility(View.GONE);
			lvNextTag4.setVisibility(View.GONE);
			lvNextTag5.setVisibility(View.VISIBLE);
			break;
		}

		ABAppUtil.hideSoftInput(mContext);
	}

	/**
	 * Back closes an open drawer first and leaves the activity only when the drawer is already
	 * closed.
	 */
	@Override
	public void onBackPressed() {
		if (drawerSelect.isDrawerOpen(llContainer)) {
			drawerSelect.closeDrawer(llContainer);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the remembered check states together with the activity.
		if (stateMap != null)
			stateMap.clear();
	}

	/**
	 * No-op TextWatcher base, so the range listeners override only onTextChanged; as an inner
	 * class it reaches the activity's fields.
	 */
	abstract class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

}
