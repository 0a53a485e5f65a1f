/*
 * Exercises the mall screen the way a user reaches it from the store home menu. setUp logs in with
 * both roles, opens MainActivity, waits for menu item 8 labelled 采购商城 and taps it, then builds
 * B2BMallActivity from the intent that tap started and destroys the home screen. Robolectric's web
 * view renders nothing, so setUp fetches the loaded URL over HTTP and collects the page's hrefs.
 * tap passes one of those links to the web view client's shouldOverrideUrlLoading, as a real tap
 * would. Each test then checks the toasts, started intents, popups or finishing state that result.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.smtt.sdk.ValueCallback;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.util.MddWebView;

import core.base.update.UpdateVersionService;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The mall web page and its app:// bridge, opened from the store home. */
@RunWith(RobolectricTestRunner.class)
public class B2BMallActivityTest {
    private StubServer server;
    private ActivityController<B2BMallActivity> controller;
    private B2BMallActivity mall;
    private MddWebView web;
    /**
     * Hrefs in page order, with &amp; and &quot; already unescaped.
     */
    private List<String> links;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.freshServer();
        AppTestSupport.loginAs(AppTestSupport.BOTH_ROLES, 2);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        RecyclerView menu = main.findViewById(R.id.rv_home_menu);
        // The menu fills asynchronously. The test waits for more than eight items so that position
        // 8 exists.
        AppTestSupport.waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 8);
        // After scrolling, the looper is drained so position 8 gets a bound view holder; otherwise
        // findViewHolderForAdapterPosition returns null.
        menu.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        View item = menu.findViewHolderForAdapterPosition(8).itemView;
        assertTrue(AppTestSupport.visibleTexts(item).contains("采购商城"));
        item.performClick();
        controller = Robolectric.buildActivity(B2BMallActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The home screen is torn down so that only the mall activity stays alive during the
        // tests.
        home.pause().stop().destroy();
        mall = controller.get();
        web = mall.findViewById(R.id.web_business_data);
        // MddWebView wraps a platform WebView, and the shadow of that view records the last URL
        // loaded.
        String url = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        // The strict length check requires a non-empty token after "token=".
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/shop?token=") && url.length() > (server.getBaseUrl() + "/shop?token=").length());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("悦颜美容会所（体育西店） 商城") && html.contains("美白焕肤"));
        links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1).replace("&amp;", "&").replace("&quot;", "\""));
        }
    }

    /** The page's first link of that kind, as a tap on it hands it to the web view's client. */
    private void tap(String prefix) {
        // The first link in page order that matches wins; if none matches, the test fails with an
        // AssertionError.
        for (String link : links) {
            if (link.startsWith(prefix)) {
                web.getWebViewClient().shouldOverrideUrlLoading(web, link);
                return;
            }
        }
        throw new AssertionError("no link " + prefix);
    }

    @Test
    public void payingIsAnsweredUnpaidAndTheStoreCanBeCalled() {
        tap("app://pay?");
        // Payment is answered asynchronously, so the test polls for the toast.
        AppTestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so the second wait cannot be satisfied by the first toast.
        ShadowToast.reset();
        tap("app://wechatpay?");
        AppTestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        tap("tel:");
        // A tel: link opens an ACTION_VIEW intent carrying the number as its data.
        Intent dial = shadowOf(mall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:020-88886666", dial.getDataString());

        tap("app://close?");
        assertTrue(mall.isFinishing());
    }

    @Test
    public void sharingOffersQqAndWechatAndReportsTheOutcome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap("app://share?");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View sheet = pop.getContentView();

        // Neither messaging app is installed at first, so each button only toasts that its client
        // is missing.
        sheet.findViewById(R.id.pop_share_LlQQ).performClick();
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.pop_share_LlWeChat).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Registering a package with this name makes the QQ-installed check pass; the share itself
        // then reports failure here.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        sheet.findViewById(R.id.pop_share_LlQQ).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // The close icon dismisses the popup.
        sheet.findViewById(R.id.pop_coupon_detail_IvClose).performClick();
        assertTrue(!pop.isShowing());
    }

    @Test
    public void theWechatWebPayTellsThePageToCheckWhenTheUserComesBack() {
        // The weixin: URL is handed unchanged to a started activity as its data.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid%3Dshop304");
        assertEquals("weixin://wap/pay?prepayid%3Dshop304", shadowOf(mall).getNextStartedActivity().getDataString());
        // The first resume after the pay hand-off loads handleWechatPay in the page.
        controller.pause().resume();
        assertEquals("javascript:handleWechatPay()", shadowOf((WebView) web.getView()).getLastLoadedUrl());
        ((WebView) web.getView()).loadUrl("about:blank");
        // A second pause and resume leaves about:blank as the last URL, so the page check runs
        // only once per payment.
        controller.pause().resume();
        assertEquals("about:blank", shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void anUpdateLinkStartsTheDownloadAndOtherLinksDoNothing() {
        web.getWebViewClient().shouldOverrideUrlLoading(web, "app://registered?");
        web.getWebViewClient().shouldOverrideUrlLoading(web, "refreshshoppingmall");
        assertNull(shadowOf(mall).getNextStartedActivity());
        assertTrue(!mall.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String apk = server.getBaseUrl() + "/files/app/manager-update.apk";
        web.getWebViewClient().shouldOverrideUrlLoading(web, "app://update?" + apk);
        Intent download = shadowOf(mall).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), download.getComponent().getClassName());
        assertEquals(apk, download.getStringExtra("url"));
    }

    @Test
    public void thePagesFileInputGetsThePickedFileOrNothing() {
        // Single-element arrays let the lambda record the value and a call count while the locals
        // stay effectively final.
        final Uri[][] got = new Uri[1][];
        final int[] calls = new int[1];
        ValueCallback<Uri[]> input = value -> {
            got[0] = value;
            calls[0]++;
        };
        web.getWebChromeClient().onShowFileChooser(web, input, null);
        // The page's file input opens a system chooser for a result.
        Intent chooser = shadowOf(mall).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // RESULT_OK with a data URI delivers a one-element array holding that URI.
        shadowOf(mall).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/7")));
        assertEquals("content://media/photo/7", got[0][0].toString());

        web.getWebChromeClient().onShowFileChooser(web, input, null);
        chooser = shadowOf(mall).getNextStartedActivityForResult().intent;
        // Cancelling still calls the callback, with null, so calls reaches 2 and got[0] becomes
        // null.
        shadowOf(mall).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(2, calls[0]);
        assertNull(got[0]);
    }
}
