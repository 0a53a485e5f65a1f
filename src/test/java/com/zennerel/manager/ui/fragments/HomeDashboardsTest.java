/*
 * Checks the home tab of MainActivity for the technician and store logins against a fresh stub
 * server. start logs in, keeps the ActivityController so tearDown can pause it, and treats the
 * cash-flow menu label becoming visible as the sign that the home screen has loaded. Menu cells
 * are found by their exact single visible text and clicked. The started intent's target, request
 * code and extras are then compared. The technician tests also check today's figures and the
 * reload after a service comes back finished, while the store test checks the summary, the red
 * dots and every store menu target.
 */
package com.zennerel.manager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.ui.activity.B2BMallActivity;
import com.zennerel.manager.ui.activity.CashFlowActivity;
import com.zennerel.manager.ui.activity.OrderDetailActivity;
import com.zennerel.manager.ui.activity.ProjectManageActivity;
import com.zennerel.manager.ui.activity.comment.CommentManageActivity;
import com.zennerel.manager.ui.activity.customer.CustomerManageActivity;
import com.zennerel.manager.ui.activity.customer.CustomerManageActivity2;
import com.zennerel.manager.ui.activity.person.BtTaskActvity;
import com.zennerel.manager.ui.activity.person.PersonProjectManageActivity;
import com.zennerel.manager.ui.activity.store.BusinessDataActivity;
import com.zennerel.manager.ui.activity.store.EmployeeManageActivity;
import com.zennerel.manager.ui.activity.task.TaskRankingActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeDashboardsTest {

    private StubServer server;
    /**
     * Set by start and read by tearDown, which pauses the activity only when a test has started
     * one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause();
        }
    }

    private MainActivity start(String who, int careerType) {
        AppTestSupport.loginAs(who, careerType);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(main.getWindow().getDecorView()).contains("流水明细"));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static View cell(MainActivity main, int gridId, String name) {
        RecyclerView grid = (RecyclerView) main.findViewById(gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // The whole visible-text list must equal the name, so a cell with extra text does not
            // match.
            if (AppTestSupport.visibleTexts(cell).equals(Collections.singletonList(name))) {
                return cell;
            }
        }
        throw new AssertionError("no menu " + name);
    }

    /** Taps a menu cell of the home grid and returns what it started and with which request code. */
    private static IntentForResult openMenu(MainActivity main, int gridId, String name) {
        cell(main, gridId, name).performClick();
        AppTestSupport.waitUntil(() -> true);
        // Returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static int dot(MainActivity main, int gridId, String name) {
        return cell(main, gridId, name).findViewById(R.id.view_dot).getVisibility();
    }

    private static void assertOpens(IntentForResult started, Class<?> screen, int requestCode) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // A request code of -1 means the screen was started without asking for a result.
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void technicianHomeShowsTodayAndOpensItsScreens() {
        long now = System.currentTimeMillis() / 1000;
        // Moving order 5004's reservation to the current second makes it today's booking;
        // reserveTime is in epoch seconds.
        server.find("orders", "5004").addProperty("reserveTime", String.valueOf(now));
        MainActivity main = start(AppTestSupport.TECHNICIAN, 1);
        // The store menu grid stays empty for the technician role.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_home_menu)).getAdapter().getItemCount());

        assertEquals("李美", text(main, R.id.tv_beautician_name));
        assertEquals("¥356.00", text(main, R.id.tv_today_water_value));
        assertEquals("2", text(main, R.id.tv_today_order_count));
        assertEquals("1", text(main, R.id.tv_today_service_count_value));
        assertEquals("面部深层清洁", text(main, R.id.tv_reservation_project_name));
        // The expected time is formatted as HH:mm in the default time zone, matching how the home
        // screen shows it.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now * 1000)), text(main, R.id.tv_today_reservation_time));
        assertEquals(View.GONE, main.findViewById(R.id.linear_beautician_switch).getVisibility());

        main.findViewById(R.id.ll_the_service_item_of_today).performClick();
        IntentForResult order = shadowOf(main).getNextStartedActivityForResult();
        assertOpens(order, OrderDetailActivity.class, 1);
        assertEquals("5004", order.intent.getStringExtra("order_id"));

        int grid = R.id.rv_beautician_home_menu;
        assertOpens(openMenu(main, grid, "我的顾客"), CustomerManageActivity2.class, 1);
        assertOpens(openMenu(main, grid, "我的任务"), BtTaskActvity.class, 1);
        assertOpens(openMenu(main, grid, "项目管理"), PersonProjectManageActivity.class, 1);
        assertOpens(openMenu(main, grid, "评价管理"), CommentManageActivity.class, 1);
        assertOpens(openMenu(main, grid, "流水明细"), CashFlowActivity.class, -1);
    }

    @Test
    public void technicianHomeReloadsWhenTheServiceComesBackDone() {
        server.find("orders", "5004").addProperty("reserveTime", String.valueOf(System.currentTimeMillis() / 1000));
        MainActivity main = start(AppTestSupport.TECHNICIAN, 1);
        main.findViewById(R.id.ll_the_service_item_of_today).performClick();
        IntentForResult order = shadowOf(main).getNextStartedActivityForResult();

        // Marking the order state as 4 before delivering the result makes the home reload see the
        // service as done.
        server.find("orders", "5004").addProperty("state", "4");
        shadowOf(main).receiveResult(order.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.tv_today_no_order) != null
                && main.findViewById(R.id.tv_today_no_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.linear_today_project).getVisibility());
        assertEquals("2", text(main, R.id.tv_today_service_count_value));
        main.findViewById(R.id.ll_the_service_item_of_today).performClick();
        // With no booking left, tapping today's service item starts nothing.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void storeHomeShowsTheStoreAndOpensTheStoreScreens() {
        MainActivity main = start(AppTestSupport.STORE, 2);
        List<String> texts = AppTestSupport.visibleTexts(main.findViewById(R.id.rv_home_menu));
        assertTrue(LoginController.isLoggedIn());
        // The summary texts are read from the store menu grid, and the list is passed as the
        // message so a failure shows what was there.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("陈店长", "13800000002", "554.00")));
        assertEquals(View.GONE, main.findViewById(R.id.tv_switch_career).getVisibility());
        int grid = R.id.rv_home_menu;
        // The red dot shows on the comment and employee menus but stays hidden on the cash-flow
        // menu.
        assertEquals(View.VISIBLE, dot(main, grid, "评价管理"));
        assertEquals(View.VISIBLE, dot(main, grid, main.getString(R.string.title_employee_manage)));
        assertEquals(View.GONE, dot(main, grid, "流水明细"));

        assertOpens(openMenu(main, grid, "顾客管理"), CustomerManageActivity.class, -1);
        assertOpens(openMenu(main, grid, "任务排行"), TaskRankingActivity.class, -1);
        assertOpens(openMenu(main, grid, main.getString(R.string.title_employee_manage)), EmployeeManageActivity.class, -1);
        assertOpens(openMenu(main, grid, main.getString(R.string.title_project_manage)), ProjectManageActivity.class, -1);
        // Only the comment menu asks for a result here, with request code 2.
        assertOpens(openMenu(main, grid, "评价管理"), CommentManageActivity.class, 2);
        assertOpens(openMenu(main, grid, "流水明细"), CashFlowActivity.class, -1);
        IntentForResult data = openMenu(main, grid, main.getString(R.string.title_business_data));
        assertOpens(data, BusinessDataActivity.class, -1);
        // The business-data screen receives the store's user id, 1001 in the stub data.
        assertEquals("1001", data.intent.getStringExtra(BusinessDataActivity.EXTRA_BUSER_ID));
        IntentForResult mall = openMenu(main, grid, main.getString(R.string.b2b_mall));
        assertOpens(mall, B2BMallActivity.class, -1);
        // The mall screen receives the logged-in user's token under the key that
        // BusinessDataActivity defines.
        assertEquals(LoginController.getCurrentUser().getToken(), mall.intent.getStringExtra(BusinessDataActivity.EXTRA_TOKEN));
    }
}
