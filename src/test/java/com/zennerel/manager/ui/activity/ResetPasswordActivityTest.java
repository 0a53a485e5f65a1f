/*
 * Changes the logged-in technician's password through ResetPasswordActivity against a fresh stub.
 * change() fills the old-password field, types the new value into both new fields, then submits;
 * next() polls for the activity started afterwards. A successful change and an invalid token both
 * send the user to LoginActivity logged out, while a wrong old password keeps the session.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.network.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        // Logs in as the technician, whose password "123456" the tests treat as the right old
        // password.
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
    }

    private ResetPasswordActivity change(String old, String fresh) {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)).setup().get();
        ((EditText) reset.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) reset.findViewById(R.id.et_confirm_new_pwd)).setText(fresh);
        reset.findViewById(R.id.btn_reset_password).performClick();
        return reset;
    }

    private Intent next(ResetPasswordActivity reset) {
        final Intent[] next = new Intent[1];
        AppTestSupport.waitUntil(() -> (next[0] = shadowOf(reset).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void changesPasswordAndReturnsToLogin() {
        ResetPasswordActivity reset = change("123456", "abcdef");
        assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginController.isLoggedIn());
        // Logs in again through HttpUtil directly, blocking on the first emission, to show the
        // stub now accepts the new password for user "11".
        assertEquals("11", HttpUtil.userLogin2(AppTestSupport.TECHNICIAN, "abcdef").toBlocking().first().getData().get(0).getBuserId());
    }

    @Test
    public void wrongOldPasswordShowsServerMessageAndKeepsTheUser() {
        // "654321" is not this account's password, so the stub rejects it and the session stays
        // logged in.
        ResetPasswordActivity reset = change("654321", "abcdef");
        AppTestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertTrue(LoginController.isLoggedIn());
    }

    @Test
    public void staleTokenReturnsToLogin() {
        // Resetting the stub after setUp's login leaves the app holding a token the stub no longer
        // knows, as the expected token-error toast shows.
        server.reset();
        ResetPasswordActivity reset = change("123456", "abcdef");
        Intent next = next(reset);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登陆异常,token错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginController.isLoggedIn());
    }
}
