/*
 * Follows the store's path from customer management to the birthday list, then checks what the
 * list shows and what its row actions start. setUp switches ButterKnife's debounce back on, and
 * tap idles the main looper before each click, so consecutive taps behave like separate user taps.
 * Each screen is built by hand from the intent the previous one started. The list is polled until
 * three rows are loaded and laid out.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BirthCustomerManageActivityTest {


    @Before
    public void setUp() {
        // DebouncingOnClickListener's static enabled flag stays false if a click's posted
        // re-enable never ran, so it is set to true here to make the first tap register.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppTestSupport.freshServer();
    }

    @Test
    public void storeSeesTheComingBirthdaysAndCallsOne() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerManageActivity.class);
        CustomerManageActivity manage = Robolectric.buildActivity(CustomerManageActivity.class, intent).setup().get();
        tap(manage.findViewById(R.id.rl_birth_customer));
        Intent next = shadowOf(manage).getNextStartedActivity();
        BirthCustomerManageActivity activity = Robolectric.buildActivity(BirthCustomerManageActivity.class, next).setup().get();
        ListView rows = activity.findViewById(R.id.lv_customer_data);
        // Laid-out children are required, not just adapter rows, because the test reads and taps
        // getChildAt(0).
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3 && rows.getChildCount() > 0);
        assertEquals("本店注册用户共8人", ((TextView) activity.findViewById(R.id.tv_total_customer)).getText().toString());
        assertEquals("本月即将生日用户 3人", ((TextView) activity.findViewById(R.id.tv_birth_people)).getText().toString());

        View first = rows.getChildAt(0);
        // The expected birthday is computed from today's date in yyyy.MM.dd format, five days
        // ahead.
        String in5Days = LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        assertTrue(visibleTexts(first).containsAll(java.util.Arrays.asList("刘女士", "生日", "生日时间：" + in5Days)));

        // The phone icon starts ACTION_DIAL with a tel: URI, which opens the dialer instead of
        // placing the call.
        tap(first.findViewById(R.id.iv_tele));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // Clicking the row itself opens the customer detail with id 201.
        rows.performItemClick(first, 0, 0);
        assertEquals("201", shadowOf(activity).getNextStartedActivity().getStringExtra(UserDetailActivity.USER_ID));
    }

    /** Taps a view as a user would: after the last tap's frame (ButterKnife ignores a second click within one). */
    private static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }
}
