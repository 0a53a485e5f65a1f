/*
 * Tests the two cash-flow screens against the test server, with a technician login and a store
 * login. open logs in, builds CashFlowActivity and waits through waitFor until the total label
 * matches, rows are present and the content view is shown. click drains the main looper after each
 * tap. pickYear also waits a second before each tap, so repeated taps are accepted. filter selects
 * a technician and a pay type in the open drawer, and the tests then wait for the reloaded total
 * and row count.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.bigkoo.pickerview.lib.WheelView;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.model.FirstKind;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashFlowActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen as the mine tab opens it, with its first page loaded. */
    private static CashFlowActivity open(String mobile, int careerType, String total) {
        AppTestSupport.loginAs(mobile, careerType);
        CashFlowActivity a = Robolectric.buildActivity(CashFlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashFlowActivity.class)).setup().get();
        waitFor(a, total);
        return a;
    }

    private static void waitFor(Activity a, String total) {
        // All three conditions must hold together, so assertions never read a list that is still
        // loading or a stale total.
        AppTestSupport.waitUntil(() -> text(a, R.id.tv_total_count).equals(total) && rows(a) > 0
                && a.findViewById(R.id.vary_content).isShown());
    }

    private static int rows(Activity a) {
        // One is subtracted because the adapter holds one item that the tests do not count as a
        // payment row. For example, an item count of 10 gives 9 rows.
        return ((RecyclerView) a.findViewById(R.id.rv_cash_flow_detail)).getAdapter().getItemCount() - 1;
    }

    /** Opens the drawer's date picker on the field, sets the year wheel and taps 完成 (taps a second apart). */
    private static void pickYear(Activity a, View field, int year) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(field);
        ((WheelView) a.findViewById(R.id.year)).setCurrentItem(year - 2017);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(a.findViewById(R.id.tv_finish));
    }

    /** Taps the dimmed part around the open time picker, which closes it. */
    private static void dismissPicker(Activity a) {
        View v = a.findViewById(R.id.tv_finish);
        // Climbs from the 完成 button until the parent is the activity's content frame. The view
        // reached is the picker's full-screen root, and a click on it dismisses the picker.
        while (((View) v.getParent()).getId() != android.R.id.content) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-arms there). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void technicianSeesOwnPaymentsAndFiltersByPayType() {
        CashFlowActivity a = open(AppTestSupport.TECHNICIAN, 1, "¥2784.00");
        assertEquals(9, rows(a));
        // The lifecycle log tag and the logged HTTP POST line show that creation was logged and a
        // request was sent.
        assertTrue(ShadowLog.getLogsForTag("lifecycle").stream().anyMatch(l -> l.msg.endsWith("CashFlowActivity-onCreate")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("--> POST http")));
        assertEquals("统计时间：全部", text(a, R.id.tv_statistics_period));
        // A technician gets no right title button, so only the pay-type popup can filter.
        assertEquals(View.GONE, a.findViewById(R.id.tv_right_button).getVisibility());

        click(a.findViewById(R.id.ll_is_show_popup_window));
        RecyclerView popup = a.findViewById(R.id.rv_popup_list);
        // The popup list is measured and laid out by hand at 1080 px wide, so view holders exist
        // and position 1 can be found.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 1080, popup.getMeasuredHeight());
        // Row 1 is 微信支付. Selecting it reloads the list to a total of ¥822.00 across 4 rows.
        click(popup.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item_servicer));
        assertEquals("微信支付", text(a, R.id.tv_selected_item));
        waitFor(a, "¥822.00");
        assertEquals(4, rows(a));
    }

    @Test
    public void storeFiltersByTechnicianPayTypeAndPeriodAndPages() {
        CashFlowActivity a = open(AppTestSupport.STORE, 2, "¥4388.00");
        assertEquals(10, rows(a));
        // Loading the next page adds 7 rows, so the count goes from 10 to 17.
        a.onLoadMore();
        AppTestSupport.waitUntil(() -> rows(a) == 17);

        click(a.findViewById(R.id.tv_right_button));
        filter(a, "王芳", 2);
        waitFor(a, "¥466.00");
        assertEquals(2, rows(a));

        click(a.findViewById(R.id.tv_other_time));
        // The period screen is started for a result. Its result is fed back by hand through
        // receiveResult after the item click finishes it.
        Intent period = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectPeriodActivity select = Robolectric.buildActivity(SelectPeriodActivity.class, period).setup().get();
        ((ListView) select.findViewById(R.id.lv_next_tag2)).performItemClick(null, 5, 5);
        assertTrue(select.isFinishing());
        shadowOf(a).receiveResult(period, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Calendar now = Calendar.getInstance();
        // Only the prefix is checked, because the period's end date depends on today.
        AppTestSupport.waitUntil(() -> text(a, R.id.tv_statistics_period).startsWith("统计时间：" + now.get(Calendar.YEAR) + ".01.01-"));
    }

    /** Picks the technician row by name and the pay-type row by position in the open drawer. */
    private static void filter(Activity a, String technician, int payType) {
        ListView techs = a.findViewById(R.id.lv_next_tag1);
        // The technician list is loaded asynchronously. The search below has no bound, so an
        // absent name runs past the adapter's end.
        AppTestSupport.waitUntil(() -> techs.getAdapter() != null);
        int row = 0;
        while (!technician.equals(((FirstKind) techs.getAdapter().getItem(row)).getName())) {
            row++;
        }
        techs.performItemClick(null, row, row);
        ((ListView) a.findViewById(R.id.lv_next_tag3)).performItemClick(null, payType, payType);
        click(a.findViewById(R.id.btn_confirm));
    }

    @Test
    public void theOtherCashFlowScreenFiltersFromItsDrawerToo() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        // CashFlowActivityPro uses the same view ids, so waitFor, filter and rows work on it
        // unchanged.
        CashFlowActivityPro a = Robolectric.buildActivity(CashFlowActivityPro.class,
                new Intent(RuntimeEnvironment.getApplication(), CashFlowActivityPro.class)).setup().get();
        waitFor(a, "¥4388.00");
        click(a.findViewById(R.id.tv_right_button));
        filter(a, "王芳", 2);
        waitFor(a, "¥466.00");
        assertEquals(2, rows(a));
    }

    @Test
    public void customPeriodNeedsAStartThenAnEndNotBeforeIt() {
        CashFlowActivity a = open(AppTestSupport.STORE, 2, "¥4388.00");
        click(a.findViewById(R.id.tv_right_button));
        // The drawer's date fields are polled for until they exist.
        AppTestSupport.waitUntil(() -> a.findViewById(R.id.tv_to_time) != null);
        TextView from = a.findViewById(R.id.tv_from_time);
        TextView to = a.findViewById(R.id.tv_to_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the end field before a start date is chosen is refused with a toast.
        click(to);
        assertEquals("请先选择起始日期", ShadowToast.getTextOfLatestToast());

        pickYear(a, from, 2019);
        assertEquals("2019年...", from.getText().toString());
        // Confirming with only a start date is refused.
        click(a.findViewById(R.id.btn_confirm));
        assertEquals("请完善结束时间", ShadowToast.getTextOfLatestToast());
        // An end year before the start year is refused, and the picker stays open, so it is
        // dismissed before the next pick.
        pickYear(a, to, 2018);
        assertEquals("结束时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
        dismissPicker(a);
        pickYear(a, to, 2020);
        assertEquals("2020年...", to.getText().toString());
        // A start year after the chosen end year is refused as well.
        pickYear(a, from, 2021);
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // Clearing restores the placeholder text and the unfiltered total.
        click(a.findViewById(R.id.btn_clear));
        assertEquals("起始日期", from.getText().toString());
        assertEquals("¥4388.00", text(a, R.id.tv_total_count));
    }
}
