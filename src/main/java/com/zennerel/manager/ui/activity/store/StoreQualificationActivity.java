/*
 * Shows a store's location, address and phone from the launching intent, plus a grid of
 * qualification pictures that the user can edit from the title bar's right button. In edit mode,
 * tapping a grid cell asks for permission and opens the photo picker. Picked photos come back as
 * an EventBus event, and their local paths collect in urlList. On save, an upload token is fetched
 * and every path is uploaded to Qiniu. Once the success count equals urlList's size, the returned
 * keys (as JSON) and the adapter's delete ids are submitted through handlePicture with type "2".
 * handlePicture with type "1" loads the current pictures at start, and each successful response
 * resets the edit state and refills the grid.
 */
package com.zennerel.manager.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.QualificationPictureAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.ImageBean;
import com.zennerel.manager.model.PersonalInfoBean;
import com.zennerel.manager.model.UploadImageBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.LoginActivity;
import com.zennerel.manager.ui.activity.ShowImageActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.util.DensityUtil;
import com.zennerel.manager.util.QiNiuUploadHepler;
import com.zennerel.manager.view.GridSpacingItemDecoration;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import core.base.log.L;
import core.base.log.T;
import core.base.photopicker.PhotoPickerAty_Mdd;
import core.base.photopicker.beans.MediaBean;
import core.base.photopicker.beans.SelectImageEvent;
import core.base.utils.LogUtil;
import core.base.utils.StringUtil;
import core.base.utils.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements OnRemovePhotoListener so that removing a picked photo in the grid also drops its path
 * from urlList, keeping it out of the next upload.
 */
