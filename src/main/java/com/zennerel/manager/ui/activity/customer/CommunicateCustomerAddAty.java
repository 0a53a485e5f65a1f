/*
 * Lets a logged-in staff member record a follow-up visit with one customer and send it to the
 * server. The customer passed in the launching Intent fills the header, and the current login
 * supplies the author's name and the ids used in the upload. A wheel date picker fills
 * selectedDate and the date label. A bottom dialog list fills the way label and the numeric way
 * code. On confirm the inputs are checked, packed into a JSON string and uploaded; on success a
 * VisitLogResp built from the same inputs goes back to the caller as the activity result and the
 * screen closes.
 */
package com.zennerel.manager.ui.activity.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.BeauticianLevelAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.model.VisitLogResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.log.T;
import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加回访
 */

public class CommunicateCustomerAddAty extends TitleBarActivity {

    /**
     * Intent extra key under which the new VisitLogResp is handed back in the result Intent; the
     * next four keys name the fields of the uploaded JSON object, and USER_DETAIL_BEAN is the
     * extra read in initData.
     */
    public static final String COMMUNICATION_ITEM = "communication_item"; //通讯记录
    public static final String VISIT_WAY = "visit_way"; // 回访方式
    public static final String VISIT_CONTENT = "visit_content"; //回访内容
    public static final String VISIT_TIME = "visit_time"; //回访时间
    public static final String FEEDBACK = "feedback"; //反馈效果
    public static final String USER_DETAIL_BEAN = "user_detail_bean";  //回访客户信息
    /**
     * Character cap for both the content and feedback boxes, enforced in afterTextChanged; the
     * counters show this same limit as the literal "/500".
     */
    private static final int MAX_INPUT_LENGTH = 500;


    @BindView(R.id.iv_customer_header)
    CircleImageView mHeader;

    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;

    @BindView(R.id.tv_customer_account)
    TextView mTvCustomerAccount;

    @BindView(R.id.tv_customer_kind)
    TextView mTvCustomerKind;

    @BindView(R.id.item_communicate_customer_add_TvDate)
    TextView mTvDate;

    @BindView(R.id.item_communicate_customer_add_TvWay)
    TextView mTvWay;

    @BindView(R.id.item_communicate_customer_add_EtContent)
    EditText mEtContent;

    @BindView(R.id.item_communicate_customer_add_TvContentLength)
    TextView mTvContentLength;

    @BindView(R.id.item_communicate_customer_add_EtFeedback)
    EditText mEtFeedback;

    @BindView(R.id.item_communicate_customer_add_TvFeedbackLength)
    TextView mTvFeedbackLength;

    @BindView(R.id.item_communicate_customer_add_EtName)
    EditText mEtName;

    @BindView(R.id.item_communicate_customer_add_BtnConfirm)
    Button itemCommunicateCustomerAddBtnConfirm;

