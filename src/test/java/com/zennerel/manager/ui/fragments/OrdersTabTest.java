/*
 * Robolectric tests that drive the order tabs inside MainActivity against a StubServer, reading
 * rows straight from each page's adapter and checking them against the server's JSON records.
 * open() logs in with a role, builds the shell, switches to the second bottom tab and waits until
 * the first order page has rows. Pages are looked up through the ViewPager's child fragment tags,
 * and row views through RecyclerView holders that are scrolled into place first. Taps, swipes and
 * holder lookups advance the main looper so network replies and UI updates run. open() sets the
 * outer and shell fields, so it must run before any helper that reads a page.
 */
package com.zennerel.manager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.ui.activity.CommentActivity;
import com.zennerel.manager.ui.activity.ReplyCommentActivity;
import com.zennerel.manager.ui.activity.ShowImageActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    private StubServer server;
    /**
     * Order screen picked out of the shell's fragments by find(); it must be looked up again
     * whenever the activity is rebuilt.
     */
    private OuterOrderFragment outer;
    /**
     * Controller of the MainActivity built by open(), kept so a test can recreate the activity.
     */
    private ActivityController<MainActivity> shell;

    @Before
    public void setUp() throws Exception {
        // ABAppUtil keeps lastClickTime in a static field, which outlives a single test, so it is
        // put back to 0 through reflection before each test.
        Field lastClick = ABAppUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        server = AppTestSupport.freshServer();
        // These statics also survive from one test to the next, so they are reset to the values
        // each test expects to start from.
        OrderFragment.newBtId = 0;
        OuterOrderFragment.isShowPopupList = false;
    }

    @Test
    public void technicianBrowsesOwnOrdersByStatus() {
        open(AppTestSupport.TECHNICIAN, 1);
        assertEquals("我的订单", ((TextView) outer.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((android.support.v4.view.ViewPager) outer.getView().findViewById(R.id.vp_order)).getAdapter().getCount());
        assertEquals(View.GONE, outer.getView().findViewById(R.id.ll_change_servicers_list).getVisibility());
        // The second page loads on its own schedule, so the test waits for it before walking both
        // pages.
        AppTestSupport.waitUntil(() -> rows(1).size() > 0);
        // For tab 0 the expected flag is true, so every row there must have a server state other
        // than "4"; for tab 1 it is false, so every row must be in state "4". Both tabs must only
        // hold orders whose btId is "11".
        for (int tab = 0; tab < 2; tab++) {
            for (OrderListBean o : rows(tab)) {
                JsonObject saved = server.find("orders", o.getId());
                assertEquals("11", saved.get("btId").getAsString());
                assertEquals(tab == 0, !"4".equals(saved.get("state").getAsString()));
            }
        }
        assertEquals("5004", rows(0).get(0).getId());
        assertEquals(4, rows(0).size());
    }

    @Test
    public void storePicksTechnicianPagesAndRefreshes() {
        // Copies order 5021 four times, with ids 6000 to 6003 and reserveTime pushed 1 to 4 days
        // later. reserveTime is in seconds, so i = 0 adds 86400 and i = 3 adds 345600. This gives
        // the store list enough rows to need a second page.
        for (int i = 0; i < 4; i++) {
            JsonObject extra = server.find("orders", "5021").deepCopy();
            extra.addProperty("id", "600" + i);
            extra.addProperty("orderNumber", "MD20240001600" + i);
            extra.addProperty("reserveTime", String.valueOf(Long.parseLong(extra.get("reserveTime").getAsString()) + 86400L * (i + 1)));
            server.list("orders").add(extra);
        }
        open(AppTestSupport.BOTH_ROLES, 2);
        assertEquals("本店订单", ((TextView) outer.getView().findViewById(R.id.tv_title)).getText().toString());
        // The first load stops at 10 rows; pushing the list up loads the rest (13 here), a second
        // push only shows the end-of-list text, and pulling down reloads the first 10.
        assertEquals(10, rows(0).size());
        swipe(-400);
        AppTestSupport.waitUntil(() -> rows(0).size() == 13);
        swipe(-400);
        AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(page(0).getView()).contains("已全部加载"));
        swipe(400);
        AppTestSupport.waitUntil(() -> rows(0).size() == 10);

        // Opens the technician list, which the technician-only view hides. Position 2 in that list
        // is the technician whose rows all carry btId "12".
        outer.getView().findViewById(R.id.ll_change_servicers_list).performClick();
        RecyclerView techs = outer.getView().findViewById(R.id.rv_servicers_list);
        assertEquals(View.VISIBLE, techs.getVisibility());
        View wang = holder(techs, 2).findViewById(R.id.rl_item_servicer);
        assertEquals("王芳", ((TextView) wang.findViewById(R.id.tv_servicers_name)).getText().toString());
        tap(wang);
        // allOf returns true for an empty list, so the non-empty check keeps the wait from ending
        // before the new rows arrive.
        AppTestSupport.waitUntil(() -> !rows(0).isEmpty() && allOf(rows(0), "12"));
        assertEquals("王芳", ((TextView) outer.getView().findViewById(R.id.tv_bt_name)).getText().toString());
        // Selecting a technician replaces the page with that technician's orders: 7 rows here,
        // where the unfiltered store list held 10.
        assertEquals(7, rows(0).size());
    }

    @Test
    public void technicianStartsServiceFromRowAfterStepsAndConfirm() {
        open(AppTestSupport.TECHNICIAN, 1);
        // The start button of a waiting order opens a steps dialog first, and only its OK button
        // leads to the yes/no confirm.
        View row = row(0, "5004");
        tap(row.findViewById(R.id.btn_start));
        Dialog steps = ShadowDialog.getLatestDialog();
        tap(steps.findViewById(R.id.btn_ok));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定现在开始服务吗？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // The server record moves to state "3" once the start is confirmed, and the row then shows
        // the in-service label and hides its start button.
        AppTestSupport.waitUntil(() -> "3".equals(state("5004")));
        assertEquals("服务中", ((TextView) row(0, "5004").findViewById(R.id.tv_service_status)).getText().toString());
        assertEquals(View.GONE, row(0, "5004").findViewById(R.id.btn_start).getVisibility());

        // A one-element array so the anonymous observer can change the count.
        int[] refreshes = {0};
        page(0).orderItemAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // This call makes the first onChanged. The second can only come from the page itself once
        // the started order's service time runs out.
        page(0).orderItemAdapter.notifyDataSetChanged();
        OrderListBean started = rows(0).get(indexOf(0, "5004"));
        // The end time is reserveTime in seconds times 1000 plus serviceTime in minutes times
        // 60000. For example, reserveTime 1700000000 and serviceTime 90 end at 1700000000000 +
        // 5400000 ms. The time left is the end time minus now, and idling 2 s past it lets the
        // timed refresh fire.
        long left = Long.parseLong(started.getReserveTime()) * 1000 + Long.parseLong(started.getServiceTime()) * 60000
                - System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 2000));
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void startIsRefusedTooEarlyOrWhenTheServerSaysNo() {
        open(AppTestSupport.TECHNICIAN, 1);
        // Order 5016's reserve time has not come yet, so the start is refused with a toast. The
        // check after it allows either no dialog at all or one that is not showing.
        tap(row(0, "5016").findViewById(R.id.btn_start));
        assertEquals("还没到预约时间，暂不能开始服务", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        tap(row(0, "5004").findViewById(R.id.btn_start));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Pressing the negative button on the confirm leaves the order in state "1" without any
        // server change.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("1", state("5004"));

        // Setting state "5" on the server makes it reject the start. The row keeps its start
        // button text after the failure toast.
        server.find("orders", "5004").addProperty("state", "5");
        tap(row(0, "5004").findViewById(R.id.btn_start));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitUntil(() -> "当前订单状态不能开始服务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始", ((TextView) row(0, "5004").findViewById(R.id.btn_start)).getText().toString());
    }

    @Test
    public void storeFinishesServiceFromRow() {
        open(AppTestSupport.BOTH_ROLES, 2);
        // In the store view, a row already in service shows its finish action on the same
        // btn_start button.
        Button finish = row(0, "5006").findViewById(R.id.btn_start);
        assertEquals("完成", finish.getText().toString());
        tap(finish);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认已完成该服务项目？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitUntil(() -> "订单已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", state("5006"));
        // A finished order drops out of the first tab, so indexOf returns -1.
        assertEquals(-1, indexOf(0, "5006"));
    }

    @Test
    public void callDialsTheCustomerOrOffersBothNumbers() {
        // Giving order 5020 a mobile number as well as its own phone number makes its call action
        // offer a choice instead of dialling.
        server.find("orders", "5020").addProperty("mobile", "13700000009");
        open(AppTestSupport.TECHNICIAN, 1);
        tap(row(0, "5004").findViewById(R.id.ll_call_service));
        // Order 5004 has a single number, so the tap goes straight to an ACTION_DIAL intent with a
        // tel: URI.
        Intent dial = AppTestSupport.nextStarted(outer.getActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        tap(row(0, "5020").findViewById(R.id.ll_call_service));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView second = popup.getContentView().findViewById(R.id.tv_tele2);
        assertEquals("13900000006", second.getText().toString());
        // Picking the first entry dials the mobile number set above and closes the popup.
        tap(popup.getContentView().findViewById(R.id.tv_tele1));
        assertEquals("tel:13700000009", AppTestSupport.nextStarted(outer.getActivity()).getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void technicianRepliesToAReviewFromTheFinishedTab() {
        open(AppTestSupport.TECHNICIAN, 1);
        // The finished tab loads separately, so the test waits until order 5002 appears there
        // before using its row.
        AppTestSupport.waitUntil(() -> indexOf(1, "5002") >= 0);
        Button reply = row(1, "5002").findViewById(R.id.btn_start);
        assertEquals("回复评价", reply.getText().toString());
        tap(reply);
        Intent intent = AppTestSupport.nextStarted(outer.getActivity());
        // The reply screen is built from the intent the row started, because Robolectric only
        // records started activities.
        ReplyCommentActivity screen = Robolectric.buildActivity(ReplyCommentActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> text(screen, R.id.tv_service_introduction).equals("效果还可以，就是等待时间有点长。"));
        assertEquals("补水保湿护理", text(screen, R.id.tv_service_items));
        // This review has one photo, so the second image view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_image_2).getVisibility());
        // On this screen a photo tap opens a fragment in the container rather than a new activity.
        // Back then removes the fragment without finishing the screen.
        tap(screen.findViewById(R.id.iv_image_1));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).isAdded());
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        EditText edit = screen.findViewById(R.id.edt_reply_cotent);
        // A reply this short leaves the submit button disabled; the longer text below enables it.
        edit.setText("谢谢您的反馈，下次");
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
        edit.setText("谢谢您的反馈，下次会更快！");
        tap(screen.findViewById(R.id.btn_submit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认提交回复?", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitUntil(screen::isFinishing);
        assertEquals("评论回复成功", ShadowToast.getTextOfLatestToast());
        // The reply is stored on the server under comment 702, and the finished tab row switches
        // to the replied label with a view-review button.
        assertEquals("谢谢您的反馈，下次会更快！", server.find("comments", "702").getAsJsonObject("reply").get("content").getAsString());
        assertEquals("已回复", ((TextView) row(1, "5002").findViewById(R.id.tv_service_status)).getText().toString());
        assertEquals("查看评论", ((TextView) row(1, "5002").findViewById(R.id.btn_start)).getText().toString());
        assertEquals("待服务", rows(0).get(indexOf(1, "5002")).getStateNotes());
    }

    @Test
    public void technicianViewsARepliedReviewAndItsPhoto() {
        // Order 5001 already has a reply, so its button opens the read-only comment screen instead
        // of the reply form.
        open(AppTestSupport.TECHNICIAN, 1);
        AppTestSupport.waitUntil(() -> indexOf(1, "5001") >= 0);
        Button view = row(1, "5001").findViewById(R.id.btn_start);
        assertEquals("查看评论", view.getText().toString());
        tap(view);
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, AppTestSupport.nextStarted(outer.getActivity())).setup().get();
        AppTestSupport.waitUntil(() -> text(screen, R.id.tv_service_introduction).equals("李老师手法很专业，皮肤明显干净了很多。"));
        assertTrue(AppTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("谢谢您的认可，期待下次再见！"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_image_2).getVisibility());
        tap(screen.findViewById(R.id.iv_image_1));
        // Unlike the reply screen, a photo tap here starts ShowImageActivity, passing the full URL
        // under the server's base URL.
        Intent image = AppTestSupport.nextStarted(screen);
        assertEquals(server.getBaseUrl() + "/files/static/c701a.png", image.getStringExtra(ShowImageActivity.IMAGE_URL));
        ShowImageActivity big = Robolectric.buildActivity(ShowImageActivity.class, image).setup().get();
        // Tapping the enlarged image closes that screen.
        tap(big.findViewById(R.id.iv_big_image));
        assertTrue(big.isFinishing());
    }

    @Test
    public void replyRejectedByTheServerKeepsTheScreen() {
        open(AppTestSupport.TECHNICIAN, 1);
        AppTestSupport.waitUntil(() -> indexOf(1, "5019") >= 0);
        tap(row(1, "5019").findViewById(R.id.btn_start));
        ReplyCommentActivity screen = Robolectric.buildActivity(ReplyCommentActivity.class, AppTestSupport.nextStarted(outer.getActivity())).setup().get();
        AppTestSupport.waitUntil(() -> text(screen, R.id.tv_service_introduction).length() > 0);
        assertEquals("肩颈舒缓按摩", text(screen, R.id.tv_service_items));
        // Adding a reply to comment 705 behind the app's back makes the server refuse the submit
        // that follows.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("content", "已在后台回复");
        server.find("comments", "705").add("reply", earlier);
        ((EditText) screen.findViewById(R.id.edt_reply_cotent)).setText("感谢您的好评，期待再次光临！");
        tap(screen.findViewById(R.id.btn_submit));
        // Cancelling the confirm keeps the screen open, so the same submit can be tried again.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(screen.isFinishing());
        tap(screen.findViewById(R.id.btn_submit));
        // After the server refuses, the screen stays open and the row keeps its reply button.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitUntil(() -> "该评价已回复".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("回复评价", ((TextView) row(1, "5019").findViewById(R.id.btn_start)).getText().toString());
    }

    /**
     * Returns true only when every row's btId equals btId; an empty list passes.
     */
    private static boolean allOf(List<OrderListBean> list, String btId) {
        for (OrderListBean o : list) {
            if (!btId.equals(o.getBtId())) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aRecreatedShellReloadsTheOrderPages() {
        open(AppTestSupport.TECHNICIAN, 1);
        // recreate() builds a new activity with new fragments, so outer must be looked up again
        // and the new first page waited for.
        shell.recreate();
        find(shell.get());
        AppTestSupport.waitUntil(() -> page(0) != null && rows(0).size() > 0);
        assertEquals("5004", rows(0).get(0).getId());
    }

    /**
     * career selects the role, as used in these tests: 1 for the technician login, 2 for the store
     * login.
     */
    private void open(String mobile, int career) {
        AppTestSupport.loginAs(mobile, career);
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        // The second bottom tab holds the order screen, and it only exists among the shell's
        // fragments after this click.
        shell.get().findViewById(R.id.tab_bottom_Item02).performClick();
        find(shell.get());
        AppTestSupport.waitUntil(() -> page(0) != null && rows(0).size() > 0);
    }

    private void find(MainActivity main) {
        // Keeps the last OuterOrderFragment found; if none is found, outer keeps its earlier
        // value.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OuterOrderFragment) {
                outer = (OuterOrderFragment) f;
            }
        }
    }

    private OrderFragment page(int i) {
        // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager id>:<position>".
        // The result is null until that page has been created, which is why open() checks page(0)
        // != null before reading rows.
        return (OrderFragment) outer.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + i);
    }

    private List<OrderListBean> rows(int i) {
        // Returns the adapter's own list, so results follow later loads without another lookup.
        return page(i).orderItemAdapter.getData();
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Returns "" when the view is missing, so wait conditions can poll before the layout is
        // inflated.
        return v == null ? "" : v.getText().toString();
    }

    private String state(String id) {
        return server.find("orders", id).get("state").getAsString();
    }

    private int indexOf(int tab, String id) {
        // Returns the row's position in the adapter list, or -1 when the id is not on that tab.
        List<OrderListBean> list = rows(tab);
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private View row(int tab, String id) {
        return holder(page(tab).getView().findViewById(R.id.rv_order_item), indexOf(tab, id));
    }

    private static View holder(RecyclerView rv, int position) {
        // RecyclerView only holds views for laid-out positions. Scrolling first and letting 100 ms
        // pass gives findViewHolderForAdapterPosition a holder to return.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View v) {
        // Lets a second of main-looper time pass before the click, so taps in one test are spaced
        // a second apart. The idle afterwards runs whatever the click posted, such as a dialog
        // being shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the first page's list by dy pixels (negative = push up) and lets go. */
    private void swipe(int dy) {
        View layout = page(0).getView().findViewById(R.id.swipe_container);
        RecyclerView rv = page(0).getView().findViewById(R.id.rv_order_item);
        // Scrolls to the last row before pushing up, so the drag reaches the end of the list.
        // Before pulling down it scrolls to the first row, so the drag starts from the top.
        holder(rv, dy < 0 ? rv.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // The drag starts at the layout's centre and moves only along y.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, each 10 ms apart, cover a quarter of dy at a time. With dy = -400 they go to
        // y - 100, y - 200, y - 300 and y - 400, and the up event at 50 ms lands on y - 400.
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
