/*
 * Shows a detail web page in MddWebView and, from the title bar's right text, opens
 * PersonalInfoActivity. initVariables copies five extras from the launch intent into fields, and
 * loadData appends them to TECHNICIAN_DETAIL_URL as query parameters and loads that page with
 * JavaScript on. The title-bar click looks up the first stored user whose career type is 2 and
 * passes btId, mobile and that user on, but only if the user exists and buserId is set. onDestroy
 * destroys the web view before the base teardown.
 */
package com.zennerel.manager.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.Api;
import com.zennerel.manager.ui.activity.person.PersonalInfoActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.util.MddWebView;
import com.zennerel.manager.view.TitleBar;
import com.tencent.smtt.sdk.WebSettings;

import core.base.utils.LogUtil;

import java.util.List;

/** 技师详情 */
public class TechnicianInfoActivity extends TitleBarActivity {
    /**
     * 技师id
     */
    public static final String EXTRA_BT_ID = "btId";
    /**
     * Keys read together with EXTRA_BT_ID in initVariables; each value later becomes one query
     * parameter of the detail URL.
     */
    public static final String EXTRA_BUSERID = "buserId";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_BEAUTY_ID = "beautyId";
    public static final String EXTRA_MOBILE = "mobile";
    /**
     * 技师详情url
     */
    public static final String TECHNICIAN_DETAIL_URL = Api.Base_URL + "Beautician/beauticianInfo?";
    @BindView(R.id.web_technician_detail)
    protected MddWebView webTechnicianDetail;

    private String btId;
    private String buserId;
    private String token;
    private String beautyId;
    private String mobile;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // createTitleBar is overridden below, so the right text here gets three trailing spaces.
        setContentView(R.layout.activity_technician_info,
                createTitleBar("技师信息", "技师详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginResp user = getBeautyInfo();
                        // The click does nothing when no user has career type 2 or when buserId is
                        // null or empty.
                        if (user != null && !TextUtils.isEmpty(buserId)) {
                            LogUtil.logDebug(getClass(), "user---buserId=" + user.getBuserId());
                            LogUtil.logDebug(getClass(), "-------btId=" + buserId);
                            LogUtil.logDebug(getClass(), "-------mobile=" + mobile);
                            Bundle bundle = new Bundle();
                            bundle.putString("btId", btId);
                            bundle.putString("mobile", mobile);
                            bundle.putSerializable("user", user);
                            toActivity(PersonalInfoActivity.class, bundle, false);
                        }
                    }
                }));
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Bundle bundle = getIntent().getExtras();
        // With no extras all five fields stay null, and string concatenation then writes the text
        // "null" into the URL.
        if (bundle != null) {
            this.buserId = bundle.getString(EXTRA_BUSERID);
            this.token = bundle.getString(EXTRA_TOKEN);
            this.btId = bundle.getString(EXTRA_BT_ID);
            this.beautyId = bundle.getString(EXTRA_BEAUTY_ID);
            this.mobile = bundle.getString(EXTRA_MOBILE);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        initWebViewWithLoadUrl();
    }


    private void initWebViewWithLoadUrl() {
        String url = TECHNICIAN_DETAIL_URL;
        String buserid = buserId;
        String mobile = this.mobile;
        String beautyId = this.beautyId;
        String btId = this.btId;
        String token = this.token;
        // The progress bar is attached before loadUrl so that it covers this page load.
        this.webTechnicianDetail.addProgressBar();
        WebSettings settings = this.webTechnicianDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // Values are appended as given, so they must already be URL-safe; for example, buserId
        // "12" and btId "3" give ...beauticianInfo?buserid=12&mobile=...&btId=3&token=....
        this.webTechnicianDetail.loadUrl(url + "buserid=" + buserid + "&mobile=" + mobile + "&beautyId=" + beautyId + "&btId=" + btId + "&token=" + token);
    }

    /**
     * Returns the first user in the stored list whose career type equals 2, or null if the list is
     * null or has no such user; a career type that is not a number makes Integer.valueOf throw.
     */
    private LoginResp getBeautyInfo() {
        LoginResp beauty = null;
        List<LoginResp> userList = LoginController.getUserList();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                LoginResp loginResp = userList.get(i);
                if (Integer.valueOf(loginResp.getCareerType()) == 2) {
                    beauty = loginResp;
                    return beauty;
                }
            }
        }
        return beauty;
    }

    @Override
    protected TitleBar createTitleBar(String titleTxt, String rightTitleTxt, View.OnClickListener rightClickListener) {
        TitleBar mTitleBar = new TitleBar.Builder(this)
                .setRightText(rightTitleTxt.concat("   "), rightClickListener)
                .setTitle(titleTxt)
                .build();
        return mTitleBar;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class's onDestroy runs.
        webTechnicianDetail.destroy();
        super.onDestroy();
    }
}
