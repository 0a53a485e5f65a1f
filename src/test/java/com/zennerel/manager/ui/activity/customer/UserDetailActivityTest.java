/*
 * Exercises UserDetailActivity, and the screens it leads to, under Robolectric against a stub
 * server whose records the tests read back to check what was saved. open waits until the ViewPager
 * has an adapter, which the tests treat as the detail having loaded. clickTab reaches the tab
 * strip's inner container, and pickInSheet measures and lays out the latest dialog's list by hand
 * so its row holders exist before a click. The tests cover the consumption summary for each role,
 * an unknown id, editing and saving profile fields, and adding a follow-up record. That record is
 * passed back to the detail screen and must reappear on a separate records screen.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.ui.activity.CheckCommunicationResultActivity;

import java.util.Arrays;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    /**
     * Handle returned by freshServer, used to read back the stored customers and visits.
     */
    private StubServer server;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = AppTestSupport.freshServer();
    }

    private static UserDetailActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.USER_ID, userId);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // The pager's adapter stays null when loading fails (see the unknown-customer test), so
        // this wait stands for a finished load.
        waitUntil(() -> ((ViewPager) activity.findViewById(R.id.vp_detail_of_data)).getAdapter() != null);
        return activity;
    }

    /**
     * The tab bar's first child holds the tab views, so index picks a tab: 1 shows the profile
     * grid and 2 the follow-up records.
     */
    private static void clickTab(Activity activity, int index) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_title_bar)).getChildAt(0)).getChildAt(index).performClick();
    }

    private static void pickInSheet(int row) {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_beautician_level);
        // RecyclerView creates holders only during layout. Measuring it at 480 wide and at most
        // 800 high, then laying it out, makes the requested row's holder available.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void storeSeesTheCustomerAndHerConsumption() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        UserDetailActivity activity = open("202");
        // Under the store login, customer 202 shows four orders and a total of ¥832.00, among the
        // other summary values.
        assertTrue(visibleTexts(activity.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "陈女士", "13900000002", "店内会员", "消费信息", "用户资料", "沟通记录", "4单", "0个", "0张", "¥832.00", "2次")));

        // Each summary row starts its own screen; the orders row passes the same customer id on.
        tap(activity.findViewById(R.id.rl_order_list));
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("202", orders.getStringExtra(CustomerOrderActivity.USER_ID));
        tap(activity.findViewById(R.id.rl_customer_combo_service));
        assertEquals(ComboServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.rl_userful_discount));
        assertEquals(CustomerCouponAty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTechnicianSeesOnlyHerOwnOrdersWithTheCustomer() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        UserDetailActivity activity = open("202");
        View consume = activity.findViewById(R.id.scoll_view_consume_data);
        List<String> texts = visibleTexts(consume);
        // Under the technician login the same customer shows only two orders and a smaller total
        // than the store login sees.
        assertTrue(texts.containsAll(Arrays.asList("2单", "¥406.00")));
        // Reads the text that follows its label in visit order; this amount is formatted with one
        // decimal, unlike the total above.
        assertEquals("¥406.0", texts.get(texts.indexOf("微信/支付宝支付：") + 1));
    }

    @Test
    public void anUnknownCustomerGivesTheServersMessageAndNoTabs() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        // Built directly rather than through open, because open would wait for an adapter that is
        // never set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra(UserDetailActivity.USER_ID, "999");
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.vp_detail_of_data)).getAdapter());
    }

    @Test
    public void aProfileEditIsSavedAndShownAgain() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        // The birthday is read before editing so the save can be checked to leave it unchanged.
        String birthday = server.find("customers", "203").get("birthday").getAsString();
        UserDetailActivity activity = open("203");
        clickTab(activity, 1);
        // The title bar's right text switches between the edit and save labels, and it is shown on
        // the profile tab.
        TextView edit = activity.getTitleBar().getTvRight();
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals("保存   ", edit.getText().toString());
        // Leaving the tab while editing is refused with a toast, and the pager stays on item 1.
        clickTab(activity, 0);
        assertEquals("必须先保存用户信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_detail_of_data)).getCurrentItem());

        // Grid children by index: child 2 holds the editable address, and child 6 is filled from a
        // bottom sheet, where pickInSheet(0) takes the first option.
        ViewGroup grid = activity.findViewById(R.id.user_data_GlData);
        ((EditText) grid.getChildAt(2).findViewById(R.id.item_user_data_edit_EtContent)).setText("越秀区东风路 8 号");
        grid.getChildAt(6).performClick();
        pickInSheet(0);
        // The second click saves; customer 203 on the server then gets the new address and
        // marriage value "2" and keeps its birthday.
        edit.performClick();
        JsonObject customer = server.find("customers", "203");
        // Saving is asynchronous, so the server record is polled instead of asserted at once.
        waitUntil(() -> "越秀区东风路 8 号".equals(customer.get("address").getAsString()));
        assertEquals("2", customer.get("marriage").getAsString());
        assertEquals(birthday, customer.get("birthday").getAsString());
        // The latest toast is still the earlier refusal, so a successful save shows none of its
        // own.
        assertEquals("必须先保存用户信息", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑   ", edit.getText().toString());
        activity.finish();

        // A fresh screen loads from the server again, so finding the new values here shows they
        // were stored rather than left only in the old views.
        UserDetailActivity again = open("203");
        clickTab(again, 1);
        View data = again.findViewById(R.id.user_data_GlData);
        waitUntil(() -> visibleTexts(data).containsAll(Arrays.asList("越秀区东风路 8 号", "未婚", "花粉")));
    }

    @Test
    public void aFollowUpRecordIsAddedKeptAndShown() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        UserDetailActivity activity = open("201");
        clickTab(activity, 2);
        // The records grid exists only once the third tab is built, so the wait checks for it
        // before reading its texts.
        waitUntil(() -> activity.findViewById(R.id.communicate_customer_GlData) != null
                && visibleTexts(activity.findViewById(R.id.communicate_customer_GlData)).contains("询问护理后皮肤状态"));
        View records = activity.findViewById(R.id.communicate_customer_GlData);

        tap(activity.findViewById(R.id.communicate_customer_BtnAdd));
        // The add screen is started for a result. Its intent is used both to build that screen
        // directly and later to hand the result back.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommunicateCustomerAddAty add = Robolectric.buildActivity(CommunicateCustomerAddAty.class, intent).setup().get();
        // Confirming with nothing filled in is refused with a toast.
        tap(add.findViewById(R.id.item_communicate_customer_add_BtnConfirm));
        assertEquals("请完善相应信息", ShadowToast.getTextOfLatestToast());

        EditText content = add.findViewById(R.id.item_communicate_customer_add_EtContent);
        // Enters 501 copies of one character: the field caps the text at 500, warns with a toast,
        // and its counter reads 500/500.
        content.setText(new String(new char[501]).replace('\0', '字'));
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(500, content.length());
        assertEquals("500/500", ((TextView) add.findViewById(R.id.item_communicate_customer_add_TvContentLength)).getText().toString());

        // Opens the date picker and accepts its default with tv_finish, then picks row 1 of the
        // contact-way sheet, which is stored as way "2".
        tap(add.findViewById(R.id.item_communicate_customer_add_TvDate));
        tap(add.findViewById(R.id.tv_finish));
        tap(add.findViewById(R.id.item_communicate_customer_add_TvWay));
        pickInSheet(1);
        content.setText("提醒下次护理时间");
        ((EditText) add.findViewById(R.id.item_communicate_customer_add_EtFeedback)).setText("周末到店");
        tap(add.findViewById(R.id.item_communicate_customer_add_BtnConfirm));
        // The add screen finishes itself once the server has accepted the record.
        waitUntil(add::isFinishing);
        assertEquals("回访记录添加成功", ShadowToast.getTextOfLatestToast());
        // The newest visit is last in the server list, and it carries the customer id, the
        // technician id 11 and the chosen way.
        JsonObject kept = server.list("visits").get(server.list("visits").size() - 1).getAsJsonObject();
        assertEquals(Arrays.asList("201", "11", "2", "提醒下次护理时间", "周末到店"), Arrays.asList(kept.get("userId").getAsString(),
                kept.get("btId").getAsString(), kept.get("way").getAsString(), kept.get("content").getAsString(), kept.get("feedback").getAsString()));

        // Hands the add screen's result intent back. The records grid captured before the add must
        // then show the new content, the way and the author.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(visibleTexts(records).containsAll(Arrays.asList("提醒下次护理时间", "手机", "李美(技师)")));

        // Only the user id is set on the bean, and the records screen must still list both the old
        // visit and the new one.
        UserDetailBean bean = new UserDetailBean();
        bean.setUserId("201");
        Intent check = new Intent(RuntimeEnvironment.getApplication(), CheckCommunicationResultActivity.class)
                .putExtra(CheckCommunicationResultActivity.USER_DETAIL, bean).putExtra(CheckCommunicationResultActivity.CAN_ADD, true);
        CheckCommunicationResultActivity result = Robolectric.buildActivity(CheckCommunicationResultActivity.class, check).setup().get();
        waitUntil(() -> visibleTexts(result.findViewById(R.id.communicate_customer_GlData)).containsAll(Arrays.asList("提醒下次护理时间", "询问护理后皮肤状态")));
    }

    /** Taps a view as a user would: after the last tap's frame (ButterKnife ignores a second click within one). */
    private static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }
}
