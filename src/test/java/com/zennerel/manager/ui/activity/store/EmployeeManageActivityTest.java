/*
 * Exercises the employee list of a store account and every screen its per-row option sheet opens:
 * shelf toggling, calling, technician detail, project relation and customer assignment. `setUp`
 * builds the list screen and waits for its first page; each test reads rows through
 * `AppTestSupport.row` and `text`, opens sheet entries with `option`, then builds the started
 * screen from the returned intent. Changes are checked in the stub server's technician and
 * customer records. `drag` feeds touch gestures to the refresh layout for load-more and
 * pull-to-refresh, and `tearDown` destroys the list screen after each test.
 */
package com.zennerel.manager.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zennerel.manager.AppTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.ui.activity.RelatedProjectActivity;
import com.zennerel.manager.ui.activity.TechnicianInfoActivity;
import com.zennerel.manager.ui.activity.person.PersonalInfoActivity;
import com.zennerel.manager.util.MddWebView;

import core.base.networkhandle.RefreshDataFetchEvent;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Employee management and what its option sheet opens: technician info, relate projects, assign customers. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeManageActivityTest {
    /**
     * Fresh for each test, so records edited by one test, such as a technician's state or
     * services, start over in the next.
     */
    private StubServer server;
    /**
     * Kept so `tearDown` can run the list screen through pause, stop and destroy after the test.
     */
    private ActivityController<EmployeeManageActivity> controller;
    private EmployeeManageActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        controller = Robolectric.buildActivity(EmployeeManageActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.rv_employee_list);
        // Waiting for row 3 means at least four employees are loaded before any test starts.
        AppTestSupport.waitUntil(() -> row(list, 3) != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The row at that position, scrolled into view; null while the list has no such row. */
    private static String text(RecyclerView rv, int position, int id) {
        // Fails with a NullPointerException if the row is not bound, so callers wait for the row
        // before reading it.
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** Taps a row, then an entry of the option sheet; the screen that entry starts. */
    private Intent option(int row, int optionId) {
        // A row tap opens the option sheet as the latest dialog; tapping one of its entries starts
        // the matching screen, whose intent is returned, or null if none was started.
        row(list, row).performClick();
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void drag(View view, float fromY, float toY) {
        // All events share one down time; the ten moves are 10 ms apart and the up comes at 200
        // ms, along a fixed x of 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move covers a tenth of the distance: from 400 to 100 the moves land at 370,
            // 340, down to 100; dragging up loads more, dragging down refreshes.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void takesATechnicianOffShelfAndPutsHerBack() {
        assertEquals("李美", text(list, 0, R.id.tv_employee_name));
        // Rows 0 and 3 start in opposite shelf states, the first on shelf and the fourth off.
        assertEquals("已上架", text(list, 0, R.id.tv_employee_label));
        assertEquals("已下架", text(list, 3, R.id.tv_employee_label));

        row(list, 0).performClick();
        TextView toggle = ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_employee);
        assertEquals("下架", toggle.getText().toString());
        toggle.performClick();
        AppTestSupport.waitUntil(() -> "已下架".equals(text(list, 0, R.id.tv_employee_label)));
        // The server marks an off-shelf technician with state "2" and an on-shelf one with state
        // "1".
        assertEquals("2", server.find("technicians", "11").get("state").getAsString());

        row(list, 0).performClick();
        // The same toggle view from the first sheet is read again, so the sheet shown on the
        // second tap is that same dialog, now offering to put her back.
        assertEquals("上架", toggle.getText().toString());
        toggle.performClick();
        row(list, 2).performClick();
        AppTestSupport.waitUntil(() -> "已上架".equals(text(list, 0, R.id.tv_employee_label)));
        assertEquals("1", server.find("technicians", "11").get("state").getAsString());

        row(list, 2).findViewById(R.id.iv_employee_manage_tel).performClick();
        // The phone icon starts a dial intent with a tel: URI for that employee's number.
        assertEquals("tel:13800000005", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void technicianInfoShowsHerPageAndOpensHerProfile() throws Exception {
        // Row 2 is the technician 张丽, whose server id is 13.
        Intent info = option(2, R.id.tv_beautician_info);
        TechnicianInfoActivity page = Robolectric.buildActivity(TechnicianInfoActivity.class, info).setup().get();
        MddWebView web = page.findViewById(R.id.web_technician_detail);
        // The detail page is a web view; its URL names her through the btId parameter and is
        // fetched directly to check the content.
        String url = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/index.php/v1.0.3/Beautician/beauticianInfo?") && url.contains("btId=13"));
        String html = get(url);
        assertTrue(html.contains("张丽") && html.contains("13800000005"));

        // The title bar's right button opens her profile in the personal info screen.
        page.getTitleBar().getTvRight().performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        TextView name = profile.findViewById(R.id.tv_personal_name);
        AppTestSupport.waitUntil(() -> "张丽".contentEquals(name.getText()));
        assertEquals("13800000005", ((TextView) profile.findViewById(R.id.tv_personal_mobile)).getText().toString());
    }

    @Test
    public void relatesTwoProjectsToATechnician() {
        RelatedProjectActivity relate = Robolectric.buildActivity(RelatedProjectActivity.class, option(2, R.id.tv_project_associate)).setup().get();
        TextView name = relate.findViewById(R.id.tv_beautician_name);
        RecyclerView unrelated = relate.findViewById(R.id.rv_unrelated_project_list);
        AppTestSupport.waitUntil(() -> "张丽".contentEquals(name.getText()) && row(unrelated, 1) != null);
        assertEquals("美白焕肤", text(unrelated, 0, R.id.tv_project_name));
        // She starts with exactly two unrelated projects.
        assertEquals(2, unrelated.getAdapter().getItemCount());

        // Checking both unrelated projects enables the commit button; committing relates them and
        // empties the unrelated list.
        row(unrelated, 0).findViewById(R.id.cb_checked_project).performClick();
        row(unrelated, 1).findViewById(R.id.cb_checked_project).performClick();
        View commit = relate.findViewById(R.id.btn_related_project);
        assertTrue(commit.isEnabled());
        commit.performClick();
        AppTestSupport.waitUntil(() -> relate.findViewById(R.id.linear_empty_layout).isShown());
        assertEquals("亲,暂无项目哦~", ((TextView) relate.findViewById(R.id.tv_content)).getText().toString());
        // The services array on the server now holds both project ids, 304 and 305.
        assertTrue(server.find("technicians", "13").getAsJsonArray("services").contains(new JsonPrimitive("304")));
        assertTrue(server.find("technicians", "13").getAsJsonArray("services").contains(new JsonPrimitive("305")));

        ((ViewPager) relate.findViewById(R.id.vp_related_project)).setCurrentItem(1, false);
        RecyclerView related = relate.findViewById(R.id.rv_related_project_list);
        AppTestSupport.waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 5);
        assertEquals("取消关联", ((TextView) commit).getText().toString());
    }

    @Test
    public void selectAllOnTheRelatedPageCancelsEveryProjectOfTheTechnician() {
        // Row 3 is the technician whose server id is 14.
        RelatedProjectActivity relate = Robolectric.buildActivity(RelatedProjectActivity.class, option(3, R.id.tv_project_associate)).setup().get();
        RecyclerView unrelated = relate.findViewById(R.id.rv_unrelated_project_list);
        AppTestSupport.waitUntil(() -> row(unrelated, 3) != null);
        ((ViewPager) relate.findViewById(R.id.vp_related_project)).setCurrentItem(1, false);
        RecyclerView related = relate.findViewById(R.id.rv_related_project_list);
        AppTestSupport.waitUntil(() -> row(related, 0) != null);
        assertEquals("肩颈舒缓按摩", text(related, 0, R.id.tv_project_name));
        CheckBox all = relate.findViewById(R.id.cb_checked_all);
        Button commit = relate.findViewById(R.id.btn_related_project);
        // Before anything is selected, select-all is unchecked and the commit button is disabled.
        assertFalse(all.isChecked() || commit.isEnabled());

        all.performClick();
        // Runs the main looper so the checked state reaches the rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(related, 0).findViewById(R.id.cb_checked_project)).isChecked());
        assertEquals("取消关联", commit.getText().toString());
        commit.performClick();
        AppTestSupport.waitUntil(() -> relate.findViewById(R.id.linear_empty_view).isShown());
        // Cancelling with every project selected leaves her server services array empty.
        assertEquals(0, server.find("technicians", "14").getAsJsonArray("services").size());
    }

    @Test
    public void assignsTwoCustomersToATechnicianAfterASearch() {
        AssignUsersActivity assign = Robolectric.buildActivity(AssignUsersActivity.class, option(2, R.id.tv_appoint_user)).setup().get();
        RecyclerView users = assign.findViewById(R.id.rv_assign_user_list);
        // With an empty search, all eight customers are listed.
        AppTestSupport.waitUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 8);
        assertEquals("选择要指派给技师张丽的用户", ((TextView) assign.findViewById(R.id.tv_assign_tip)).getText().toString());

        ((EditText) assign.findViewById(R.id.et_user_info)).setText("吴");
        // Typing filters the list; one letter leaves one match, a name with no match hides the
        // list, and clearing the text restores all eight.
        AppTestSupport.waitUntil(() -> users.getAdapter().getItemCount() == 1 && row(users, 0) != null);
        assertEquals("吴女士", text(users, 0, R.id.tv_user_name));
        assertEquals("未指派", text(users, 0, R.id.tv_assign_state));
        ((EditText) assign.findViewById(R.id.et_user_info)).setText("无此人");
        AppTestSupport.waitUntil(() -> !users.isShown());
        ((EditText) assign.findViewById(R.id.et_user_info)).setText("");
        AppTestSupport.waitUntil(() -> users.getAdapter().getItemCount() == 8);
        assertTrue(users.isShown());

        // Rows 4 and 6 are the customers with ids 205 and 207, both assigned to technician 13
        // after confirming.
        row(users, 4).findViewById(R.id.cb_checked_user).performClick();
        row(users, 6).findViewById(R.id.cb_checked_user).performClick();
        assign.findViewById(R.id.btn_assign_user).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否将所选用户指派给张丽?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The request finishes in the background, so the test waits on the server record before
        // checking the second customer and the row's new label.
        AppTestSupport.waitUntil(() -> "13".equals(server.find("customers", "207").get("btId").getAsString()));
        assertEquals("13", server.find("customers", "205").get("btId").getAsString());
        AppTestSupport.waitUntil(() -> row(users, 4) != null && "已指派给张丽".equals(text(users, 4, R.id.tv_assign_state)));
    }

    @Test
    public void aCustomerOfAnotherTechnicianIsReassignedOnlyAfterAskingAndARefusalIsShown() {
        AssignUsersActivity assign = Robolectric.buildActivity(AssignUsersActivity.class, option(2, R.id.tv_appoint_user)).setup().get();
        RecyclerView users = assign.findViewById(R.id.rv_assign_user_list);
        AppTestSupport.waitUntil(() -> row(users, 2) != null);
        View commit = assign.findViewById(R.id.btn_assign_user);
        // Row 2 is already assigned to this technician; selecting it alone leaves commit disabled,
        // and it is unchecked again.
        assertEquals("已指派给张丽", text(users, 2, R.id.tv_assign_state));
        row(users, 2).findViewById(R.id.cb_checked_user).performClick();
        assertFalse(commit.isEnabled());
        row(users, 2).findViewById(R.id.cb_checked_user).performClick();

        assertEquals("已指派给李美", text(users, 0, R.id.tv_assign_state));
        // Row 0 belongs to another technician, so selecting it enables commit but the confirmation
        // warns about reassigning.
        row(users, 0).findViewById(R.id.cb_checked_user).performClick();
        assertTrue(commit.isEnabled());
        commit.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("所选用户已被指派给别的技师\n是否将其指派给张丽?", shadowOf(confirm).getTitle().toString());
        // Removing technician 13 from the server before confirming makes the request fail, so the
        // refusal toast appears and customer 201 keeps technician 11.
        server.list("technicians").remove(server.find("technicians", "13"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> "技师不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11", server.find("customers", "201").get("btId").getAsString());
    }

    @Test
    public void loadingMorePastTheLastPageShowsTheEndAndRefreshStartsOver() {
        SmartRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
        // Dragging up past the first page loads the next, growing the list from four to five rows.
        drag(refresh, 400, 100);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 5 && !refresh.isLoading());
        assertTrue(list.isShown());
        assertEquals("李美", text(list, 0, R.id.tv_employee_name));

        server.find("technicians", "11").addProperty("name", "李美美");
        // Pulling down reloads from the first page, so the count drops back to four and the
        // renamed technician appears.
        drag(refresh, 100, 400);
        AppTestSupport.waitUntil(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 4
                && "李美美".equals(text(list, 0, R.id.tv_employee_name)));
    }

    @Test
    public void aRefreshEventShowsTheLoadingViewUntilTheListIsReloaded() {
        // Changing technician 12 on the server lets the reload be told apart from the old list by
        // its label.
        server.find("technicians", "12").addProperty("state", "2");
        EventBus.getDefault().postSticky(new RefreshDataFetchEvent());
        try {
            // The sticky event takes effect at once: the list is hidden behind the loading view
            // until the reload finishes.
            assertFalse(list.isShown());
            AppTestSupport.waitUntil(() -> list.isShown() && "已下架".equals(text(list, 1, R.id.tv_employee_label)));
        } finally {
            // Sticky events stay in the default EventBus until removed, so the event is cleared
            // even when an assertion fails.
            EventBus.getDefault().removeStickyEvent(RefreshDataFetchEvent.class);
        }
    }
}
