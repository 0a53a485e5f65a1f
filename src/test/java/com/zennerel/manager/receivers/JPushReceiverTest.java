/*
 * Checks how the app's push receiver handles the push service's broadcasts. broadcast sends an
 * intent with the app's package as its category and a single string extra, then drains the main
 * looper so receivers finish before the asserts. foreground fakes the app's process importance, so
 * one test can run with the app in the foreground and the other with it cached.
 */
package com.zennerel.manager.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the app does with the push service's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    private void broadcast(String action, String key, String value) {
        // The package name is used as the category so the broadcast addresses this app's receiver.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).putExtra(key, value);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void foreground(int importance) {
        // A single process entry named after the package, with pid 1, replaces whatever list the
        // activity manager shadow held.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void aMessageIsShownAndOpeningItsNotificationStartsMain() throws Exception {
        foreground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Registration and a plain notification-received broadcast must start no activity, which
        // the assertNull below checks.
        broadcast("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-1");
        broadcast("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.MESSAGE", "x");
        assertNull(shadowOf(app).getNextStartedActivity());

        // A custom message raises a toast that prefixes the message text, and posts notification
        // id 1 whose content text is the message itself.
        broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "明天10点有新预约");
        assertEquals("自定义通知,msg->明天10点有新预约", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("明天10点有新预约", shadowOf(shown).getContentText().toString());

        // Sending the pending intent and draining the looper performs the launch the notification
        // would do when tapped.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking the flags checks only that these three are set and ignores any other flag on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                main.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Test
    public void anOpenedNotificationStartsMainWhileTheAppIsInTheBackground() {
        // With importance CACHED the app counts as backgrounded, and an opened notification must
        // still bring up MainActivity.
        foreground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.MESSAGE", "x");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
