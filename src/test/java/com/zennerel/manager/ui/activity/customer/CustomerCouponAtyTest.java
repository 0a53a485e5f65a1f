/*
 * Checks the customer coupon screen, logged in as the store, for one customer who has coupons and
 * one who has none. open passes the customer id in the userId extra. Each test polls the content
 * view's visible texts until the expected customer name and coupon or empty-state texts are shown.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerCouponAtyTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
    }

    private static CustomerCouponAty open(String userId) {
        // The id travels under the literal key userId, not under a constant of the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCouponAty.class).putExtra("userId", userId);
        return Robolectric.buildActivity(CustomerCouponAty.class, intent).setup().get();
    }

    @Test
    public void storeSeesTheCustomersUsableCoupons() {
        CustomerCouponAty activity = open("201");
        View content = activity.findViewById(android.R.id.content);
        // The poll waits for both listed coupons, their amounts and conditions, along with the
        // customer name.
        waitUntil(() -> visibleTexts(content).containsAll(Arrays.asList("刘女士", "50", "满300可用", "20", "无门槛")));
        // The coupon with the 800 threshold is not listed, in line with the test's claim that only
        // usable coupons are shown.
        assertFalse(visibleTexts(content).contains("满800可用"));
    }

    @Test
    public void aCustomerWithoutCouponsGetsTheEmptyView() {
        CustomerCouponAty activity = open("203");
        View content = activity.findViewById(android.R.id.content);
        // Customer 203 has no coupons, so the empty-state text appears beside the name.
        waitUntil(() -> visibleTexts(content).containsAll(Arrays.asList("黄女士", "暂无优惠券")));
    }
}
