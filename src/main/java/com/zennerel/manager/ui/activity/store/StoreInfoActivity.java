/*
 * Shows the logged-in user's store profile. loadData takes the user from LoginController, and
 * initInfo fetches personal info through HttpUtil and fills the labels. A VaryViewHelper switches
 * between the loading, data, empty and error views. Values cached from the last successful
 * response are passed on when the qualification row is tapped. Tapping the phone row opens an edit
 * screen, and its result updates the shown phone.
 */
package com.zennerel.manager.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.PersonalInfoBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.EditStorePhoneActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.utils.varyview.VaryViewHelper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 店铺信息
 */
public class StoreInfoActivity extends TitleBarActivity {

    /**
     * Both screens opened from onClick use this code, so onActivityResult cannot tell which one
     * answered; it only reads the "phone" extra.
     */
    public static final int REQUEST_CODE = 1000;

    @BindView(R.id.vary_content) LinearLayout llVaryContent;
    @BindView(R.id.tv_account) TextView tvAccount;
    @BindView(R.id.tv_account_value) TextView tvAccountValue;
    @BindView(R.id.tv_admin_label) TextView tvAdminLabel;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_name_value) TextView tvNameValue;
    @BindView(R.id.tv_brand) TextView tvBrand;
    @BindView(R.id.tv_brand_value) TextView tvBrandValue;
    @BindView(R.id.tv_store_location) TextView tvStoreLocation;
    @BindView(R.id.tv_store_location_value) TextView tvStoreLocationValue;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_address_value) TextView tvAddressValue;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.rl_store_phone) RelativeLayout rlStorePhone;
    @BindView(R.id.tv_business_hours) TextView tvBusinessHours;
    @BindView(R.id.tv_business_hours_value) TextView tvBusinessHoursValue;
    @BindView(R.id.tv_store_qualification) TextView tvStoreQualification;
    @BindView(R.id.rel_store_qualification) RelativeLayout relStoreQualification;

    /**
     * Read when the edit screen is opened, and rewritten by both the network result and
     * onActivityResult.
     */
    @BindView(R.id.tv_phone_value)
    protected TextView tvPhoneValue;
    /**
     * Set in initViews; onClick builds its Intents with it, so it is null if a click comes before
     * initViews.
     */
    private Context context;
    private LoginResp mLoginResp;

    /**
     * The next four fields stay null until a request succeeds, so a tap on the qualification row
     * before that passes null extras.
     */
    private PersonalInfoBean personalInfoBean;
    private String address, phoneNumber, storeLocation;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context=this;
        this.setContentView(R.layout.activity_store_info, this.getString(R.string.mine_store_info));
    }

    @Override
    protected void initVariables() {
        // mVaryViewHelper and inflater are not declared here; the helper swaps llVaryContent with
        // the three inflated state layouts.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reuses the cached mLoginResp. If it is null, no request is sent, but the
                        // loading view is still shown on the next line.
                        initInfo();
                        mVaryViewHelper.showLoadingView();
                    }
                })
                .build();
    }

    @OnClick({R.id.rl_store_phone, R.id.rel_store_qualification})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_store_phone:
                intent = new Intent(context, EditStorePhoneActivity.class);
                // Sends the phone currently shown, which may be a value returned earlier by the
                // edit screen rather than the server value.
                intent.putExtra("phone", tvPhoneValue.getText().toString());
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.rel_store_qualification:
                intent = new Intent(context, StoreQualificationActivity.class);
                intent.putExtra("store_location", storeLocation);
                intent.putExtra("address", address);
                intent.putExtra("phone_number", phoneNumber);
                // putExtra only accepts the bean if PersonalInfoBean is Serializable or
                // Parcelable; it is sent under the key "store_photo".
                intent.putExtra("store_photo", personalInfoBean);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    public static void toStoreInfoActivity(Context context)
    {
        // Uses startActivity with no request code, so the caller receives no result.
        Intent intent=new Intent(context,StoreInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 修改电话成功后的回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param intent intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or unmatched results are ignored, and a missing "phone" extra leaves the label
        // unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String phone = intent.getStringExtra("phone");
            if (phone != null) {
                tvPhoneValue.setText(phone);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs, after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        //初始化用户信息
        mLoginResp = LoginController.getUserByCareerType();
        // With no logged-in user, no request is made and the views stay in their current state.
        if(mLoginResp!=null)
        {
            initInfo();
        }
    }

    private void initInfo(){
        if(mLoginResp!=null)
        {
            // The request arguments come from the cached login. Results are observed on the main
            // thread because every callback writes to views.
            HttpUtil.getPersonalInfo2(mLoginResp.getBuserId(),mLoginResp.getToken(), mLoginResp.getMobile(),mLoginResp.getCareerType())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetSubscriber<BaseEntity<PersonalInfoBean>>() {

                @Override
                public void onSuccess(BaseEntity<PersonalInfoBean> httpResult) {
                    personalInfoBean = httpResult.getData();
                    // A success response with null data counts as empty, not as an error.
                    if (personalInfoBean!= null) {
                        tvAccountValue.setText(personalInfoBean.getMobile());
                        // The store-location and brand labels both show getBeautyName, which is
                        // also cached as storeLocation.
                        tvStoreLocationValue.setText(personalInfoBean.getBeautyName());
                        tvNameValue.setText(personalInfoBean.getName());
                        tvBrandValue.setText(personalInfoBean.getBeautyName());
                        // Cached so onClick can forward them to StoreQualificationActivity.
                        address = personalInfoBean.getAddress();
                        phoneNumber = personalInfoBean.getBeautyTel();
                        storeLocation = personalInfoBean.getBeautyName();
                        tvAddressValue.setText(personalInfoBean.getAddress());
                        tvPhoneValue.setText(personalInfoBean.getBeautyTel());
                        tvBusinessHoursValue.setText(personalInfoBean.getOpenTime());
                        personalInfoBean.getBtExperience();
                        personalInfoBean.getPhoto();
                        mVaryViewHelper.showDataView();
                    } else {
                        mVaryViewHelper.showEmptyView();
                    }
                }
                @Override
                public void onFailure(int code, String msg, BaseEntity<PersonalInfoBean> t) {
                    // Only this code shows the error view here; onApiError shows it for API
                    // errors.
                    if (code == -10020) {
                        mVaryViewHelper.showErrorView();
                    }
                }
                @Override
                public void onApiError(int code, String msg, BaseEntity<PersonalInfoBean> t) {
                    // Shows the error view for any code, unlike onFailure.
                    mVaryViewHelper.showErrorView();
                }
            });
            // Shown right after subscribing; the success and error callbacks later replace it with
            // another view.
            mVaryViewHelper.showLoadingView();
        }
    }

}
