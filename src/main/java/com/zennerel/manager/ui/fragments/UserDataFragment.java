/*
 * Shows one customer's profile as a 13-row grid, loads it from the server and sends edits back.
 * onCreateView first reads the customer from the arguments and the login from LoginController. It
 * then builds the grid with empty rows and two bottom-sheet choice dialogs, and requests the
 * customer info. The response refills the rows and seeds the marriage code, the nurse code and the
 * birthday. While UserDetailActivity.canEdit is true, taps on rows 5, 6 and 7 open the date picker
 * or a dialog; each choice updates the row text and a field that changeEditTag(true) later reads,
 * with row texts by index, to build the upload JSON.
 */
package com.zennerel.manager.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.BeauticianLevelAdapter;
import com.zennerel.manager.adapters.UserDataAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CustomerInfoResp;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.customer.UserDetailActivity;
import com.zennerel.manager.ui.base.BasicFragment;
import com.orhanobut.logger.Logger;

import core.base.log.T;
import core.base.time.ABTimeUtil;
import core.base.utils.DateUtil;
import core.base.utils.StringUtil;
import core.base.views.grid.GridLayoutList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment is the grid's item-click listener itself, so onItemClick receives the row position
 * of every tap.
 */
public class UserDataFragment extends BasicFragment implements GridLayoutList.OnItemClickListener {

    public static final String BUNDLE_DATA = "data";
    /**
     * Row indexes into the list built by getItemData: 5 is the birthday row, 6 the marriage row
     * and 7 the nurse row. Changing the row order there breaks these constants and the fixed
     * indexes in changeEditTag.
     */
    private static final int BIRTHDAY_ITEM = 5; // 生日
    private static final int MARRY_STATE_ITEM = 6; // 婚姻状态
    private static final int CONSUME_FREQUENCY = 7; // 消费频率

    @BindView(R.id.user_data_GlData)
    GridLayoutList mGlData;

    private UserDataAdapter mAdapter;
    private UserDetailBean mUserDetailBean;
    private LoginResp      mLoginResp;

    /**
     * Codes sent as "marriage" and "nurse" on save. They are set from the server response and
     * replaced by dialog choices, e.g. "2" or "1" for marriage and "1" to "3" for the other.
     */
    private String consumeFrequency, herMarryState;

    private TimePickerView pvCustomTime;

    /**
     * Birthday sent on save. It starts at the current time and is only sent once hasBirthday is
     * true, after a loaded birthday or a picker choice.
     */
    private Calendar selectedDate = Calendar.getInstance();
    private boolean hasBirthday;


