/*
 * Walks password retrieval. The login screen's forgot-password link opens step one, where an SMS
 * code is requested and checked, and a correct code leads to RetrievePassword2Activity to set the
 * new password. stepOne returns right after committing, leaving the caller to wait for the
 * outcome. next() polls for and consumes the next intent an activity started. A success is
 * confirmed by logging in with the new password through HttpUtil.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.network.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
    }

    private Intent next(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the intent found is kept in a
        // one-slot array the lambda can write.
        AppTestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the login screen's link: sends the code to the phone, enters the given code, commits. */
    private RetrievePasswordActivity stepOne(String phone, boolean rightCode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_TvForget).performClick();
        RetrievePasswordActivity one = Robolectric.buildActivity(RetrievePasswordActivity.class, next(login)).setup().get();
        type(one, R.id.retrieve_EtPhone, phone);
        one.findViewById(R.id.btn_verify_code).performClick();
        // The code is issued asynchronously, so the stub is polled until it has recorded one for
        // this phone.
        AppTestSupport.waitUntil(() -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        // A wrong code differs from the real one in its first digit: a code starting with "1"
        // becomes "222222", and any other becomes "111111".
        type(one, R.id.et_verify_code, rightCode ? code : code.startsWith("1") ? "222222" : "111111");
        one.findViewById(R.id.btn_commit).performClick();
        return one;
    }

    @Test
    public void retrievesPasswordInTwoStepsThenLogsInWithIt() {
        RetrievePasswordActivity one = stepOne(AppTestSupport.TECHNICIAN, true);
        Intent toStepTwo = next(one);
        assertEquals(RetrievePassword2Activity.class.getName(), toStepTwo.getComponent().getClassName());
        RetrievePassword2Activity two = Robolectric.buildActivity(RetrievePassword2Activity.class, toStepTwo).setup().get();
        type(two, R.id.et_new_pwd, "abcdef");
        type(two, R.id.et_confirm_new_pwd, "abcdef");
        two.findViewById(R.id.btn_reset_password).performClick();

        assertEquals(LoginActivity.class.getName(), next(two).getComponent().getClassName());
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A direct HttpUtil login with the new password must now return user "11".
        assertEquals("11", HttpUtil.userLogin2(AppTestSupport.TECHNICIAN, "abcdef").toBlocking().first().getData().get(0).getBuserId());
    }

    @Test
    public void wrongCodeStaysOnStepOne() {
        RetrievePasswordActivity one = stepOne(AppTestSupport.STORE, false);
        AppTestSupport.waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void mismatchedNewPasswordsAreNotSent() {
        // Stored password before the attempt, compared at the end to show the stub's record did
        // not change.
        String before = server.find("accounts", "11").get("psw").getAsString();
        RetrievePassword2Activity two = Robolectric.buildActivity(RetrievePassword2Activity.class,
                next(stepOne(AppTestSupport.TECHNICIAN, true))).setup().get();
        type(two, R.id.et_new_pwd, "abcdef");
        type(two, R.id.et_confirm_new_pwd, "abcdeg");
        two.findViewById(R.id.btn_reset_password).performClick();
        // Checked straight after the click, so the mismatch has to be caught in the app itself.
        assertEquals("两次输入密码不一致!", ShadowToast.getTextOfLatestToast());
        // The condition is already true, so this is only waitUntil's one pass before checking that
        // no activity started.
        AppTestSupport.waitUntil(() -> true);
        assertNull(shadowOf(two).getNextStartedActivity());
        assertEquals(before, server.find("accounts", "11").get("psw").getAsString());
    }
}
