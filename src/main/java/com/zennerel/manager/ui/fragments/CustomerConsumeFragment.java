/*
 * Shows one customer's consumption summary. newInstance copies the figures from a UserDetailBean
 * into the fragment's argument Bundle as strings. onCreateView sets the layout, then runs initData
 * and setupUI: initData reads the strings back into fields, and setupUI writes them into the bound
 * text views with a unit suffix or a ¥ prefix. Three rows open the order, combo-service and coupon
 * screens, passing the user id and the profile strings kept from the arguments. The static keys
 * are shared by newInstance and initData, so renaming a key in one place means renaming it in the
 * other.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.ui.activity.customer.ComboServiceActivity;
import com.zennerel.manager.ui.activity.customer.CustomerCouponAty;
import com.zennerel.manager.ui.activity.customer.CustomerOrderActivity;
import com.zennerel.manager.ui.base.BasicFragment;

public class CustomerConsumeFragment extends BasicFragment {

    /**
     * CustomerConsumeFragment_ViewBinding fills these fields from the ids given here; they stay
     * null before binding and again after unbind.
     */
    @BindView(R.id.scoll_view_consume_data)
    ScrollView scollViewConsumeData;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_combo_service_count)
    TextView tvComboServiceCount;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_cash_charge_count)
    TextView tvCashChargeCount;
    @BindView(R.id.tv_free_get_count)
    TextView tvFreeGetCount;
    @BindView(R.id.tv_wallet_left_count)
    TextView tvWalletLeftCount;
    @BindView(R.id.tv_cash_flow_count)
    TextView tvCashFlowCount;
    @BindView(R.id.tv_actual_pay_count)
    TextView tvActualPayCount;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.rl_order_list)
    RelativeLayout rlOrderList;
    @BindView(R.id.rl_customer_combo_service)
    RelativeLayout rlCustomerComboService;
    @BindView(R.id.rl_userful_discount)
    RelativeLayout rlUserfulDiscount;

    /**
     * newInstance writes under this key and initData reads under it, so the two must stay in step.
     */
    public static final String PRICE = "price";

    private String mUserId;
    public static final String USE_MONEY = "useMoney";
    public static final String WALLET = "wallet";
    public static final String SERVICE_TOTAL = "service_total";
    public static final String PACKAGE_TOTAL = "package_total";
    public static final String COUPON_TOTAL = "coupon_total";
    public static final String ORDER_COUNT = "order_count";
    public static final String GIFT_AMOUNT = "gift_amount";
    public static final String USE_MONEY_TRUE = "use_money_true";
    public static final String NICKNAME = "nickname";
    public static final String MOBILE = "mobile";
    public static final String HEADER = "header";
    public static final String BELONG = "belong";
    /**
     * Each of these starting values lasts only until initData overwrites the field with the Bundle
     * string, which is null for any key newInstance did not write.
     */
    public String wallet = "wallet";
    public String use_money = "useMoney";
    public String service_total = "service_total";
    public String package_total = "package_total";
    public String coupon_total = "coupon_total";
    public String order_count = "order_count";
    public String price = "price";
    public String gift_amount = "gift_amount";
    public String use_money_true = "use_money_true";
    public String nickname = "nickname";
    public String mobile = "mobile";
    public String header = "header";
    public String belong = "belong";

    /**
     * This key is written even when the bean is null, so clickEvent always has at least the user
     * id it was given.
     */
    private static final String BUNDLE_USERID = "userId";

    /**
     * The data goes through the arguments Bundle rather than fields, so it can be read again if
     * the framework recreates the fragment. With a null bean only the user id is stored, and every
     * figure then reads as null and shows as, for example, "¥null".
     */
    public static CustomerConsumeFragment newInstance(String userId, UserDetailBean bean) {
        Bundle args = new Bundle();
        CustomerConsumeFragment fragment = new CustomerConsumeFragment();
        args.putString(BUNDLE_USERID, userId);

        if (null != bean) {
            args.putString(WALLET, bean.getWallet());
            args.putString(USE_MONEY, bean.getUseMoney());
            args.putString(SERVICE_TOTAL, bean.getServiceTotal());
            args.putString(PACKAGE_TOTAL, bean.getPackageTotal());
            args.putString(COUPON_TOTAL, bean.getCouponTotal());
            // Concatenating with "" turns the order count into text, matching the all-string
            // scheme that initData reads back with getString.
            args.putString(ORDER_COUNT, bean.getOrderCount()+"");
            args.putString(PRICE, bean.getPrice());
            args.putString(GIFT_AMOUNT, bean.getGiftAmount());
            args.putString(USE_MONEY_TRUE, bean.getUseMoneyTrue());
            args.putString(NICKNAME, bean.getNickname());
            args.putString(MOBILE, bean.getMobile());
            args.putString(HEADER, bean.getHeaderimg());
            args.putString(BELONG, bean.getBelong()+"");
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The layout must be set before setupUI runs, because setupUI writes into text views found
        // in this layout.
        setContentView(R.layout.fragment_customer_consume);
        initData();
        setupUI();
    }

    /**
     * Arguments must have been set, as newInstance does. A fragment built with the bare
     * constructor gets null from getArguments() and fails on the first read.
     */
    private void initData() {
        Bundle args = getArguments();

        mUserId = getArguments().getString(BUNDLE_USERID);

        wallet = args.getString(WALLET);
        use_money = args.getString(USE_MONEY);
        service_total = args.getString(SERVICE_TOTAL);
        package_total = args.getString(PACKAGE_TOTAL);
        coupon_total = args.getString(COUPON_TOTAL);
        order_count = args.getString(ORDER_COUNT);
        price = args.getString(PRICE);
        gift_amount = args.getString(GIFT_AMOUNT);
        use_money_true = args.getString(USE_MONEY_TRUE);
        header = args.getString(HEADER);
        mobile = args.getString(MOBILE);
        nickname = args.getString(NICKNAME);
        belong = args.getString(BELONG);

    }



    private void setupUI() {
        // Values are shown exactly as stored, with no number formatting. A stored order count of
        // "3" appears as "3单", and a price of "12.5" as "¥12.5".
        tvOrderCount.setText(order_count+"单");
        tvComboServiceCount.setText(package_total+"个");
        tvCouponCount.setText(coupon_total+"张");

        tvCashChargeCount.setText("¥" + price);
        tvFreeGetCount.setText("¥" + gift_amount);
        tvWalletLeftCount.setText("¥" + wallet);
        tvCashFlowCount.setText("¥" + use_money);
        tvActualPayCount.setText("¥" + use_money_true);
        // service_total gets the 次 suffix here, whereas CustomerConsumeFragment2 prefixes the same
        // field with ¥.
        tvPayCount.setText(service_total+"次");
    }

    /**
     * The binding class attaches this method to all three rows, and the method then branches on
     * the clicked view's id.
     */
    @OnClick({R.id.rl_order_list, R.id.rl_customer_combo_service, R.id.rl_userful_discount})
    void clickEvent(View view) {
        switch (view.getId()) {
            // Passes the user id together with the nickname, mobile, belong and header strings
            // read in initData; all of these are null when newInstance received a null bean.
            case R.id.rl_order_list:
                // 会员订单
                CustomerOrderActivity.start(mContext, mUserId,nickname,mobile,belong,header);
                break;

            // Only the user id reaches this screen; no profile strings go along, unlike the order
            // row.
            case R.id.rl_customer_combo_service:
                // 会员套餐服务
                ComboServiceActivity.start(mContext, "", mUserId);
                break;

            case R.id.rl_userful_discount:
                // 可用优惠券
                CustomerCouponAty.start(mContext, mUserId);
                break;

            default:
                break;
        }
    }
}
