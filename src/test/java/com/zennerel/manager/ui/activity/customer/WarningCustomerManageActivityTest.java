/*
 * Reaches WarningCustomerManageActivity the way a user does, from CustomerManageActivity's warning
 * row. It checks that idle customers are split into pages by level and that a range set in the
 * filter panel narrows them. footer builds the last adapter view of a filter list, and listWith
 * finds the pager page whose texts contain a name. tap lets the main looper idle so that
 * ButterKnife's debounce has cleared.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WarningCustomerManageActivityTest {


    @Before
    public void setUp() {
        // A click left undrained by an earlier test can leave ButterKnife's static flag false;
        // setting it true lets the first tap here count.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppTestSupport.freshServer();
    }

    private static View footer(ListView list) {
        // Asks the adapter for a fresh view of its last item instead of a laid-out child. The test
        // relies on text typed into this view reaching the filter when confirm is pressed.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static ListView listWith(ViewPager pager, String name) {
        // Searches only the pages the pager currently has as children, and returns null if none of
        // them contains the name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (visibleTexts(pager.getChildAt(i)).contains(name)) {
                return pager.getChildAt(i).findViewById(R.id.lv_customer_data);
            }
        }
        return null;
    }

    @Test
    public void storeSeesIdleCustomersByLevelAndFiltersAllLevels() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerManageActivity.class);
        CustomerManageActivity manage = Robolectric.buildActivity(CustomerManageActivity.class, intent).setup().get();
        tap(manage.findViewById(R.id.rl_warning_customer));
        Intent next = shadowOf(manage).getNextStartedActivity();
        // Builds the warning screen from the started intent as it is, so it gets whatever extras
        // the manage screen added.
        WarningCustomerManageActivity activity = Robolectric.buildActivity(WarningCustomerManageActivity.class, next).setup().get();
        View pager = activity.findViewById(R.id.vp_the_same_warning_level);
        // At least one page shows the empty text, while the others list the two warned customers;
        // all three level tabs are present.
        waitUntil(() -> visibleTexts(pager).containsAll(java.util.Arrays.asList("暂无数据", "吴女士", "林女士")));
        assertTrue(visibleTexts(activity.findViewById(R.id.tab_waning_customer_level)).containsAll(java.util.Arrays.asList("一级预警", "二级预警", "三级预警")));

        // lv_next_tag3's footer holds a from–to range. After confirming, 100 to 300 keeps one of
        // the two customers and drops the other.
        View wallet = footer(activity.findViewById(R.id.lv_next_tag3));
        ((EditText) wallet.findViewById(R.id.edt_less)).setText("100");
        ((EditText) wallet.findViewById(R.id.edt_most)).setText("300");
        tap(activity.findViewById(R.id.btn_confirm));
        waitUntil(() -> visibleTexts(pager).contains("林女士") && !visibleTexts(pager).contains("吴女士"));

        ListView level3 = listWith((ViewPager) pager, "林女士");
        // Clicking the first child at position 0 must start the detail screen for customer 208.
        level3.performItemClick(level3.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("208", detail.getStringExtra(UserDetailActivity.USER_ID));
    }

    /** Taps a view as a user would: after the last tap's frame (ButterKnife ignores a second click within one). */
    private static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }
}
