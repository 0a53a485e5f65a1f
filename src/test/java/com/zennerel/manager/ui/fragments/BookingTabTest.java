/*
 * Tests the booking tab of MainActivity under Robolectric: a 30-day date strip, a child fragment
 * in the container that shows a grid of time slots, and technician drop-downs. Each test starts
 * from a fresh stub server and logs in through openTab, either as the technician (career type 1)
 * or as the two-role account's store role (career type 2). It then opens a day and compares the
 * grid through cells, which flattens each cell's visible texts to "time state". Technician tests
 * mark slots as rest or work and check refusals, and store tests open a slot's orders, filter them
 * by technician and switch between the editor and overview fragments. The last test drives the
 * date-picker activity and feeds its result back to the tab.
 */
package com.zennerel.manager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.ui.activity.BookListActivity;
import com.zennerel.manager.ui.activity.DatePickerActivity;
import com.zennerel.manager.ui.activity.OrderDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Tab 3 (日程管理 / 预约管理): jobs 21-24. The store role is the two-role account's store entry. */
@RunWith(RobolectricTestRunner.class)
public class BookingTabTest {
    /**
     * Rebuilt before each test, so orders added or slots changed by one test do not reach another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.freshServer();
    }

    @Test
    public void technicianMarksTwoSlotsAsRestAndSeesThemLater() {
        MainActivity main = openTab(AppTestSupport.TECHNICIAN, 1);
        // The strip always offers 30 days once the tab has loaded.
        assertEquals(30, strip(main).getAdapter().getItemCount());
        // The technician list selector is hidden for the technician role.
        assertEquals(View.GONE, tab(main).getView().findViewById(R.id.linear_beautician_list).getVisibility());
        openDay(main, 1);
        List<String> expected = cells(main);
        // Slots are located by their text rather than by a fixed index, so the test does not
        // depend on the grid's order.
        int a = expected.indexOf("11:00 上班"), b = expected.indexOf("13:00 上班");
        click(grid(main).getChildAt(a));
        click(grid(main).getChildAt(b));
        // Selecting working slots leaves only the rest action available.
        assertFalse(main.findViewById(R.id.btn_to_work).isEnabled());
        assertTrue(main.findViewById(R.id.btn_rest).isEnabled());
        click(main.findViewById(R.id.btn_rest));
        expected.set(a, "11:00 休息");
        expected.set(b, "13:00 休息");
        // The grid is updated in place once the server accepts the change, so the test waits until
        // the cells match the edited list.
        AppTestSupport.waitUntil(() -> expected.equals(cells(main)));

        // Switching to another day and back rebuilds the grid from the server, which proves the
        // two rest marks were saved.
        openDay(main, 2);
        openDay(main, 1);
        assertEquals(expected, cells(main));
    }

    @Test
    public void restNeedsAReservableSlotAndSelectAllToggles() {
        MainActivity main = openTab(AppTestSupport.TECHNICIAN, 1);
        openDay(main, 1);
        List<String> before = cells(main);
        // A booked slot cannot be marked as rest, so the rest action shows a toast asking to pick
        // a time.
        click(grid(main).getChildAt(before.indexOf("10:00 已预约")));
        click(main.findViewById(R.id.btn_rest));
        assertEquals("请先选择时间", ShadowToast.getTextOfLatestToast());

        // The fake checkbox acts as select-all: the first click sets its state view enabled and
        // disables to-work, and the second click reverses both.
        click(main.findViewById(R.id.ll_fake_checkbox));
        assertTrue(main.findViewById(R.id.iv_fake_checkbox_state).isEnabled());
        assertFalse(main.findViewById(R.id.btn_to_work).isEnabled());
        click(main.findViewById(R.id.ll_fake_checkbox));
        assertFalse(main.findViewById(R.id.iv_fake_checkbox_state).isEnabled());
        assertTrue(main.findViewById(R.id.btn_to_work).isEnabled());
        // With nothing selected after the toggle, to-work also shows the toast and the grid stays
        // unchanged.
        click(main.findViewById(R.id.btn_to_work));
        assertEquals("请先选择时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, cells(main));
    }

    @Test
    public void aSlotBookedMeanwhileIsRefusedAndRetryOnlyReloads() {
        MainActivity main = openTab(AppTestSupport.TECHNICIAN, 1);
        openDay(main, 1);
        List<String> cells = cells(main);
        int a = cells.indexOf("11:00 上班");
        click(grid(main).getChildAt(a));
        // deepCopy keeps the new order from sharing fields with order 5020, and the new id keeps
        // the two records apart.
        JsonObject order = server.find("orders", "5020").deepCopy();
        order.addProperty("id", "5099");
        // Builds tomorrow at 11:00:00 local time and stores it in epoch seconds; for example, 1
        // 700 000 000 000 ms divided by 1000 gives "1700000000".
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 11);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        order.addProperty("reserveTime", String.valueOf(at.getTimeInMillis() / 1000));
        // The order is added after the slot was selected, so the screen still treats it as working
        // while the server already sees a booking.
        server.list("orders").add(order);

        click(main.findViewById(R.id.btn_rest));
        AppTestSupport.waitUntil(() -> "11:00 已过期或已有预约，不能修改".equals(ShadowToast.getTextOfLatestToast()));
        // textView takes the first view whose text contains the label; the clickable retry area is
        // its parent.
        View retry = (View) textView(main, "加载失败，点击重试").getParent();
        click(retry);
        // After the retry reload, the refused slot shows as booked instead of working.
        cells.set(a, "11:00 已预约");
        AppTestSupport.waitUntil(() -> cells.equals(cells(main)));
    }

    @Test
    public void storeOpensTheOrdersOfABookedSlot() {
        MainActivity main = openTab(AppTestSupport.BOTH_ROLES, 2);
        openDay(main, 1);
        List<String> cells = cells(main);
        // A slot with one booking opens the list of its orders.
        click(grid(main).getChildAt(cells.indexOf("10:00 1个预约")));
        Intent open = AppTestSupport.nextStarted(main);
        assertEquals(BookListActivity.class.getName(), open.getComponent().getClassName());

        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_book_list);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The list shows its title, the booking's order number and the technician's name.
        assertTrue(AppTestSupport.visibleTexts(list.getWindow().getDecorView()).containsAll(
                Arrays.asList("预约列表", "订单编号：MD202400015016", "李美")));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_order_item));
        Intent detail = AppTestSupport.nextStarted(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order_id extra carries the stub order's id.
        assertEquals("5016", detail.getStringExtra("order_id"));
    }

    @Test
    public void storeIgnoresAFullSlotAndFiltersASlotsOrdersByTechnician() {
        MainActivity main = openTab(AppTestSupport.BOTH_ROLES, 2);
        openDay(main, 1);
        List<String> cells = cells(main);
        // Tapping a slot with two bookings starts no activity.
        click(grid(main).getChildAt(cells.indexOf("16:00 2个预约")));
        assertNull(AppTestSupport.nextStarted(main));

        click(grid(main).getChildAt(cells.indexOf("10:00 1个预约")));
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_book_list);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Choosing a technician with no booking in this slot empties the list, and choosing the
        // booked technician brings the single row back.
        pick(list.findViewById(R.id.ll_change_servicers_list), list.findViewById(R.id.rv_servicers_list), "王芳");
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        pick(list.findViewById(R.id.ll_change_servicers_list), list.findViewById(R.id.rv_servicers_list), "李美");
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void storePicksATechnicianForHerEditorAndAllTechniciansForTheOverview() {
        MainActivity main = openTab(AppTestSupport.BOTH_ROLES, 2);
        openDay(main, 1);
        // Kept so that switching back to all technicians can be checked to create a new overview
        // instance.
        Fragment overview = child(main);
        pick(tab(main).getView().findViewById(R.id.linear_beautician_list), tab(main).getView().findViewById(R.id.rv_beautician_list), "李美");
        // Choosing one technician replaces the container's child with ReserveDateFragment, the
        // per-technician editor.
        AppTestSupport.waitUntil(() -> child(main) instanceof ReserveDateFragment && grid(main) != null
                && grid(main).getChildCount() > 0);
        assertEquals("李美", ((TextView) tab(main).getView().findViewById(R.id.tv_bt_name)).getText().toString());
        List<String> cells = cells(main);
        assertEquals("10:00 已预约", cells.get(0));
        assertEquals("11:00 上班", cells.get(1));

        pick(tab(main).getView().findViewById(R.id.linear_beautician_list), tab(main).getView().findViewById(R.id.rv_beautician_list), "全部技师");
        // The all-technicians entry brings back ReserveDateTimeFragment, and child(main) !=
        // overview proves it is a fresh instance.
        AppTestSupport.waitUntil(() -> child(main) instanceof ReserveDateTimeFragment && child(main) != overview
                && grid(main) != null && grid(main).getChildCount() > 0);
        // Overview cells show either the no-booking label or a booking count.
        assertTrue(cells(main).get(0).matches("10:00 (无预约|\\d+个预约)"));
    }

    @Test
    public void aDayPickedInTheCalendarIsSelectedInTheStrip() {
        MainActivity main = openTab(AppTestSupport.TECHNICIAN, 1);
        click(tab(main).getView().findViewById(R.id.iv_right_arrow));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, asked.intent).setup().get();
        ViewGroup month = picker.findViewById(R.id.gl_current_month);
        // Only cells whose date label is visible may react to clicks, so blank padding cells in
        // the month grid are inert.
        for (int i = 0; i < month.getChildCount(); i++) {
            View cell = month.getChildAt(i);
            assertEquals(cell.findViewById(R.id.tv_date).getVisibility() == View.VISIBLE, cell.hasOnClickListeners());
        }
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Calendar.MONTH is zero-based, so one is added before building the year-and-month header.
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) picker.findViewById(R.id.tv_date_next_month)).getText().toString());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Three days ahead can fall in the next month, so the grid to search is chosen
        // accordingly.
        boolean thisMonth = day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        ViewGroup grid = picker.findViewById(thisMonth ? R.id.gl_current_month : R.id.gl_next_month);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView date = grid.getChildAt(i).findViewById(R.id.tv_date);
            if (date.getVisibility() == View.VISIBLE && date.getText().toString().equals("" + day.get(Calendar.DAY_OF_MONTH))) {
                grid.getChildAt(i).performClick();
            }
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The picker returns the same timestamp that the strip stores for the day three positions
        // in.
        assertEquals(agendaDay(main, 3), result.getLongExtra("time", 0));

        // Delivering the picker's result selects that day in the strip, which is shown by its date
        // turning the low_pink color.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        RecyclerView strip = strip(main);
        int pink = ContextCompat.getColor(main, R.color.low_pink);
        AppTestSupport.waitUntil(() -> strip.findViewHolderForAdapterPosition(3) != null && pink == ((TextView) strip
                .findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.reserve_date_day_TvDate)).getCurrentTextColor());
        AppTestSupport.waitUntil(() -> grid(main) != null && cells(main).contains("16:00 已锁定"));

        click(tab(main).getView().findViewById(R.id.iv_right_arrow));
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        // 86400 is one day in the seconds unit of the strip timestamps, so this time lies before
        // the first strip day and is rejected with a toast.
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("time", agendaDay(main, 0) - 86400));
        assertEquals("暂时没有预约时间", ShadowToast.getTextOfLatestToast());
    }

    private MainActivity openTab(String mobile, int careerType) {
        AppTestSupport.loginAs(mobile, careerType);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_bottom_Item03));
        // Ready means the strip has its 30 days and the container holds a child whose grid has at
        // least one cell.
        AppTestSupport.waitUntil(() -> strip(main).getAdapter().getItemCount() == 30 && child(main) != null
                && grid(main) != null && grid(main).getChildCount() > 0);
        return main;
    }

    private void openDay(MainActivity main, int position) {
        // Remembered so the wait can require that the click replaced the child fragment rather
        // than reused it.
        Fragment before = child(main);
        click(strip(main).findViewHolderForAdapterPosition(position).itemView);
        AppTestSupport.waitUntil(() -> child(main) != before && grid(main) != null && grid(main).getChildCount() > 0);
    }

    /** ButterKnife drops a click until the main looper has run once since the last one. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a technician drop-down once its list has arrived and picks the named entry. */
    private static void pick(View opener, RecyclerView list, String name) {
        // The list must have more than one entry before it is opened, or the search below could
        // miss the named entry.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        click(opener);
        AppTestSupport.waitUntil(() -> {
            // Advancing the looper clock by 20 ms lets delayed posts run so the drop-down's rows
            // get laid out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 1;
        });
        // Only laid-out children are searched; if no child shows the name, an AssertionError is
        // thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(name)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static OuterBookingManageFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OuterBookingManageFragment) {
                return (OuterBookingManageFragment) f;
            }
        }
        throw new AssertionError("no booking tab");
    }

    private static RecyclerView strip(MainActivity main) {
        return tab(main).getView().findViewById(R.id.rv_which_date);
    }

    private static long agendaDay(MainActivity main, int position) {
        // The strip adapter is a BaseQuickAdapter, and its data items are AgendaBean objects whose
        // timestamps are compared with the picker's time extra.
        return ((AgendaBean) ((com.chad.library.adapter.base.BaseQuickAdapter) strip(main).getAdapter()).getData().get(position)).getTimeStamp();
    }

    private static Fragment child(MainActivity main) {
        return tab(main).getChildFragmentManager().findFragmentById(R.id.rl_container);
    }

    private static ViewGroup grid(MainActivity main) {
        Fragment child = child(main);
        // Returns null while there is no child or its view is not yet created, so waits can poll
        // without throwing.
        return child == null || child.getView() == null ? null : child.getView().findViewById(R.id.reserve_date_time_GllData);
    }

    /** Each grid cell as "time state". */
    private static List<String> cells(MainActivity main) {
        List<String> out = new ArrayList<>();
        ViewGroup grid = grid(main);
        // A missing grid yields an empty list rather than an exception.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            out.add(String.join(" ", AppTestSupport.visibleTexts(grid.getChildAt(i))));
        }
        return out;
    }

    private static TextView textView(MainActivity main, String text) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, and the first
        // match is returned.
        main.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) out.get(0);
    }
}
