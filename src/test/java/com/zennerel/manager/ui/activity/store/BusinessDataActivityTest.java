/*
 * Opens the business data screen from the store home menu of a user holding both roles and checks
 * the web page it loads. The menu is waited on, scrolled to its eighth entry and tapped; the
 * started intent then builds the screen. Because Robolectric's WebView does not render, the loaded
 * URL is fetched from the stub server with `get` and its HTML is checked, including the page for
 * an invalid token.
 */
package com.zennerel.manager.ui.activity.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.util.MddWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessDataActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        AppTestSupport.loginAs(AppTestSupport.BOTH_ROLES, 2);
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body as UTF-8; try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsTheStoresFiguresFromTheStoreHome() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        RecyclerView menu = main.findViewById(R.id.rv_home_menu);
        // The menu fills asynchronously; at least eight items are needed before position 7 exists.
        AppTestSupport.waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 7);
        menu.scrollToPosition(7);
        // Scrolling only takes effect once the main looper runs, after which position 7 has a
        // bound holder.
        shadowOf(Looper.getMainLooper()).idle();
        View item = menu.findViewHolderForAdapterPosition(7).itemView;
        assertTrue(AppTestSupport.visibleTexts(item).contains("经营数据"));
        item.performClick();

        BusinessDataActivity screen = Robolectric.buildActivity(BusinessDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The home activity is taken through pause, stop and destroy once the new screen is built.
        home.pause().stop().destroy();
        assertTrue(AppTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("经营数据"));
        MddWebView web = screen.findViewById(R.id.web_business_data);
        // The web view wrapper shows a progress bar as the first child of its first child.
        assertTrue(((ViewGroup) web.getChildAt(0)).getChildAt(0) instanceof ProgressBar);
        String url = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        // The URL carries the user id, mobile, store id and session token for the logged-in
        // account.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/index.php/v1.0.3/BeautyData/manageData?buserid=1002&mobile=13800000003&beautyId=1&token="));
        String page = get(url);
        assertTrue(page, page.contains("悦颜美容会所（体育西店）") && page.contains("今日流水") && page.contains("在职技师"));

        // Swapping the token for one the server does not know returns its token error message
        // instead of the figures.
        assertTrue(get(url.replaceAll("token=[^&]*", "token=expired")).contains("登陆异常,token错误"));
    }
}