public class StoreQualificationActivity extends TitleBarActivity implements
        QualificationPictureAdapter.OnRemovePhotoListener {

    @BindView(R.id.tv_store_location)
    TextView tvStoreLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_store_phone)
    RelativeLayout rlStorePhone;
    @BindView(R.id.tv_store_location_value)
    protected TextView tvStoreLocationValue;
    @BindView(R.id.tv_address_value)
    protected TextView tvAddressValue;
    @BindView(R.id.tv_phone_value)
    protected TextView tvPhoneValue;
    @BindView(R.id.rv_qualification_picture)
    protected RecyclerView rvQualificationPicture;

    /**
     * Type codes sent to handlePicture: "1" only fetches the stored pictures, while "2" submits
     * addCertificate and delCertificate.
     */
    private static final String SHOW_CERTIFICATE = "1";
    private static final String UPLOAD_CERTIFICATE = "2";
    /**
     * Upper bound on the grid's size; the picker limit is this value minus the pictures already
     * shown.
     */
    private static final int SELECTED_PHOTO_MAX = 10;
    public static final int MODE_MULTI = 1;
    /**
     * 设置照片头像的标记
     */
    public static final String TAG_PHOTO_HEADER = "photo_header";
    /**
     * 设置照片内容的标记
     */
    public static final String TAG_PHOTO_CONTENT = "photo_content";
    private QualificationPictureAdapter pictureAdapter;
    private Context context;
    /**
     * The same list is handed to the adapter's constructor in setupUI and later to setData, and
     * both handlePicture and loadData fill it.
     */
    private List<UploadImageBean> uploadImageBeans = new ArrayList<>();
    /**
     * Local file paths of photos picked in this edit session that still need uploading. It is
     * created in initViews after setupUI and is emptied by resetEditState.
     */
    private List<String> urlList;
    private LoginResp mLoginResp;
    private String storeLocation;
    private String address;
    private String phoneNumber;
    public static final String STORE_LOCATION = "store_location";
    public static final String ADDRESS = "address";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String STORE_PHOTO = "store_photo";
    private PersonalInfoBean personalInfoBean;
    /**
     * Keys returned by successful Qiniu uploads in the current save, serialized to JSON once all
     * uploads are counted.
     */
    private List<String> qiniuImgList;
    /**
     * Number of uploads in the current save that reported success; it is compared with urlList's
     * size to decide when to submit.
     */
    private int uploadCount;
    private String qiniuToken;
    private String addCertificate = "";//多张图片拼接（",”分隔,需要json解析）
    /**
     * Delete ids taken from the adapter's getDeleteIds and sent with type "2"; it is emptied again
     * by resetEditState.
     */
    private String delCertificate = "";
    /**
     * True while in view mode (button reads "编辑"); false while editing, so the next tap of the
     * button performs a save.
     */
    private boolean hasSave = true;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_store_qualification, createTitleBar("门店资质", "编辑",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // First tap: the adapter is switched into edit mode, the button becomes
                        // "保存", and all six text views are greyed out.
                        if (hasSave) {
                            pictureAdapter.setEditFlag(hasSave);
                            mTitleBar.setRightTxt("保存   ");
                            changeTextColor();
                            hasSave = false;
                        } else {
                            // Clears the counters from any earlier save attempt so the completion
                            // check in uploadImageToQiniu starts from zero.
                            uploadCount = 0;
                            if (qiniuImgList != null) {
                                qiniuImgList.clear();
                            }
                            returnTextColor();
                            // The count is fixed here and passed on, so that exactly the paths
                            // present now are uploaded.
                            final int count = urlList.size();
                            if (count != 0) {
                                // The upload token is requested with the token of the first stored
                                // user whose careerType is 2. An empty result sends the user to
                                // login and nothing is saved.
                                String curUserToken = generateUserToken();
                                if (TextUtils.isEmpty(curUserToken)) {
                                    LoginActivity.toLoginActivity(context);
                                    return;
                                }
                                QiNiuUploadHepler.requestUploadToken(curUserToken, new NetSubscriber<BaseEntity>() {
                                    @Override
                                    public void onSuccess(BaseEntity baseEntity) {
                                        // The upload token arrives as the response's data and is
                                        // cast to String. A null or empty token stops the save and
                                        // only closes the loading dialog.
                                        qiniuToken = (String) baseEntity.getData();
                                        if (qiniuToken != null && !TextUtils.isEmpty(qiniuToken)) {
                                            Gson gson = new Gson();
                                            // This JSON of local paths is only logged; the
                                            // submitted JSON is built from the upload keys in
                                            // uploadImageToQiniu.
                                            String json = gson.toJson(urlList);
                                            LogUtil.logInfo(getClass(), "json-data=" + json);
                                            startUploadImgToQiniu(count);
                                        } else {
                                            LogUtil.logDebug(getClass(), "qiniuToken is null or " + "empty.");
                                            dismissLoadingDialogFragment();
                                        }
                                    }

                                    @Override
                                    public void onApiError(int error, String message, BaseEntity baseEntity) {
                                        LogUtil.logError(getClass(), message);
                                        dismissLoadingDialogFragment();
                                        T.showToast(mContext, message);
                                    }
                                });
                            } else {
                                //没有，上传就是空值
                                if (!pictureAdapter.getDeleteIds().isEmpty()) {
                                    delCertificate = pictureAdapter.getDeleteIds();
                                    handlePicture(UPLOAD_CERTIFICATE);
                                } else {
                                    resetEditState();
                                    return;
                                }
                            }
                            // Shown for both the upload path and the deletions-only path. It is
                            // closed by the error and failure callbacks that call
                            // dismissLoadingDialogFragment.
                            showLoadingDialogFragment();
                        }
                    }
                }));
        // Registration lets onSelectPhotoEvent receive picker results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setupUI();
        urlList = new ArrayList<>();
        qiniuImgList = new ArrayList<>();
    }


    /**
     * Returns to view mode and discards all pending edit data: new paths, upload keys, add and
     * delete strings, and the adapter's delete ids.
     */
    private void resetEditState() {
        qiniuImgList.clear();
        addCertificate = "";
        delCertificate = "";
        pictureAdapter.setDeleteIds(new JSONArray());
        urlList.clear();
        pictureAdapter.setEditFlag(false);
        mTitleBar.setRightTxt("编辑   ");
        hasSave = true;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        storeLocation = intent.getStringExtra(STORE_LOCATION);
        address = intent.getStringExtra(ADDRESS);
        phoneNumber = intent.getStringExtra(PHONE_NUMBER);
        personalInfoBean = (PersonalInfoBean) intent.getSerializableExtra(STORE_PHOTO);
        tvStoreLocationValue.setText(storeLocation);
        tvAddressValue.setText(address);
        tvPhoneValue.setText(phoneNumber);

        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp == null) {
            return;
        }
        handlePicture(SHOW_CERTIFICATE);
    }

    /**
     * Sends the user id, token and mobile from mLoginResp together with the type and the current
     * add and delete strings. A success always resets edit state first. If the response holds
     * pictures, they replace uploadImageBeans; for example, an ImageBean with id "5" and image "u"
     * becomes an UploadImageBean with id 5 and url "u".
     */
    private void handlePicture(final String type) {
        Observable<BaseEntity<List<ImageBean>>> observable = HttpUtil.handleQualificationPicture2(mLoginResp
                .getBuserId(), mLoginResp.getToken(), mLoginResp.getMobile(), type, addCertificate,
                delCertificate);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<ImageBean>>>
                () {

            @Override
            public void onSuccess(BaseEntity<List<ImageBean>> listBaseEntity) {
                resetEditState();
                List<ImageBean> imgBeanList = listBaseEntity.getData();
                // An empty or missing list leaves the grid showing whatever it already had.
                if (imgBeanList == null || imgBeanList.size() == 0) {
                    return;
                }
                // Cleared before refilling so the grid mirrors the server's list rather than
                // appending to earlier entries.
                uploadImageBeans.clear();
                for (ImageBean imgBean : imgBeanList) {
                    pictureAdapter.setPhotoCount(1);
                    UploadImageBean uploadImageBean = new UploadImageBean();
                    uploadImageBean.setId(StringUtil.parseInt(imgBean.getId()));
                    uploadImageBean.setUrl(imgBean.getImage());
                    uploadImageBeans.add(uploadImageBean);
                }
                pictureAdapter.setData(uploadImageBeans);
            }

            @Override
            public void onApiError(int error, String message, BaseEntity<List<ImageBean>> listBaseEntity) {
                dismissLoadingDialogFragment();
                T.showToast(mContext, message);
                // Every error code falls into the empty default branch; only the toast above is
                // shown.
                switch (error) {
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int error, String message, BaseEntity<List<ImageBean>> listBaseEntity) {
                dismissLoadingDialogFragment();
            }
        });
    }

    /**
     * 上传到七牛服务器
     */
    private void startUploadImgToQiniu(int size) {
        for (int i = 0; i < size; i++) {
            final String url = urlList.get(i);
            LogUtil.logInfo(getClass(), "----------url=" + url);
            uploadImageToQiniu(qiniuToken, url);
        }
    }

    /**
     * Returns the token of the first stored user with careerType 2, or "" when the list is null or
     * has no such user. A careerType that is not numeric makes Integer.valueOf throw.
     */
    private String generateUserToken() {
        List<LoginResp> userList = LoginController.getUserList();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                LoginResp user = userList.get(i);
                int careerType = Integer.valueOf(user.getCareerType());
                if (careerType == 2) {
                    return user.getToken();
                }
            }
        }
        return "";
    }

    /**
     * Uploads one local file with the shared token. Each successful completion increments
     * uploadCount and records the returned key.
     */
    private void uploadImageToQiniu(String qiniuToken, String url) {
        QiNiuUploadHepler.upload(url, qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.logInfo(getClass(), "------------->info=" + info);
                LogUtil.logInfo(getClass(), "------------->response=" + response);
                LogUtil.logInfo(getClass(), "------------->key=" + key);
                if (info.isOK()) {
                    uploadCount++;
                    qiniuImgList.add(key);
                } else {
                    LogUtil.logInfo(getClass(), "upload img fail.");
                    dismissLoadingDialogFragment();
                    T.showToast(mContext, "图片上传失败,请重试~");
                    qiniuImgList.add("https://encrypted-tbn0.gstatic" +
                            ".com/images?q=tbn:ANd9GcRlJye4CFDG8bTAUayux5HosEVSZQOmk3ILwBpi0rpoYZaWHjYeKA");
                    qiniuImgList.add("https://encrypted-tbn0.gstatic" +
                            ".com/images?q=tbn:ANd9GcTUJQm2YuV4CXkwtqkzVj9n3fSsmXhm59uKhr9xN6C9eCdvdCndGQ");
                }
                // The last success triggers the submit. For example, with three paths in urlList,
                // the third successful callback brings uploadCount to 3, so the keys are
                // serialized (such as ["k1","k2","k3"]) and sent together with the adapter's
                // delete ids.
                if (urlList.size() == uploadCount) {
                    LogUtil.logInfo(getClass(), "all img upload finish.");
                    Gson gson = new Gson();
                    String json = gson.toJson(qiniuImgList);
                    LogUtil.logInfo(getClass(), "qiniuList-json-data=" + json);
                    //request net interface.
                    addCertificate = json;
                    delCertificate = pictureAdapter.getDeleteIds();
                    uploadQualificationPictures();
                }
            }
        });
    }

    private void uploadQualificationPictures() {
        handlePicture(UPLOAD_CERTIFICATE);
    }

    @Override
    protected void loadData() {
        if (personalInfoBean == null || personalInfoBean.getPhoto() == null || personalInfoBean.getPhoto().size() == 0) {
            return;
        }
        List<PersonalInfoBean.StorePhoto> photo = personalInfoBean.getPhoto();
        for (PersonalInfoBean.StorePhoto photo1 : photo) {
            UploadImageBean uploadImageBean = new UploadImageBean();
            uploadImageBean.setUrl(photo1.getImage());
            uploadImageBeans.add(uploadImageBean);
        }
        pictureAdapter.setData(uploadImageBeans);
    }

    /**
     * View-mode colours: labels in low grey and values in black, undoing changeTextColor.
     */
    private void returnTextColor() {
        int color = ContextCompat.getColor(context, R.color.text_low_gray);
        tvStoreLocation.setTextColor(color);
        tvAddress.setTextColor(color);
        tvPhone.setTextColor(color);

        int color1 = ContextCompat.getColor(context, R.color.text_black);
        tvStoreLocationValue.setTextColor(color1);
        tvAddressValue.setTextColor(color1);
        tvPhoneValue.setTextColor(color1);
    }

    /**
     * Edit-mode colours: all labels and values use one light grey so the grid stands out while
     * editing.
     */
    private void changeTextColor() {
        int color2 = ContextCompat.getColor(context, R.color.c_d1d1d1);
        tvStoreLocationValue.setTextColor(color2);
        tvAddressValue.setTextColor(color2);
        tvPhoneValue.setTextColor(color2);
        tvStoreLocation.setTextColor(color2);
        tvAddress.setTextColor(color2);
        tvPhone.setTextColor(color2);
    }

    /**
     * Lays the pictures out in a 5-column grid with 10dp spacing. In edit mode, a tap opens the
     * picker for content photos once permission is granted; in view mode, it previews the tapped
     * url.
     */
    private void setupUI() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        pictureAdapter = new QualificationPictureAdapter(context, uploadImageBeans);
        pictureAdapter.setOnRemovePhotoListener(this);
        rvQualificationPicture.setLayoutManager(gridLayoutManager);
        int space = DensityUtil.dip2px(context, 10.0F);
        rvQualificationPicture.addItemDecoration(new GridSpacingItemDecoration(5, space, space));
        rvQualificationPicture.setAdapter(pictureAdapter);
        pictureAdapter.setItemClickListener(new QualificationPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean editFlag, String url) {
                if (editFlag) {
                    PermissionHelper.requestPermission(StoreQualificationActivity.this,
                            getPermissionListener(TAG_PHOTO_CONTENT));
                } else { //跳转到图片预览
                    ShowImageActivity.start(mContext, url);
                }
            }
        });
    }

    /**
     * The picker limit is 1 for the header tag. Otherwise it is min(10, 10 - n) with n the grid's
     * current size, which is 10 - n for any n of 0 or more; for example, 4 pictures allow 6 more.
     */
    private PermissionHelper.PermissionListener getPermissionListener(final String tagType) {
        return new PermissionHelper.PermissionListener() {
            @Override
            public void onSuccess() {
                int totalCount = pictureAdapter.getData().size();
                PhotoPickerAty_Mdd.start(StoreQualificationActivity.this, "导入图片", true, tagType, "photo_header".equals
                        (tagType) ? 1 : Math.min(SELECTED_PHOTO_MAX, SELECTED_PHOTO_MAX - totalCount),
                        1, true, 0);
            }

            @Override
            public void onFailure() {
            }
        };
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhotoEvent(SelectImageEvent event) {
        if (TAG_PHOTO_CONTENT.equals(event.tag)) {
            if (event.mediaList == null) {
                return;
            }
            // This local list shadows the field, so the adapter receives only the new batch.
            List<UploadImageBean> uploadImageBeans = new ArrayList<>();
            for (MediaBean mediaBean : event.mediaList) {
                pictureAdapter.setPhotoCount(1);
                int size = Integer.valueOf(mediaBean.getSize());
                if (size > 0) {
                    String path = mediaBean.getRealPath();
                    if (!TextUtils.isEmpty(path)) {
                        urlList.add(path);
                        UploadImageBean uploadImageBean = new UploadImageBean();
                        uploadImageBean.setUrl(mediaBean.getRealPath());
                        uploadImageBean.setToAdd(true);
                        uploadImageBeans.add(uploadImageBean);
                    }
                } else {
                    T.showToast(mContext, "选取照片失败,请换张照片试试~");
                }
            }
            pictureAdapter.addData(uploadImageBeans);
        } else if (TAG_PHOTO_HEADER.equals(event.tag)) {
            if (event.mediaList == null) {
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from holding this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        L.debugWithTag("lifecycle", "StoreQualificationActivity-onDestroy");
    }

    @Override
    public void onRemovePhotoClick(View view, int position, UploadImageBean uploadImageBean) {
        urlList.remove(uploadImageBean.getUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are filled by ButterKnife.bind after super.onCreate; they stay null
        // until then.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        L.debugWithTag("lifecycle", "StoreQualificationActivity-onCreate");
    }
}
