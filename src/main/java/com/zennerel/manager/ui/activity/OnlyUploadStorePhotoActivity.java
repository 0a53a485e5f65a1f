/*
 * Shows a store-qualification screen whose title bar has a right-hand button that toggles an edit
 * mode. onCreate sets the layout together with that title bar, then runs initRecyclerView,
 * initData and setupUI in that order. Of those three, only initData does any work: it reads the
 * logged-in user from LoginController.getUserByCareerType into mLoginResp. The view fields are
 * filled and later cleared by OnlyUploadStorePhotoActivity_ViewBinding.
 */
package com.zennerel.manager.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.PersonalInfoBean;
import com.zennerel.manager.model.UploadImageBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.ui.base.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlyUploadStorePhotoActivity extends TitleBarActivity {

    public static final String TAG_PHOTO_HEADER = "photo_header";
    public static final String TAG_PHOTO_CONTENT = "photo_content";
    public static final String STORE_PHOTO = "store_photo";
    public static final String STORE_LOCATION = "store_location";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String ADDRESS = "address";

    /**
     * These view fields are assigned by the ViewBinding constructor and set back to null by its
     * unbind, so they are null before binding and after unbinding.
     */
    @BindView(R.id.tv_store_location)
    TextView tvStoreLocation;
    @BindView(R.id.tv_store_location_value)
    TextView tvStoreLocationValue;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_value)
    TextView tvAddressValue;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.rl_store_phone)
    RelativeLayout rlStorePhone;
    @BindView(R.id.rv_qualification_picture)
    RecyclerView rvQualificationPicture;

    private static final int SELECTED_PHOTO_MAX = 10;
    private List<UploadImageBean> uploadImageBeans = new ArrayList<>();
    private PersonalInfoBean personalInfoBean;
    /**
     * hasSave starts false, which matches the right-hand label first passed to createTitleBar; the
     * first tap switches it to the other label.
     */
    private boolean hasSave = false;
    private boolean canEdit;
    private LoginResp mLoginResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_upload_store_photo,
                createTitleBar("门店资质", "编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap flips hasSave and rewrites the right label from it. For
                        // example, the first tap turns false into true, shows the first label plus
                        // three trailing spaces, and sets canEdit true; a second tap reverses all
                        // of that.
                        hasSave = !hasSave;
                        getTitleBar().getTvRight().setText(hasSave ? "保存".concat("   ") : "编辑".concat("   "));
                        // After every tap canEdit equals hasSave; before any tap it keeps its
                        // default of false.
                        if (hasSave) {
                            canEdit = true;
                        } else {
                            canEdit = false;
                        }
                    }
                }));

        // initData runs after initRecyclerView, so mLoginResp is still null while the recycler is
        // being set up.
        initRecyclerView();
        initData();
        setupUI();
    }

    private void initRecyclerView() {
    }

    private void setupUI() {
    }

    private void initData() {
        mLoginResp = LoginController.getUserByCareerType();
    }
}
