/*
 * Exercises the review management screen for a technician and a store account against a stub
 * server, checking what the lists display rather than their data objects. reviews renders each row
 * of a tab's list through its adapter and collects the review text. waitTabs polls until the
 * waiting-for-reply and replied tabs hold exactly the expected lists, which is how each step waits
 * for a reload. Replies go through ReplyCommentActivity, whose submit opens a confirm dialog
 * before anything is sent, and its result is handed back to the list screen by hand. The last test
 * changes the server between opening and submitting a reply.
 */
package com.zennerel.manager.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.ui.activity.ReplyCommentActivity;
import com.zennerel.manager.ui.activity.ShowImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import core.base.utils.DialogUtil;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentManageActivityTest {
    /**
     * Text of review 702, which the technician tests reply to; it stays in the waiting tab until
     * it is replied.
     */
    private static final String C702 = "效果还可以，就是等待时间有点长。";
    /**
     * Stub backend, replaced before each test; the reply tests read and change review 702 through
     * it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks app-wide that way). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CommentManageActivity commentScreen() {
        return Robolectric.buildActivity(CommentManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentManageActivity.class)).setup().get();
    }

    /**
     * Idles first so that work posted by the previous click has run; otherwise ButterKnife can
     * ignore this click.
     */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** The review texts a tab's list shows (lv_waitting_comment or lv_check_comment). */
    private static List<String> reviews(Activity a, int listId) {
        List<String> out = new ArrayList<>();
        ListView lv = a.findViewById(listId);
        // A missing or hidden list gives an empty result instead of an exception, so polling can
        // start before the pager inflates. Rows are rendered fresh with getView, so rows scrolled
        // off screen still count.
        for (int i = 0; lv != null && lv.isShown() && i < lv.getAdapter().getCount(); i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_service_introduction)).getText().toString());
        }
        return out;
    }

    private static void waitTabs(Activity a, List<String> waiting, List<String> replied) {
        // Both tabs must match exactly and in order; for example, technician 1 starts with two
        // waiting and two replied reviews.
        AppTestSupport.waitUntil(() -> reviews(a, R.id.lv_waitting_comment).equals(waiting)
                && reviews(a, R.id.lv_check_comment).equals(replied));
    }

    private static void pick(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((FirstKind) lv.getAdapter().getItem(i)).getName())) {
                // Clicks the row as the list itself would, using the position as the id as well.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        // Fails with the missing name so that a fixture mismatch is easy to see.
        throw new AssertionError(name);
    }

    @Test
    public void technicianFiltersByStarsAndRepliesToAReview() throws Exception {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        CommentManageActivity a = commentScreen();
        waitTabs(a, Arrays.asList("非常放松，下次还来。", C702), Arrays.asList("李老师手法很专业，皮肤明显干净了很多。", "补水效果好。"));
        assertEquals("4", a.tvCountComment.getText().toString());
        assertEquals("3", a.tvGoodComment.getText().toString());
        // Three good reviews out of four total gives 75%.
        assertEquals("75%", a.tvRateComment.getText().toString());
        // Tab titles carry the count of each tab.
        assertTrue(AppTestSupport.visibleTexts(a.tabTitleBar).containsAll(Arrays.asList("待回复 (2)", "已回复 (2)")));

        click(a.llIsShowPopupWindow);
        // Opens the star filter popup and waits for position 3, which the label asserted below
        // shows to be the three-star option.
        AppTestSupport.waitUntil(() -> a.rvPopupList.findViewHolderForAdapterPosition(3) != null);
        click(a.rvPopupList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_item_servicer));
        // The three-star filter leaves only review 702, in the waiting tab, and nothing replied.
        waitTabs(a, Collections.singletonList(C702), Collections.<String>emptyList());
        assertEquals("三星评价", a.tvSelectedItem.getText().toString());

        ListView waiting = a.findViewById(R.id.lv_waitting_comment);
        View row = waiting.getAdapter().getView(0, null, waiting);
        // Tapping the first image of the row opens the image viewer.
        click(row.findViewById(R.id.iv_image_1));
        assertEquals(ShowImageActivity.class.getName(), AppTestSupport.nextStarted(a).getComponent().getClassName());

        click(row.findViewById(R.id.btn_reply_comment));
        Intent replyIntent = AppTestSupport.nextStarted(a);
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, replyIntent).setup().get();
        AppTestSupport.waitUntil(() -> ((TextView) reply.findViewById(R.id.tv_customer_name)).getText().length() > 0);
        // Submit starts disabled and needs text in the reply field.
        assertFalse(reply.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) reply.findViewById(R.id.edt_reply_cotent)).setText("感谢反馈，我们会缩短您的等待时间。");
        click(reply.findViewById(R.id.btn_submit));
        ((AlertDialog) DialogUtil.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(reply::isFinishing);
        // The result carries no data; the list screen reloads on it, as the next wait shows.
        shadowOf(a).receiveResult(replyIntent, Activity.RESULT_OK, null);

        waitTabs(a, Collections.<String>emptyList(), Collections.singletonList(C702));
        assertTrue(AppTestSupport.visibleTexts(a.vpCommentList).contains("感谢反馈，我们会缩短您的等待时间。"));
        // The server stored the reply under the review's reply object.
        assertEquals("感谢反馈，我们会缩短您的等待时间。",
                server.find("comments", "702").getAsJsonObject("reply").get("content").getAsString());
    }

    @Test
    public void storeNarrowsReviewsByTechnicianAndStars() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        CommentManageActivity a = commentScreen();
        // Three reviews per tab for the store, and the technician filter list must have loaded
        // more than one row before it can be picked.
        AppTestSupport.waitUntil(() -> reviews(a, R.id.lv_waitting_comment).size() == 3
                && reviews(a, R.id.lv_check_comment).size() == 3 && a.lvNextTag1.getCount() > 1);
        assertEquals("6", a.tvCountComment.getText().toString());

        // Opens the filter drawer, picks a technician, switches the category column to stars and
        // then picks five stars.
        click(a.tvRightButton);
        pick(a.lvNextTag1, "李美");
        pick(a.lvFirstItem, "星级");
        pick(a.lvNextTag2, "五星评价");
        click(a.btnConfirm);
        // The combined filter leaves one review in each tab, so the total drops from 6 to 2.
        waitTabs(a, Collections.singletonList("非常放松，下次还来。"), Collections.singletonList("李老师手法很专业，皮肤明显干净了很多。"));
        assertEquals("2", a.tvCountComment.getText().toString());

        // Clear followed by confirm removes the filter, and the waiting tab returns to three
        // reviews.
        click(a.btnClear);
        click(a.btnConfirm);
        AppTestSupport.waitUntil(() -> reviews(a, R.id.lv_waitting_comment).size() == 3);
    }

    @Test
    public void aReviewRepliedMeanwhileIsRefused() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        CommentManageActivity a = commentScreen();
        AppTestSupport.waitUntil(() -> reviews(a, R.id.lv_waitting_comment).contains(C702));
        ListView waiting = a.findViewById(R.id.lv_waitting_comment);
        View row = waiting.getAdapter().getView(reviews(a, R.id.lv_waitting_comment).indexOf(C702), null, waiting);
        click(row.findViewById(R.id.btn_reply_comment));
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, AppTestSupport.nextStarted(a)).setup().get();
        AppTestSupport.waitUntil(() -> ((TextView) reply.findViewById(R.id.tv_customer_name)).getText().length() > 0);

        // A reply is written straight into the server's record after the reply screen has loaded,
        // as if another user had replied in the meantime.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("content", "已电话沟通");
        // createtime is written as Unix seconds in string form.
        earlier.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        server.find("comments", "702").add("reply", earlier);
        ((EditText) reply.findViewById(R.id.edt_reply_cotent)).setText("感谢反馈，我们会缩短您的等待时间。");
        click(reply.findViewById(R.id.btn_submit));
        ((AlertDialog) DialogUtil.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server refuses the submit, the already-replied toast appears, and the reply screen
        // stays open.
        AppTestSupport.waitUntil(() -> "该评价已回复".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());
        // The earlier reply is kept rather than overwritten.
        assertEquals("已电话沟通", server.find("comments", "702").getAsJsonObject("reply").get("content").getAsString());
    }
}
