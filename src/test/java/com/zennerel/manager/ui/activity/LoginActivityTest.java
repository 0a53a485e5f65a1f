/*
 * Drives LoginActivity under Robolectric against a stub backend and checks where each password
 * login ends up: which activity starts next, which user and career type LoginController holds, and
 * which toast shows. Each test gets a fresh StubServer in setUp and may edit its state before the
 * activity is built. Tests that replace RxJava's IO scheduler with Schedulers.immediate() run that
 * work on the calling thread, and tearDown removes the hook so later tests get the normal
 * scheduler back. The last test checks the update page the login screen opens on its own.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.ui.activity.web.NoTitleWebAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Rebuilt before every test, so edits one test makes to the stub's state, such as a career
        // type or the latest version, do not reach the next test.
        server = AppTestSupport.freshServer();
    }

    @After
    public void tearDown() {
        // Clears any IO-scheduler override a test installed; without this, the immediate scheduler
        // would stay in place for later tests in the same process.
        RxJavaHooks.reset();
    }

    /**
     * Builds and fully starts a new login screen, types both fields and presses login. The request
     * may finish later, so callers wait for the outcome themselves.
     */
    private LoginActivity loginWith(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The button must start disabled while both fields are empty; filling them is what enables
        // it, so the click below only takes effect after the text is set.
        assertFalse(login.findViewById(R.id.login_BtnLogin).isEnabled());
        ((EditText) login.findViewById(R.id.login_EtPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_EtPwd)).setText(password);
        login.findViewById(R.id.login_BtnLogin).performClick();
        return login;
    }

    private Intent nextActivity(LoginActivity login) {
        // A one-slot array lets the lambda store the intent it finds, because a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value found while polling
        // is kept instead of being asked for again after the wait.
        AppTestSupport.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void technicianLogsInWithPassword() {
        Intent next = nextActivity(loginWith(AppTestSupport.TECHNICIAN, "123456"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", LoginController.getCurrentUser().getBuserId());
        assertEquals(1, LoginController.getCareerType());
    }

    @Test
    public void storeManagerLogsInOnceThePushAliasIsSet() {
        LoginActivity login = loginWith(AppTestSupport.STORE, "654321");
        assertEquals(MainActivity.class.getName(), nextActivity(login).getComponent().getClassName());
        assertEquals("1001", LoginController.getCurrentUser().getBuserId());
        assertEquals(2, LoginController.getCareerType());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void twoRoleAccountStartsInStoreMode() {
        Intent next = nextActivity(loginWith(AppTestSupport.BOTH_ROLES, "888888"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Both roles of the account are kept in the user list, yet the session starts in career
        // type 2.
        assertEquals(2, LoginController.getUserList().size());
        assertEquals(2, LoginController.getCareerType());
        assertEquals(1002, LoginController.getPushId());
    }

    @Test
    public void twoTechnicianRolesGoStraightToMain() {
        // Sets careerType "1" on the entry at index 3 of the stub's accounts list. With that
        // change, the two-role login must open MainActivity directly in type 1 and finish the
        // login screen.
        server.list("accounts").get(3).getAsJsonObject().addProperty("careerType", "1");
        LoginActivity login = loginWith(AppTestSupport.BOTH_ROLES, "888888");
        assertEquals(MainActivity.class.getName(), nextActivity(login).getComponent().getClassName());
        assertEquals(1, LoginController.getCareerType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = loginWith(AppTestSupport.TECHNICIAN, "999999");
        AppTestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(LoginController.isLoggedIn());
    }

    @Test
    public void phoneTheAppRefusesIsNotSent() {
        // Makes work scheduled on Schedulers.io() run synchronously on the calling thread, so the
        // check the click triggers has already run when the toast is read.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        LoginActivity login = loginWith("12800000001", "123456");
        // Called with a condition that is already true, so the test moves on after the single pass
        // waitUntil makes.
        AppTestSupport.waitUntil(() -> true);
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noNetworkShowsToastAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report no connection, so
        // the app must stop before sending anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        LoginActivity login = loginWith(AppTestSupport.TECHNICIAN, "123456");
        AppTestSupport.waitUntil(() -> true);
        assertEquals(login.getString(R.string.errmsg_network_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginController.isLoggedIn());
    }

    @Test
    public void updateCheckOpensThePageOnlyForANewerVersion() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        LoginActivity same = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> true);
        assertNull(shadowOf(same).getNextStartedActivity());

        // Raises the stub's latest version name to "1.0.4". The screen built next must then open
        // NoTitleWebAty on the stub's /pages/update URL, while the one built above with the
        // untouched config must open nothing.
        server.state().getAsJsonObject("config").getAsJsonObject("latestVersion").addProperty("versionName", "1.0.4");
        LoginActivity older = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = nextActivity(older);
        assertEquals(NoTitleWebAty.class.getName(), next.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/pages/update", next.getStringExtra(NoTitleWebAty.EXTRA_URL));
    }
}
