/*
 * Covers the project list and the screen that relates technicians to a project or removes that
 * relation; each test logs in as the store account with career type 2 against a fresh stub. A
 * row's button starts RelatedTechnicianActivity, which the test then builds from the recorded
 * intent. Committing a selection must change the stub's technician records and reload the list.
 * row() from AppTestSupport returns null until a position is laid out, and the waits rely on that.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zennerel.manager.AppTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import stubs.server.StubServer;

/** The store's project list and relating technicians to a project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectManageActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        // Logs in as the store account with career type 2, which is how every test here opens the
        // project screens.
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Precondition: the row must already be laid out, so callers first wait until row()
        // returns a view for that position.
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    @Test
    public void relatesATechnicianToAProject() {
        ProjectManageActivity projects = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        RecyclerView list = projects.findViewById(R.id.rv_project_manage_list);
        // Waits until the fifth row is laid out before rows 3 and 4 are used.
        AppTestSupport.waitUntil(() -> row(list, 4) != null);
        assertEquals("美白焕肤", text(list, 3, R.id.tv_project_name));
        assertEquals("¥368.00", text(list, 3, R.id.tv_discount_price));

        row(list, 3).findViewById(R.id.btn_related_technician).performClick();
        // The related-technician button starts its screen during the click, so the intent is read
        // without waiting.
        Intent next = shadowOf(projects).getNextStartedActivity();
        RelatedTechnicianActivity relate = Robolectric.buildActivity(RelatedTechnicianActivity.class, next).setup().get();
        assertEquals("美白焕肤", ((TextView) relate.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("关联技师", ((TextView) relate.findViewById(R.id.btn_related_technician)).getText().toString());
        RecyclerView techs = relate.findViewById(R.id.rv_related_technician_list);
        AppTestSupport.waitUntil(() -> row(techs, 2) != null);
        assertEquals(3, techs.getAdapter().getItemCount());
        assertEquals("张丽", text(techs, 2, R.id.tv_technician_name));

        View commit = relate.findViewById(R.id.btn_related_technician);
        // The commit button stays disabled until a technician is checked.
        assertFalse(commit.isEnabled());
        row(techs, 2).findViewById(R.id.cb_checked_technician).performClick();
        assertTrue(commit.isEnabled());
        commit.performClick();
        // After the commit, the list reloads with one row fewer, going from 3 to 2, and the button
        // is disabled again. The stub now lists service "304" for technician "13".
        AppTestSupport.waitUntil(() -> techs.getAdapter().getItemCount() == 2 && row(techs, 1) != null && !commit.isEnabled());
        assertTrue(server.find("technicians", "13").getAsJsonArray("services").contains(new JsonPrimitive("304")));
        assertEquals("王芳", text(techs, 1, R.id.tv_technician_name));
    }

    @Test
    public void selectAllThenCancelEmptiesTheRelatedList() {
        ProjectManageActivity projects = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        RecyclerView list = projects.findViewById(R.id.rv_project_manage_list);
        AppTestSupport.waitUntil(() -> row(list, 4) != null);
        // Row 4's cancel button opens the same screen, this time labelled for cancelling the
        // relation.
        row(list, 4).findViewById(R.id.btn_cancel_related).performClick();
        RelatedTechnicianActivity relate = Robolectric.buildActivity(RelatedTechnicianActivity.class,
                shadowOf(projects).getNextStartedActivity()).setup().get();
        assertEquals("取消关联", ((TextView) relate.findViewById(R.id.btn_related_technician)).getText().toString());
        RecyclerView techs = relate.findViewById(R.id.rv_related_technician_list);
        AppTestSupport.waitUntil(() -> row(techs, 0) != null);
        assertEquals(1, techs.getAdapter().getItemCount());

        relate.findViewById(R.id.cb_checked_all).performClick();
        // Drains the looper so the select-all change has reached the rows and the button before
        // the commit click.
        shadowOf(Looper.getMainLooper()).idle();
        relate.findViewById(R.id.btn_related_technician).performClick();
        // Once every listed technician is unrelated, the screen shows "暂无数据" and hides the list,
        // and the stub drops service "305" from technician "11".
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(relate.getWindow().getDecorView()).contains("暂无数据"));
        assertFalse(techs.isShown());
        assertFalse(server.find("technicians", "11").getAsJsonArray("services").contains(new JsonPrimitive("305")));
    }
}
