/*
 * Checks that the combo-pack screen, opened as the store for customer 201, lists both valid and
 * expired packs. It polls the visible texts of the whole content view until the customer header,
 * both section labels and the two prices appear. It then checks the pager's per-pack usage texts
 * and that the empty-state text is absent.
 */
package com.zennerel.manager.ui.activity.customer;

import static com.zennerel.manager.AppTestSupport.visibleTexts;
import static com.zennerel.manager.AppTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class ComboServiceActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    @Test
    public void storeSeesTheValidAndTheExpiredPacks() {
        AppTestSupport.loginAs(AppTestSupport.STORE, 2);
        // USER_NAME is passed empty, so the name asserted below has to come from the loaded data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComboServiceActivity.class)
                .putExtra(ComboServiceActivity.USER_NAME, "").putExtra(ComboServiceActivity.BUNDLE_USER_ID, "201");
        ComboServiceActivity activity = Robolectric.buildActivity(ComboServiceActivity.class, intent).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitUntil(() -> visibleTexts(content).containsAll(Arrays.asList("刘女士", "店内会员", "有效套餐", "已失效", "￥1288.00", "￥1188.00")));
        // One pack shows three uses left and another is marked as used up.
        assertTrue(visibleTexts(activity.findViewById(R.id.vp_combo_service)).containsAll(Arrays.asList("可用次数:3", "已用完")));
        assertFalse(visibleTexts(content).contains("暂无数据"));
    }
}