    /**
     * Stores the customer under BUNDLE_DATA as the fragment's arguments so it is kept when the
     * fragment is recreated; initData reads it back.
     */
    public static UserDataFragment newInstance(UserDetailBean user){
        UserDataFragment instance = new UserDataFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_DATA, user);
        instance.setArguments(bundle);
        return instance;
    }



    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Order matters: initData must supply the customer and login before loadData, and setupUI
        // must create mAdapter before the load response calls mAdapter.setItems.
        setContentView(R.layout.fragment_user_data);
        initData();
        setupUI();
        loadData();
    }

    private void initData() {
        // Without arguments, or with a value that is not a UserDetailBean, mUserDetailBean stays
        // null and loadData sends no request.
        Bundle data = getArguments();
        if (data != null) {
            Serializable serializable = data.getSerializable(BUNDLE_DATA);
            if (serializable != null && serializable instanceof UserDetailBean) {
                mUserDetailBean = (UserDetailBean) serializable;
            }
        }

        // If this returns null, loadData skips the request as well.
        mLoginResp = LoginController.getUserByCareerType();
    }

    private void setupUI() {
        bingGrid();
        initBottomMarryDialog();
        initBottomFrequencyDialog();
    }

    private void bingGrid() {
        List<UserDataAdapter.ItemEntity> items = getItemData();
        mAdapter = new UserDataAdapter(items);
        mGlData.setAdapter(mAdapter);
        mGlData.setOnItemClickListener(this);
    }

    /**
     * Switches the rows between editable and read-only and redraws them; before setupUI has run,
     * mAdapter is null and the call does nothing.
     */
    public void updateView(boolean isEditable) {
        if (mAdapter != null) {
            mAdapter.setEditable(isEditable);
            mAdapter.refresh(true);
        }
    }

    /**
     * Thirteen rows with no content, used before the server answers and when the response data is
     * null. The list order defines the indexes that the row constants and changeEditTag rely on.
     */
    private List<UserDataAdapter.ItemEntity> getItemData() {
        List<UserDataAdapter.ItemEntity> items = new ArrayList<>();
        items.add(new UserDataAdapter.ItemEntity("姓名", null, "请填写顾客姓名", "nickname", 1));
        items.add(new UserDataAdapter.ItemEntity("联系电话", null, "请填写顾客电话", "mobile", 1));
        items.add(new UserDataAdapter.ItemEntity("联系地址", null, "请填写顾客地址", "address", 1));
        items.add(new UserDataAdapter.ItemEntity("身份证", null, "请填写顾客身份证号码", "card", 1));
        items.add(new UserDataAdapter.ItemEntity("年龄", null, "请填写顾客年龄", "age", 1));
        items.add(new UserDataAdapter.ItemEntity("生日", null, "请选择顾客生日日期", "birthday", 2));
        items.add(new UserDataAdapter.ItemEntity("婚姻", null, "请选择顾客婚姻状况", "marriage", 2));
        items.add(new UserDataAdapter.ItemEntity("护理状态", null, "请填写顾客护理状态", "nurse", 2));
        items.add(new UserDataAdapter.ItemEntity("过敏信息", null, "请填写顾客过敏信息", "allergy", 1));
        items.add(new UserDataAdapter.ItemEntity("注册时间", null, "顾客注册时间", "createtime", 2));
        items.add(new UserDataAdapter.ItemEntity("最近到店时间", null, "顾客最近到店时间", "serviceLastTime", 2));
        items.add(new UserDataAdapter.ItemEntity("最后登录时间", null, "顾客最后登录时间", "logintime", 2));
        items.add(new UserDataAdapter.ItemEntity("备注说明", null, "请填写备注信息", "remark", 1));

        return items;
    }

    /**
     * Builds the same thirteen rows in the same order, filled with server values. createtime and
     * serviceLastTime are parsed as longs, read as seconds and formatted as year.month.day
     * hour:minute. logintime is shown as received.
     */
    private List<UserDataAdapter.ItemEntity> getItemData(CustomerInfoResp data) {
        List<UserDataAdapter.ItemEntity> items = null;

        if (data == null) {
            items = getItemData();
        } else {
            items = new ArrayList<>();
            items.add(new UserDataAdapter.ItemEntity("姓名", data.getNickname(), "请填写顾客姓名", "nickname", 1));
            items.add(new UserDataAdapter.ItemEntity("联系电话", data.getMobile(), "请填写顾客电话", "mobile", 1));
            items.add(new UserDataAdapter.ItemEntity("联系地址", data.getAddress(), "请填写顾客地址", "address", 1));
            items.add(new UserDataAdapter.ItemEntity("身份证", data.getCard(), "请填写顾客身份证号码", "card", 1));
            items.add(new UserDataAdapter.ItemEntity("年龄", data.getAge(), "请填写顾客年龄", "age", 1));
            items.add(new UserDataAdapter.ItemEntity("生日", DateUtil.format(data.getBirthday(),
                    "yyyy年MM月dd日"), "请选择顾客生日日期", "birthday", 2));
            items.add(new UserDataAdapter.ItemEntity("婚姻", data.getMarriageStr(), "请选择顾客婚姻状况", "marriage", 2));
            items.add(new UserDataAdapter.ItemEntity("护理状态", data.getNurseStr(), "请填写顾客护理状态", "nurse", 2));
            items.add(new UserDataAdapter.ItemEntity("过敏信息", data.getAllergy(), "请填写顾客过敏信息", "allergy", 1));
            // An empty createtime gives null content, while the two other time rows fall back to a
            // single space.
            items.add(new UserDataAdapter.ItemEntity("注册时间", TextUtils.isEmpty(data.getCreatetime())?null:
                    ABTimeUtil.formatSeconds(StringUtil.parseLong(data.getCreatetime()),"yyyy.MM.dd  HH:mm"),
                    "", "createtime", 2));
            items.add(new UserDataAdapter.ItemEntity("最近到店时间", TextUtils.isEmpty(data.getServiceLastTime())?" ":
                    ABTimeUtil.formatSeconds(StringUtil.parseLong(data.getServiceLastTime()),"yyyy.MM.dd  HH:mm"),
                    "", "serviceLastTime", 2));
            items.add(new UserDataAdapter.ItemEntity("最后登录时间", TextUtils.isEmpty(data.getLogintime())?" ":data.getLogintime(), "", "logintime", 2));
            items.add(new UserDataAdapter.ItemEntity("备注说明", data.getRemark(), "请填写备注信息", "remark", 1));
        }
        return items;
    }

    private void loadData() {
        // Needs both the customer and the login; otherwise the grid keeps its empty rows.
        if (mUserDetailBean != null && mLoginResp != null) {
            HttpUtil.getCustomerInfo2(mUserDetailBean.getUserId(), mLoginResp.getToken(), mLoginResp.getBeautyId())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<CustomerInfoResp>>() {
                @Override
                public void onSuccess(BaseEntity<CustomerInfoResp> entity) {
                    Logger.d(entity.getData().getLogintime());
                    mAdapter.setItems(getItemData(entity.getData()));
                    // Seeds the codes and the birthday with the server values, so a save that
                    // never opens the dialogs or the picker sends them back unchanged.
                    herMarryState = entity.getData().getMarriage();
                    consumeFrequency = entity.getData().getNurse();
                    if (!TextUtils.isEmpty(entity.getData().getBirthday())) {
                        // The server birthday is in seconds; multiplying by 1000 gives
                        // milliseconds, e.g. "86400" becomes 86,400,000.
                        selectedDate.setTimeInMillis(StringUtil.parseLong(entity.getData().getBirthday()) * 1000);
                        hasBirthday = true;
                    }
                }

                @Override
                public void onApiError(int code, String msg, BaseEntity<CustomerInfoResp> entity) {
                    // Shows the server message; the rows and codes keep their earlier values.
                    T.showToast(mContext, msg);
                }
            });

        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Taps do nothing unless the static UserDetailActivity.canEdit flag is true; positions
        // other than 5, 6 and 7 fall through the switch unhandled.
        if(UserDetailActivity.canEdit){
            switch (position) {
                case BIRTHDAY_ITEM: // 生日
                    // The picker is rebuilt on each tap so it opens on the current selectedDate
                    // and writes back to this row.
                    initCustomTimePicker(position);
                    pvCustomTime.show();
                    break;
                case MARRY_STATE_ITEM: // 婚姻状态
                    // Both dialogs are built once in setupUI and reused, so their last selection
                    // highlight persists between openings.
                    if (bottomMarryDialog != null)
                        bottomMarryDialog.show();
                    break;
                case CONSUME_FREQUENCY: // 消费频率
                    if (bottomFrequencyDialog != null)
                        bottomFrequencyDialog.show();
                    break;
            }
        }

    }

    /**
     * With true, sends the current values and changes the placeholder display only after the
     * server accepts them. With false, switches the placeholders at once without a request.
     */
    public void changeEditTag(boolean editFlag) {
        if (editFlag) {
            // Row texts are read by fixed indexes matching getItemData: 0 to 4 are name, mobile,
            // address, card and age, 8 is allergy and 12 is remark. Birthday, marriage and nurse
            // come from fields instead of row text.
            List<UserDataAdapter.ItemEntity> items = mAdapter.getItems();
            JSONObject params = new JSONObject();
            try {
                params.put("nickname", items.get(0).getContent());
                params.put("mobile", items.get(1).getContent());
                params.put("address", items.get(2).getContent());
                params.put("card", items.get(3).getContent());
                params.put("age", items.get(4).getContent());
                // Sent as whole seconds, e.g. 86,400,500 ms becomes "86400". selectedDate holds the
                // loaded birthday until the picker changes it; with neither, an empty value is sent.
                params.put("birthday", hasBirthday ? selectedDate.getTime().getTime() / 1000 + "" : "");
                params.put("marriage", herMarryState);
                params.put("nurse", consumeFrequency);
                params.put("allergy", items.get(8).getContent());
                params.put("remark", items.get(12).getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpUtil.uploadCustomerInfo2(mUserDetailBean.getUserId(), mLoginResp.getToken(), mLoginResp.getBeautyId(), params.toString()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity entity) {
                            mAdapter.setShowPlaceholder(editFlag);
                        }

                        @Override
                        public void onApiError(int code, String msg, BaseEntity entity) {
                            // The toast is the only effect of a rejected save; the placeholder
                            // state is left unchanged.
                            T.showToast(mContext, msg);
                        }
                    });
        }else{
            mAdapter.setShowPlaceholder(editFlag);
        }
    }

    private Dialog bottomMarryDialog; // 婚姻状态弹窗

    /**
     * Builds the marriage bottom sheet once, sized to the full screen width, anchored at the
     * bottom and closed by a touch outside it.
     */
    private void initBottomMarryDialog() {
        bottomMarryDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_popup_marry_state, null);
        initMarryStateList(contentView, bottomMarryDialog);
        bottomMarryDialog.setContentView(contentView);
        // setContentView must come first. The view was inflated with a null parent, so it has no
        // layout params until the dialog window attaches it, and getLayoutParams would otherwise
        // return null.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomMarryDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomMarryDialog.setCanceledOnTouchOutside(true);
        bottomMarryDialog.getWindow().setWindowAnimations(
                R.style.BottomDialog_Animation);
    }

    /**
     * Both the marriage and frequency dialogs inflate layout_popup_marry_state, so they look up
     * the same close and list ids.
     */
    private void initMarryStateList(View v, final Dialog dialog) {
        LinearLayout ll_close = v.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rv_beautician_level = (RecyclerView) v
                .findViewById(R.id.rv_beautician_level);
        final BeauticianLevelAdapter levelAdapter = new BeauticianLevelAdapter(mContext);
        final List<String> list = addMarryStateData();
        levelAdapter.addLevelList(list);
        rv_beautician_level.setLayoutManager(new LinearLayoutManager(mContext));
        rv_beautician_level.setAdapter(levelAdapter);
        // 点击回调
        levelAdapter.setOnItemClickListener(new BeauticianLevelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0, the first entry (未婚), maps to code "2"; any other position, here
                // only 1 (已婚), maps to "1".
                if (position == 0) {
                    herMarryState = "2";
                } else {
                    herMarryState = "1";
                }
                // Updates the marriage row's text so the grid shows the choice; the code set above
                // is what gets saved.
                mAdapter.getItems().get(MARRY_STATE_ITEM).setContent(list.get(position));
                mAdapter.refresh(true);
                levelAdapter.setSelectPosition(position);
                levelAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    private void initFrequencyList(View v, final Dialog dialog) {
        LinearLayout ll_close = v.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rv_beautician_level = (RecyclerView) v
                .findViewById(R.id.rv_beautician_level);
        final BeauticianLevelAdapter levelAdapter = new BeauticianLevelAdapter(mContext);
        final List<String> list = addFrequencyData();
        levelAdapter.addLevelList(list);
        rv_beautician_level.setLayoutManager(new LinearLayoutManager(mContext));
        rv_beautician_level.setAdapter(levelAdapter);
        // 点击回调
        levelAdapter.setOnItemClickListener(new BeauticianLevelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Codes follow list order plus one: position 0 gives "1", 1 gives "2" and 2 gives
                // "3".
                consumeFrequency = (position + 1) + "";
                // The label goes into row 7, the nurse row, and the code is saved under "nurse".
                mAdapter.getItems().get(CONSUME_FREQUENCY).setContent(list.get(position));
                mAdapter.refresh(true);
                levelAdapter.setSelectPosition(position);
                levelAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * The order of this list fixes the codes chosen in initMarryStateList.
     */
    private List<String> addMarryStateData() {
        List<String> list = new ArrayList<>();
        list.add("未婚");
        list.add("已婚");
        return list;
    }

    /**
     * The order of this list fixes the codes "1" to "3" assigned in initFrequencyList.
     */
    private List<String> addFrequencyData() {
        List<String> list = new ArrayList<>();
        list.add("经常");
        list.add("偶尔");
        list.add("从未");
        return list;
    }

    private Dialog bottomFrequencyDialog; // 消费频率底部弹窗

    /**
     * Built like the marriage dialog from the same layout; only the list entries and the click
     * handling differ.
     */
    private void initBottomFrequencyDialog() {
        bottomFrequencyDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_popup_marry_state, null);
        initFrequencyList(contentView, bottomFrequencyDialog);
        bottomFrequencyDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomFrequencyDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomFrequencyDialog.setCanceledOnTouchOutside(true);
        bottomFrequencyDialog.getWindow().setWindowAnimations(
                R.style.BottomDialog_Animation);
    }

    /**
     * position is the row that receives the formatted date; only the birthday row calls this.
     */
    private void initCustomTimePicker(final int position) {

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is the first month. endDate is the
        // current moment, so no future day can be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Shows the date as year年month月day日, stores it for the next save and marks that a
                // birthday now exists.
                mAdapter.getItems().get(position).setContent(DateUtil.formatDate(date, "yyyy年MM月dd日"));
                mAdapter.refresh(true);
                selectedDate.setTime(date);
                hasBirthday = true;
                pvCustomTime.dismiss();
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).isCyclic(false)
                .setLayoutRes(R.layout.custom_wheel_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        WheelView year = v.findViewById(R.id.year);
                        year.setTextColorCenter(getResources().getColor(R.color.text_black));
                        year.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        WheelView month = v.findViewById(R.id.month);
                        month.setTextColorCenter(getResources().getColor(R.color.text_black));
                        month.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        WheelView day = v.findViewById(R.id.day);
                        day.setTextColorCenter(getResources().getColor(R.color.text_black));
                        day.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to the OnTimeSelectListener
                                // above, which saves them and dismisses the picker.
                                pvCustomTime.returnData();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.order_line_color))
                .build();
    }


}
