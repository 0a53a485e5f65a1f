/*
 * Exercises OrderDetailActivity under Robolectric in two ways. One is to log in, open
 * MainActivity's order tab and tap a row on the pager's first page. The other is to build the
 * activity straight from an intent carrying the user's id, mobile and token plus the order id.
 * load() waits until the order number is drawn, and tap() advances the main looper a second before
 * each click and drains it afterwards. Tests read the stub's order records to compute expected
 * text and to confirm that start and finish actions changed the stored state.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.OrderItemAdapter;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.ui.fragments.OrderFragment;
import com.zennerel.manager.ui.fragments.OuterOrderFragment;

import core.base.utils.ABAppUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    private StubServer server;
    /**
     * Set by openFromList and used by rows(), page() and the result hand-off; it stays unset in
     * tests that build the detail straight from an intent.
     */
    private MainActivity main;
    private OuterOrderFragment outer;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.freshServer();
        // Static fields outlive a single test, so OrderFragment's newBtId and ABAppUtil's
        // lastClickTime are put back to zero before each one. Reflection is needed because
        // lastClickTime is private, and setLong takes null as the target because the field is
        // static.
        OrderFragment.newBtId = 0;
        Field lastClick = ABAppUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @Test
    public void showsTheRescheduledOrderTappedInTheList() {
        // Logs in as the technician with career 1 and opens order "5005" from the list. The detail
        // must show the new time with the 【改签】 prefix and the earlier booked time, both run
        // through fmt from the stub's second-based values.
        Intent intent = openFromList(AppTestSupport.TECHNICIAN, 1, "5005");
        OrderDetailActivity detail = load(intent);
        assertEquals("订单编号：MD202400015005", text(detail, R.id.tv_order_detail_number));
        assertEquals("账号：13900000004", text(detail, R.id.tv_account));
        assertEquals("新预约时间", text(detail, R.id.tv_new_reservation_time));
        String newTime = server.find("orders", "5005").get("reserveTime").getAsString();
        assertEquals("【改签】" + fmt(newTime), text(detail, R.id.tv_new_reservation_time_value));
        assertEquals(fmt(server.find("orders", "5005").get("beforeTime").getAsString()), text(detail, R.id.tv_book_time));
        assertEquals("微信支付", text(detail, R.id.tv_pay_type_value));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_beauticain_belong_block).getVisibility());
        assertEquals("开始", text(detail, R.id.btn_start));
        assertTrue(detail.findViewById(R.id.btn_change_book).isShown());
        List<String> texts = AppTestSupport.visibleTexts(detail.findViewById(R.id.ll_container));
        assertTrue(texts.contains("补水保湿护理"));
        assertTrue(texts.stream().anyMatch(t -> t.endsWith("下单成功")));

        // The call row dials the order's account number. Pressing back then returns RESULT_OK
        // carrying order state "10" to the list.
        tap(detail.findViewById(R.id.ll_call_service));
        assertEquals("tel:13900000004", AppTestSupport.nextStarted(detail).getDataString());
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("10", shadowOf(detail).getResultIntent().getStringExtra(OrderDetailActivity.ORDER_STATE));
    }

    @Test
    public void startsServiceFromDetailAfterStepsAndConfirm() {
        OrderDetailActivity detail = load(openFromList(AppTestSupport.TECHNICIAN, 1, "5004"));
        assertEquals("预约时间", text(detail, R.id.tv_new_reservation_time));
        tap(detail.findViewById(R.id.btn_start));
        // The first tap shows a dialog whose OK button leads to a confirm alert; only that alert's
        // positive button sends the start request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定现在开始服务吗？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Once started, the stub stores state "3", the state block hides and the countdown shows
        // in hh:mm:ss form.
        AppTestSupport.waitUntil(() -> "服务中".equals(text(detail, R.id.tv_service_status)));
        assertEquals("3", server.find("orders", "5004").get("state").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_order_state).getVisibility());
        assertTrue(text(detail, R.id.tv_order_countdown).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void finishingInDetailRemovesTheRowFromTheList() {
        Intent intent = openFromList(AppTestSupport.BOTH_ROLES, 2, "5006");
        // Peeked rather than taken, so the request's intent is still available below to route the
        // detail's result back into MainActivity.
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        OrderDetailActivity detail = load(intent);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_beauticain_belong_block).getVisibility());
        assertEquals("完成", text(detail, R.id.btn_start));
        tap(detail.findViewById(R.id.btn_start));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定已完成服务了吗？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Finishing the service makes the detail close itself, and by then the stub has stored
        // state "4".
        AppTestSupport.waitUntil(detail::isFinishing);
        assertEquals("4", server.find("orders", "5006").get("state").getAsString());

        // Delivers the detail's result code and intent to MainActivity as if the detail had
        // returned. The list must then show the completion toast and drop order "5006" from its
        // rows.
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        for (OrderListBean o : rows()) {
            assertTrue(!"5006".equals(o.getId()));
        }
    }

    @Test
    public void unpaidReadOnlyAndMissingOrders() {
        // Logs in without opening MainActivity, so each detail below is built through intent() and
        // main stays unset.
        LoginResp user = AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1).get(0);
        OrderDetailActivity unpaid = load(intent(user, "5010"));
        assertEquals(View.GONE, unpaid.findViewById(R.id.rl_order_state).getVisibility());
        assertTrue(unpaid.findViewById(R.id.tv_order_countdown).isShown());
        // For an unpaid order, the countdown minutes must read 00 to 10, for example "00:07:12".
        assertTrue(text(unpaid, R.id.tv_order_countdown).matches("00:(0\\d|10):\\d\\d"));

        // With FORBID_OPERATE set, the state block stays hidden, while the package's items are
        // still listed in rv_outer_list and the pay-type text is still filled.
        OrderDetailActivity readOnly = load(intent(user, "5016").putExtra(OrderDetailActivity.FORBID_OPERATE, true));
        assertEquals(View.GONE, readOnly.findViewById(R.id.rl_order_state).getVisibility());
        List<String> texts = AppTestSupport.visibleTexts(readOnly.findViewById(R.id.rv_outer_list));
        assertTrue(texts.containsAll(java.util.Arrays.asList("美肌护理套餐", "面部深层清洁", "补水保湿护理")));
        assertEquals("套餐支付", text(readOnly, R.id.tv_pay_type_value));
        OrderDetailActivity bought = load(intent(user, "5015"));
        assertTrue(AppTestSupport.visibleTexts(bought.findViewById(R.id.rv_outer_list)).contains("剩余次数:3/5"));

        // Order "9999" is absent from the stub. The activity is therefore built directly instead
        // of through load(), and the test waits for the "暂无数据" text rather than an order number.
        OrderDetailActivity missing = Robolectric.buildActivity(OrderDetailActivity.class, intent(user, "9999")).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(missing.getWindow().getDecorView()).contains("暂无数据"));
    }

    /**
     * Builds the launch intent from a logged-in user's id, mobile and token plus the order id,
     * without going through the list.
     */
    private static Intent intent(LoginResp user, String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("buserid", user.getBuserId())
                .putExtra("mobile", user.getMobile()).putExtra("token", user.getToken()).putExtra("order_id", orderId);
    }

    private OrderDetailActivity load(Intent intent) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order number is filled only after the detail arrives, so non-empty text marks the
        // data as loaded. text() yields "" while the view is absent, which keeps the poll from
        // failing.
        AppTestSupport.waitUntil(() -> text(detail, R.id.tv_order_detail_number).length() > 0);
        return detail;
    }

    /** Logs in, opens the orders tab and taps the order's row on the first page; the intent it started. */
    private Intent openFromList(String mobile, int career, String orderId) {
        AppTestSupport.loginAs(mobile, career);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the second bottom tab. The OuterOrderFragment it shows is then found among the
        // activity's fragments; if there are several, the last match wins.
        main.findViewById(R.id.tab_bottom_Item02).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OuterOrderFragment) {
                outer = (OuterOrderFragment) f;
            }
        }
        // Both the pager's child fragments and the first page's rows arrive asynchronously, so the
        // test waits until both exist before looking for a row.
        AppTestSupport.waitUntil(() -> outer.getChildFragmentManager().getFragments().size() > 0 && !rows().isEmpty());
        RecyclerView rv = page().getView().findViewById(R.id.rv_order_item);
        for (int i = 0; i < rows().size(); i++) {
            if (orderId.equals(rows().get(i).getId())) {
                // A row's holder exists only once it is scrolled into view. The 100 ms idle lets
                // layout run, so findViewHolderForAdapterPosition can return it.
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                tap(rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_order_item));
            }
        }
        ShadowActivity.IntentForResult next = shadowOf(main).peekNextStartedActivityForResult();
        // When a support-library fragment starts an activity for a result, the fragment's index is
        // kept in the upper 16 bits of the request code. Masking keeps the fragment's own code,
        // 101.
        assertEquals(101, next.requestCode & 0xffff);
        return next.intent;
    }

    private OrderFragment page() {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // position 0 picks the first tab's OrderFragment.
        return (OrderFragment) outer.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":0");
    }

    private List<OrderListBean> rows() {
        RecyclerView rv = page().getView().findViewById(R.id.rv_order_item);
        // Returns an empty list when the page has no rv_order_item. Otherwise it returns the
        // adapter's data, whose positions match those used to scroll and tap.
        return rv == null ? java.util.Collections.emptyList() : ((OrderItemAdapter) rv.getAdapter()).getData();
    }

    private static String fmt(String secs) {
        // The stub stores times in seconds, so the value is multiplied by 1000 before formatting;
        // for example, "90" becomes 90000 ms. The default time zone is used.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(secs) * 1000));
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    private static void tap(View v) {
        // Moving the main looper's clock forward a second first spaces consecutive clicks apart in
        // time. idle() afterwards runs whatever the click posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
