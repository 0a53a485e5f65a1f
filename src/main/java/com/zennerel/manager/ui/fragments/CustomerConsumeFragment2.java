/*
 * Builds a second form of the customer consumption summary. newInstance packs a UserDetailBean
 * into the argument Bundle as strings. onCreateView sets fragment_customer_consume2, then runs
 * initData and setupUI, which read those strings back and write them into the views bound by
 * CustomerConsumeFragment2_ViewBinding. It fills tv_total_consume and tv_total_cash_consume where
 * CustomerConsumeFragment fills its charge and gift views, and two of the shared key names carry
 * different bean values here. The three rows open order, combo-service and coupon screens for the
 * user.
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

public class CustomerConsumeFragment2 extends BasicFragment {

    @BindView(R.id.scoll_view_consume_data)
    ScrollView scollViewConsumeData;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_combo_service_count)
    TextView tvComboServiceCount;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    /**
     * Only this fragment has these two views. The binding class requires them, so
     * fragment_customer_consume2 must contain both ids.
     */
    @BindView(R.id.tv_total_consume)
    TextView tvTotalConsume;
    @BindView(R.id.tv_total_cash_consume)
    TextView tvTotalCashConsume;
    @BindView(R.id.tv_cash_flow_count)
    TextView tvCashFlowCount;
    @BindView(R.id.tv_wallet_left_count)
    TextView tvWalletLeftCount;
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
     * newInstance writes under these keys and initData reads under them, so both must use the same
     * names.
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
    public String wallet = "wallet";
    public String use_money = "useMoney";
    public String service_total = "service_total";
    public String package_total = "package_total";
    public String coupon_total = "coupon_total";
    public String order_count = "order_count";
    /**
     * Like every other default, this value is replaced in initData, and its text never appears
     * once initData has run.
     */
    public String price = "PRICe";
    public String gift_amount = "gift_amount";
    public String use_money_true = "use_money_true";
    public String nickname = "nickname";
    public String mobile = "mobile";
    public String header = "header";
    public String belong = "belong";

    /**
     * The user id is stored even when the bean is null, so the row clicks always receive it.
     */
    private static final String BUNDLE_USERID = "userId";

    /**
     * With a null bean only the user id goes into the Bundle, and every figure is later shown as,
     * for example, "¥null".
     */
    public static CustomerConsumeFragment2 newInstance(String userId, UserDetailBean bean) {
        Bundle args = new Bundle();
        CustomerConsumeFragment2 fragment = new CustomerConsumeFragment2();
        args.putString(BUNDLE_USERID, userId);

        if (null != bean) {
            args.putString(WALLET, bean.getWallet());
            args.putString(USE_MONEY, bean.getUseMoney());
            args.putString(SERVICE_TOTAL, bean.getServiceTotal());
            args.putString(PACKAGE_TOTAL, bean.getPackageTotal());
            args.putString(COUPON_TOTAL, bean.getCouponTotal());
            args.putString(ORDER_COUNT, bean.getOrderCount()+"");
            // Under the PRICE key this stores getWalletPay(), and under GIFT_AMOUNT it stores
            // getWxAliPay(), each turned into text by concatenation. setupUI shows them in
            // tvTotalConsume and tvTotalCashConsume, so the key name does not describe the value.
            args.putString(PRICE, bean.getWalletPay()+"");
            args.putString(GIFT_AMOUNT, bean.getWxAliPay()+"");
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
        // This must come before setupUI, because the text views written there belong to this
        // layout.
        setContentView(R.layout.fragment_customer_consume2);
        initData();
        setupUI();
    }

    /**
     * Arguments must have been set, as newInstance does. Otherwise getArguments() returns null and
     * the first read fails.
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



    /**
     * Nothing is formatted; each string only gets a suffix or ¥ prefix. A wallet-pay value stored
     * as "80" appears as "¥80" in tvTotalConsume.
     */
    private void setupUI() {
        tvOrderCount.setText(order_count+"单");
        tvComboServiceCount.setText(package_total+"个");
        tvCouponCount.setText(coupon_total+"张");

        tvTotalConsume.setText("¥" + price);
        tvTotalCashConsume.setText("¥" + gift_amount);
        tvWalletLeftCount.setText("¥" + wallet);
        tvCashFlowCount.setText("¥" + use_money);
        tvActualPayCount.setText("¥" + use_money_true);
        // service_total gets a ¥ prefix here, whereas CustomerConsumeFragment appends 次 to it.
        tvPayCount.setText("¥" + service_total);
    }

    /**
     * The binding class wires this method to the three rows, and it chooses the target screen by
     * the clicked view's id.
     */
    @OnClick({R.id.rl_order_list, R.id.rl_customer_combo_service, R.id.rl_userful_discount})
    void clickEvent(View view) {
        switch (view.getId()) {
            // Passes the user id along with the nickname, mobile, belong and header strings read
            // in initData; these are null if the bean was null.
            case R.id.rl_order_list:
                // 会员订单
                CustomerOrderActivity.start(mContext, mUserId,nickname,mobile,belong,header);
                break;

            // This screen receives only the user id and no profile strings.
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
