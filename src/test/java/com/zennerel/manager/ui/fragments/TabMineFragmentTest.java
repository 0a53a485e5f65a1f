/*
 * Robolectric tests of the fourth bottom tab of MainActivity against a StubServer. They check that
 * the header matches the logged-in role, and they cover the check-update flow. That flow runs from
 * the confirm dialog through UpdateVersionService to the install intent and the downloaded file,
 * or ends in a toast when the served version is not newer. openMineTab logs in, builds a fresh
 * MainActivity, switches tabs and waits until the version row is shown.
 */
package com.zennerel.manager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;

import core.base.update.UpdateVersionService;
import core.base.utils.DialogUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabMineFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
    }

    /**
     * Each call builds a new MainActivity, so one test can compare two roles by logging in again.
     */
    private MainActivity openMineTab(String mobile, int careerType) {
        AppTestSupport.loginAs(mobile, careerType);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_bottom_Item04));
        // The tab fills in after its data arrives, so the test waits until the version view is
        // actually shown.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.tv_app_version).isShown());
        return main;
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-arms there). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerFollowsTheRole() {
        MainActivity store = openMineTab(AppTestSupport.STORE, 2);
        List<String> texts = AppTestSupport.visibleTexts(store.findViewById(R.id.rel_beauty_head));
        // A store login shows the manager header with the manager's name and account, and hides
        // the technician header.
        assertTrue(texts.toString(), texts.contains("管理员:陈店长") && texts.contains("账号:13800000002"));
        assertEquals(View.GONE, store.findViewById(R.id.rel_beautician_head).getVisibility());
        assertTrue(AppTestSupport.visibleTexts(store.getWindow().getDecorView()).contains("v1.0.3"));

        MainActivity tech = openMineTab(AppTestSupport.TECHNICIAN, 1);
        texts = AppTestSupport.visibleTexts(tech.findViewById(R.id.rel_beautician_head));
        // A technician login shows the other header, with the technician's name and number, and
        // hides the manager one.
        assertTrue(texts.toString(), texts.contains("李美") && texts.contains("13800000001"));
        assertEquals(View.GONE, tech.findViewById(R.id.rel_beauty_head).getVisibility());
    }

    @Test
    public void checkUpdateConfirmsThenDownloadsTheServedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, before the download starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openMineTab(AppTestSupport.TECHNICIAN, 1);
        // The served latest version is raised after the tab opens, so the check that follows sees
        // a version newer than the installed one.
        server.state().getAsJsonObject("config").getAsJsonObject("latestVersion").addProperty("versionName", "1.0.4");
        // DialogUtil holds one dialog reference, so the one from before the tap is kept to tell
        // the new dialog apart.
        Dialog before = DialogUtil.getDialog();
        click(main.findViewById(R.id.rel_check_update));
        AppTestSupport.waitUntil(() -> DialogUtil.getDialog() != before && DialogUtil.getDialog().isShowing());
        click(((AlertDialog) DialogUtil.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Robolectric only records startService, so the service is built from the recorded intent
        // and started by hand.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateVersionService.class, service).create().startCommand(0, 1);
        // A one-element array lets the wait lambda keep the intent it matched.
        Intent[] install = new Intent[1];
        // Started activities are taken one at a time until an ACTION_VIEW one appears; any other
        // started intents are skipped.
        AppTestSupport.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package must have been saved as update.apk in the app's external downloads folder,
        // and its bytes must match what the server returned for 1.0.4.
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("stand-in update package 1.0.4", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void checkUpdateOnTheLatestVersionOnlySaysSo() {
        // Without the version bump, the served version is not newer, so the check only shows a
        // toast.
        MainActivity main = openMineTab(AppTestSupport.STORE, 2);
        click(main.findViewById(R.id.rel_check_update));
        AppTestSupport.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
