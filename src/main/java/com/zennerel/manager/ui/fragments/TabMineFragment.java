/*
 * Builds the "mine" tab, whose header and entries differ between the merchant role (career type 2)
 * and the therapist role (career type 1). newInstance stores the role in the arguments.
 * onCreateView inflates the layout and pads the status bar. It then reads the role, fills both
 * header layouts from the stored login users, shows the one matching the role and displays the app
 * version. Clicks on the entry rows open other screens, check for an update or log out. The update
 * check sends the current version name to the server and, on success, offers a download that
 * starts a service once storage permissions are granted.
 */
package com.zennerel.manager.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.UpdateAppBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.CashFlowActivity;
import com.zennerel.manager.ui.activity.FeedbackActivity;
import com.zennerel.manager.ui.activity.ResetPasswordActivity;
import com.zennerel.manager.ui.activity.person.PersonalInfoActivity;
import com.zennerel.manager.ui.activity.store.StoreInfoActivity;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.ui.dialog.LoadDialog;

import core.base.application.BaseActivity;
import core.base.log.T;
import core.base.update.UpdateVersionService;
import core.base.utils.DialogUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.StateBarUtil;
import core.base.utils.netstate.XQNetWorkUtil;
import core.base.utils.permission.PermissionHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class TabMineFragment extends BasicFragment {
    @BindView(R.id.iv_beautician_avatar)
    protected ImageView beauticianAvatar;                               //头像
    @BindView(R.id.tv_mine_beautician_name)
    protected TextView tvBeauticianName;                                //理疗师名字
    @BindView(R.id.tv_mine_store_location)
    protected TextView tvStoreLocation;                                 //门店

    @BindView(R.id.tv_mine_mobile)
    protected TextView tvMineMobile;
    @BindView(R.id.rb_score_star)
    protected RatingBar rbScoreStar;                                    //星级

    @BindView(R.id.iv_beauty_avatar)
    protected ImageView BeautyAvatar;                                   //美容馆 商家头像
    @BindView(R.id.tv_beauty_store)
    protected TextView tvBeautyStore;                                   //美容馆名称
    @BindView(R.id.tv_manager_name)
    protected TextView tvManagerName;                                   //管理员
    @BindView(R.id.tv_beauty_account)
    protected TextView tvBeautyAccount;                                 //账号
    @BindView(R.id.tv_title_name)
    protected TextView tvTitleBarName;                                  //美容馆 title_bar标题

    @BindView(R.id.rel_beauty_head)
    protected RelativeLayout beautyHeadRel;                             //美容馆 头像Rel
    @BindView(R.id.rel_beautician_head)
    protected RelativeLayout beauticianHeadRel;                         //理疗师 头像Rel

    @BindView(R.id.tv_mine_info)
    protected TextView tvMineInfo;                                      //美容馆 我的门店/理疗师 个人资料
    @BindView(R.id.iv_mine_icon)
    protected ImageView ivMineIcon;

    @BindView(R.id.mine_title_bar)
    protected View statusView;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    private String versionName;//版本名

    /**
     * Set from getActivity in onCreate so it is ready when onCreateView uses it for the status
     * bar, and later for starting activities.
     */
    private Context context;

    /**
     * Argument key for the role: 2 for merchant and 1 for therapist, as the branches below use it.
     */
    public static final String CAREER_TYPE = "career_type";
    private int careerType;
    private Dialog dialog;

    public static TabMineFragment newInstance(int carrerType) {
        TabMineFragment tabMineFragment = new TabMineFragment();
        Bundle args = new Bundle();
        args.putInt(CAREER_TYPE, carrerType);
        tabMineFragment.setArguments(args);
        return tabMineFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        StateBarUtil.setStatusBarView(context, statusView);
        // initData must run before switchHeadLayout, because the header choice reads careerType.
        initData();
        switchHeadLayout();
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = mContext.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, versionName stays null and the label reads vnull; the same
        // value is later sent by checkUpdateMsg.
        tvAppVersion.setText("v" + versionName);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, and 0 matches neither role, so the header stays
        // as the layout defines it.
        careerType = bundle.getInt(CAREER_TYPE);
    }

    private void switchHeadLayout() {
        // User info is filled for every stored user before the role decides which header is
        // visible.
        showUserInfo();
        // Only the therapist branch changes the info row's text and icon; the merchant branch
        // keeps the layout's own.
        if (careerType == 2) {
            tvTitleBarName.setText(getString(R.string.mine_my_store));
            beautyHeadRel.setVisibility(View.VISIBLE);
            beauticianHeadRel.setVisibility(View.GONE);
        } else if (careerType == 1) {
            tvTitleBarName.setText(getString(R.string.mine_personal_center));
            beautyHeadRel.setVisibility(View.GONE);
            beauticianHeadRel.setVisibility(View.VISIBLE);
            tvMineInfo.setText(getString(R.string.mine_basic_data));
            ivMineIcon.setImageResource(R.mipmap.ic_basic_info);
        }
    }

    /**
     * 展示个人信息
     */
    private void showUserInfo() {
        try {
            // Each stored user writes into the same views, so with several users the last merchant
            // entry and the last therapist entry are what remain shown.
            List<LoginResp> loginRespList = LoginController.getUserList();
            if (loginRespList != null) {
                for (int i = 0; i < loginRespList.size(); i++) {
                    LoginResp loginResp = loginRespList.get(i);
                    String manager = loginResp.getName();
                    String beautyAvatar = loginResp.getBeautyCover();
                    String beautyName = loginResp.getBeautyName();
                    String beauticianAvatar = loginResp.getHeadPic();
                    float scoreStar = loginResp.getStoreScore();
                    String phone = loginResp.getMobile();

                    // The role arrives as a string, and anything other than 2, including 1, fills
                    // the therapist views. A non-numeric value throws NumberFormatException, which
                    // the outer catch prints, so the loop stops at that entry.
                    int cType = Integer.valueOf(loginResp.getCareerType());
                    if (cType == 2) {
                        //商家
                        GlideDisplay.displayUrl(BeautyAvatar, beautyAvatar);
                        tvBeautyStore.setText(beautyName);
                        // concat throws on a null name or mobile, which also ends the loop through
                        // the catch below.
                        tvManagerName.setText("管理员:".concat(manager));
                        tvBeautyAccount.setText("账号:".concat(phone));
                    } else {
                        //理疗师
                        GlideDisplay.displayUrl(this.beauticianAvatar, beauticianAvatar);
                        tvBeauticianName.setText(manager);
                        tvStoreLocation.setText(beautyName);
                        tvMineMobile.setText(phone);
                        rbScoreStar.setRating(scoreStar);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.rel_store_info, R.id.rl_cash_flow, R.id.rl_update_password, R.id.rel_check_update, R.id.rl_feedback, R.id.btn_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_store_info:
                //我的门店
                if (2 == careerType) {
                    StoreInfoActivity.toStoreInfoActivity(context);
                } else {
                    //理疗师个人信息
                    PersonalInfoActivity.toPersonalInfoActivity(context);
                }
                break;

            case R.id.rl_cash_flow:
                Intent cashFlowActivity = new Intent(context, CashFlowActivity.class);
                startActivity(cashFlowActivity);
                break;

            case R.id.rl_update_password:
                ResetPasswordActivity.toResetPasswordActivity(context);
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;

            case R.id.rel_check_update:
                checkUpdateMsg();
                break;
            case R.id.btn_login_out:
                // Logging out needs the network; without it, a toast is shown and nothing else
                // happens.
                if (!XQNetWorkUtil.isNetworkAvailable(mContext)) {
                    T.showToastById(mContext, R.string.errmsg_network_unavailable);
                    return;
                }
                // The cast requires the fragment to be hosted by MainActivity, which carries out
                // the logout.
                MainActivity mainActivity = (MainActivity) mContext;
                // The role here comes from LoginController rather than the argument; a role other
                // than 1 or 2 does nothing.
                if (LoginController.getCareerType() == 1) {
                    //理疗师身份登录
                    mainActivity.loginout();
                } else if (LoginController.getCareerType() == 2) {
                    //商家身份登录
                    JPushInterface.deleteAlias(mContext, 3);
                    // For merchants, the push alias is removed first, then MainActivity shows a
                    // loading dialog with the logging-out text.
                    mainActivity.showLoadingDialogFragment(getResources().getString(R.string.logining_out));
                }
                break;
        }
    }

    /**
     * 显示更新信息dialog
     *
     * @param url 下载app的url
     */
    private void showUpdateDialog(final String url) {
        // The confirm button asks for storage read and write permission. Only on success is
        // UpdateVersionService started, with the download URL under the extra key url, and a
        // loading dialog shown; a refusal does nothing. The other button dismisses the dialog
        // DialogUtil holds. mContext must be a BaseActivity for the permission request.
        DialogUtil.showConfirmDialog(mContext, "Sampleapp提醒", "发现新版本,是否更新?", "立即更新", "以后再说", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.requestPermission((BaseActivity) mContext, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(mContext, UpdateVersionService.class);
                        intent.putExtra("url", url);
                        mContext.startService(intent);
                        LoadDialog.show(mContext);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "是否允许app下载更新包", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getDialog().dismiss();
            }
        });
    }

    private void checkUpdateMsg() {
        // Sends the platform name, the current versionName and the manual trigger; callbacks run
        // on the main thread because they show dialogs and toasts.
        HttpUtil.fetchUpdateApp2("android", versionName, "manual")
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                .subscribe(new NetSubscriber<BaseEntity<UpdateAppBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<UpdateAppBean> updateAppBeanBaseEntity) {
                        // Every successful response opens the update dialog with the returned
                        // download URL; API errors only show the server's message.
                        showUpdateDialog(updateAppBeanBaseEntity.getData().getDownloadurl());
                    }

                    @Override
                    public void onApiError(int code, String msg, BaseEntity<UpdateAppBean> resultEntity) {
                        T.showToast(mContext, msg);
                    }

                });
    }
}
