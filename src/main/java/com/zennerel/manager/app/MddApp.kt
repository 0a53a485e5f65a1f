/*
 * Application class that sets up crash reporting, image defaults, logging, uploads, push, the X5
 * web core, Fresco, refresh header texts and leak detection in onCreate. It also holds
 * process-wide state for the register, forgot-password, quick-login and retrieve-login flows: a
 * phone, a send time and, for register and forgot, a code and a name. attachBaseContext installs
 * MultiDex before onCreate runs. The companion hands out the running instance once onCreate has
 * stored it.
 */
package com.zennerel.manager.app

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.support.multidex.MultiDex
import android.support.v4.content.ContextCompat
import cn.jpush.android.api.JPushInterface
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.kingja.loadsir.core.LoadSir
import com.zennerel.manager.R
import com.zennerel.manager.ui.loading.LoadingCallback
import com.zennerel.manager.util.QiNiuUploadHepler
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.squareup.leakcanary.LeakCanary
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.yalantis.ucrop.UCrop
import core.base.application.ABApplication
import core.base.log.L
import core.base.utils.GlideDisplay

class MddApp : ABApplication() {


    /**
     * These lateinit fields throw UninitializedPropertyAccessException if their getter runs before
     * the matching setter.
     */
    lateinit var mRegisterPhone: String
    lateinit var mForgotPhone: String
    var mRegisterSendTime: Long = 0
    var mForgotSendTime: Long = 0
    lateinit var mRegisterAppCode: String
    lateinit var mForgotAppCode: String
    lateinit var mRegisterBpName: String
    lateinit var mForgotBpName: String
    /**
     * Quick-login and retrieve-login values start as an empty string and 0, so their getters never
     * throw.
     */
    private var quickLoginPhone: String = ""
    private var quickLoginSendTime: Long = 0

    private var retrieveLoginPhone: String = ""
    private var retrieveLoginSendTime: Long = 0

    companion object MyApp {
        /**
         * Until onCreate runs, this is an MddApp built directly rather than by the framework. It
         * has no base context, so context calls made through getApp before then cannot work.
         */
        private var myInstance: MddApp = MddApp()


        fun getInstance() = myInstance

        fun getApp(): MddApp {
            return getInstance()
        }
    }


    override fun onCreate() {
        super.onCreate()
        // Stored first so that any code below reaching the app through getApp gets this attached
        // instance.
        myInstance = this

        val strategy = CrashReport.UserStrategy(applicationContext)
        // If the package lookup throws NameNotFoundException, the trace is printed and the empty
        // string becomes the reported version.
        val versionName: String = try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        strategy.appVersion = versionName

        // The strategy carries the version name set above, so crash reports are tagged with it.
        CrashReport.initCrashReport(applicationContext, strategy);


        /**
         * 加载图片默认资源配置
         */
        GlideDisplay.placeholderResId = R.mipmap.ic_place_holder
        // These defaults are shared process-wide through GlideDisplay, so every image load that
        // uses them gets the same placeholder and user icon.
        GlideDisplay.userDefaultResId = R.mipmap.ic_user_def


        /**
         * Logger 打印日志初始化
         */
        Logger.addLogAdapter(AndroidLogAdapter())

        QiNiuUploadHepler.initManager()

        // Debug mode is switched on before init so that the init call itself is logged.
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)


        initX5WebView()

        /**
         * 初始化Fresco
         */
        initFresco()


