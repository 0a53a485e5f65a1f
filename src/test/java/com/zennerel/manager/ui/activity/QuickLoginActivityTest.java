/*
 * Walks the SMS-code login. The login screen's fast-login link starts QuickLoginActivity, which
 * requests a code for a phone and logs in with it against a fresh stub. sendCode waits for the
 * toast the code request produces. Tests then read the code the stub recorded through lastSmsCode
 * and type either that code or one certain to be wrong.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
    }

    private QuickLoginActivity sendCode(String phone) {
        // Uses the toast expected when the stub accepts the phone and sends a code.
        return sendCode(phone, "验证码已发送");
    }

    private QuickLoginActivity sendCode(String phone, String toast) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_TvLoginFast).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), intent.getComponent().getClassName());
        AppTestSupport.waitUntil(() -> true);
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class, intent).setup().get();
        ((EditText) quick.findViewById(R.id.quick_login_EtPhone)).setText(phone);
        quick.findViewById(R.id.btn_quick_verify_code).performClick();
        // The toast appears only after the code request has returned, so waiting for it also waits
        // for the request.
        AppTestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return quick;
    }

    private void enterCode(QuickLoginActivity quick, String code) {
        ((EditText) quick.findViewById(R.id.et_verify_code)).setText(code);
        quick.findViewById(R.id.btn_quick_login).performClick();
    }

    @Test
    public void storeManagerLogsInWithTheSmsCode() {
        QuickLoginActivity quick = sendCode(AppTestSupport.STORE);
        // Types the code the stub recorded for the store phone, so the login succeeds as user
        // "1001".
        enterCode(quick, server.lastSmsCode(AppTestSupport.STORE));
        final Intent[] next = new Intent[1];
        AppTestSupport.waitUntil(() -> (next[0] = shadowOf(quick).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1001", LoginController.getCurrentUser().getBuserId());
        assertEquals(2, LoginController.getCareerType());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        QuickLoginActivity quick = sendCode(AppTestSupport.TECHNICIAN);
        // Picks a code whose first digit surely differs from the real one: "135790" leads to
        // "222222", and any code not starting with "1" leads to "111111".
        String wrong = server.lastSmsCode(AppTestSupport.TECHNICIAN).startsWith("1") ? "222222" : "111111";
        enterCode(quick, wrong);
        AppTestSupport.waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(quick).getNextStartedActivity());
        assertFalse(LoginController.isLoggedIn());
    }

    @Test
    public void unregisteredPhoneGetsNoCode() {
        // An unregistered number gets the refusal toast, and the stub records no code for it.
        sendCode("13900000000", "手机号码未注册");
        assertNull(server.lastSmsCode("13900000000"));
    }
}
