package com.zennerel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.event.JPushAliasSetResultEvent;
import com.zennerel.manager.ui.activity.LoginActivity;
import com.zennerel.manager.ui.activity.web.NoTitleWebAty;
import com.zennerel.manager.ui.fragments.OuterBookingManageFragment;
import com.zennerel.manager.ui.fragments.OuterHomeFragment;
import com.zennerel.manager.ui.fragments.OuterOrderFragment;
import com.zennerel.manager.ui.fragments.TabMineFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Runs before each test's loginAs, so the login and the screen data come from the reset
        // server state.
        server = AppTestSupport.freshServer();
    }

    @After
    public void tearDown() {
        // Pauses only when a test built an activity.
        if (controller != null) {
            controller.pause();
        }
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, so it is on screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Returns only when the home text is visible and no io call is pending, so the home's
        // loads are finished before the test acts.
        AppTestSupport.waitUntil(() -> texts(main).contains("今日流水"));
        return main;
    }

    private static List<String> texts(MainActivity main) {
        return AppTestSupport.visibleTexts(main.getWindow().getDecorView());
    }

    private static Fragment shown(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container that are not hidden count; the following
            // assertion requires exactly one, which checks that tabs show one at a time.
            if (f.getId() == R.id.tab_FlMain && !f.isHidden()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static String tab3(MainActivity main) {
        // The first visible text of the third tab, its label; the tests show it changes with the
        // career type.
        return AppTestSupport.visibleTexts(main.findViewById(R.id.tab_bottom_Item03)).get(0);
    }

    @Test
    public void shellShowsOneTabAtATimeAndKeepsIt() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        MainActivity main = start();
        assertEquals("日程管理", tab3(main));
        assertTrue(shown(main) instanceof OuterHomeFragment);

        main.findViewById(R.id.tab_bottom_Item02).performClick();
        // An always-true condition still drains the main looper and waits for pending io calls.
        AppTestSupport.waitUntil(() -> true);
        Fragment orders = shown(main);
        assertTrue(orders instanceof OuterOrderFragment);
        main.findViewById(R.id.tab_bottom_Item03).performClick();
        AppTestSupport.waitUntil(() -> true);
        assertTrue(shown(main) instanceof OuterBookingManageFragment);
        main.findViewById(R.id.tab_bottom_Item04).performClick();
        AppTestSupport.waitUntil(() -> true);
        assertTrue(shown(main) instanceof TabMineFragment);
        assertTrue(texts(main).contains(main.getString(R.string.mine_personal_center)));
        main.findViewById(R.id.tab_bottom_Item02).performClick();
        AppTestSupport.waitUntil(() -> true);
        // The same instance, with its view still present, shows the orders fragment was kept and
        // shown again rather than rebuilt.
        assertSame(orders, shown(main));
        assertNotNull(orders.getView());

        // A first back press only shows the exit-confirm toast; the activity keeps running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRecreatedShellStillRefreshesItsHome() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        start();
        // recreate builds a new activity instance, so controller.get() has to be read again.
        controller.recreate();
        MainActivity main = controller.get();
        AppTestSupport.waitUntil(() -> true);
        assertTrue(shown(main) instanceof OuterHomeFragment);
        // Delivers request code 1 with RESULT_OK to the recreated activity; waiting for the home
        // text then checks that the home still refreshes.
        main.onActivityResult(1, android.app.Activity.RESULT_OK, null);
        AppTestSupport.waitUntil(() -> texts(main).contains("今日流水"));
    }

    @Test
    public void withoutLoginItGoesToLogin() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(controller.get()).getComponent().getClassName());
    }

    @Test
    public void updateCheckAtStartOpensTheUpdatePage() {
        server.state().getAsJsonObject("config").getAsJsonObject("latestVersion").addProperty("versionName", "1.0.4");
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        MainActivity main = start();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one the
        // lambda found.
        AppTestSupport.waitUntil(() -> (next[0] = AppTestSupport.nextStarted(main)) != null);
        assertEquals(NoTitleWebAty.class.getName(), next[0].getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/pages/update", next[0].getStringExtra(NoTitleWebAty.EXTRA_URL));
    }

    @Test
    public void twoRoleAccountSwitchesToStoreAndBack() {
        AppTestSupport.loginAs(AppTestSupport.BOTH_ROLES, 1);
        MainActivity main = start();
        // Kept so it can be compared with the fragment under the same tag after the switch.
        Fragment mineBefore = main.getSupportFragmentManager().findFragmentByTag("我");

        main.findViewById(R.id.linear_beautician_switch).performClick();
        AppTestSupport.waitUntil(() -> texts(main).contains("切换为技师"));
        assertEquals(2, LoginController.getCareerType());
        assertEquals("预约管理", tab3(main));
        assertTrue(texts(main).contains("顾客管理"));
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我");
        // The switch replaces the mine fragment: the new one is added and the old one is no longer
        // added.
        assertTrue(mine != mineBefore && mine.isAdded() && !mineBefore.isAdded());
        assertEquals(2, mine.getArguments().getInt(TabMineFragment.CAREER_TYPE));

        main.findViewById(R.id.tv_switch_career).performClick();
        AppTestSupport.waitUntil(() -> texts(main).contains("我的顾客"));
        assertEquals(1, LoginController.getCareerType());
        assertEquals("日程管理", tab3(main));
        assertFalse(texts(main).contains("顾客管理"));
    }

    @Test
    public void technicianLogsOutStraightToLogin() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        MainActivity main = start();
        main.findViewById(R.id.tab_bottom_Item04).performClick();
        // The logout is clicked right after the tab, with no wait in between.
        main.findViewById(R.id.btn_login_out).performClick();
        AppTestSupport.waitUntil(() -> true);
        Intent next = AppTestSupport.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(LoginController.getUserList());
        assertTrue(main.isFinishing());
    }

    @Test
    public void storeManagerLogsOutThroughTheAliasDelete() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        MainActivity main = start();
        assertEquals("预约管理", tab3(main));
        main.findViewById(R.id.tab_bottom_Item04).performClick();
        AppTestSupport.waitUntil(() -> true);
        assertTrue(texts(main).contains(main.getString(R.string.mine_my_store)));
        main.findViewById(R.id.btn_login_out).performClick();
        // For a store manager the click alone starts nothing; the login screen appears only after
        // waiting.
        assertNull(AppTestSupport.nextStarted(main));
        Intent[] next = new Intent[1];
        AppTestSupport.waitUntil(() -> (next[0] = AppTestSupport.nextStarted(main)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(LoginController.getUserList());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFailsWithoutNetworkOrAliasDelete() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        MainActivity main = start();
        main.findViewById(R.id.tab_bottom_Item04).performClick();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the app reports the network as unavailable and does not log out.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.btn_login_out).performClick();
        AppTestSupport.waitUntil(() -> true);
        assertEquals(main.getString(R.string.errmsg_network_unavailable), ShadowToast.getTextOfLatestToast());

        // Posted on the default EventBus, which freshServer renewed for this test; the app answers
        // with the lose_network toast, starts nothing and keeps the stored users.
        EventBus.getDefault().post(new JPushAliasSetResultEvent(6022, 3));
        assertEquals(main.getString(R.string.lose_network), ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted(main));
        assertNotNull(LoginController.getUserList());
    }
}
