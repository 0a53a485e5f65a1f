package com.zennerel.manager.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.zennerel.manager.R
import com.zennerel.manager.ui.activity.web.MyWebViewClient
import com.zennerel.manager.ui.base.TitleBarActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import core.base.log.L
import core.base.log.T
import com.zennerel.manager.util.MddWebView
import java.util.HashMap
import kotlin.jvm.JvmStatic

class B2BMallActivity : TitleBarActivity(), MyWebViewClient.OnWebViewListener, IUiListener {
    val EXTRA_TOKEN = "token"
    val EXTRA_BEAUTY_ID = "beautyId"
    val EXTRA_BUSER_ID = "buserId"
    val EXTRA_MOBILE = "mobile"
    val MIME = "image/*"
    /**
     * This request code ties the chooser started in onShowFileChooser to its result in
     * onActivityResult.
     */
    val FILECHOOSER_RESULTCODE = 1

    /**
     * These are set only when the launching intent has extras, so reading them otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var token: String
    lateinit var buserId: String
    lateinit var beautyId: String
    lateinit var mobile: String
    lateinit var btId: String

    /**
     * The view is looked up on every access, so it works only after setContentView in initViews.
     */
    val web_business_data: MddWebView
        get() = findViewById(R.id.web_business_data) as MddWebView
    /**
     * Stays true from the moment a WeChat pay link opens until the next onResume hands control
     * back to the page.
     */
    var startWechat = false
    var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    companion object ApiKeyAndValue {
        /**
         * These companion fields are shared by all instances: each initVariables replaces api,
         * while mTencent is created only once.
         */
        var api: IWXAPI? = null

        var mTencent: Tencent? = null
        var mAppid = "YOUR_QQ_APP_ID"
            private set
        var wxAppid = "YOUR_WECHAT_APP_ID"
            private set

        // The system property "mdd.shop" points the mall at another shop page (the stand-in's /shop).
        val shopUrl: String
            get() = System.getProperty("mdd.shop", "http://shop.example")

        @JvmStatic
        fun getWXApi(): IWXAPI? {
            return api
        }

        @JvmStatic
        fun getTencentApi(): Tencent? {
            return mTencent
        }

        @JvmStatic
        fun start(context: Context, bundle: Bundle) {
            // initVariables reads the token, buserId, beautyId and mobile keys from this bundle.
            val intent = Intent(context, B2BMallActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The layout gets a title, but the title bar is hidden right after.
        setContentView(R.layout.activity_business_data, R.string.b2b_mall, true)
        getTitleBar().run {
            visibility = View.GONE
        }
    }

    override fun initVariables() {
        super.initVariables()
        //公共信息
        val extras = intent.extras
        extras?.let {
            this.token = it.getString(EXTRA_TOKEN)
            this.buserId = it.getString(EXTRA_BUSER_ID)
            this.beautyId = it.getString(EXTRA_BEAUTY_ID)
            this.mobile = it.getString(EXTRA_MOBILE)
            initWebViewWithLoadUrl()
        }
        startWechat = false//返回刷新
        api = WXAPIFactory.createWXAPI(this, wxAppid, true)
        // registerApp must follow createWXAPI; the !! holds because api was just assigned.
        api!!.registerApp(wxAppid)
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, this)
        }
    }

    fun initWebViewWithLoadUrl() {
        val stringBuilder = StringBuilder()
        stringBuilder.append(shopUrl).append("?").append("token=").append(token)
        web_business_data.setWebViewClient(ForPayWebViewClient(this, web_business_data, this))
        web_business_data.setWebChromeClient(ForPayWebChromeClient())
        web_business_data.loadUrl(stringBuilder.toString())
    }

    override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {

    }

    override fun onPageFinished(webView: WebView?, s: String?) {

    }

    override fun onComplete(`object`: Any?) {
        L.debugWithTag("qq_share_complete")
        T.showToast(mContext, resources.getString(R.string.share_success))
    }

    override fun onCancel() {
        L.debugWithTag("cancel_qq_share")
        T.showToast(mContext, resources.getString(R.string.cancel_share))
    }

    override fun onError(uiError: UiError?) {
        L.debugWithTag("error->" + (uiError!!.errorDetail))
        T.showToast(mContext, resources.getString(R.string.share_failure))
    }

    override fun onBackPressed() {
        // Back steps through the page history first and closes the screen only when no history is
        // left.
        if (web_business_data.canGoBack()) {
            web_business_data.goBack()
        } else {
            super.onBackPressed()
        }

    }

    override fun onResume() {
        super.onResume()
        L.debugWithTag("lifecycle", "B2BMallActivity-startWechatPay?  ->   $startWechat")
        if (startWechat) {
            // The flag is cleared right after, so the page's JavaScript runs only once per trip to
            // WeChat.
            web_business_data.loadUrl("javascript:handleWechatPay()")
            startWechat = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The page's file input waits for this answer: the picked file, or none when cancelled.
            val picked = data?.data
            // The callback gets null on cancel or a missing URI, so the page's pending file input
            // always gets an answer; the field is then cleared.
            mUploadCallbackAboveL?.onReceiveValue(if (resultCode == RESULT_OK && picked != null) arrayOf(picked) else null)
            mUploadCallbackAboveL = null
        }
    }

    override fun onPause() {
        super.onPause()
        L.debugWithTag("lifecycle", "B2BMallActivity-onPause")
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        web_business_data.destroy()
        super.onDestroy()
    }

    internal inner class ForPayWebViewClient(context: FragmentActivity, webView: WebView, webViewListener: MyWebViewClient.OnWebViewListener) : MyWebViewClient(context, webView, webViewListener) {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            super.shouldOverrideUrlLoading(view, url)

            // A null URL throws here instead of being passed to the checks below.
            url ?: throw NullPointerException()

            when {
                // Any https URL also starts with http, so the first test alone admits both
                // schemes.
                url.startsWith("http") or url.startsWith("https") -> {
                    if (Regex(".*wx\\.tenpay\\.com.*").containsMatchIn(url)) {
                        if (api!!.isWXAppInstalled) {
                            val extraHeaders = HashMap<String, String>()
                            extraHeaders.put("Referer", shopUrl)
                            view!!.loadUrl(url, extraHeaders)
                        } else {
                            // Without WeChat installed, the tenpay page is not loaded at all and
                            // only a toast is shown.
                            T.showToast(mContext, mContext.resources.getString(R.string.please_install_wechat_first))
                        }
                    } else {
                        view!!.loadUrl(url)
                    }
                }
                // 微信网页支付
                url.startsWith("weixin://wap/pay?") -> {
                    val intent2 = Intent()
                    intent2.action = Intent.ACTION_VIEW
                    intent2.data = Uri.parse(url)
                    startActivity(intent2)
                    // onResume reads this flag when the user comes back from WeChat.
                    startWechat = true
                }
            }
            // Always returning true means the WebView never loads a URL by itself, so schemes
            // matched by neither branch go nowhere.
            return true
        }
    }

    internal inner class ForPayWebChromeClient : WebChromeClient() {
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            L.debugWithTag("onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)")
            // Any earlier pending callback is replaced without being answered.
            mUploadCallbackAboveL = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = MIME
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE)
            // Returning true tells the WebView that the app handles the chooser and will call the
            // callback.
            return true
        }
    }
}
