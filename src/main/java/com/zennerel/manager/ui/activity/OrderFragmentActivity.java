/*
 * Shows an order-list fragment under a title bar, configured from the launching intent. start
 * packs an order type, an id and a start and end time into extras. onCreate reads them back and
 * commits a new OrderFragment into ll_container, but only when LoginController returns a non-null
 * login response.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.OrderFragment;

public class OrderFragmentActivity extends TitleBarActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    //登录的响应数据
    private LoginResp mLoginResp;
    /**
     * Extra keys shared by start and onCreate; onCreate reads BT_ID through its literal value
     * "bt_id".
     */
    public static final String ORDER_TYPE = "order_type";
    public static final String BT_ID = "bt_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fragment, "订单列表");
        mLoginResp = LoginController.getUserByCareerType();
        // With no login response no fragment is attached and the container stays empty.
        if (mLoginResp != null) {
            FragmentManager fm = getSupportFragmentManager();
            // Written to a static field of OrderFragment instead of passed through newInstance, so
            // it is shared by every instance; a missing extra gives 0.
            OrderFragment.newBtId = getIntent().getIntExtra("bt_id", 0);
            Intent intent = getIntent();
            // A missing order type defaults to 4, and the two time strings are null when the
            // caller did not supply them.
            int orderType = intent.getIntExtra(ORDER_TYPE, 4);
            String startTime = intent.getStringExtra("startTime");
            String endTime = intent.getStringExtra("endTime");
            // Replacing at once drops a copy restored after recreation before it builds its view.
            fm.beginTransaction().replace(R.id.ll_container, OrderFragment.newInstance(mLoginResp, orderType,startTime,endTime)).commitNow();
        }
    }

    public static void start(Context context, int type, int btId,String startTime,String endTime) {
        Intent starter = new Intent(context, OrderFragmentActivity.class);
        starter.putExtra(ORDER_TYPE, type);
        starter.putExtra(BT_ID, btId);
        starter.putExtra("startTime",startTime);
        starter.putExtra("endTime",endTime);
        context.startActivity(starter);
    }
}
