/*
 * Opens a screen with a service-user-list title that copies the startTime, endTime and bt_id
 * extras from its launch intent into a Bundle and places a ServiceUserFragment built from it in
 * ll_container. start() packs the three values into the intent under those same keys.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.ServiceUserFragment;

import com.zennerel.manager.R;

public class ServiceUserListActivity extends TitleBarActivity {
    /**
     * Key shared by start and onCreate; onCreate spells out the same text "bt_id" literally.
     */
    public static final String BT_ID = "bt_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_user_list, "服务用户列表");

        Bundle bundle = new Bundle();
        // An extra that is missing from the intent reaches the fragment as null.
        bundle.putString("startTime", getIntent().getStringExtra("startTime"));
        bundle.putString("endTime", getIntent().getStringExtra("endTime"));
        bundle.putString("bt_id", getIntent().getStringExtra("bt_id"));
        ServiceUserFragment fragment = ServiceUserFragment.newInstance(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.ll_container, fragment).commit();
    }

    /**
     * All three strings are stored as given, including nulls, and the activity is launched from
     * the caller's context.
     */
    public static void start(Context context, String btId, String startTime, String endTime) {
        Intent intent = new Intent(context, ServiceUserListActivity.class);
        intent.putExtra(BT_ID, btId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }
}
