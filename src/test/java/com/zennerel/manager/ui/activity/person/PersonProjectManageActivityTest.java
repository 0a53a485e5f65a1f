/*
 * Checks PersonProjectManageActivity, where a technician links projects to herself or unlinks
 * them, each only after confirming a dialog. Before each test the server is reset and a technician
 * logged in. text reads a row's view by id, and answer checks the latest alert dialog's title
 * before pressing a button. Technician 11's stored services array is read back to confirm each
 * change.
 */
package com.zennerel.manager.ui.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zennerel.manager.AppTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonProjectManageActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
    }

    private static String text(RecyclerView rv, int position, int id) {
        // row may be null before a position is laid out; the test waits for row 4 first, so the
        // rows read here already exist.
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries the question, so the wrong dialog fails here before any button is
        // pressed.
        assertEquals(message, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
    }

    @Test
    public void addsAndRemovesOwnProjectsAfterConfirming() {
        PersonProjectManageActivity screen = Robolectric.buildActivity(PersonProjectManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_project_manage_list);
        AppTestSupport.waitUntil(() -> row(list, 4) != null);
        assertEquals("肩颈舒缓按摩", text(list, 2, R.id.tv_project_name));
        assertEquals("未关联", text(list, 2, R.id.tv_related_state));

        row(list, 2).findViewById(R.id.btn_add_or_cancel_related).performClick();
        // Cancelling applies no change, so the same button is pressed again and confirmed.
        answer("确定关联该项目吗？", DialogInterface.BUTTON_NEGATIVE);
        row(list, 2).findViewById(R.id.btn_add_or_cancel_related).performClick();
        answer("确定关联该项目吗？", DialogInterface.BUTTON_POSITIVE);
        // Linking is asynchronous. Once it is done, the button text switches to the unlink label
        // and project 303 is in the technician's services.
        AppTestSupport.waitUntil(() -> "已关联".equals(text(list, 2, R.id.tv_related_state)));
        assertEquals("取消关联", text(list, 2, R.id.btn_add_or_cancel_related));
        assertTrue(server.find("technicians", "11").getAsJsonArray("services").contains(new JsonPrimitive("303")));

        // Row 0 starts linked, so the same button asks the unlink question, and confirming removes
        // project 301.
        row(list, 0).findViewById(R.id.btn_add_or_cancel_related).performClick();
        answer("确定取消关联该项目吗？", DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.waitUntil(() -> "未关联".equals(text(list, 0, R.id.tv_related_state)));
        assertFalse(server.find("technicians", "11").getAsJsonArray("services").contains(new JsonPrimitive("301")));
    }
}
