/*
 * Drives the store's task-ranking screen under Robolectric against a stub server that is rebuilt
 * and logged in as the store before each test. The helpers build the ranking activity, click after
 * draining the main looper, format a task's period from its server record, and open a row's detail
 * screen by building whichever activity the click started. The first test goes from the current
 * period's ranking into a technician's progress, good comments and served users, then picks
 * another period in the wheel picker. The second removes the current task to reach the empty
 * prompt, then restores the task through an activity result.
 */
package com.zennerel.manager.ui.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.ui.activity.ServiceUserListActivity;
import com.zennerel.manager.ui.activity.comment.CommentManageActivity;
import com.zennerel.manager.view.RoundedRectProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import core.base.utils.DateUtil;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskRankingActivityTest {
    /**
     * Replaced in setUp, so changes a test makes to the stub data, such as removing a task, do not
     * leak into the next test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        // Career type 2 selects the store role for this account.
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks app-wide that way). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TaskRankingActivity ranking() {
        // setup() runs create, start and resume, so the views bound to mRcList and mTvShowTime
        // exist before any test reads them.
        return Robolectric.buildActivity(TaskRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskRankingActivity.class)).setup().get();
    }

    private static void click(View v) {
        // Posted work from the previous click is run first so this click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static List<String> texts(Activity a) {
        return AppTestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Reads the startime and endtime fields of the task record, formats both as yyyy.MM.dd and
     * joins them with sep, so the same task yields different labels for different separators.
     */
    private String period(String taskId, String sep) {
        JsonObject t = server.find("tasks", taskId);
        return DateUtil.format(t.get("startime").getAsString(), "yyyy.MM.dd") + sep
                + DateUtil.format(t.get("endtime").getAsString(), "yyyy.MM.dd");
    }

    private static TaskScheduleActivity detail(TaskRankingActivity a, int row) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null and
        // this throws.
        click(a.mRcList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_look_detail));
        return Robolectric.buildActivity(TaskScheduleActivity.class, AppTestSupport.nextStarted(a)).setup().get();
    }

    @Test
    public void rankingOfAPickedPeriodOpensATechniciansProgress() throws Exception {
        TaskRankingActivity a = ranking();
        RecyclerView rv = a.mRcList;
        // Waiting for position 2 ensures all three ranked rows are bound before their texts are
        // read.
        AppTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals(period("1", "-"), a.mTvShowTime.getText().toString());
        // Each row contributes its rank, name and detail-button text, in rank order.
        assertEquals(Arrays.asList("1", "李美", "查看", "2", "王芳", "查看", "3", "张丽", "查看"), AppTestSupport.visibleTexts(rv));
        assertTrue(((RoundedRectProgressBar) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_progress_bar)).isFractionNumber());

        TaskScheduleActivity s = detail(a, 0);
        // The target count reaching 10 shows that the detail data for the first-ranked task has
        // loaded.
        AppTestSupport.waitUntil(() -> "10".equals(s.tvTaskTargetCount.getText().toString()));
        assertEquals("李美", s.tvUserName.getText().toString());
        click(s.findViewById(R.id.rel_goods_orders));
        CommentManageActivity good = Robolectric.buildActivity(CommentManageActivity.class, AppTestSupport.nextStarted(s)).setup().get();
        AppTestSupport.waitUntil(() -> texts(good).contains("非常放松，下次还来。"));
        // Every comment in this list is counted as good, so the good count must equal the total
        // count.
        assertEquals(((TextView) good.findViewById(R.id.tv_count_comment)).getText().toString(),
                ((TextView) good.findViewById(R.id.tv_good_comment)).getText().toString());
        TaskScheduleActivity second = detail(a, 1);
        AppTestSupport.waitUntil(() -> true);
        click(second.findViewById(R.id.rel_service_users));
        ServiceUserListActivity users = Robolectric.buildActivity(ServiceUserListActivity.class, AppTestSupport.nextStarted(second)).setup().get();
        AppTestSupport.waitUntil(() -> true);
        // The second-ranked technician's served users must not include this customer.
        assertFalse(texts(users).contains("陈女士"));

        // Kept so the wait below can tell that reloading the ranking installed a new adapter
        // object.
        RecyclerView.Adapter<?> current = rv.getAdapter();
        click(a.findViewById(R.id.task_ranking_LlChooseTime));
        ((WheelView) a.findViewById(R.id.options1)).setCurrentItem(0);
        click(a.findViewById(R.id.tv_finish));
        AppTestSupport.waitUntil(() -> rv.getAdapter() != current && rv.findViewHolderForAdapterPosition(0) != null);
        // The picked period is shown with spaced separators, while the current period uses a bare
        // dash.
        assertEquals(period("2", " - "), a.mTvShowTime.getText().toString());
        TaskScheduleActivity past = detail(a, 0);
        AppTestSupport.waitUntil(() -> "20".equals(past.tvTaskTargetCount.getText().toString()));
        assertEquals(period("2", " - "), past.tvDate.getText().toString());
    }

    @Test
    public void withoutACurrentTaskTheStoreIsAskedToAddOne() {
        JsonObject task = server.find("tasks", "1");
        // The record object is kept so it can be added back later.
        server.list("tasks").remove(task);
        TaskRankingActivity a = ranking();
        RecyclerView rv = a.mRcList;
        AppTestSupport.waitUntil(() -> texts(a).contains("本店暂无任务，快去添加吧"));
        click(a.findViewById(R.id.linear_add_task));
        Intent add = AppTestSupport.nextStarted(a);
        assertEquals(TaskAddActivity.class.getName(), add.getComponent().getClassName());

        // The task is restored before the result is delivered, so the reload that RESULT_OK
        // triggers finds it and shows three rows again.
        server.list("tasks").add(task);
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, new Intent());
        AppTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
    }
}
