/*
 * Tencent X5 WebViewClient that forwards page start and finish events to an OnWebViewListener. It
 * routes every link the page tries to open through UrlMatch instead of letting the WebView load
 * it, and swaps in a bundled offline page when a load fails. The activity, fragment and WebView
 * are held through weak references, so each callback checks get() before using them and the client
 * does not keep a closed screen alive.
 */
package com.zennerel.manager.ui.activity.web;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zennerel.manager.network.UrlMatch;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import core.base.log.L;

import java.lang.ref.WeakReference;

public class MyWebViewClient extends WebViewClient {

    /**
     * Dereferenced in shouldOverrideUrlLoading; dispatch is skipped once the activity has been
     * collected.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<WebView> webViewRef;
    private OnWebViewListener listener;

    /**
     * 支持Scheme调用的WebViewClient
     */
    public MyWebViewClient(FragmentActivity activity, WebView webView, OnWebViewListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
        this.listener = listener;
    }
        /**
      * 页面加载开始
      */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Any exception thrown here, including the one from a null listener, is printed and
        // swallowed so page loading carries on.
        try {
            listener.onPageStarted(webView,url,bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
      * 页面加载完成
      */
    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (listener != null) {
            listener.onPageFinished(webView, s);
        }
    }

    /**
     * 加载链接
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // 根据Url匹配到对应的跳转
        int type = UrlMatch.getSchemeModel(url);
        // 根据scheme处理跳转
        if (activityRef.get() != null) {
            UrlMatch.dispatchScheme(activityRef.get(), fragmentRef == null ? null:fragmentRef.get(), webView, type, url);
        }
        // Returning true means the WebView never navigates by itself; each link is handled only by
        // dispatchScheme, or dropped when the activity is gone.
        return true;
    }

    /**
     * 加载错误
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        L.error("加载失败： code : "+i + " description : " + s + " failingUrl : " + s1);
        if (webViewRef.get() != null) {
            // Replaces the failed page with the local error page shipped in the app's assets.
            webViewRef.get().loadUrl("file:///android_asset/web_error/ShoppingMallNoConnection.html");
        }
    }

    public interface OnWebViewListener{
        /**
         * webview加载开始
         */
        void onPageStarted(WebView webView, String url, Bitmap bitmap);;
        /**
        * webview加载完成
        */
        void onPageFinished(WebView webView, String url);
    }
}
