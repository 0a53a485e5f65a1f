/*
 * Hosts CommunicateCustomerFragment under a title bar and passes it a UserDetailBean. That bean
 * comes from the intent built by start(), carrying the can-add flag from the same intent.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zennerel.manager.R;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.CommunicateCustomerFragment;

/**
 * @des 查看沟通效果
 */
public class CheckCommunicationResultActivity extends TitleBarActivity {

    /**
     * Deserialized from the USER_DETAIL extra; it is the same object handed to the fragment.
     */
    UserDetailBean userDetailBean;

    public static final String USER_DETAIL = "user_detail";
    public static final String CAN_ADD = "can_add";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_communication_result, "回访用户");
        // The extra must be present, which start() ensures, because setCanAdd below is called on
        // the result without a null check.
        userDetailBean = (UserDetailBean)getIntent().getSerializableExtra(USER_DETAIL);
       // A missing CAN_ADD extra defaults to false.
       boolean canAdd = getIntent().getBooleanExtra(CAN_ADD,false);
        userDetailBean.setCanAdd(canAdd);
        // After recreation the FragmentManager restores the fragment itself, so it is added only
        // on the first creation; adding it again would stack a second copy in ll_container.
        if (savedInstanceState == null)
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_container,CommunicateCustomerFragment.newInstance(userDetailBean))
                .commit();
    }

    /**
     * Puts both values into the extras read in onCreate and launches the activity from the given
     * context.
     */
    public static void start(Context context,UserDetailBean detailBean,boolean canAdd){
        Intent intent = new Intent(context,CheckCommunicationResultActivity.class);
        intent.putExtra(USER_DETAIL,detailBean);
        intent.putExtra(CAN_ADD,canAdd);
        context.startActivity(intent);
    }
}
