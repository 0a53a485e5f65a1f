/*
 * Drives CustomerOrderActivity under Robolectric against a stub server that is reset before each
 * test. Each test checks which order rows a logged-in user sees for one customer, what a row click
 * starts, and how often the list refreshes. A test logs in, opens the screen through open with the
 * customer's id, nickname and mobile, then polls with waitUntil until the adapter holds the
 * expected row count. Only after that does it assert on visible texts or on the next started
 * intent.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.UserOrderItemAdapter;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.ui.activity.OrderDetailActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerOrderActivityTest {

    @Before
    public void setUp() {
        // Resets the stub server so that edits made by one test, such as changing an order's
        // state, do not carry into the next.
        AppTestSupport.freshServer();
    }

    /**
     * Builds the launch intent from the three given extras plus a fixed BELONG of "1" and an empty
     * HEADER. setup runs create, start and resume, so the screen's load request has already been
     * issued when this returns.
     */
    private static CustomerOrderActivity open(String userId, String nickname, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerOrderActivity.class)
                .putExtra(CustomerOrderActivity.USER_ID, userId).putExtra(CustomerOrderActivity.NICKNAME, nickname)
                .putExtra(CustomerOrderActivity.MOBILE, mobile).putExtra(CustomerOrderActivity.BELONG, "1")
                .putExtra(CustomerOrderActivity.HEADER, "");
        return Robolectric.buildActivity(CustomerOrderActivity.class, intent).setup().get();
    }

    @Test
    public void storeSeesHerOrdersAndOpensOneReadOnly() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        CustomerOrderActivity activity = open("201", "刘女士", "13900000001");
        RecyclerView rows = activity.findViewById(R.id.rv_order_item);
        // Adapter positions run one ahead of the data list, as the third test's indexOf + 1 shows,
        // so position 1 is the first order. Its holder must exist before its texts and click can
        // be used.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5 && rows.findViewHolderForAdapterPosition(1) != null);
        assertTrue(visibleTexts(rows).containsAll(Arrays.asList("刘女士", "13900000001", "订单编号：MD202400015016", "美肌护理套餐")));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_order_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen must receive FORBID_OPERATE true and the bare id 5016, while the row
        // itself displays the longer order number.
        assertTrue(next.getBooleanExtra(OrderDetailActivity.FORBID_OPERATE, false));
        assertEquals("5016", next.getStringExtra("order_id"));
    }

    @Test
    public void aTechnicianSeesOnlyTheOrdersSheServed() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        CustomerOrderActivity activity = open("202", "陈女士", "13900000002");
        RecyclerView rows = activity.findViewById(R.id.rv_order_item);
        // Under the technician login only three rows appear for customer 202: orders 5019 and 5002
        // are among them, and 5021 must not be.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(visibleTexts(rows).containsAll(Arrays.asList("订单编号：MD202400015019", "订单编号：MD202400015002")));
        assertFalse(visibleTexts(rows).contains("订单编号：MD202400015021"));
    }

    @Test
    public void aRowInServiceThatIsBoundAgainRefreshesOnceWhenItsServiceEnds() {
        // freshServer runs a second time here to get the server handle. The state change to "3"
        // must come before open so that the first load already carries it.
        AppTestSupport.freshServer().find("orders", "5004").addProperty("state", "3");
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        RecyclerView rows = open("201", "刘女士", "13900000001").findViewById(R.id.rv_order_item);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        List<OrderListBean> orders = ((UserOrderItemAdapter) rows.getAdapter()).getData();
        // Picks order 5004 from the adapter's own data; get() throws if the loaded list lacks it.
        OrderListBean started = orders.stream().filter(o -> "5004".equals(o.getId())).findFirst().get();
        // Scrolls to its adapter position (data index + 1) and waits for its holder, so the row is
        // bound before it is bound again below.
        rows.scrollToPosition(orders.indexOf(started) + 1);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(orders.indexOf(started) + 1) != null);

        // A one-element array lets the anonymous observer increment a counter declared in the
        // enclosing method.
        int[] refreshes = {0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // Rebinds every visible row, including 5004; this call itself produces the first
        // onChanged.
        rows.getAdapter().notifyDataSetChanged();
        // Milliseconds until the order ends: reserveTime in seconds × 1000, plus serviceTime in
        // minutes × 60000, minus now. For example, reserveTime 1000 and serviceTime 90 give an end
        // of 1,000,000 + 5,400,000 = 6,400,000 ms.
        long left = Long.parseLong(started.getReserveTime()) * 1000 + Long.parseLong(started.getServiceTime()) * 60000
                - System.currentTimeMillis();
        // Advances the main looper's clock to two seconds past that end, so anything posted to run
        // at the end has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 2000));
        // Exactly two onChanged calls are expected: the manual notify plus one refresh, even
        // though the row was bound twice.
        assertEquals(2, refreshes[0]);
    }
}
