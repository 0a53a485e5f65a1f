/*
 * Tests the store and technician customer lists against a fresh stub server, with ButterKnife's
 * debounce reset in setUp and tap idling the main looper before each click. Filtering goes through
 * the drawer: pick clicks a filter row through its adapter, and tapping confirm reloads the list.
 * The tests then wait on the header count text and the adapter size together. The store tests also
 * cover a half-filled spending range, and paging with a pull-up gesture built from raw touch
 * events after five copies of a customer are added to the server.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.ui.base.TitleBarActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerManageActivityTest {
    /**
     * Stub backend; the paging test adds customers to it before the screen loads.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Turns ButterKnife's static click flag back on in case an earlier click left it off, so
        // the first tap registers.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = AppTestSupport.freshServer();
    }

    private CustomerManageActivity openStore() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerManageActivity.class);
        return Robolectric.buildActivity(CustomerManageActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The title bar's third child holds the right-side icons, and index 0 is the one the store
     * test taps before using the drawer; it clicks directly without idling first.
     */
    private static void clickTitleIcon(TitleBarActivity activity, int index) {
        ((ViewGroup) activity.getTitleBar().getChildAt(2)).getChildAt(index).performClick();
    }

    private static void pick(android.app.Activity root, int listId, int row) {
        ListView list = root.findViewById(listId);
        // Clicks the adapter row as the list would, using the position as the id too.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void storeSeesItsCustomersFiltersThemAndOpensOne() {
        CustomerManageActivity activity = openStore();
        RecyclerView rows = activity.findViewById(R.id.rv_customer_data);
        // The store starts with eight customers, two of them warned and three with coming
        // birthdays.
        waitUntil(() -> text(activity, R.id.tv_total_customer).equals("本店消费用户共8人") && rows.getAdapter().getItemCount() == 8);
        assertEquals("2人", text(activity, R.id.tv_warning_people));
        assertEquals("3人", text(activity, R.id.tv_birth_people));
        assertTrue(visibleTexts(rows).contains("陈女士"));

        clickTitleIcon(activity, 0);
        // Category row 3, then option row 2 of lv_next_tag4; the birthday count follows the filter
        // and drops from 3 to 2.
        pick(activity, R.id.lv_first_item, 3);
        pick(activity, R.id.lv_next_tag4, 2);
        tap(activity.findViewById(R.id.btn_confirm));
        waitUntil(() -> text(activity, R.id.tv_total_customer).equals("本店消费用户共2人") && rows.getAdapter().getItemCount() == 2);
        assertEquals("2人", text(activity, R.id.tv_birth_people));
        assertTrue(visibleTexts(rows).containsAll(java.util.Arrays.asList("刘女士", "郑女士")));

        // The first row opens UserDetailActivity for customer 201.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra(UserDetailActivity.USER_ID));
    }

    @Test
    public void technicianOpensMyCustomersFromHomeAndFiltersTheTabCounts() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.rv_beautician_home_menu);
        // The technician reaches the list from the home menu, where position 1 starts
        // CustomerManageActivity2.
        waitUntil(() -> menu.getAdapter().getItemCount() > 1 && menu.findViewHolderForAdapterPosition(1) != null);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerManageActivity2.class.getName(), next.getComponent().getClassName());

        CustomerManageActivity2 activity = Robolectric.buildActivity(CustomerManageActivity2.class, next).setup().get();
        View tabs = activity.findViewById(R.id.tab_title_bar);
        // The tab titles carry counts: 5 served and 3 assigned.
        waitUntil(() -> visibleTexts(tabs).contains("服务用户 (5)"));
        assertTrue(visibleTexts(tabs).contains("指派用户 (3)"));
        assertEquals("1人", text(activity, R.id.tv_warning_people));
        View pager = activity.findViewById(R.id.vp_detail_of_data);
        waitUntil(() -> visibleTexts(pager).contains("陈女士"));

        // Row 1 of the first tag list narrows both tab counts, 5 to 3 and 3 to 2.
        pick(activity, R.id.lv_next_tag1, 1);
        tap(activity.findViewById(R.id.btn_confirm));
        waitUntil(() -> visibleTexts(tabs).contains("服务用户 (3)"));
        assertTrue(visibleTexts(tabs).contains("指派用户 (2)"));
    }

    @Test
    public void aHalfFilledRangeIsRefusedAndClearResetsTheDrawer() {
        CustomerManageActivity activity = openStore();
        waitUntil(() -> text(activity, R.id.tv_total_customer).equals("本店消费用户共8人"));
        // Category row 1 switches the drawer to the spending list; its last adapter position is
        // the footer with the min and max inputs.
        pick(activity, R.id.lv_first_item, 1);
        ListView spend = activity.findViewById(R.id.lv_next_tag2);
        View footer = spend.getAdapter().getView(spend.getAdapter().getCount() - 1, null, spend);
        EditText min = footer.findViewById(R.id.edt_less);
        // With only the minimum filled, confirm is refused with the toast asking for a complete
        // range.
        min.setText("100");
        tap(activity.findViewById(R.id.btn_confirm));
        assertEquals("请完善消费金额区间", ShadowToast.getTextOfLatestToast());

        ((EditText) footer.findViewById(R.id.edt_most)).setText("300");
        tap(activity.findViewById(R.id.btn_confirm));
        // A range of 100 to 300 matches four customers.
        waitUntil(() -> text(activity, R.id.tv_total_customer).equals("本店消费用户共4人"));

        // Clear empties the inputs and shows the first tag list again, but the count stays at 4
        // because no confirm follows.
        tap(activity.findViewById(R.id.btn_clear));
        assertEquals("", min.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_next_tag1).getVisibility());
        assertEquals(View.GONE, spend.getVisibility());
        assertEquals("本店消费用户共4人", text(activity, R.id.tv_total_customer));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNoMore() {
        // Copies customer 205 five times as ids 301 to 305, bringing the total to 13.
        for (int i = 1; i <= 5; i++) {
            JsonObject c = server.find("customers", "205").deepCopy();
            c.addProperty("id", "30" + i);
            c.addProperty("nickname", "新客" + i);
            server.list("customers").add(c);
        }
        CustomerManageActivity activity = openStore();
        RecyclerView rows = activity.findViewById(R.id.rv_customer_data);
        // The first page holds 10 of the 13 customers.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);

        pullUp(activity, rows);
        // The second page adds the remaining three.
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        assertEquals("本店消费用户共13人", text(activity, R.id.tv_total_customer));
        pullUp(activity, rows);
        // 14 items means the 13 customers plus one extra row; the final checks show the footer
        // text saying there is no more data.
        waitUntil(() -> rows.getAdapter().getItemCount() == 14);
        pullUp(activity, rows);
        // A third pull adds nothing, so the list is scrolled again to bring the footer into view.
        rows.scrollBy(0, 100000);
        assertTrue(visibleTexts(rows).contains("没有更多数据了"));
        assertEquals(14, rows.getAdapter().getItemCount());
    }

    private static void pullUp(CustomerManageActivity activity, RecyclerView rows) {
        // Scrolls to the bottom, then sends the swipe container a down at y 400, moves upward in
        // 30-pixel steps from 370 to 10, and an up at 0, all with one timestamp.
        rows.scrollBy(0, 100000);
        View layout = activity.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        for (int y = 370; y >= 0; y -= 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** Taps a view as a user would: after the last tap's frame (ButterKnife ignores a second click within one). */
    private static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }
}
