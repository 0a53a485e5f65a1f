/*
 * Checks the launch screen's timed routing under Robolectric by advancing the main looper's clock
 * instead of waiting in real time. On a first run the splash image stays for about two seconds,
 * and then a four-page intro appears. Its open button shows only on the last page; tapping it
 * records that the intro was shown and starts the main screen. When that flag is already set, the
 * same two seconds lead straight to the login screen for a user who is not logged in.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.util.SharedWrapper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    @Test
    public void firstRunShowsTheIntroAndItsLastPageOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 1900 ms is just short of the splash delay, so the image must still be visible; the next
        // 100 ms reaches 2000 ms, when it is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_start_page).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.GONE, welcome.findViewById(R.id.iv_start_page).getVisibility());
        // One indicator per page, matching the adapter's four pages.
        assertEquals(4, ((LinearLayout) welcome.findViewById(R.id.ll_indicator_container)).getChildCount());
        ViewPager pager = welcome.findViewById(R.id.vp_scan_img);
        assertEquals(4, pager.getAdapter().getCount());
        View open = welcome.findViewById(R.id.btn_open_main_activity);
        assertEquals(View.GONE, open.getVisibility());
        // Nothing is started until the user reaches the last page.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Jumps without animation to index 3, the last of the four pages; the idle lets the
        // page-change handling run and show the button.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is stored under has-shown-intro in the com_zennerel_manager preferences; the
        // second test presets it to skip the intro.
        assertTrue(SharedWrapper.getInstance("com_zennerel_manager").getBoolean("has-shown-intro", false));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void afterTheIntroALoggedOutUserGetsTheLoginScreen() {
        SharedWrapper.getInstance("com_zennerel_manager").putBoolean("has-shown-intro", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No login is done in setUp, so after two seconds the routing goes to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Builds the login screen from the started intent to check that its phone, password and
        // login views render.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.login_EtPhone));
        assertNotNull(login.findViewById(R.id.login_EtPwd));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_BtnLogin).getVisibility());
    }
}
