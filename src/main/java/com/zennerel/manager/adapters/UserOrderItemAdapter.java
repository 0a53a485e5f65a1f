/*
 * Shows one customer's orders in a RecyclerView. Position 0 is a header with the customer's name,
 * account, member kind and avatar, and every later position is an order row bound from the data
 * list at index position minus one. Each row's action button depends on the order state: it can
 * open a web page of service steps, confirm and call the server to start service, count down until
 * the booked time plus the service length runs out, or confirm and call the server to finish the
 * order. Each row holder keeps its own countdown, and myCount holds the newest one for
 * stopCountDown. Network results are observed on the main thread, then update the row, reload the
 * list, or show the server's message in a toast.
 */
package com.zennerel.manager.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.OrderListHeaderBean;
import com.zennerel.manager.model.ServiceStep;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.model.net.TestBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import core.base.log.T;
import core.base.system.ABPhone;
import core.base.utils.DialogFragmentUtil;
import core.base.utils.DialogUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.MyCountDownTimer;
import core.base.utils.StringUtil;
import core.base.utils.TextEffectUtils;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class UserOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Backs every order row. It is never null after construction, because a null argument becomes
     * an empty list and setData always builds a new list.
     */
    private List<OrderListBean> data;
    private Context mContext;
    /**
     * Must be set through setOnItemClickListener before any row is tapped, since the row click
     * handler calls it with no check.
     */
    private OnItemClickListener<OrderListBean> listener;
    /**
     * Supplies the user id, token and mobile sent with every start and finish request.
     */
    private LoginResp loginResp;

    /**
     * View types from getItemViewType: TYPE_HEAD for position 0, TYPE_ITEM for every order row.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * Set to true in the constructor and never changed, so position 0 is always the header and
     * order rows are offset by one.
     */
    private boolean withHeader;
    private int orderType;
    private int position;

    /**
     * The step dialog that showDialog opened most recently; its confirm button dismisses whatever
     * this field holds at tap time.
     */
    private DialogFragmentUtil fDialog;
    private ShowPhoneNumberWindows showPhoneNumberWindows;
    private OrderListHeaderBean orderListHeaderBean;
    /**
     * Newest countdown started by any row. stopCountDown reaches only this one.
     */
    private MyCount myCount;


    /**
     * orderListHeaderBean must not be null, because the header bind reads it with no check.
     */
    public UserOrderItemAdapter(Context context, List<OrderListBean> list, LoginResp loginResp, int orderType, OrderListHeaderBean orderListHeaderBean) {
        this.mContext = context;
        // A null list is replaced so that getItemCount and data.get never run on null.
        if (list == null){
            list = new ArrayList<>();
        }
        this.data = list;
        this.loginResp = loginResp;
        this.orderType = orderType;
        withHeader = true;
        this.orderListHeaderBean = orderListHeaderBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType yields only the header or the item type, so in practice one of the two
        // branches below builds the holder.
        RecyclerView.ViewHolder mHolder = null;
        if (TYPE_ITEM == viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_item_for_rv, parent, false);
            mHolder = new ItemViewHolder(v);
        }else if (withHeader && viewType == TYPE_HEAD){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(HeaderViewHolder.RES_PATH, parent, false);
            mHolder = new HeaderViewHolder(v);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {

            // The header takes adapter position 0, so position 1 shows data.get(0). For example,
            // position 5 shows data.get(4).
            final int realPosition = withHeader ? position - 1 : position;
            final OrderListBean bean = data.get(realPosition);

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tvOrderNumber.setText("订单编号：" + bean.getOrderNumber());
            itemHolder.tvAccout.setText("(账号：" + bean.getBtMobile() + ")");
            itemHolder.tvUserName.setText(bean.getNickname());
            itemHolder.tvServicerName.setText(bean.getBtName());
            itemHolder.tvServiceStatus.setText(bean.getStateNotes());
            itemHolder.tvServiceItems.setText(bean.getServiceName());

            // Order types 1, 2 and 3 pick a label icon. Any other type sets none, so a recycled
            // holder keeps the icon it showed last.
            if (bean.getOrderType() == 1){
                itemHolder.ivItemKind.setImageResource(R.mipmap.ic_label_project);
            }else if (bean.getOrderType() == 2){
                itemHolder.ivItemKind.setImageResource(R.mipmap.ic_label_package);
            }else if (bean.getOrderType() == 3){
                itemHolder.ivItemKind.setImageResource(R.mipmap.label_tcxh);
            }

            itemHolder.llCallService.setVisibility(View.GONE);

            //有预定时间
            if (bean.getReserveTime().equals("0")){
                itemHolder.llOrderTime.setVisibility(View.GONE);
            }else {
                itemHolder.llOrderTime.setVisibility(View.VISIBLE);
                itemHolder.tvOrderTime.setText(bean.getReserveTimeStr());
            }

            // The worker block appears only when getBtName has text; null or empty hides it.
            if (TextUtils.isEmpty(bean.getBtName())){
                itemHolder.llServicer.setVisibility(View.GONE);
            }else {
                itemHolder.llServicer.setVisibility(View.VISIBLE);
            }

            String totalTime = "【共" + bean.getServiceTime() + "分钟 】";
            // The colour runs from index 2 to length minus 4, which skips the two leading
            // characters 【共 and the four trailing characters 分钟 】. For 30 minutes the text is 8
            // characters long, so the range is 2 to 4, which is where the digits sit.
            SpannableStringBuilder style = TextEffectUtils.applyColorSpan(totalTime, mContext.getResources().getColor(R.color.low_pink), 2, totalTime.length() - 4);


            itemHolder.tvSumNumber.setText("¥" + bean.getActualPrice());
           itemHolder.tvTotalTime.setText(style);

            // The click reports the adapter position, not the data index, together with the bean
            // captured when the row was bound.
            itemHolder.llOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position, bean);
                }
            });

            if (bean.isFinalItem()){
                itemHolder.rlHasNoMoreData.setVisibility(View.VISIBLE);
            }else {
                itemHolder.rlHasNoMoreData.setVisibility(View.GONE);
            }

            // Resets the label and the listener first, because a recycled holder carries the
            // previous order's button state and only some states set them again.
            itemHolder.btnStart.setText(itemHolder.defaultStartText);
            itemHolder.btnStart.setOnClickListener(null);
            // A row that is bound again stops the countdown it started before.
            if (itemHolder.countDown != null){
                itemHolder.countDown.togglePause();
                // Dropping the reference keeps a later bind from toggling the same timer a second
                // time.
                itemHolder.countDown = null;
            }
            // The state code chooses the button. 3 counts down or offers finish, 1, 9, 10 and 12
            // open the step dialog, 4 relabels for reviews, and 11 opens the steps only for career
            // type 2. Every other state keeps the default label with no action.
            int status = StringUtil.parseInt(bean.getState());
            if (status == 3){
                long bookTime = StringUtil.parseLong(bean.getReserveTime());
                bookTime = bookTime * 1000;
                long serviceTime = StringUtil.parseLong(bean.getServiceTime());
                serviceTime = serviceTime * 60;
                serviceTime = serviceTime * 1000;
                long currentTime = System.currentTimeMillis();
                // End of service minus now, in milliseconds: the reserve time in seconds times
                // 1000, plus the service minutes times 60 000. For example, a reserve time of 1000
                // and 30 minutes gives 1 000 000 + 1 800 000 = 2 800 000, minus the current
                // millis.
                long countDownTime = bookTime + serviceTime - currentTime;

                Logger.d("bookTime->" + bookTime);
                Logger.d("serviceTime->" + serviceTime);
                Logger.d("currentTime->" + currentTime);
                Logger.d("countDownTime->" + countDownTime);

                // Once the end time has passed, the button becomes 完成 and asks for confirmation
                // before calling the server.
                if (countDownTime < 0){
                    itemHolder.btnStart.setText("完成");
                    itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmFinishService(bean, itemHolder, realPosition);
                        }
                    });
                }else {

                    Logger.d("why???????????????????????");
                    // Each row keeps its own timer, and its finish refreshes every row. myCount
                    // holds the latest, which is the one stopCountDown reaches.
                    itemHolder.countDown = myCount = new MyCount(countDownTime);
                    myCount.start();
                }
            }else if (status == 1 || status == 9 || status == 10 || status == 12){
                itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the reserve time from the list at tap time, not from the bound
                        // bean. A start more than 3 600 000 ms (one hour) before the booking is
                        // refused with a toast.
                        long bookTime = StringUtil.parseLong(data.get(realPosition).getReserveTime());
                        bookTime = bookTime * 1000;
                        long currentTime = System.currentTimeMillis();
                        if (bookTime - currentTime > 60 * 60 * 1000){
                            T.showToast(mContext, mContext.getResources().getString(R.string.too_eaily_to_start_service));
                        }else {
                            showDialog(bean.getStepUrl(), itemHolder, bean, realPosition);
                        }
                    }
                });
            }else if (status == 4){

                // iscomment is checked first. When both flags are 1, only the 未评价 label shows.
                if (bean.getIscomment() == 1){
                    itemHolder.btnStart.setText("未评价");
                }else if (bean.getIsreply() == 1){
                    itemHolder.btnStart.setText("回复评价");
                }

            }else if (status == 0){

            }else if (status == 2){

            }else if (status == 5){

            }else if (status == 7 || status == 8){

            }else if (status == 11){
                // Only career type 2 gets the step dialog for state 11. Other types keep the
                // default label with no action.
                switch (LoginController.getCareerType()){
                    case 2:
                        itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(bean.getStepUrl(), itemHolder, bean, realPosition);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        } else if (withHeader && holder instanceof HeaderViewHolder){

            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tvCustomerAccount.setText(orderListHeaderBean.getMobile());
            headerViewHolder.tvCustomerName.setText(orderListHeaderBean.getNickname());
            // belong 1 styles the badge pink as an in-store member. Any other value gets the gray
            // ordinary-member look.
            if (orderListHeaderBean.getBelong() == 1){
                headerViewHolder.tvCustomerKind.setText("店内会员");
                headerViewHolder.tvCustomerKind.setTextColor(mContext.getResources().getColor(R.color.low_pink));
                headerViewHolder.tvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);
            }else {
                headerViewHolder.tvCustomerKind.setText("普通会员");
                headerViewHolder.tvCustomerKind.setTextColor(mContext.getResources().getColor(R.color.text_low_gray));
                headerViewHolder.tvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
            }
            GlideDisplay.displayUrl(headerViewHolder.ivCustomerHeader, orderListHeaderBean.getHeader());

        }
    }

    /**
     * Both buttons dismiss the shared DialogUtil dialog first. Only the positive button goes on to
     * start the service.
     */
    private void confirmStartService(final OrderListBean bean, final ItemViewHolder itemHolder, final int position) {

        DialogUtil.showConfirmDialog(mContext, "您确定现在开始服务吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getDialog().dismiss();
                startService(bean, itemHolder, position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getDialog().dismiss();
            }
        });

    }

    /**
     * Works like confirmStartService, but the positive button leads to finishService instead.
     */
    private void confirmFinishService(final OrderListBean bean, final ItemViewHolder itemHolder, final int position) {

        DialogUtil.showConfirmDialog(mContext, "确认已完成该服务项目？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getDialog().dismiss();
                finishService(bean, itemHolder, position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getDialog().dismiss();
            }
        });
    }

    private void startService(final OrderListBean bean, final ItemViewHolder itemHolder, final int position) {
        // Sends the user's id, token and mobile with the order's id, service id and bt id.
        // Callbacks run on the main thread so they can touch views. Success updates the row in
        // place, and an API error only toasts the server's message.
        HttpUtil.startService2(loginResp.getBuserId(), loginResp.getToken(), loginResp.getMobile(), bean.getId(), bean.getServiceId(), bean.getBtId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<ServiceStep>>>() {

                    @Override
                    public void onSuccess(BaseEntity<List<ServiceStep>> entity) {
                        changeItemStatus(itemHolder, bean, position);
                    }

                    @Override
                    public void onApiError(int errCode, String error, BaseEntity<List<ServiceStep>> entity) {
                        T.showToast(mContext, error);
                    }
                });
    }

    /**
     * Marks the order as in service locally (state "3"), without reloading from the server.
     */
    private void changeItemStatus(final ItemViewHolder itemHolder, final OrderListBean bean, final int position) {
        itemHolder.tvServiceStatus.setText("服务中");
        bean.setStateNotes("服务中");
        bean.setState("3");

        long bookTime = StringUtil.parseLong(bean.getReserveTime());
        bookTime = bookTime * 1000;
        long serviceTime = StringUtil.parseLong(bean.getServiceTime());
        serviceTime = serviceTime * 60;
        serviceTime = serviceTime * 1000;
        long currentTime = System.currentTimeMillis();
        long countDownTime = bookTime + serviceTime - currentTime;

        // For industry type 1 with time left, a full refresh rebinds this row as state 3, so it
        // gets a countdown. Otherwise the button keeps leading to the step dialog.
        if (StringUtil.parseInt(bean.getIndustryType()) == 1 && countDownTime > 0){
            notifyDataSetChanged();
        }else {
            itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(bean.getStepUrl(), itemHolder, bean, position);
                }
            });
        }

        // position here is the data index passed down from onBindViewHolder, not the adapter
        // position.
        data.set(position, bean);
    }

    private void finishService(final OrderListBean bean, final ItemViewHolder itemHolder, final int position) {
        // The finish request needs only the order id along with the user's credentials.
        HttpUtil.finishService2(loginResp.getBuserId(), loginResp.getToken(), loginResp.getMobile(), bean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {


                    @Override
                    public void onSuccess(BaseEntity entity) {
                        itemHolder.tvServiceStatus.setText("已完成");
                        // This order itself is removed, so a list changed meanwhile loses the
                        // right entry. Later orders shift, so the whole list is redrawn.
                        data.remove(bean);
                        notifyDataSetChanged();
                        T.showToast(mContext, "订单已完成");
                    }

                    @Override
                    public void onApiError(int errCode, String error, BaseEntity entity) {
                        T.showToast(mContext, error);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 3 orders give 4 items.
        return withHeader ? (data == null ? 0 : data.size() + 1) : data.size();
    }


    @Override
    public void onClick(View v) {
        // Handles views with the ids cancel and ok: cancel closes the shared DialogUtil dialog,
        // and ok only shows a toast.
        switch (v.getId()){
            case R.id.cancel:
                DialogUtil.getDialog().dismiss();
                break;
            case R.id.ok:
                T.showToast(mContext, "cancel");
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header while withHeader is on; every other position is an order row.
        if (withHeader && position == 0)
            return TYPE_HEAD;

        return TYPE_ITEM;
    }

    private void jump2Detail(View v, OnItemClickListener<TestBean> listener, final int position) {

    }

    /**
     * Holds one order row's views and two values kept across rebinds: the button's label from the
     * layout, and the countdown this row last started.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_service_status)
        TextView tvServiceStatus;
        @BindView(R.id.iv_fake_header)
        ImageView ivFakeHeader;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_accout)
        TextView tvAccout;
        @BindView(R.id.iv_call_service)
        ImageView ivCallService;
        @BindView(R.id.iv_item_kind)
        ImageView ivItemKind;
        @BindView(R.id.ll_call_service)
        LinearLayout llCallService;
        @BindView(R.id.tv_item_kind)
        TextView tvItemKind;
        @BindView(R.id.tv_service_items)
        TextView tvServiceItems;
        @BindView(R.id.tv_servicer_desc)
        TextView tvServicerDesc;
        @BindView(R.id.tv_servicer_name)
        TextView tvServicerName;
        @BindView(R.id.ll_servicer)
        LinearLayout llServicer;
        @BindView(R.id.tv_order_time_desc)
        TextView tvOrderTimeDesc;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.ll_order_time)
        LinearLayout llOrderTime;
        @BindView(R.id.tv_sum_desc)
        TextView tvSumDesc;
        @BindView(R.id.tv_sum_number)
        TextView tvSumNumber;
        @BindView(R.id.ll_order_item)
        LinearLayout llOrderItem;
        @BindView(R.id.tv_total_time)
        TextView tvTotalTime;
        @BindView(R.id.rl_has_no_more_data)
        RelativeLayout rlHasNoMoreData;
        @BindView(R.id.btn_start)
        Button btnStart;
        CharSequence defaultStartText;
        MyCount countDown;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured right after binding, before any bind changes the label, so onBindViewHolder
            // can restore it on recycled holders.
            defaultStartText = btnStart.getText();
        }
    }



    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        /**
         * The layout onCreateViewHolder inflates for the header row.
         */
        public static final int RES_PATH = R.layout.header_view_show_user;

        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_customer_account)
        TextView tvCustomerAccount;
        @BindView(R.id.iv_customer_header)
        ImageView ivCustomerHeader;
        @BindView(R.id.tv_customer_kind)
        TextView tvCustomerKind;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterItemViewHolder extends RecyclerView.ViewHolder{

        public static final int RES_PATH = R.layout.footer_view_for_no_more_data;

        @BindView(R.id.rl_has_no_more_data)
        RelativeLayout rlHasNoMoreData;

        public FooterItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener<OrderListBean> listener){
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy. Changes made through it appear only after a notify call.
     */
    public List<OrderListBean> getData() {
        return data;
    }

    /**
     * Starts a fresh list and copies the given entries into it, so later edits to the caller's
     * list do not change the rows. A null argument leaves the list empty and triggers no refresh.
     */
    public void setData(List<OrderListBean> data) {
        this.data = new ArrayList<>();
        this.addData(data);
    }

    /**
     * Appends to the current list and redraws every row. A null argument is ignored.
     */
    public void addData(List<OrderListBean> data){
        if (data == null) return;

        this.data.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * The web view loads stepUrl with JavaScript enabled and keeps tapped links inside itself. The
     * confirm button opens the start confirmation and then closes this dialog.
     */
    private void showDialog(String stepUrl, final ItemViewHolder itemHolder, final OrderListBean bean, final int position) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_introduction, null);
        WebView webView = v.findViewById(R.id.wv_item_introduction);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this web view
                // instead of handing it off.
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(stepUrl);
        View btnConfirm = v.findViewById(R.id.btn_ok);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmStartService(bean, itemHolder, position);
                // fDialog is assigned only after this listener is attached, but a tap can happen
                // only once the dialog is shown, and by then the field is set.
                fDialog.dismiss();
            }
        });
        fDialog = DialogUtil.showCustomDialog(v);
    }

    /**
     * Popup listing two phone numbers. Tapping a number dials it and closes the popup, and the
     * close area only closes it.
     */
    public class ShowPhoneNumberWindows extends PopupWindow {

        private TextView tvTele1, tvTele2;
        private View view;
        private LinearLayout llCloseBtn, llFirstNumber, llSecondNumber;

        public ShowPhoneNumberWindows(final Context context, final String phone1, final String phone2){
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.popup_window_show_telephone_number, null);
            tvTele1 = view.findViewById(R.id.tv_tele1);
            tvTele2 = view.findViewById(R.id.tv_tele2);
            tvTele1.setText(phone1);
            tvTele2.setText(phone2);
            llCloseBtn = view.findViewById(R.id.ll_close_btn);

            tvTele1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ABPhone.call(context, phone1);
                    dismiss();
                }
            });

            tvTele2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ABPhone.call(context, phone2);
                    dismiss();
                }
            });

            llCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            this.setContentView(view);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setAnimationStyle(R.style.PopAnimation);
            // 0xb0000000 is an ARGB colour: alpha 0xb0 (176 of 255) over black.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // context must be an Activity for this cast. On dismiss, the window goes back
                    // to alpha 1, fully opaque.
                    backgroundAlpha(1f,(Activity) context);
                }
            });
        }

        /**
         * Sets the alpha of the whole activity window, not just the popup.
         */
        public void backgroundAlpha(float bgAlpha, Activity context) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            context.getWindow().setAttributes(lp);
        }
    }

    /**
     * Pauses only the newest timer held in myCount. Timers started by other rows are reached only
     * through their own holders when those rows rebind.
     */
    public void stopCountDown(){
        if (myCount != null){
            myCount.togglePause();
        }
    }

    /**
     * Countdown for one in-service row. Ticks only log, and finishing redraws the whole list so
     * that rows past their end time rebind with the finish button.
     */
    class MyCount extends MyCountDownTimer {
        public MyCount(long countDownTime) {
            super(countDownTime);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.d("currentTime-> " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            Logger.d("currentTime-> finish...........");
            notifyDataSetChanged();
        }
    }

}
