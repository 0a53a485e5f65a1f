/*
 * Shows a list of orders in a RecyclerView, optionally after one header row, and drives each
 * order's action button through starting and finishing a service. onBindViewHolder maps the
 * adapter position to an index in data, fills the row and picks the button by the order's state.
 * Start opens an introduction dialog, then a confirmation, then startService, whose success calls
 * changeItemStatus; Finish goes through confirmFinishService to finishService, which removes the
 * order. Rows still within their service time run a MyCount timer whose finish refreshes the list,
 * so the row comes back with Finish.
 */
package com.zennerel.manager.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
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
import com.zennerel.manager.model.CommentHeaderBlock;
import com.zennerel.manager.model.ServiceStep;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.model.net.TestBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.CommentActivity;
import com.zennerel.manager.ui.activity.ReplyCommentActivity;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import core.base.log.T;
import core.base.system.ABPhone;
import core.base.utils.ABAppUtil;
import core.base.utils.DialogFragmentUtil;
import core.base.utils.DialogUtil;
import core.base.utils.MyCountDownTimer;
import core.base.utils.StringUtil;
import core.base.utils.TextEffectUtils;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 带header的RecyclerView适配器
 */
public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Holds the timer started most recently by any row; each new countdown replaces it, while
     * every row also keeps its own timer in ItemViewHolder.countDown.
     */
    private MyCount myCount;
    /**
     * Has to be an Activity: the phone popup casts it to find the root view and to dim the window.
     */
    private Context mContext;
    private int orderType;
    /**
     * Kept by reference from the constructor; setData replaces it with a fresh list.
     */
    private List<OrderListBean> data;          //数据源
    /**
     * Called when a row body is tapped; onBindViewHolder's handler calls it without a null check,
     * so it must be set through setOnItemClickListener before rows are tapped.
     */
    private OnItemClickListener<OrderListBean> listener;
    /**
     * Introduction dialog opened by showDialog; its OK handler dismisses it right after opening
     * the start confirmation.
     */
    private DialogFragmentUtil fDialog;       //弹窗
    /**
     * Supplies the user id, token and mobile sent with the start and finish requests.
     */
    private LoginResp loginResp;              //用户信息
    private ShowPhoneNumberWindows showPhoneNumberWindows;
    private int position;
    /**
     * When true, adapter position 0 is the header and every order sits one position later.
     */
    private boolean withHeader;
    public static final int TYPE_HEAD = 0;            // 标题索引

    public static final int TYPE_ITEM = 1;           // 普通item索引

    public static final int TYPE_FOOTER = 2;          //尾部索引

    //构造函数
    public OrderItemAdapter(Context mContext, List<OrderListBean> list, LoginResp loginResp, int kind, boolean withHeader) {
        // A null list becomes an empty one; otherwise the caller's list is used directly, so
        // removals made here show up in it too.
        this.mContext = mContext;
        if (list == null) {
            data = new ArrayList<>();
        } else {
            data = list;
        }
        this.loginResp = loginResp;
        orderType = kind;
        this.withHeader = withHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields TYPE_HEAD only when withHeader is true and TYPE_ITEM otherwise,
        // so one of the two branches below always builds a holder.
        RecyclerView.ViewHolder holder = null;

        if (TYPE_ITEM == viewType) {    //是普通item类型
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_for_rv, parent, false);
            holder = new ItemViewHolder(view);
        } else if (withHeader) {
            if (viewType == TYPE_HEAD) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view_show_user, parent, false);
                holder = new HeaderViewHolder(view);
            }
        }
        return holder;
    }

    //绑定显示数据
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only order rows are filled here; the header only gets its account text cleared.
        if (holder instanceof ItemViewHolder) {
            //从0开始
            int itemPosition = 0;
            // Example: with a header, adapter position 3 reads data index 2; without one, it reads
            // index 3.
            if (withHeader) {
                itemPosition = position - 1;
            } else {
                itemPosition = position;
            }
            // dataPosition is captured for the click handlers below, which run long after binding
            // has returned.
            final int dataPosition = itemPosition;
            final OrderListBean order = data.get(itemPosition);                            //获取对象
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;    //获取holder对象
            itemHolder.tvOrderNumber.setText("订单编号：" + order.getOrderNumber());                //订单号
            itemHolder.tvAccout.setText("(账号：" + order.getMobile() + ")");                  //账号
            itemHolder.tvUserName.setText(order.getNickname());                                 //昵称
            itemHolder.tvServicerName.setText(order.getBtName());                               //服务师名称
            itemHolder.tvServiceStatus.setText(order.getStateNotes());
            itemHolder.tvServiceItems.setText(order.getServiceName());                          //服务项目名称
            // Order types other than 1, 2 and 3 set no icon, so a reused row keeps the icon it
            // showed before.
            if (order.getOrderType() == 1) {
                itemHolder.ivItemKind.setImageResource(R.mipmap.ic_label_project);
            } else if (order.getOrderType() == 2) {
                itemHolder.ivItemKind.setImageResource(R.mipmap.ic_label_package);
            } else if (order.getOrderType() == 3) {
                itemHolder.ivItemKind.setImageResource(R.mipmap.label_tcxh);
            }
            //职业类型为1或未指定服务师时,不显示服务师姓名
            if (LoginController.getCareerType() != 1 && !order.getBtId().equals("0")) {
                itemHolder.llServicer.setVisibility(View.VISIBLE);
            } else {
                itemHolder.llServicer.setVisibility(View.GONE);
            }
            //电话点击反馈
            itemHolder.llCallService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early when ABAppUtil.isFastClick is true, the same guard used by the
                    // other row buttons.
                    if (ABAppUtil.isFastClick()) {
                        return;
                    } else {
                        // When the order's two numbers differ the user picks one in a popup; when
                        // they match, that number is dialled at once.
                        if (!order.getUserMobile().equals(order.getMobile())) {
                            showPhoneNumberWindows = new ShowPhoneNumberWindows(mContext, order.getMobile(), order.getUserMobile());
                            // Dims the activity window to half opacity; the popup's dismiss
                            // listener sets it back to 1.
                            showPhoneNumberWindows.backgroundAlpha(0.5f, (Activity) mContext);
                            // The popup is anchored to the view with id ll_container_for_tab, so
                            // the hosting activity must contain it.
                            View rootView = ((Activity) mContext).findViewById(R.id.ll_container_for_tab);
                            showPhoneNumberWindows.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                        } else {
                            ABPhone.call(mContext, order.getUserMobile());
                        }
                    }
                }
            });

            // A reserve time of "0" hides the time row; any other value shows the formatted string
            // from getReserveStrTime.
            if (order.getReserveTime().equals("0")) {
                itemHolder.llOrderTime.setVisibility(View.GONE);
            } else {
                itemHolder.llOrderTime.setVisibility(View.VISIBLE);
                itemHolder.tvOrderTime.setText(order.getReserveStrTime());
            }
            //服务总时长
            String serviceTotalTime = "【共" + order.getServiceTime() + "分钟 】";
            // Index 2 falls just after the two-character prefix and length-4 is where the
            // four-character suffix begins, so only the minute count is coloured; for "30" the
            // string has length 8 and the span runs from 2 to 4.
            SpannableStringBuilder builder = TextEffectUtils.applyColorSpan(serviceTotalTime, mContext.getResources().getColor(R.color.low_pink), 2, serviceTotalTime.length() - 4);
            itemHolder.tvSumNumber.setText("¥" + order.getActualPrice());
            itemHolder.tvTotalTime.setText(builder);
            //点击进入订单详情
            itemHolder.llOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ABAppUtil.isFastClick()) {
                        return;
                    } else {
                        // position here is the adapter position, not dataPosition, so with a
                        // header the listener gets one more than the data index.
                        listener.onItemClick(view, position, order);
                    }
                }
            });
            // The no-more-data marker sits in each row and shows only on the order flagged as
            // final.
            if (order.isFinalItem()) {
                itemHolder.rlHasNoMoreData.setVisibility(View.VISIBLE);
            } else {
                itemHolder.rlHasNoMoreData.setVisibility(View.GONE);
            }
            // A row that is bound again stops the countdown it started before.
            if (itemHolder.countDown != null) {
                itemHolder.countDown.togglePause();
                itemHolder.countDown = null;
            }
            //订单状态
            int status = StringUtil.parseInt(order.getState());
            // State 3 is the one changeItemStatus writes after a successful start; states matched
            // by none of the branches below leave btnStart as the reused row had it.
            if (status == 3) {                    //服务中
                // Reserve time is read as seconds and service time as minutes. Example: reserve
                // 1000 and service 30 give 1,000,000 ms plus 1,800,000 ms; at a current time of
                // 2,000,000 ms, 800,000 ms remain and a timer starts.
                final long bookTime = StringUtil.parseLong(order.getReserveTime()) * 1000;  //转换为毫秒为单位的时间
                final long serviceTime = StringUtil.parseLong(order.getServiceTime()) * 60 * 1000;
                long currentTime = System.currentTimeMillis();
                final long countDownTime = bookTime + serviceTime - currentTime;
                Logger.d("bookTime->" + bookTime);
                Logger.d("serviceTime->" + (serviceTime));
                Logger.d("currentTime->" + currentTime);
                Logger.d("countDownTime->" + countDownTime);
                // Once the end time has passed the row offers Finish, which goes through
                // confirmFinishService to finishService.
                if (countDownTime < 0L) {                                                                //服务时间已到
                    itemHolder.btnStart.setText("完成");
                    itemHolder.btnStart.setVisibility(View.VISIBLE);
                    itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ABAppUtil.isFastClick()) {
                                return;
                            } else {
                                confirmFinishService(order, itemHolder, dataPosition);
                            }
                        }
                    });
                } else {                                                                            // 服务时间未到
                    itemHolder.btnStart.setVisibility(View.GONE);
                    // The timer is stored on the holder, so a rebind can stop it, and in myCount;
                    // its onFinish refreshes the list, and the rebind then takes the branch above.
                    itemHolder.countDown = myCount = new MyCount(countDownTime);
                    myCount.start();
                }
            } else if (status == 1 || status == 9 || status == 10 || status == 12) {
                itemHolder.btnStart.setText("开始");
                itemHolder.btnStart.setVisibility(View.VISIBLE);
                itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ABAppUtil.isFastClick()) {
                            return;
                        } else {
                            //预约时间
                            long bookTime = StringUtil.parseLong(data.get(dataPosition).getReserveTime()) * 1000L;
                            long currentTime = System.currentTimeMillis();
                            long timeInterval = bookTime - currentTime;
                            // The reserve time is read from data at click time through
                            // dataPosition. Example: a reservation 90 minutes ahead leaves
                            // 5,400,000 ms, above the 3,600,000 ms limit, so only a toast shows;
                            // 30 minutes ahead opens the introduction dialog.
                            if (timeInterval > 1000 * 60 * 60) {
                                T.showToast(mContext, mContext.getResources().getString(R.string.too_eaily_to_start_service));
                            } else {
                                showDialog(order.getStepUrl(), itemHolder, order, dataPosition);
                            }
                        }

                    }
                });
            } else if (status == 4) {
                // The block carries the service name, reservation time and servicer name to
                // whichever comment screen is opened.
                final CommentHeaderBlock commentHeaderBlock = new CommentHeaderBlock();
                commentHeaderBlock.setServiceName(order.getServiceName());
                commentHeaderBlock.setReserveTime(order.getReserveStrTime());
                commentHeaderBlock.setBtName(order.getBtName());
                if (order.getIscomment() == 1) {
                    itemHolder.btnStart.setText("未评价");
                    itemHolder.btnStart.setVisibility(View.GONE);
                } else {
                    if (order.getIsreply() == 1) {
                        itemHolder.btnStart.setText("回复评价");
                        itemHolder.btnStart.setVisibility(View.VISIBLE);
                        // The data index, not the adapter position, is what goes into the block.
                        final int finalItemPosition = itemPosition;
                        itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ABAppUtil.isFastClick()) {
                                    return;
                                } else {
                                    commentHeaderBlock.setPosition(finalItemPosition);
                                    ReplyCommentActivity.start(mContext, "" + order.getOrderType(), order.getId(), commentHeaderBlock);
                                }

                            }
                        });
                    } else {
                        itemHolder.btnStart.setVisibility(View.VISIBLE);
                        itemHolder.btnStart.setText("查看评论");
                        final int finalItemPosition1 = itemPosition;
                        itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ABAppUtil.isFastClick()) {
                                    return;
                                } else {
                                    commentHeaderBlock.setPosition(finalItemPosition1);
                                    CommentActivity.start(mContext, "" + order.getOrderType(), order.getId(), commentHeaderBlock);
                                }
                            }
                        });
                    }
                }
            } else if (status == 0 || status == 2 || status == 5 || status == 7 || status == 8) {
                itemHolder.btnStart.setVisibility(View.GONE);
            } else if (status == 11) {
                switch (LoginController.getCareerType()) {
                    case 1:
                        itemHolder.btnStart.setVisibility(View.GONE);
                        break;
                    case 2:
                        itemHolder.btnStart.setText("开始");
                        itemHolder.btnStart.setVisibility(View.VISIBLE);
                        itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ABAppUtil.isFastClick()) {
                                    return;
                                } else {
                                    showDialog(order.getStepUrl(), itemHolder, order, dataPosition);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } else if (withHeader && holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvCustomerAccount.setText("");
        }
    }


    /**
     * Both dialog buttons first close the shared dialog from DialogUtil; only the positive one
     * sends the start request.
     */
    private void confirmStartService(final OrderListBean order, final ItemViewHolder itemHolder, final int position) {
        DialogUtil.showConfirmDialog(mContext, "您确定现在开始服务吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.getDialog().dismiss();
                        startService(order, itemHolder, position);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.getDialog().dismiss();
                    }
                });
    }

    /**
     * Same flow as confirmStartService, but the positive button leads to finishService.
     */
    private void confirmFinishService(final OrderListBean order, final ItemViewHolder itemHolder, final int position) {
        DialogUtil.showConfirmDialog(mContext, "确认已完成该服务项目？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.getDialog().dismiss();
                        finishService(order, itemHolder, position);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.getDialog().dismiss();
                    }
                });
    }

    //订单状态改变
    private void startService(final OrderListBean bean, final ItemViewHolder itemHolder, final int position) {
        // Sends the user's id, token and mobile with the order, service and servicer ids; results
        // come back on the main thread because the handlers touch views.
        HttpUtil.startService2(loginResp.getBuserId(), loginResp.getToken(), loginResp.getMobile(), bean.getId(), bean.getServiceId(), bean.getBtId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<ServiceStep>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ServiceStep>> response) {
                        // Updates the row in place instead of reloading the list.
                        changeItemStatus(itemHolder, bean, position);
                    }

                    @Override
                    public void onApiError(int status, String msg, BaseEntity<List<ServiceStep>> response) {
                        // On an API error only the message is shown; the row and the order keep
                        // their old state.
                        T.showToast(mContext, msg);
                    }
                });
    }


    private void changeItemStatus(ItemViewHolder itemHolder, OrderListBean order, int position) {
        // The order object is updated too, so a later rebind from data shows the in-service state.
        itemHolder.tvServiceStatus.setText("服务中");
        order.setStateNotes("服务中");
        order.setState("3");
        final long bookTime = StringUtil.parseLong(order.getReserveTime()) * 1000;  //转换为毫秒为单位的时间
        final long serviceTime = StringUtil.parseLong(order.getServiceTime()) * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        final long countDownTime = bookTime + serviceTime - currentTime;
        // Industry type 1 with time left hides the button and refreshes, and the rebind then
        // starts the row's countdown in the state-3 branch; in every other case Finish is offered
        // at once, even before the service time ends.
        if (StringUtil.parseInt(order.getIndustryType()) == 1 && countDownTime > 0) {
            itemHolder.btnStart.setVisibility(View.GONE);
            notifyDataSetChanged();
        } else {
            itemHolder.btnStart.setVisibility(View.VISIBLE);
            itemHolder.btnStart.setText("完成");
            itemHolder.btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ABAppUtil.isFastClick()) {
                        return;
                    } else {
                        confirmFinishService(order, itemHolder, position);
                    }
                }
            });
        }
        // Writes the order back at the data index captured when the row was bound.
        data.set(position, order);
    }

    private void finishService(final OrderListBean bean, final ItemViewHolder itemHolder, final int position) {
        // position is the data index captured when the row was bound. On success this order itself
        // is removed from data, so later changes to the list do not shift which entry goes.
        HttpUtil.finishService2(loginResp.getBuserId(), loginResp.getToken(), loginResp.getMobile(), bean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        // The text is set on the held row, then removing the order and refreshing
                        // rebinds all rows from data.
                        itemHolder.tvServiceStatus.setText("已完成");
                        data.remove(bean);
                        notifyDataSetChanged();
                        T.showToast(mContext, "订单已完成");
                    }

                    @Override
                    public void onApiError(int status, String msg, BaseEntity response) {
                        T.showToast(mContext, msg);
                    }
                });
    }

    @Override
    public int getItemCount() {   //带header时多一项
        // With a header the count is one higher. Example: 5 orders give 6 rows, with orders at
        // positions 1 to 5.
        if (withHeader) {
            return data == null ? 0 : data.size() + 1;
        } else {
            return data.size();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ok and cancel ids are handled; cancel closes the shared DialogUtil dialog, and
        // other ids do nothing.
        switch (view.getId()) {
            case R.id.ok:
                T.showToast(mContext, "cancel");
                break;
            case R.id.cancel:
                DialogUtil.getDialog().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a header is TYPE_HEAD; every other position is an order row.
        return withHeader && position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    private void jump2Detail(View view, OnItemClickListener<TestBean> listener, int position) {
    }

    //对外调用，以设置点击事件
    public void setOnItemClickListener(OnItemClickListener<OrderListBean> listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so the caller's changes show after the next notify.
     */
    public List<OrderListBean> getData() {
        return data;
    }

    public void setData(List<OrderListBean> data) {
        // A new list is started instead of clearing the old one, so a list handed to the
        // constructor is left untouched; a null argument leaves the adapter empty with no notify.
        this.data = new ArrayList<>();
        addData(data);
    }

    public void addData(List<OrderListBean> data) {
        // Null input changes nothing.
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    //显示项目info，ok为开始服务
    private void showDialog(String url, final ItemViewHolder itemHolder, final OrderListBean order, final int position) {
        // Shows the order's step URL in a WebView inside a dialog fragment; OK leads on to
        // confirmStartService and closes this dialog.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_introduction, null);
        WebView webView = dialogView.findViewById(R.id.wv_item_introduction);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在本页面打开链接
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript is enabled before the first load, so the page's scripts run from the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ABAppUtil.isFastClick()) {
                    return;
                } else {
                    confirmStartService(order, itemHolder, position);
                    // fDialog is assigned at the end of showDialog, before any tap can reach this
                    // handler.
                    fDialog.dismiss();
                }
            }
        });
        fDialog = DialogUtil.showDialogFragment(dialogView);
    }

    //自定义的viewholder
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
        /**
         * This row's timer, not bound from the layout; onBindViewHolder pauses and clears it
         * before the row is reused.
         */
        MyCount countDown;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //footviewholder
    static class FooterItemViewHolder extends RecyclerView.ViewHolder {
        public static final int RES_PATH = R.layout.footer_view_for_no_more_data;
        @BindView(R.id.rl_has_no_more_data)
        RelativeLayout rlHasNoMoreData;

        public FooterItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //headerViewHolder
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Matches the layout inflated for TYPE_HEAD in onCreateViewHolder.
         */
        public static final int RES_PATH = R.layout.header_view_show_user;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_customer_account)
        TextView tvCustomerAccount;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bottom popup with two phone numbers to dial; the caller dims the window before showing it,
     * and the dismiss listener undoes that.
     */
    public class ShowPhoneNumberWindows extends PopupWindow {

        private View view;
        private TextView tvTele1;
        private TextView tvTele2;
        private LinearLayout llCloseBtn;
        private LinearLayout llFirstNumber;
        private LinearLayout llSecondNumber;

        /**
         * ft fills the first number and st the second; tapping either number dials it and closes
         * the popup, and the close button only closes it.
         */
        public ShowPhoneNumberWindows(final Context context, final String ft, final String st) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.popup_window_show_telephone_number, null);
            tvTele1 = view.findViewById(R.id.tv_tele1);
            tvTele2 = view.findViewById(R.id.tv_tele2);
            tvTele1.setText(ft);
            tvTele2.setText(st);
            llCloseBtn = view.findViewById(R.id.ll_close_btn);
            //拨号
            tvTele1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ABAppUtil.isFastClick()) {
                        return;
                    } else {
                        ABPhone.call(context, ft);
                        ShowPhoneNumberWindows.this.dismiss();
                    }
                }
            });
            //拨号
            tvTele2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ABAppUtil.isFastClick()) {
                        return;
                    } else {
                        ABPhone.call(context, st);
                        ShowPhoneNumberWindows.this.dismiss();
                    }
                }
            });
            llCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowPhoneNumberWindows.this.dismiss();
                }
            });
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable, so the popup receives key events such as back while it is shown.
            setFocusable(true);
            setAnimationStyle(R.style.PopAnimation);
            // Semi-transparent black background, with an alpha byte of 0xb0 out of 0xff.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dw);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    //关闭后恢复背景透明度
                    backgroundAlpha(1f, (Activity) context);
                }
            });
        }

        /**
         * 设置添加屏幕的背景透明度
         */
        public void backgroundAlpha(float bgAlpha, Activity activity) {
            // The value applies to the whole activity window: 0.5 dims everything behind the popup
            // and 1 restores it.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Countdown for an in-service row; onTick only logs, and onFinish refreshes the list so the
     * row is rebound after its end time.
     */
    class MyCount extends MyCountDownTimer {
        public MyCount(long millisInFuture) {
            super(millisInFuture);
        }

        @Override
        public void onTick(long l) {
            Logger.d("currentTime-> " + l);

        }

        @Override
        public void onFinish() {
            Logger.d("currentTime-> finish...........");
            notifyDataSetChanged();
        }
    }

    /**
     * Pauses only the timer held in myCount, the one started last; timers held by other rows are
     * not touched here.
     */
    public void stopCountDown() {
        if (myCount != null)
            myCount.togglePause();
    }
}
