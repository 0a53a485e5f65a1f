/*
 * Shows business data in a web view. start hands the caller's Bundle over as intent extras, and
 * initVariables reads the token, user id, mobile and beauty id from it. initWebViewWithLoadUrl
 * then appends these as query parameters to the page path under Api.BASE_API. onDestroy destroys
 * the web view.
 */
package com.zennerel.manager.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.network.Api;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.util.MddWebView;

/**
 * 经营数据
 */
public class BusinessDataActivity extends TitleBarActivity {

    /** 经营数据页面路径 */
    public static final String BUSINESS_DATA_URL = "BeautyData/manageData?";

    /** 传递参数 */
    public static final String EXTRA_TOKEN = "token";
    /**
     * Keys the caller must use in the Bundle passed to start. Each one is read with getString.
     */
    public static final String EXTRA_BUSER_ID = "buserId";
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_BEAUTY_ID = "beautyId";

    @BindView(R.id.web_business_data)
    protected MddWebView         webBusinessData;


    /**
     * token, buserId, beautyId and mobile are filled from the launch extras in initVariables and
     * read once when the URL is built.
     */
    private String btId, token, buserId, beautyId, mobile;

    /**
     * 启动BusinessDataActivity
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BusinessDataActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setContentView(R.layout.activity_business_data, R.string.title_business_data);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Bundle bundle = getIntent().getExtras();
        // Without extras the page is never loaded and the web view stays empty.
        if (bundle != null) {
            token = bundle.getString(EXTRA_TOKEN);
            buserId = bundle.getString(EXTRA_BUSER_ID);
            beautyId = bundle.getString(EXTRA_BEAUTY_ID);
            mobile = bundle.getString(EXTRA_MOBILE);
            initWebViewWithLoadUrl();
        }
    }

    private void initWebViewWithLoadUrl() {
        // Missing extras become the text "null" through string concatenation. For buserId "7",
        // mobile "m", beautyId "3" and token "t" the appended query is
        // buserid=7&mobile=m&beautyId=3&token=t. webBusinessData must already be bound when this
        // runs.
        String baseUrl = Api.BASE_API + BUSINESS_DATA_URL;
        String buserId = this.buserId;
        String phone = this.mobile;
        String userId = this.beautyId;
        String beautyToken = this.token;
        webBusinessData.addProgressBar();
        webBusinessData.loadUrl(baseUrl + "buserid=" + buserId
                + "&mobile=" + phone
                + "&beautyId=" + userId
                + "&token=" + beautyToken);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the activity is still intact.
        webBusinessData.destroy();
        super.onDestroy();
    }
}
