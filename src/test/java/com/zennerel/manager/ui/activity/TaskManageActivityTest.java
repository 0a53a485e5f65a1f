/*
 * Drives the store's task screens under Robolectric against a stub server that is reset before
 * each test, with the user logged in as the store. The helpers chain into one flow. addTask taps
 * the title bar's right button and opens the add screen from the started intent. It then picks
 * weeks through the period screen with pickWeeks, fills the four target fields with targets,
 * submits, waits for the add screen to finish and hands its result back to the manage screen. Each
 * step waits for the reload by polling the future-tasks tab (fragment index 2) until it shows the
 * expected order target. The second test checks the add screen's period and submission rules on
 * its own.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.ui.activity.task.TaskAddActivity;
import com.zennerel.manager.ui.activity.task.TaskTimeActivity;
import com.zennerel.manager.view.RoundedRectProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskManageActivityTest {
    /**
     * Stub backend, replaced before each test; assertions read its tasks list to see what the
     * screens actually sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        // Login happens before any activity is built; the second test later reads this same user
        // through LoginController to call the API directly.
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks app-wide that way). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric records started activities but does not launch them, so each screen is built by
     * hand from the captured intent and run through setup to a resumed, visible state.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Idles the main looper first so that work posted by the previous click has run; without this,
     * a second click in a row can be ignored, as the tearDown comment explains.
     */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /**
     * Returns an empty string when the root or the view is missing, so a polling condition can run
     * before a tab's view exists without throwing.
     */
    private static String text(View root, int id) {
        TextView t = root == null ? null : root.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    /**
     * Index follows the fragment manager's list order; getView is null until the fragment has
     * created its view, and text tolerates that.
     */
    private static View tab(TaskManageActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** The future-tasks tab once it shows a task with this order target. */
    private static View future(TaskManageActivity a, String orderTarget) {
        // Compares the first view with that id in the tab. For example, the initial load shows 12,
        // and after a task with target 7 is added the poll passes once 7 is shown.
        AppTestSupport.waitUntil(() -> orderTarget.equals(text(tab(a, 2), R.id.tv_order_person_task)));
        return tab(a, 2);
    }

    private static View cell(TaskTimeActivity time, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not yet bound, so
        // the wait covers both the list being inflated and the cell being laid out.
        AppTestSupport.waitUntil(() -> {
            RecyclerView rv = time.findViewById(R.id.task_time_Rc);
            return rv != null && rv.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView rv = time.findViewById(R.id.task_time_Rc);
        // The click target is the cell's linear_border_time child rather than the whole item view.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_border_time);
    }

    private static void targets(Activity add, String... values) {
        // Order matters: values fill the order target, goods-comment target, service users and
        // visit users in that order, and fewer than four values throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_order_target, R.id.et_goods_comment_target, R.id.et_service_users, R.id.et_visit_users};
        for (int i = 0; i < ids.length; i++) {
            EditText e = add.findViewById(ids[i]);
            e.setText(values[i]);
        }
    }

    /** Picks weeks (cells of the period screen) for the add screen; returns their ids. */
    private static String pickWeeks(TaskAddActivity add, int... cells) {
        // The intent that opens the period screen is kept so that its result can later be
        // delivered against the same request.
        click(add.findViewById(R.id.task_add_LlChooseTime));
        Intent timeIntent = AppTestSupport.nextStarted(add);
        TaskTimeActivity time = open(TaskTimeActivity.class, timeIntent);
        // Cells are clicked in the given order; {3, 4} selects two adjacent weeks.
        for (int c : cells) {
            click(cell(time, c));
        }
        click(time.findViewById(R.id.task_time_BtnSure));
        // Results are not returned automatically, so the period screen's result intent is fed to
        // the add screen, matched by the original intent.
        shadowOf(add).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        // The add screen submits this period id; the second test also passes it straight to
        // addStoreTask2 so that the period is already in use.
        return shadowOf(time).getResultIntent().getStringExtra(TaskTimeActivity.EXTRA_TASK_TIME_ID);
    }

    /**
     * weeks are period-screen cell positions and plans are the four target values in targets
     * order. The add screen finishing is the signal that submission completed, and only then is
     * its result delivered so the manage screen reloads.
     */
    private static void addTask(TaskManageActivity a, int[] weeks, String... plans) {
        click(a.getTitleBar().getTvRight());
        Intent addIntent = AppTestSupport.nextStarted(a);
        TaskAddActivity add = open(TaskAddActivity.class, addIntent);
        pickWeeks(add, weeks);
        targets(add, plans);
        click(add.findViewById(R.id.btn_option_task));
        AppTestSupport.waitUntil(add::isFinishing);
        shadowOf(a).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    /**
     * Finds the server task whose completePlan equals the given value; the edit step shows that
     * completePlan holds the order target typed into et_order_target. Returns null if no task
     * matches.
     */
    private JsonObject taskWithOrderTarget(String plan) {
        for (JsonElement t : server.list("tasks")) {
            if (plan.equals(t.getAsJsonObject().get("completePlan").getAsString())) return t.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void storeAddsTwoTasksEditsOneAndDeletesOne() {
        TaskManageActivity a = Robolectric.buildActivity(TaskManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskManageActivity.class)).setup().get();
        // Waits for the initial load, whose first future task has order target 12, before adding
        // anything.
        future(a, "12");

        // One week (cell 1) with order target 7; the tab then shows 7 first.
        addTask(a, new int[]{1}, "7", "3", "5", "2");
        future(a, "7");
        // Two adjacent weeks (cells 3 and 4) with order target 9.
        addTask(a, new int[]{3, 4}, "9", "4", "6", "3");
        View tab = future(a, "9");
        assertTrue(((RoundedRectProgressBar) tab.findViewById(R.id.progressbar_order_value)).isFractionNumber());
        JsonObject added = taskWithOrderTarget("9");
        // Five tasks: the three already on the server plus the two just added, which also matches
        // the count of four after one is deleted.
        assertEquals(5, server.list("tasks").size());
        // 7 * 86400 = 604800 seconds is one week, so a difference larger than that means startime
        // and endtime, in seconds, span both picked weeks.
        assertTrue(added.get("endtime").getAsLong() - added.get("startime").getAsLong() > 7 * 86400);

        // Edit opens the same add screen, prefilled with the task's current values.
        click(tab.findViewById(R.id.btn_edit_task));
        Intent editIntent = AppTestSupport.nextStarted(a);
        TaskAddActivity edit = open(TaskAddActivity.class, editIntent);
        assertEquals("9", text(edit.getWindow().getDecorView(), R.id.et_order_target));
        ((EditText) edit.findViewById(R.id.et_order_target)).setText("11");
        click(edit.findViewById(R.id.btn_option_task));
        AppTestSupport.waitUntil(edit::isFinishing);
        shadowOf(a).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        tab = future(a, "11");
        // The edit changed the existing record with the same id instead of creating a new task.
        assertEquals("11", server.find("tasks", added.get("id").getAsString()).get("completePlan").getAsString());

        // Delete needs no result handoff; the tab reloads and the task with target 7 becomes the
        // first shown again.
        click(tab.findViewById(R.id.btn_del_task));
        future(a, "7");
        assertNull(server.find("tasks", added.get("id").getAsString()));
        assertEquals(4, server.list("tasks").size());
    }

    @Test
    public void aPeriodMustBeFreeAdjacentAndChosen() {
        // Opens the add screen standalone. Submitting with no period gives the choose-time toast,
        // cells 1 and 3 are rejected because they skip cell 2, and a period already taken by
        // another task blocks the submit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAddActivity.class);
        TaskAddActivity add = open(TaskAddActivity.class, intent);
        targets(add, "7", "3", "5", "2");
        click(add.findViewById(R.id.btn_option_task));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.task_add_LlChooseTime));
        TaskTimeActivity time = open(TaskTimeActivity.class, AppTestSupport.nextStarted(add));
        click(cell(time, 0));
        // With only cell 0 clicked, the confirm button stays disabled.
        assertFalse(time.findViewById(R.id.task_time_BtnSure).isEnabled());
        click(cell(time, 1));
        click(cell(time, 3));
        assertEquals("请选择相邻的时间", ShadowToast.getTextOfLatestToast());

        // Opens a new period screen from the same add screen and chooses cell 1, keeping the
        // period id it returns.
        String week = pickWeeks(add, 1);
        LoginResp store = LoginController.getUserByCareerType();
        // Uses the logged-in store's credentials to create a task for that same period through the
        // API; toBlocking().first() waits for the call, so the period is taken before the screen
        // submits.
        HttpUtil.addStoreTask2(store.getBuserId(), store.getToken(), store.getBeautyId(), week, "1", "1", "1", "1", "")
                .toBlocking().first();
        int tasks = server.list("tasks").size();
        click(add.findViewById(R.id.btn_option_task));
        // The expected outcome is that nothing happens, so nothing can be polled for; instead the
        // main looper is idled for 1.5 s of real time to let any asynchronous response arrive.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The add screen stays open and the server gains no task.
        assertFalse(add.isFinishing());
        assertEquals(tasks, server.list("tasks").size());
    }
}
