/*
 * Lets the user edit the store phone number and sends it to the server. toEditStorePhoneActivity
 * passes the current number in the intent, and initVariables prefills the field from it. The save
 * button built by createTitleBar uploads the trimmed text for the current user. On success, the
 * new number is set as the result under EXTRA_PHONE and the screen closes.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.TitleBar;

import core.base.log.T;

import rx.android.schedulers.AndroidSchedulers;

public class EditStorePhoneActivity extends TitleBarActivity {
    public static final String EXTRA_PHONE = "phone";
    @BindView(R.id.et_phone)
    protected EditText etPhone;
    private Context context;
    /**
     * The launching intent, reused as the result intent on a successful save.
     */
    private Intent intent;

    public static void toEditStorePhoneActivity(Context context, String phone) {
        Intent intent = new Intent(context, EditStorePhoneActivity.class);
        intent.putExtra(EditStorePhoneActivity.EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;
        // The layout is attached together with the title bar from createTitleBar, whose save
        // button does the upload.
        setContentView(R.layout.activity_edit_store_phone, createTitleBar());
        mTitleBar.setRightTxt("保存  ");
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.showToast(context, "保存");
            }
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        intent = getIntent();
        String phone = intent.getStringExtra(EXTRA_PHONE);
        // With no phone extra, the field is left empty.
        if (phone == null)
            return;
        etPhone.setText(phone);
        // Puts the cursor after the last character, so typing continues the existing number.
        etPhone.setSelection(phone.length());
    }

    private TitleBar createTitleBar() {
        return new TitleBar.Builder(this).setRightText("保存   ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String newPhone = etPhone.getText().toString().trim();
                LoginResp user = LoginController.getUserByCareerType();
                // Without a user from LoginController nothing is sent: a failure toast is shown
                // and the screen closes.
                if (user == null) {
                    T.showToast(mContext, "门店电话修改失败");
                    finish();
                    return;
                }
                // Sends the user's id, token and login mobile along with the new number. The
                // callbacks are moved to the main thread because they show toasts and finish the
                // activity.
                HttpUtil.uploadPhoneNumber2(user.getBuserId(), user.getToken(), user.getMobile(),
                        newPhone)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetSubscriber<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                T.showToast(mContext, data.getRespContent());
                                // Falls back to a new intent if initVariables has not set one.
                                if (intent == null) {
                                    intent = new Intent();
                                }
                                intent.putExtra(EditStorePhoneActivity.EXTRA_PHONE,
                                        newPhone);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            // On an API error only the message is shown. The screen stays open, so
                            // the user can correct the number and save again.
                            @Override
                            public void onApiError(int code, String msg, BaseEntity err) {
                                T.showToast(mContext, msg);
                            }
                        });

            }
        }).setTitle("修改门店电话").build();
    }
}