    /**
     * Customer being visited, taken from the launching Intent; setupUI and the upload both read it
     * without a null check, so the screen needs the extra that start(Fragment, UserDetailBean,
     * int) puts in.
     */
    private UserDetailBean userDetailBean;
    /**
     * Current login; when it is null the confirm button does nothing and the name box is left
     * unfilled.
     */
    private LoginResp mLoginResp;
    /**
     * Rebuilt on every tap of the date label; its own callbacks read this field back to dismiss
     * the picker and to return data.
     */
    private TimePickerView pvCustomTime;
    private Dialog bottomFrequencyDialog;
    /**
     * Chosen visit day; it starts at the current moment, seeds the picker on each opening so it
     * reopens at the last choice, and is uploaded as whole seconds since the epoch.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Way code, the 1-based position of the tapped item in the addFrequencyData list; stays null
     * until an item is tapped.
     */
    private  String consumeFrequency; //回访方式编号


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicate_customer_add, "添加回访");
        // initData must run before setupUI, which dereferences userDetailBean and reads
        // mLoginResp.
        initData();
        setupUI();
    }

    private void initData() {
        userDetailBean = (UserDetailBean) getIntent().getSerializableExtra(USER_DETAIL_BEAN);
        mLoginResp = LoginController.getUserByCareerType();
    }

    private void setupUI() {
        GlideDisplay.displayUrlWithPlaceholder(mHeader, userDetailBean.getHeaderimg(), R.mipmap.ic_photo_square_def);
        mTvCustomerName.setText(userDetailBean.getNickname());
        mTvCustomerAccount.setText(userDetailBean.getMobile());
        // A belong value of 1 marks an in-store member with pink styling; any other value gets the
        // gray ordinary-member look.
        if (userDetailBean.getBelong() == 1) {
            mTvCustomerKind.setText("店内会员");
            mTvCustomerKind.setTextColor(getResources().getColor(R.color.low_pink));
            mTvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);
        } else {
            mTvCustomerKind.setText("普通会员");
            mTvCustomerKind.setTextColor(getResources().getColor(R.color.text_low_gray));
            mTvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
        }

        if (null != mLoginResp) {
            mEtName.setText(mLoginResp.getName());
        }
        // The way dialog is built once here and reused on every tap of the way label, so its list
        // keeps the last highlighted row.
        initBottomFrequencyDialog();
        setListener();
    }

    private void setListener() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the current length against the cap, e.g. 37 typed characters
                // give "37/500".
                int len = charSequence.length();
                mTvContentLength.setText(len + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Over the cap, everything past index 500 is deleted from the Editable itself and
                // the box is reset with it; pasting 520 characters leaves the first 500 and the
                // counter reads "500/500".
                int maxLen = MAX_INPUT_LENGTH;
                if (editable.length() > MAX_INPUT_LENGTH) {
                    T.showToast(getApplicationContext(), "你输入的字数已经超过了限制！");
                    mEtContent.setSelection(editable.length());
                    mEtContent.setText(editable.delete(maxLen, editable.length()));
                    mTvContentLength.setText(editable.length() + "/500");
                }
            }
        });

        mEtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int len = charSequence.length();
                mTvFeedbackLength.setText(len + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same trimming rule as the content box, applied to the feedback text and its own
                // counter.
                int maxLen = MAX_INPUT_LENGTH;
                if (editable.length() > MAX_INPUT_LENGTH) {
                    T.showToast(getApplicationContext(), "你输入的字数已经超过了限制！");
                    mEtFeedback.setSelection(editable.length());
                    mEtFeedback.setText(editable.delete(maxLen, editable.length()));
                    mTvFeedbackLength.setText(editable.length() + "/500");
                }
            }
        });
    }

    /**
     * Opens the screen with no customer extra and without asking for a result.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CommunicateCustomerAddAty.class);
        context.startActivity(starter);
    }

    /**
     * Launch used when the caller wants the new record back: the customer rides under
     * USER_DETAIL_BEAN, and the fragment later receives RESULT_OK with COMMUNICATION_ITEM in
     * onActivityResult for requestCode.
     */
    public static void start(Fragment fragment, UserDetailBean customerDetailList, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), CommunicateCustomerAddAty.class);
        starter.putExtra(USER_DETAIL_BEAN, customerDetailList);
        fragment.startActivityForResult(starter, requestCode);
    }

    @OnClick({R.id.item_communicate_customer_add_TvDate, R.id.item_communicate_customer_add_TvWay, R.id.item_communicate_customer_add_BtnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_communicate_customer_add_TvDate:
                // A fresh picker is built on each tap so it opens at the current selectedDate.
                initCustomTimePicker();
                pvCustomTime.show();
                break;
            case R.id.item_communicate_customer_add_TvWay:
                if (bottomFrequencyDialog != null) {
                    bottomFrequencyDialog.show();
                }
                break;
            case R.id.item_communicate_customer_add_BtnConfirm:
                if (mLoginResp != null) {
                    String content = mEtContent.getText().toString().trim();
                    String date = mTvDate.getText().toString().trim();
                    final String way = mTvWay.getText().toString().trim();
                    final String feedback = mEtFeedback.getText().toString().trim();
                    // All four inputs are checked after trimming, so whitespace-only text counts
                    // as empty; the author name box is neither checked nor sent.
                    if (content.isEmpty() || date.isEmpty() || way.isEmpty() || feedback.isEmpty()) {
                        T.showToast(mContext, "请完善相应信息");
                        return;
                    }

                    JSONObject commObj = new JSONObject();
                    try {
                        // The way is sent as the numeric code stored by the list tap, not as the
                        // label text shown.
                        commObj.put(VISIT_WAY, consumeFrequency);
                        commObj.put(VISIT_CONTENT, content);
                        // Milliseconds are divided by 1000 and sent as a string of whole seconds,
                        // e.g. 86400123 ms becomes "86400".
                        commObj.put(VISIT_TIME,  selectedDate.getTime().getTime() / 1000  + "");
                        commObj.put(FEEDBACK,  mEtFeedback.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The upload carries the staff id, token, career type and beauty id from the
                    // login, the customer's user id and the JSON string; results are observed on
                    // the main thread so the callbacks can touch views and finish the activity.
                    HttpUtil.uploadCommunicationInfo2(mLoginResp.getBuserId(), userDetailBean.getUserId(), mLoginResp.getToken(), mLoginResp.getCareerType(), mLoginResp.getBeautyId(), commObj.toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetSubscriber<BaseEntity>() {

                                @Override
                                public void onSuccess(BaseEntity baseEntity) {
                                    Intent intent = new Intent();
                                    // The returned record is built locally from the submitted
                                    // values, not read from the response, with its creation time
                                    // taken as the device's current time in seconds.
                                    VisitLogResp visitLogResp = new VisitLogResp();
                                    visitLogResp.setCreatetime(System.currentTimeMillis() / 1000 + "");
                                    visitLogResp.setFeedback(feedback);
                                    visitLogResp.setVisitContent(content);
                                    visitLogResp.setVisitTime(selectedDate.getTime().getTime() / 1000 + "");
                                    // The role suffix is chosen from
                                    // LoginController.getCareerType(), not from mLoginResp, and
                                    // appended to the login name.
                                    String customerName = mLoginResp.getName();
                                    //1技师，其他店长
                                    if (LoginController.getCareerType() == 1) {
                                        customerName = customerName + "(技师)";
                                    } else {
                                        customerName = customerName + "(店长)";
                                    }
                                    visitLogResp.setVisitType(customerName);
                                    // The way goes back as the label text, while the upload above
                                    // used the numeric code.
                                    visitLogResp.setVisitWay(way);
                                    intent.putExtra(COMMUNICATION_ITEM, visitLogResp);
                                    setResult(RESULT_OK, intent);
                                    T.showToast(mContext, "回访记录添加成功");
                                    finish();
                                }

                                @Override
                                public void onApiError(int code, String msg, BaseEntity baseEntity) {
                                    // A server error only shows its message; the screen stays open
                                    // with the inputs intact so the user can retry.
                                    T.showToast(mContext, msg);
                                }
                            });
                }
                break;
        }
    }

    /**
     * 初始化时间控件
     */
    private void initCustomTimePicker() {
        //时间选择器 ，自定义布局
        Calendar startDate = Calendar.getInstance();
        // The range runs from the start of year 1900 (Calendar months are zero-based, so 0 is
        // January) up to the moment the picker is built, so later days cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A selection updates both the Calendar used for the upload and the label, which
                // is formatted with the yyyy.MM.dd pattern.
                selectedDate.setTime(date);
                mTvDate.setText(DateUtil.formatDate(date, "yyyy.MM.dd"));
                pvCustomTime.dismiss();
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)
                .setLayoutRes(R.layout.custom_wheel_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The finish text view in the custom layout calls returnData, which
                        // delivers the wheels' current value to onTimeSelect above.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        WheelView wv_year = v.findViewById(R.id.year);
                        wv_year.setTextColorCenter(getResources().getColor(R.color.text_black));
                        wv_year.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        WheelView wv_month = v.findViewById(R.id.month);
                        wv_month.setTextColorCenter(getResources().getColor(R.color.text_black));
                        wv_month.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        WheelView wv_day = v.findViewById(R.id.day);
                        wv_day.setTextColorCenter(getResources().getColor(R.color.text_black));
                        wv_day.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    private void initBottomFrequencyDialog() {
        // Bottom sheet listing the four visit ways, built once from the shared popup layout with
        // its title replaced.
        bottomFrequencyDialog = new Dialog(mContext, R.style.BottomDialog);
        View WXprompt = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_marry_state, null);
        TextView tvTitle = WXprompt.findViewById(R.id.tv_bottom_dialog_title);
        tvTitle.setText("选择回访方式");
        initFrequencyList(WXprompt, bottomFrequencyDialog);
        bottomFrequencyDialog.setContentView(WXprompt);
        // Width is set after setContentView because a view inflated with a null parent only gets
        // layout params once the dialog window attaches it; the sheet then spans the full screen
        // width.
        ViewGroup.LayoutParams layoutParams = WXprompt.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        WXprompt.setLayoutParams(layoutParams);
        bottomFrequencyDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomFrequencyDialog.setCanceledOnTouchOutside(true);
        bottomFrequencyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    private void initFrequencyList(View view, final Dialog dialog) {
        LinearLayout llClose = view.findViewById(R.id.ll_close);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rvFrequency = view.findViewById(R.id.rv_beautician_level);
        final BeauticianLevelAdapter adapter = new BeauticianLevelAdapter(mContext);
        List<String> levelList = addFrequencyData();
        adapter.addLevelList(levelList);
        rvFrequency.setLayoutManager(new LinearLayoutManager(mContext));
        rvFrequency.setAdapter(adapter);
        adapter.setOnItemClickListener(new BeauticianLevelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position becomes a 1-based code string, e.g. tapping the second row ("手机")
                // gives "2"; the tapped row is then highlighted and the dialog closes.
                consumeFrequency = "" + (position+1);
                mTvWay.setText(levelList.get(position));
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Order matters: each label's index plus one is the way code that is uploaded, so reordering
     * or inserting entries changes the codes sent.
     */
    private List<String> addFrequencyData() {
        List<String> mList = new ArrayList<>();
        mList.add("微信");
        mList.add("手机");
        mList.add("短信");
        mList.add("面对面");
        return mList;
    }
}
