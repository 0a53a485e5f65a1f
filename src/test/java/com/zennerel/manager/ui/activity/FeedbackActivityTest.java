/*
 * Tests the feedback screen for both roles. open logs in and builds the activity. Typing updates
 * the n/500 counter, and submitting adds an entry to the server's "feedbacks" list. A dialog from
 * DialogUtil then confirms, and its positive button finishes the screen. Text that is too short
 * keeps submit disabled, and blank text is refused on submit with a toast.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;

import core.base.utils.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
    }

    /** The screen as the mine tab's 意见反馈 row starts it, for the given role. */
    private FeedbackActivity open(String mobile, int careerType) {
        AppTestSupport.loginAs(mobile, careerType);
        return Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-arms there). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void technicianSendsAnOpinion() {
        FeedbackActivity feedback = open(AppTestSupport.TECHNICIAN, 1);
        String text = "预约页面希望能按技师筛选，谢谢开发团队的辛苦付出！";
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText(text);
        // The counter shows the text length over 500, for example "25/500" for 25 characters.
        assertEquals(text.length() + "/500", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
        // The current dialog is captured first so the wait below detects a newly shown one.
        Dialog before = DialogUtil.getDialog();
        click(feedback.findViewById(R.id.btn_submit));

        AppTestSupport.waitUntil(() -> DialogUtil.getDialog() != before && DialogUtil.getDialog().isShowing());
        JsonObject sent = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals(text, sent.get("content").getAsString());
        // The sender id "11" comes from the technician login.
        assertEquals("11", sent.get("buserid").getAsString());
        click(((AlertDialog) DialogUtil.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shortOrBlankTextIsRefused() {
        FeedbackActivity feedback = open(AppTestSupport.STORE, 2);
        EditText edit = feedback.findViewById(R.id.edt_feedback);
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
        // Nineteen characters still leave submit disabled.
        edit.setText("一二三四五六七八九十一二三四五六七八九");
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());

        // Twenty spaces enable the button, so the enable rule counts raw length, and blank text is
        // only caught when submit is tapped.
        edit.setText("                    ");
        assertTrue(feedback.findViewById(R.id.btn_submit).isEnabled());
        click(feedback.findViewById(R.id.btn_submit));
        AppTestSupport.waitUntil(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.list("feedbacks").size());
        assertFalse(feedback.isFinishing());
        // The refused text stays in the field, all 20 characters.
        assertEquals(20, edit.getText().length());
    }
}
