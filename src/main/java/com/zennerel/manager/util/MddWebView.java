/*
 * A com.tencent.smtt.sdk WebView that is configured on construction: every constructor ends in
 * initContext, which enables JavaScript, DOM and database storage, app caching, zoom gestures and
 * a single-column layout. Calling addProgressBar is optional; it overlays a horizontal bar and
 * installs the clients that drive it and keep link navigation inside this view. loadMessageUrl
 * renders an HTML string, and destroyWebView clears cached data and history.
 */
package com.zennerel.manager.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MddWebView extends WebView {

    /**
     * Resolved once when the class loads, on external storage, and shared by the database and
     * app-cache settings below.
     */
    private static final String cacheDirPath = Environment.getExternalStorageDirectory().
            getPath() + "/mdd/webCache/";
    private ProgressBar mProgressBar;

    public MddWebView(Context context) {

        super(context, null);

        initContext(context);
    }

    public MddWebView(Context context, AttributeSet attrs) {

        super(context, attrs, 0);

        initContext(context);
    }

    public MddWebView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initContext(context);
    }

    private void initContext(Context context) {

        requestFocus();

        setInitialScale(39);

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setJavaScriptEnabled(true);

        // A wide viewport with overview mode zooms out so that the page width fits the view.
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);

        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setDatabasePath(cacheDirPath);

        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setAppCachePath(cacheDirPath);

        this.getSettings().setSupportZoom(true);
        this.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setDisplayZoomControls(false); // 设置不显示原生缩放按钮

        // 设置布局规则
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 一列
    }

    public void loadMessageUrl(String message) {

        // Empty base and history URLs; the string is rendered as UTF-8 HTML, not loaded as a URL.
        loadDataWithBaseURL("", message, "text/html", "utf-8", "");
    }

    public void addProgressBar() {

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        addView(mProgressBar);

        // The chrome client reads mProgressBar, so it is installed only after the bar exists.
        this.setWebChromeClient(new MyWebChromeClient());
        this.setWebViewClient(new MyWebViewClient());
    }

    public void destroyWebView() {

        clearCache(true);
        clearHistory();
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar hides; any lower value shows it again, so a new page load brings it
            // back.
            if (newProgress == 100) {

                mProgressBar.setVisibility(GONE);
            } else {

                if (mProgressBar.getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);

                mProgressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every clicked URL in this same view and returns true so the default handling
            // is skipped.
            view.loadUrl(url);
            return true;
        }
    }
}
