/*
 * Drives CustomerSearchActivity under Robolectric to check search by the logged-in role. Typing
 * into the search field filters customers, the title header names whose customers are searched, a
 * result click starts that customer's detail screen, and a blank search is refused with a toast.
 * Before each test the stub server is reset and ButterKnife's click debouncing is switched on.
 * Taps wait for the main looper to idle so the previous debounced click has been re-enabled.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerSearchActivityTest {


    @Before
    public void setUp() {
        // ButterKnife keeps its enabled flag static. A click left undrained by an earlier test
        // would keep it false and make every later click here ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppTestSupport.freshServer();
    }

    private static CustomerSearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerSearchActivity.class);
        return Robolectric.buildActivity(CustomerSearchActivity.class, intent).setup().get();
    }

    @Test
    public void storeFindsACustomerAsItTypesAndOpensHer() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        CustomerSearchActivity activity = open();
        RecyclerView result = activity.findViewById(R.id.customer_search_RvResult);
        ((EditText) activity.findViewById(R.id.title_bar_search_EtStr)).setText("刘");
        // Results arrive with no search-button tap, so the text change alone triggers the query;
        // one customer matches under the store login.
        waitUntil(() -> result.getAdapter().getItemCount() == 1);
        assertEquals("本店用户", ((TextView) activity.findViewById(R.id.tv_title_header)).getText().toString());
        assertTrue(visibleTexts(result).containsAll(java.util.Arrays.asList("刘女士", "13900000001")));

        // The whole row is clickable and starts UserDetailActivity with that customer's id, 201.
        result.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra(UserDetailActivity.USER_ID));
    }

    @Test
    public void aTechnicianFindsNoOneOutsideHerCustomersAndABlankSearchIsRefused() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        CustomerSearchActivity activity = open();
        EditText field = activity.findViewById(R.id.title_bar_search_EtStr);
        View mask = activity.findViewById(R.id.mask);
        field.setText("女士");
        // Five customers match for the technician, and the empty-result mask stays hidden.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.customer_search_RvResult)).getAdapter().getItemCount() == 5);
        assertEquals("我的用户", ((TextView) activity.findViewById(R.id.tv_title_header)).getText().toString());
        assertFalse(mask.getVisibility() == View.VISIBLE);

        // A name matching none of this technician's customers leaves zero results, so the mask and
        // its not-found text become visible.
        field.setText("黄");
        waitUntil(() -> mask.getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(mask).contains("未找到相关用户"));

        // Input made only of spaces is treated as blank: the explicit search tap is refused with a
        // toast.
        field.setText("  ");
        tap(activity.findViewById(R.id.title_bar_search_TvSearch));
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a view as a user would: after the last tap's frame (ButterKnife ignores a second click within one). */
    private static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }
}
