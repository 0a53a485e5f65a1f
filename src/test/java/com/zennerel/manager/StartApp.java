/*
 * Launches the app's launcher activity under Robolectric from a plain main method, then follows
 * the screens it opens. main runs the single test through JUnitCore, prints each failure's trace
 * and exits with 0 or 1. The test resets the test server, resolves the launcher activity through
 * the package manager and builds it. Then, up to three times, it advances the main looper two
 * seconds, prints the current activity and its visible texts, and builds whatever activity that
 * one started next.
 */
package com.zennerel.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start program (the host's part): starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric, lets the start screen's 2 s pass, prints each screen the app shows
 * with its visible texts, and exits (Robolectric leaves a non-daemon main thread behind).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        // Failures are printed before exiting because the exit status alone says only whether any
        // test failed.
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // The server is reset before the first activity is created, so every request the app makes
        // on start goes to a fresh server.
        System.out.println("backend stand-in: " + AppTestSupport.freshServer().getBaseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The query matches activities in this package that handle MAIN with the LAUNCHER
        // category; if none match, get(0) throws.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Setting the class name makes the intent explicit, which activityClass needs because it
        // reads getComponent().
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // The loop stops early once a screen starts nothing, since activity becomes null.
        for (int screen = 0; screen < 3 && activity != null; screen++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("showing: " + activity.getClass().getName());
            System.out.println("  texts: " + AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // the current screen started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
