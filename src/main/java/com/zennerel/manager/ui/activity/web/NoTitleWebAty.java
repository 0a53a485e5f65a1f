/*
 * Full-screen web page: start puts the URL and a back-behaviour flag into the Intent, initViews
 * builds the web view in code and loads that URL, onBackPressed consults the flag, and onDestroy
 * destroys the view.
 */
package com.zennerel.manager.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.zennerel.manager.ui.base.AppBaseActivity;
import com.zennerel.manager.util.MddWebView;

/**
 * 无标题栏的网页：显示启动时传入的链接
 */
public class NoTitleWebAty extends AppBaseActivity implements MyWebViewClient.OnWebViewListener {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_GO_BACK_IN_PAGE = "go_back_in_page";

    private MddWebView webView;

    /**
     * @param url          要显示的链接
     * @param goBackInPage 返回键是否先在网页历史中后退
     */
    public static void start(Context context, String url, boolean goBackInPage) {
        Intent intent = new Intent(context, NoTitleWebAty.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_GO_BACK_IN_PAGE, goBackInPage);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // No layout file: the web view is the whole content view.
        webView = new MddWebView(this);
        setContentView(webView);
        webView.setWebViewClient(new MyWebViewClient(this, webView, this));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // The extra defaults to false, so without it Back closes the page even when the web view
        // has history.
        if (getIntent().getBooleanExtra(EXTRA_GO_BACK_IN_PAGE, false) && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroying the web view releases its resources; the null check covers the case where
            // initViews never created it.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }
}
