package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    @Test
    public void technicianLogsInWithPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_EtPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_EtPwd)).setText("123456");
        login.findViewById(R.id.login_BtnLogin).performClick();

        final Intent[] next = new Intent[1];
        AppTestSupport.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(LoginController.getCurrentUser());
        assertEquals("11", LoginController.getCurrentUser().getBuserId());
    }
}
