/*
 * Checks the technician's task screen, BtTaskActvity, against a stub server that is reset, with a
 * technician logged in, before each test. A test opens the screen and waits until the target count
 * shows the expected number. It then clicks rows or the title bar and builds the started activity
 * by class name through open, to check current and past targets, the screens each target links to,
 * and the empty view shown when no task exists. The helpers poll: waitTarget for the target text,
 * and await for a view that exists and passes a predicate. click and tearDown idle the main looper
 * so ButterKnife's debounce re-enable runs.
 */
package com.zennerel.manager.ui.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.OrderItemAdapter;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.ui.activity.CheckCommunicationResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;

import core.base.utils.DateUtil;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BtTaskActvityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks app-wide that way). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Intent i) throws Exception {
        // Resolves the started class from the intent's component name, so one helper can build any
        // screen a click opened; asSubclass throws if the class is not an Activity.
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static BtTaskActvity myTasks() {
        return Robolectric.buildActivity(BtTaskActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), BtTaskActvity.class)).setup().get();
    }

    private static void waitTarget(BtTaskActvity a, String text) {
        // Polls until the target count text equals the given string exactly, for example "10".
        AppTestSupport.waitUntil(() -> text.equals(a.tvTaskTargetCount.getText().toString()));
    }

    private static <T extends View> T await(Activity a, int id, Predicate<T> ok) {
        AppTestSupport.waitUntil(() -> {
            // findViewById can return null before the layout or fragment is attached, so null
            // fails the check instead of reaching the predicate.
            T v = a.findViewById(id);
            return v != null && ok.test(v);
        });
        // Looks the view up again, since the lambda has no way to hand out the view it found.
        return a.findViewById(id);
    }

    private static void click(View v) {
        // Idling first lets the previous click's posted re-enable run, so this click is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static List<String> texts(Activity a) {
        return AppTestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void technicianSeesCurrentAndPastTargets() throws Exception {
        BtTaskActvity current = myTasks();
        waitTarget(current, "10");
        assertEquals("5", current.tvCommentOrderCount.getText().toString());
        // The store rank may be anywhere from 1 to 3, so the text is matched by pattern.
        assertTrue(current.tvStoreTop.getText().toString().matches("本店第[1-3]名"));

        // The title bar's right text opens past tasks, which is BtTaskActvity again with another
        // intent; its target shows 20.
        click(current.getTitleBar().getTvRight());
        BtTaskActvity past = (BtTaskActvity) open(AppTestSupport.nextStarted(current));
        waitTarget(past, "20");
        assertTrue(texts(past).contains("过往任务"));

        click(past.tvMoreTask);
        // The picker offers two periods. Choosing item 1 loads task 1, whose target is 10 and
        // whose dates appear as start - end in yyyy.MM.dd.
        WheelView wheel = past.findViewById(R.id.options1);
        assertEquals(2, wheel.getItemsCount());
        wheel.setCurrentItem(1);
        click(past.findViewById(R.id.tv_finish));
        waitTarget(past, "10");
        JsonObject task = server.find("tasks", "1");
        assertEquals(DateUtil.format(task.get("startime").getAsString(), "yyyy.MM.dd") + " - "
                + DateUtil.format(task.get("endtime").getAsString(), "yyyy.MM.dd"),
                past.tvCurrentTaskTime.getText().toString());
    }

    @Test
    public void eachTargetOpensWhatCountsTowardsIt() throws Exception {
        BtTaskActvity a = myTasks();
        waitTarget(a, "10");

        click(a.findViewById(R.id.rel_finish_orders));
        Activity orders = open(AppTestSupport.nextStarted(a));
        // Waits until the list holds data; every order in it must belong to technician 11 and have
        // state "4".
        RecyclerView rv = await(orders, R.id.rv_order_item, r -> !((OrderItemAdapter) r.getAdapter()).getData().isEmpty());
        for (OrderListBean o : ((OrderItemAdapter) rv.getAdapter()).getData()) {
            assertEquals("11", o.getBtId());
            assertEquals("4", o.getState());
        }
        // Rebuilding with the same intent and then recreating checks that recreation leaves
        // exactly one fragment, not a second copy.
        FragmentActivity recreated = Robolectric.buildActivity(orders.getClass().asSubclass(FragmentActivity.class), orders.getIntent()).setup().recreate().get();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        await(recreated, R.id.rv_order_item, (RecyclerView r) -> !((OrderItemAdapter) r.getAdapter()).getData().isEmpty());

        click(a.findViewById(R.id.rel_goods_orders));
        Activity comments = open(AppTestSupport.nextStarted(a));
        // Only the comment that counts toward the target appears; the other stored comment must
        // not.
        AppTestSupport.waitUntil(() -> texts(comments).contains("非常放松，下次还来。"));
        assertFalse(texts(comments).contains("效果还可以，就是等待时间有点长。"));

        click(a.findViewById(R.id.rel_service_users));
        Activity users = open(AppTestSupport.nextStarted(a));
        // The served-users list must have rows and include the customer served.
        await(users, R.id.lv_item, (ListView l) -> l.getCount() > 0);
        assertTrue(texts(users).contains("陈女士"));

        click(a.findViewById(R.id.rel_visit_user));
        Activity visits = open(AppTestSupport.nextStarted(a));
        RecyclerView rvv = await(visits, R.id.rv_return_visit_list, r -> r.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(visits).contains("陈女士"));
        // The first visit row's button opens the records screen, started from the visits screen
        // rather than from the task screen.
        click(rvv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_look_visit_documental));
        Activity records = open(AppTestSupport.nextStarted(visits));
        assertTrue(records instanceof CheckCommunicationResultActivity);
        AppTestSupport.waitUntil(() -> texts(records).contains("回访补水护理效果"));
    }

    @Test
    public void withoutATaskTheEmptyViewShows() {
        // Removing task 1 from the server list before opening leaves the screen with no task to
        // show.
        server.list("tasks").remove(server.find("tasks", "1"));
        BtTaskActvity a = myTasks();
        AppTestSupport.waitUntil(() -> texts(a).contains("暂无任务"));
    }
}
