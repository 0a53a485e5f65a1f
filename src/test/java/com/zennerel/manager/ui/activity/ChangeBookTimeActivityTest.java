/*
 * Tests moving an order's booking to another slot, starting from the order detail screen. setUp
 * resets the server and sets ABAppUtil's static lastClickTime to 0 through reflection, so a click
 * time left by an earlier test does not affect the first tap. openFromDetail logs in as a
 * technician, opens OrderDetailActivity for an order, taps its change button and returns the
 * intent started for a result. The tests build ChangeBookTimeActivity from that intent, pick a day
 * tab and a slot in the fragment's grid, and confirm through the title bar and an alert dialog.
 * They then check the order on the server and the result handed back to the detail screen.
 */
package com.zennerel.manager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.ui.fragments.ChangeDateTimeFragment;
import com.zennerel.manager.view.TitleBar;

import core.base.utils.ABAppUtil;
import core.base.views.grid.GridLayoutList;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeBookTimeActivityTest {
    private StubServer server;
    private OrderDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.freshServer();
        // The field is static, so it is set on a null receiver.
        Field lastClick = ABAppUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @Test
    public void movesTheBookingToAFreeSlotOfAnotherDay() {
        ShadowActivity.IntentForResult opened = openFromDetail("5020");
        assertEquals(103, opened.requestCode);
        ChangeBookTimeActivity change = Robolectric.buildActivity(ChangeBookTimeActivity.class, opened.intent).setup().get();
        // The screen must show 30 day tabs and a filled slot grid before any picking starts.
        AppTestSupport.waitUntil(() -> dayCount(change) == 30 && slots(change) != null && slots(change).getChildCount() > 0);
        assertEquals("订单编号：MD202400015020", ((TextView) change.findViewById(R.id.tv_order_id)).getText().toString());
        // Day tab 1 is tomorrow; the dialog message checked below starts with tomorrow's date.
        pickDay(change, 1);
        int free = firstFree(change);
        tap(slots(change).getChildAt(free));
        tap(titleBar(change).getTvRight());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        String picked = shadowOf(confirm).getMessage().toString();
        assertTrue(picked.startsWith(LocalDate.now().plusDays(1).toString()));
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitUntil(change::isFinishing);

        // The moved order's state becomes "10" on the server.
        JsonObject order = server.find("orders", "5020");
        assertEquals("10", order.get("state").getAsString());
        String hhmm = shadowOf(change).getResultIntent().getStringExtra(ChangeBookTimeActivity.HOUR_AND_MINUTE);
        // reserveTime is stored in seconds and multiplied by 1000 before formatting. Its HH:mm in
        // the default time zone must equal the result extra and end the dialog text.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(order.get("reserveTime").getAsString()) * 1000)), hhmm);
        assertTrue(picked.endsWith(hhmm));
        // The result is delivered to the detail screen by hand, which then shows the new time
        // prefixed with 【改签】.
        shadowOf(detail).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        AppTestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_new_reservation_time_value)) != null
                && ((TextView) detail.findViewById(R.id.tv_new_reservation_time_value)).getText().toString().startsWith("【改签】"));
    }

    @Test
    public void unpickedTakenOrLeftChangesAreRefused() {
        ChangeBookTimeActivity change = Robolectric.buildActivity(ChangeBookTimeActivity.class, openFromDetail("5020").intent).setup().get();
        AppTestSupport.waitUntil(() -> slots(change) != null && slots(change).getChildCount() > 0);
        pickDay(change, 1);
        // Confirming before choosing a new slot only toasts that the time is unchanged.
        tap(titleBar(change).getTvRight());
        assertEquals("客户预约时间未更改", ShadowToast.getTextOfLatestToast());

        int booked = -1;
        // If no slot is booked, booked stays -1, getChildAt returns null and the tap fails.
        for (int i = 0; i < slots(change).getChildCount() && booked < 0; i++) {
            if (text(slots(change).getChildAt(i)).contains("已预约")) {
                booked = i;
            }
        }
        tap(slots(change).getChildAt(booked));
        tap(titleBar(change).getTvRight());
        // Choosing a booked slot blocks the confirm dialog entirely.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        tap(slots(change).getChildAt(firstFree(change)));
        // A copy of order 5021 is added as order 6100 for the same btId at the slot just chosen.
        // The server then sees that slot as taken and refuses the move, so order 5020 keeps state
        // "1".
        JsonObject rival = server.find("orders", "5021").deepCopy();
        rival.addProperty("id", "6100");
        rival.addProperty("btId", "11");
        rival.addProperty("reserveTime", String.valueOf(selectedSlot(change)));
        server.list("orders").add(rival);
        tap(titleBar(change).getTvRight());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitUntil(() -> "此服务时间已被预约，请修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.find("orders", "5020").get("state").getAsString());

        // Pressing back asks for confirmation, and the negative button leaves the screen.
        change.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定离开?", shadowOf(leave).getMessage().toString());
        tap(leave.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(change.isFinishing());
    }

    private ShadowActivity.IntentForResult openFromDetail(String orderId) {
        LoginResp user = AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1).get(0);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("buserid", user.getBuserId()).putExtra("mobile", user.getMobile()).putExtra("token", user.getToken())
                .putExtra("order_id", orderId).putExtra("btId", "11");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btn_change_book) != null && detail.findViewById(R.id.btn_change_book).isShown());
        tap(detail.findViewById(R.id.btn_change_book));
        return shadowOf(detail).getNextStartedActivityForResult();
    }

    private static int dayCount(ChangeBookTimeActivity change) {
        return ((RecyclerView) change.findViewById(R.id.reserve_date_RvDate)).getAdapter().getItemCount();
    }

    private static void pickDay(ChangeBookTimeActivity change, int day) {
        RecyclerView days = change.findViewById(R.id.reserve_date_RvDate);
        tap(days.findViewHolderForAdapterPosition(day).itemView);
        // Waits until the fragment's "day" argument is later than now in seconds, so a future
        // day's slots are the ones loaded.
        AppTestSupport.waitUntil(() -> slots(change) != null && slots(change).getChildCount() > 0 && fragment(change).getArguments().getLong("day") > System.currentTimeMillis() / 1000);
    }

    private static ChangeDateTimeFragment fragment(ChangeBookTimeActivity change) {
        return (ChangeDateTimeFragment) change.getSupportFragmentManager().findFragmentById(R.id.reserve_date_FlContent);
    }

    private static GridLayoutList slots(ChangeBookTimeActivity change) {
        ChangeDateTimeFragment f = fragment(change);
        // Returns null until both the fragment and its view exist, so waitUntil conditions can
        // poll it safely.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.reserve_date_time_GllData);
    }

    /**
     * Returns the first slot whose text contains 可预约, or fails the test if there is none.
     */
    private static int firstFree(ChangeBookTimeActivity change) {
        for (int i = 0; i < slots(change).getChildCount(); i++) {
            if (text(slots(change).getChildAt(i)).contains("可预约")) {
                return i;
            }
        }
        throw new AssertionError("no free slot");
    }

    /**
     * Reads the activity's private newDate field, which the rival order copies as its reserveTime.
     */
    private static long selectedSlot(ChangeBookTimeActivity change) throws RuntimeException {
        try {
            Field f = ChangeBookTimeActivity.class.getDeclaredField("newDate");
            f.setAccessible(true);
            return f.getLong(change);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static String text(View v) {
        return String.join(" ", AppTestSupport.visibleTexts(v));
    }

    private static TitleBar titleBar(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    /**
     * A depth-first search in child order that returns the first TitleBar found, or null.
     */
    private static TitleBar find(View v) {
        if (v instanceof TitleBar) {
            return (TitleBar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TitleBar t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void tap(View v) {
        // Advancing the looper a second before each tap spaces the taps on the looper clock;
        // draining it afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
