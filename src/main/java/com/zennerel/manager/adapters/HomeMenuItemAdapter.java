/*
 * Feeds a RecyclerView whose position 0 is a header and whose later positions are menu cells, so
 * menu index i sits at adapter position i+1. addList copies the menus, pads them with placeholder
 * Menu(true) entries up to a multiple of HomeTabFragment.spanCount, and refreshes. bindData only
 * stores the HomeDataResp, which is read at the next bind. The header holder is picked from
 * LoginController.getCareerType(), and both header kinds fill themselves from
 * LoginController.getUserList() plus the stored data. Listeners for menu taps, the account switch
 * and today's service row come in through setters.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.HomeDataResp;
import com.zennerel.manager.model.Menu;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.ui.fragments.HomeTabFragment;
import com.zennerel.manager.view.RoundedRectProgressBar;
import com.orhanobut.logger.Logger;

import core.base.utils.GlideDisplay;
import core.base.utils.StateBarUtil;
import core.base.utils.TextEffectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeMenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;//菜单点击事件
    private OnSwitchClickListener onSwitchClickListener;//切换账号
    private OnTodayOrderClickListener onTodayOrderClickListener;//今日服务点击事件
    /**
     * Menus plus trailing placeholders; null until the first addList, which keeps getItemCount at
     * 0 and hides the header too.
     */
    private List<Menu> menuList;
    /**
     * Last non-null HomeDataResp given to bindData; while it is null, both header holders skip
     * their order fields.
     */
    private HomeDataResp homeData;//首页返回数据
    private Context context;
    /**
     * Placeholders appended by addList to fill the last grid row, e.g. 3 for 5 menus and a span
     * count of 4.
     */
    private int addItemCount;//占位item数量
    private LayoutInflater inflater;

    //首页头部类型
    public static final int TYPE_HEAD = 0;
    //菜单item
    public static final int TYPE_MENU = 1;


    /**
     * 构造函数
     *
     * @param context context
     */
    public HomeMenuItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * 添加数据到列表
     *
     * @param menuList menuList
     */
    public void addList(List<Menu> menuList) {
        // The input is copied before the old list is cleared, so passing the adapter's current
        // list still works and the caller's list never receives placeholders.
        List<Menu> itemList = new ArrayList<>();
        for (Menu menu : menuList) {
            itemList.add(menu);
        }

        if (this.menuList != null) {
            this.menuList.clear();
        }

        // Pads the last grid row. With 7 menus and spanCount 4, 7 % 4 = 3, so 4 - 3 = 1
        // placeholder is added and the list holds 8 entries; with 8 menus nothing is added.
        int aloneItemCount = itemList.size() % HomeTabFragment.spanCount;
        Logger.d("aloneItemCount" + aloneItemCount);
        if (aloneItemCount != 0) {
            addItemCount = HomeTabFragment.spanCount - aloneItemCount;
            for (int i = 0; i < addItemCount; i++) {
                itemList.add(new Menu(true));
            }
        }

        this.menuList = itemList;
        // Refreshes every row, header included, so the header also rebinds with the current
        // homeData.
        notifyDataSetChanged();
    }


    public void bindData(HomeDataResp data) {
        // A null argument is ignored and the earlier data stays. Nothing is refreshed here, so new
        // values appear only after a later notify or addList.
        if (data != null) {
            homeData = data;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // getItemViewType returns only TYPE_HEAD or TYPE_MENU, so one of these branches always
        // sets holder.
        if (TYPE_MENU == viewType) {
            View itemView = inflater.inflate(R.layout.item_home_menu, parent, false);
            holder = new ItemViewHolder(itemView);
        } else if (viewType == TYPE_HEAD) {
            holder = switchHeadItem(parent);
        }
        return holder;
    }


    /**
     * 切换不同的展示类型
     */
    private RecyclerView.ViewHolder switchHeadItem(ViewGroup parent) {
        RecyclerView.ViewHolder holder;
        // Career type 2 gets the item_home_bc_head layout, and every other value, not only 1, gets
        // the beautician header. The choice is made when the holder is created, so a recycled
        // header holder keeps its layout.
        if (LoginController.getCareerType() == 2) {
            View headView = inflater.inflate(R.layout.item_home_bc_head, parent, false);
            holder = new HeadViewHolder(headView);
        } else {
            View headView = inflater.inflate(R.layout.item_home_beautician_head, parent, false);
            holder = new BeauticianHeadViewHolder(headView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Content is filled first; the click wiring below applies only to menu cells.
        switchHolder(holder, position);

        if (holder instanceof ItemViewHolder) {
            // position - 1 skips the header. Placeholders get their click listener cleared,
            // because a recycled holder may still carry one from a real menu it showed earlier.
            if (!menuList.get(position - 1).isHidenPlaceHoler()) {
                //菜单点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time rather than captured at bind time, so
                        // it stays current after rows move. It includes the header, so the first
                        // menu reports 1.
                        int pos = holder.getLayoutPosition();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.itemView, pos);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }


    /**
     * 显示数据
     *
     * @param holder   RecyclerView.ViewHolder
     * @param position holder索引
     */
    private void switchHolder(RecyclerView.ViewHolder holder, int position) {

        List<LoginResp> userList = LoginController.getUserList();
        // Without a user list nothing is bound at all, menu cells included, and recycled holders
        // keep what they showed before.
        if (userList == null) return;

        if (holder instanceof HeadViewHolder) {//网店
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.showUserInfo(userList);
            headHolder.showOrderInfo(homeData);
        } else if (holder instanceof BeauticianHeadViewHolder) {//技师头部部分
            BeauticianHeadViewHolder beauticianHolder = (BeauticianHeadViewHolder) holder;
            // Called on every bind; the holder's own flag keeps the status-bar adjustment from
            // being applied more than once.
            beauticianHolder.setStatusBackground(this.context);//根据状态栏高度调整头部
            beauticianHolder.showBeauticianInfo(userList);//显示技师信息
            beauticianHolder.showOrderInfo(homeData);//显示订单信息
            switchHomePage(beauticianHolder);

            // The listener is read when the row is tapped and called directly, so
            // setOnTodayOrderClickListener must have been called before the first tap.
            beauticianHolder.llTodaysItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTodayOrderClickListener.onTodayOrderClick();
                }
            });

        } else if (holder instanceof ItemViewHolder) {
            // Same header offset as in onBindViewHolder: adapter position 3 shows menuList entry
            // 2.
            Menu menu = menuList.get(position - 1);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.update(menu);
        }
    }

    /**
     * Decides whether the account-switch row shows and wires its click. The row is visible only
     * when getUserCount() is not 1 and getBeauticianCount() is not 2, e.g. three users with a
     * beautician count of 2 still hide it.
     */
    private void switchHomePage(BeauticianHeadViewHolder beauticianHolder) {
        //多个选择 切换按钮才展示
        if (LoginController.getUserCount() == 1) {
            beauticianHolder.beauticianSwitchLinear.setVisibility(View.GONE);
        } else {
            if (LoginController.getBeauticianCount() == 2) {
                beauticianHolder.beauticianSwitchLinear.setVisibility(View.GONE);
            } else {
                beauticianHolder.beauticianSwitchLinear.setVisibility(View.VISIBLE);
            }
        }

        //切换账号
        if (onSwitchClickListener != null) {
            // The switch listener is checked at bind time, unlike the menu click, so a listener
            // set after this header was bound takes effect only on its next bind.
            beauticianHolder.beauticianSwitchLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwitchClickListener.onSwitchClick();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0; a null list yields 0 rows, header included.
        return menuList == null ? 0 : (menuList.size() + 1/*加1为头部位置*/);
    }


    /**
     * 判断当前item是否为HeadView
     */
    public boolean isHeader(int position) {
        // Agrees with getItemViewType: only position 0 is the header.
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_MENU;
        }
    }


    public OnTodayOrderClickListener getOnTodayOrderClickListener() {
        return onTodayOrderClickListener;
    }

    /**
     * The today's-service row reads this at tap time, so it can be set after binding.
     */
    public void setOnTodayOrderClickListener(OnTodayOrderClickListener onTodayOrderClickListener) {
        this.onTodayOrderClickListener = onTodayOrderClickListener;
    }

    //服务item
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_menu_icon)
        ImageView menuIcon;
        @BindView(R.id.tv_menu_name)
        TextView tvMenuName;
        @BindView(R.id.view_dot)
        View dotView;

        /**
         * Holds the same root view that the superclass receives, so this field and
         * RecyclerView.ViewHolder.itemView refer to one view.
         */
        View itemView;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            // Binding follows super so the annotated views are looked up under the inflated root.
            ButterKnife.bind(this, view);
        }


        public void update(Menu item) {
            menuIcon.setImageResource(item.icon);
            tvMenuName.setText(item.name);
            // The unread dot shows only for a positive count; zero or less hides it, clearing any
            // dot left by a recycled cell.
            if (item.getUnreadCount() > 0) {
                dotView.setVisibility(View.VISIBLE);
            } else {
                dotView.setVisibility(View.GONE);
            }
        }
    }


    //网点head
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        /**
         * The header's root view, set in the constructor rather than bound by id.
         */
        View headView;
        @BindView(R.id.iv_stores_img)
        ImageView ivStoresImg;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_telephone_number)
        TextView tvTelephoneNumber;
        @BindView(R.id.tv_purpose)
        TextView tvPurpose;
        @BindView(R.id.tv_total_consume)
        TextView tvTotalConsume;
        @BindView(R.id.tv_total_bill)
        TextView tvTotalBill;
        @BindView(R.id.tv_in_coming_bill)
        TextView tvInComingBill;
        @BindView(R.id.rl_progress_bar)
        RoundedRectProgressBar rlProgressBar;
        @BindView(R.id.linear_target_layout)
        LinearLayout targetLayout;


        public HeadViewHolder(View view) {
            super(view);
            headView = view;
            ButterKnife.bind(this, view);
        }


        /**
         * 显示订单信息
         *
         * @param homeDataResp HomeDataResp
         */
        private void showOrderInfo(HomeDataResp homeDataResp) {
            // A null response leaves every view as it was.
            if (homeDataResp != null) {
                int percent;
                // The target row needs both fields. userScale goes through Integer.valueOf, and
                // only a value above 0 shows the row and passes 0 and that value to
                // startAnimProgress, e.g. "45" gives (0, 45).
                if (homeDataResp.userScale != null && homeDataResp.userPlan != null) {
                    //进度
                    percent = Integer.valueOf(homeDataResp.userScale);
                    Logger.d("progress->" + percent);
                    if (percent > 0) {
                        targetLayout.setVisibility(View.VISIBLE);
                        rlProgressBar.startAnimProgress(0, percent);
                        // The prefix 本月回店用户目标： is 9 characters, so the range 9 to the end, handed
                        // to applyColorSpan with white, covers the plan number and 人.
                        String textPurpose = "本月回店用户目标：" + homeDataResp.userPlan + "人";
                        tvPurpose.setText(TextEffectUtils.applyColorSpan(textPurpose, Color.WHITE, 9, textPurpose.length()));
                    } else {
                        targetLayout.setVisibility(View.GONE);
                    }
                } else {
                    targetLayout.setVisibility(View.GONE);
                }
                //今日流水
                String yMoneySum = homeDataResp.yMoneySum;
                // An empty or null daily total is shown as 0.
                if (TextUtils.isEmpty(yMoneySum)) {
                    yMoneySum = "0";
                }
                tvTotalConsume.setText(yMoneySum);
                //今日订单
                tvTotalBill.setText(homeDataResp.todayOrderCount);
                //今日到店单量
                tvInComingBill.setText(homeDataResp.todayServiceCount);
            }
        }


        /**
         * 显示商户信息
         *
         * @param homeList list
         */
        private void showUserInfo(List<LoginResp> homeList) {
            // Every entry whose career type is 2 writes the same three views, so with several such
            // entries the last one stays on screen; null entries are skipped.
            for (int i = 0; i < homeList.size(); i++) {
                LoginResp loginResp = homeList.get(i);
                if (loginResp == null) continue;
                //类型 1：技师 2：网点
                int beauticianType = Integer.valueOf(loginResp.getCareerType());
                if (beauticianType == 2) {
                    String shopLogo = loginResp.getBeautyCover();
                    String shopName = loginResp.getName();
                    String shopTelePhone = loginResp.getMobile();
                    GlideDisplay.displayUrl(ivStoresImg, shopLogo);//商家logo
                    tvCustomerName.setText(shopName);//商家名称
                    tvTelephoneNumber.setText(shopTelePhone);//商家电话
                }
            }
        }
    }


    //技师Head
    static class BeauticianHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_beautician_avatar)
        ImageView beauticianAvatar;//技师头像
        @BindView(R.id.tv_beautician_name)
        TextView tvBeauticianName;//技师名称
        @BindView(R.id.tv_beautician_mobile)
        TextView tvBeauticianMobile;//技师手机号
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;//网点名称
        @BindView(R.id.tv_store_code)
        TextView tvStoreCode;//店铺编号+员工号 暂未使用
        @BindView(R.id.tv_label_one)
        TextView tvLabelOne;//个人标签1
        @BindView(R.id.tv_label_two)
        TextView tvLabelTwo;//个人标签2
        @BindView(R.id.tv_today_water_value)
        TextView tvWater;//今日流水
        @BindView(R.id.tv_today_order_count)
        TextView tvOrderCount;//今日订单
        @BindView(R.id.tv_today_service_count_value)
        TextView tvServiceCount;//今日服务 值
        @BindView(R.id.tv_today_reservation_time)
        TextView tvReservationTime;//今日预约时间
        @BindView(R.id.iv_label_icon)
        ImageView ivLabelIcon;//标签图标
        @BindView(R.id.tv_reservation_project_name)
        TextView tvReservationProjectName;//即将预约项目名称
        @BindView(R.id.tv_today_no_order)
        TextView tvNoOrder;//今日无订单状态
        @BindView(R.id.linear_today_project)
        LinearLayout todayProjectLinear;//服务信息
        @BindView(R.id.linear_beautician_switch)
        LinearLayout beauticianSwitchLinear;//切换账户
        @BindView(R.id.rel_beautician_main)
        View headView;//技师头像框内容View
        @BindView(R.id.ll_the_service_item_of_today)
        LinearLayout llTodaysItem;//今日服务

        /**
         * Set once setStatusBackground has run for this holder, so rebinding a recycled holder
         * does not add the status-bar height again.
         */
        private boolean statusBarApplied;


        public BeauticianHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * 根据状态栏高度调整头部高度和上内边距
         */
        private void setStatusBackground(Context ct) {
            // Applies only on API 19 and above, and only once per holder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !statusBarApplied) {
                statusBarApplied = true;
                int statusBarHeight = StateBarUtil.getStatusBarHeight(ct);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
                // The height grows by the status-bar height and the top padding becomes
                // statusBarHeight - 9 + headView.getTop(); e.g. a 72 px bar with the view at top 0
                // gives height +72 and top padding 63.
                layoutParams.height = layoutParams.height + statusBarHeight;
                headView.setPadding(headView.getPaddingLeft(), statusBarHeight - 9 + headView.getTop(), headView.getPaddingRight(), headView.getPaddingBottom());
            }
        }


        /**
         * 显示技师信息
         *
         * @param resp
         */
        private void showBeauticianInfo(List<LoginResp> resp) {
            // Null entries are skipped. Each career type 1 entry overwrites the avatar, name,
            // phone, store and tags, so the last such entry is what stays shown.
            for (int i = 0; i < resp.size(); i++) {
                LoginResp loginResp = resp.get(i);
                if (loginResp == null) continue;
                //见枚举
                int beauticianType = Integer.valueOf(loginResp.getCareerType());
                String avatarUrl = loginResp.getHeadPic();
                String beauticianName = loginResp.getName();
                String beauticianPhone = loginResp.getMobile();
                String storeName = loginResp.getBeautyName();


                // Only type 1 fills the header; the phone is shown wrapped in parentheses, e.g.
                // "(x)" for a mobile number x.
                if (beauticianType == 1) {

                    //技师头像
                    GlideDisplay.displayUrlWithPlaceholder(beauticianAvatar, avatarUrl, R.mipmap.ic_def_user_icon);
                    //技师姓名
                    tvBeauticianName.setText(beauticianName);
                    //技师手机号
                    tvBeauticianMobile.setText("(".concat(beauticianPhone).concat(")"));
                    //店铺名称
                    tvStoreName.setText(storeName);
                    //标签，去掉空标签
                    List<String> btTag = loginResp.getBtTag();

                    // Empty or null tags are removed through the iterator, which avoids a
                    // ConcurrentModificationException and changes the list returned by getBtTag in
                    // place. After this, setTagTextInfo's "" fallback does not trigger on this
                    // path.
                    Iterator<String> tagIterator = btTag.iterator();
                    while (tagIterator.hasNext()) {
                        if (TextUtils.isEmpty(tagIterator.next())) {
                            tagIterator.remove();
                        }
                    }

                    setTagTextInfo(btTag);//标签内容、个数
                }

            }
        }


        /**
         * 设置标签的内容和个数
         *
         * @param list 标签内容
         */
        private void setTagTextInfo(List<String> list) {
            //没有标签时隐藏
            if (list == null || list.size() == 0) {
                // With no tags, or a null list, both labels are hidden.
                tvLabelOne.setVisibility(View.GONE);
                tvLabelTwo.setVisibility(View.GONE);
            } else {
                String one = "", two = "";
                //标签数等于1的时候
                if (list.size() == 1) {
                    // With exactly one tag only the first label shows; an empty tag would read
                    // 个人标签.
                    one = list.get(0);
                    if (one.equals("")) {
                        one = "个人标签";
                    }
                    tvLabelOne.setText(one);
                    tvLabelOne.setVisibility(View.VISIBLE);
                    tvLabelTwo.setVisibility(View.GONE);
                } else {
                    // Two or more tags fill both labels from entries 0 and 1; any further tags are
                    // not shown, e.g. three tags show the first two.
                    one = list.get(0);
                    two = list.get(1);
                    if (one.equals("")) {
                        one = "个人标签";
                    }
                    if (two.equals("")) {
                        two = "个人标签";
                    }
                    tvLabelOne.setText(one);
                    tvLabelTwo.setText(two);
                    tvLabelOne.setVisibility(View.VISIBLE);
                    tvLabelTwo.setVisibility(View.VISIBLE);
                }
            }
        }


        /**
         * 显示今日订单信息
         *
         * @param orderInfo HomeDataResp
         */
        private void showOrderInfo(HomeDataResp orderInfo) {
            // A null response leaves the previous values in place.
            if (orderInfo != null) {
                //今日流水
                String yMoneySum = orderInfo.yMoneySum;
                if (TextUtils.isEmpty(yMoneySum)) {
                    yMoneySum = "0";
                }

                // The total is prefixed with ¥, so an empty or null yMoneySum shows ¥0.
                tvWater.setText("¥" + yMoneySum);
                //今日单量
                tvOrderCount.setText(orderInfo.todayOrderCount);
                //今日到店
                tvServiceCount.setText(orderInfo.todayServiceCount);

                HomeDataResp.WaitService waitService = orderInfo.waitService;
                // Only status 1 shows the upcoming-service block with its time, name and label
                // icon; any other status, or a missing waitService, shows the no-order text
                // instead.
                if (waitService != null) {
                    //1 有服务
                    int waitType = Integer.valueOf(waitService.status);
                    if (waitType == 1) {
                        todayProjectLinear.setVisibility(View.VISIBLE);
                        tvNoOrder.setVisibility(View.GONE);
                        //预约时间
                        tvReservationTime.setText(waitService.reserveTime);
                        //预约项目名称
                        tvReservationProjectName.setText(waitService.serviceName);
                        //标签类型
                        String orderType = waitService.orderType;
                        // orderType 1, 2 and 3 pick three different label icons; other values, or
                        // a missing orderType, leave whatever icon the recycled view already had.
                        if (orderType != null && !TextUtils.isEmpty(orderType)) {
                            int labelType = Integer.valueOf(orderType);
                            if (labelType == 1) {
                                ivLabelIcon.setImageResource(R.mipmap.ic_label_project);
                            } else if (labelType == 2) {
                                ivLabelIcon.setImageResource(R.mipmap.ic_label_package);
                            } else if (labelType == 3) {
                                ivLabelIcon.setImageResource(R.mipmap.label_tcxh);
                            }
                        }
                    } else {
                        todayProjectLinear.setVisibility(View.GONE);
                        tvNoOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    todayProjectLinear.setVisibility(View.GONE);
                    tvNoOrder.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * pos is the layout position including the header, so the first menu arrives as 1; it is not
     * called for placeholder cells.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }


    /**
     * Fired by the switch row, but only if a listener was set before the beautician header was
     * bound.
     */
    public interface OnSwitchClickListener {
        void onSwitchClick();
    }

    /**
     * Fired by the today's-service row of the beautician header.
     */
    public interface OnTodayOrderClickListener {
        void onTodayOrderClick();
    }
}