        /**
         * 初始化上啦和下拉资源
         */
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = getString(R.string.pull_to_refresh)
        // Overwrites the library's static texts with app resources, so every ClassicsHeader
        // created after this shows them.
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.release_to_refresh)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.refreshing)

        // LeakCanary runs its heap analysis in a separate process, which starts this Application
        // too. Installing only outside that process keeps it from watching its own analyzer.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this)
        }


    }

    /**
     * 初始化loading View
     */
    private fun initLoadingView() {

        // Registers LoadingCallback as the callback LoadSir shows by default. The method is
        // private, and onCreate does not call it.
        LoadSir.beginBuilder()
                .addCallback(LoadingCallback())
                .setDefaultCallback(LoadingCallback::class.java)
                .commit()
    }


    /**
     * 初始化X5
     */
    private fun initX5WebView() {
        // Lets the X5 core download over mobile data, not only on Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {

            }

            /**
             *
             * 查看内核是否加载成功
             * @param isSuccess 加载是否成功(true 加载X5内核成功否则失败)
             */
            override fun onViewInitFinished(isSuccess: Boolean) {
                // isSuccess is true only when the X5 core loaded; otherwise the system web view is
                // used.
                L.debugWithTag("X5WebView", "加载内核是否成功:${isSuccess}")
            }
        })
    }

    /**
     * 配置Fresco
     */
    private fun initFresco() {
        // Together with RequestLoggingListener, this logs every image pipeline request at the most
        // verbose level.
        FLog.setMinimumLoggingLevel(FLog.VERBOSE)
        val requestListeners = HashSet<RequestListener>()
        requestListeners.add(RequestLoggingListener())
        val config = ImagePipelineConfig.newBuilder(this)
                .setRequestListeners(requestListeners)
                .build()

        Fresco.initialize(this, config)
    }

    /**
     * 配置UCROP值
     */
    fun getDefaultOption(): UCrop.Options {
        // Colors are resolved through MyApp.getApp(), so this must be called after onCreate has
        // stored the attached instance. The result sets JPEG output, keeps the bottom controls
        // visible, uses white toolbar and status bars, and draws widgets in black_50.
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setHideBottomControls(false)
        options.setToolbarColor(ContextCompat.getColor(MyApp.getApp(), R.color.white))

        options.setStatusBarColor(ContextCompat.getColor(MyApp.getApp(), R.color.white))
        options.setActiveWidgetColor(ContextCompat.getColor(MyApp.getApp(), R.color.black_50))
        options.setToolbarWidgetColor(ContextCompat.getColor(MyApp.getApp(), R.color.black_50))
        return options
    }


    /**
     * Register and forgot values are stored in separate fields, so the two flows never overwrite
     * each other's phone, send time, code or name.
     */
    fun getRegisterSendTime(): Long {
        return mRegisterSendTime
    }

    /**
     * The time is stored exactly as given; nothing in this class compares it or expires it.
     */
    fun setRegisterSendTime(registerSendTime: Long) {
        this.mRegisterSendTime = registerSendTime
    }

    fun getForgotSendTime(): Long {
        return mForgotSendTime
    }

    fun setForgotSendTime(forgotSendTime: Long) {
        this.mForgotSendTime = forgotSendTime
    }

    fun getRegisterPhone(): String {
        return mRegisterPhone
    }

    fun setRegisterPhone(registerPhone: String) {
        this.mRegisterPhone = registerPhone
    }

    fun getForgotPhone(): String {
        return mForgotPhone
    }

    fun setForgotPhone(forgotPhone: String) {
        this.mForgotPhone = forgotPhone
    }

    fun getRegisterAppCode(): String {
        return mRegisterAppCode
    }

    fun setRegisterAppCode(registerAppCode: String) {
        this.mRegisterAppCode = registerAppCode
    }

    fun getForgotAppCode(): String {
        return mForgotAppCode
    }

    fun setForgotAppCode(forgotAppCode: String) {
        this.mForgotAppCode = forgotAppCode
    }


    /**
     * Returns mRegisterBpName and throws if setRegisterBpName has not been called yet.
     */
    fun getRegsiterBpName(): String {
        return mRegisterBpName
    }

    fun setRegisterBpName(registerBpName: String) {
        this.mRegisterBpName = registerBpName
    }

    fun getForgotBpName(): String {
        return mForgotBpName
    }

    fun setForgotBpName(forgotBpName: String) {
        this.mForgotBpName = forgotBpName
    }

    /**
     * Quick-login and retrieve-login state is private and reachable only through these accessors.
     */
    fun setQuickLoginPhone(phone: String) {
        quickLoginPhone = phone
    }

    fun getQuickLoginPhone(): String {
        return this.quickLoginPhone
    }

    fun setQuickLoginSendTime(quickLoginSendTime: Long) {
        this.quickLoginSendTime = quickLoginSendTime
    }

    fun getQuickLoginSendTime() = this.quickLoginSendTime


    fun setRetrieveLoginPhone(retrieveLoginPhone: String) {
        this.retrieveLoginPhone = retrieveLoginPhone
    }

    fun getRetrieveLoginPhone(): String {
        return this.retrieveLoginPhone
    }


    fun setRetrieveLoginSendTime(retrieveLoginSendTime: Long) {
        this.retrieveLoginSendTime = retrieveLoginSendTime
    }

    fun getRetrieveLoginSendTime() = this.retrieveLoginSendTime

    /**
     * attachBaseContext runs before onCreate, so installing MultiDex here makes classes in the
     * secondary dex files loadable during all the setup above.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
