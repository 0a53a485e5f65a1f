/*
 * Shows a user's profile and lets them switch between viewing and editing it. When the activity
 * starts, the profile is fetched and fills the header fields, the introduction, a list of work
 * experiences and a five-column grid of certificate pictures. In edit mode the user can add
 * experiences through AddWorkExperienceActivity and pick pictures through the photo picker, whose
 * results come back by EventBus. On save, newly picked local files are uploaded to Qiniu one
 * request per file, the returned keys are collected, and a single profile update sends them
 * together with the added and deleted ids. A successful save clears the pending lists and returns
 * the screen to view mode.
 */
package com.zennerel.manager.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.QualificationPictureAdapter;
import com.zennerel.manager.adapters.WorkExperienceAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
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
import com.zennerel.manager.view.NoScrollLayoutManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import core.base.log.T;
import core.base.photopicker.PhotoPickerAty_Mdd;
import core.base.photopicker.beans.MediaBean;
import core.base.photopicker.beans.SelectImageEvent;
import core.base.utils.GlideDisplay;
import core.base.utils.LogUtil;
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
 * The title bar's right button toggles the mode, and hasSave records which mode is current.
 * Pending edits live in addIds, urlList, qiniuImgList and the adapters' delete ids until a save
 * succeeds.
 */
public class PersonalInfoActivity extends TitleBarActivity {

    @BindView(R.id.tv_store_location)
    protected TextView tvStoreLocation;
    @BindView(R.id.tv_level_name)
    protected TextView tvLevelName;
    @BindView(R.id.tv_personal_mobile)
    protected TextView tvPersonalMobile;
    @BindView(R.id.tv_personal_name)
    protected TextView tvPersonalName;
    @BindView(R.id.tv_service)
    protected TextView tvService;
    @BindView(R.id.iv_arrow)
    protected ImageView ivArrow;
    @BindView(R.id.tv_add_work_experience)
    TextView tvAddWorkExperience;
    @BindView(R.id.rv_work_experience)
    protected RecyclerView rvWorkExperience;
    @BindView(R.id.rv_personal_picture)
    protected RecyclerView rvPersonalPicture;

    @BindView(R.id.rel_add_work_experience)
    protected RelativeLayout relAddExperience;

    @BindView(R.id.edt_personal_introduction)
    EditText edtPersonalIntroduction;
    @BindView(R.id.tv_personal_experience_desc)
    TextView tvPersonalExperienceDesc;
    @BindView(R.id.tv_personal_introducation_desc)
    TextView tvPersonalIntroducationDesc;
    @BindView(R.id.tv_personal_certificate_desc)
    TextView tvPersonalCertificateDesc;
    @BindView(R.id.iv_user_avatar)
    ImageView ivAvatar;

    /**
     * Intent extra keys used by start() and read back in initVariables; they are also passed on to
     * AddWorkExperienceActivity.
     */
    public static final String BUSER_ID = "buserId";
    public static final String MOBILE = "mobile";
    public static final String TOKEN = "token";
    public static final String EXTRA_USER = "user";

    private Context context;
    private WorkExperienceAdapter workExperienceAdapter;
    /**
     * Ids of work experiences created during this edit session, as strings; they are sent as a
     * JSON array on save and cleared once the save succeeds.
     */
    public List<String> addIds = new ArrayList<>();
    /**
     * True while the screen is in view mode, so the next title-bar tap enters edit mode; false
     * while editing, so the next tap saves.
     */
    private boolean hasSave = true;
    private QualificationPictureAdapter pictureAdapter;

    /**
     * Upper limit passed to the photo picker for certificate pictures; the header tag uses 1
     * instead.
     */
    private static final int SELECTED_PHOTO_MAX = 10;
    public static final String TAG_PHOTO_CONTENT = "photo_content";

    /**
     * Picker mode value and request code; REQUEST_CODE identifies the add-experience result in
     * onActivityResult.
     */
    public static final int MODE_MULTI = 1;
    public static final int REQUEST_CODE = 1001;
    public static final String TAG_PHOTO_HEADER = "photo_header";

    /**
     * Backing list for the picture grid; initInfo refills it from the server's photos.
     */
    private List<UploadImageBean> uploadImageBeans = new ArrayList<>();

    /**
     * Logged-in user whose token authorizes every request; when it is null, neither initInfo nor
     * uploadUserInfo sends anything.
     */
    private LoginResp mLoginResp;
    private String buserId, mobile, token;
    private List<LoginResp> userListInfo;
    /**
     * Qiniu upload credential fetched on each save that has pictures to upload; it is reused for
     * every file in that batch.
     */
    private String qiniuToken;
    /**
     * Qiniu keys returned by successful uploads, in completion order, which may differ from the
     * order of urlList.
     */
    private List<String> qiniuImgList;
    /**
     * Number of successful uploads in the current save; it is compared with urlList.size() to
     * decide when the profile update can be sent.
     */
    private int uploadCount;
    /**
     * Local file paths of pictures picked since the last successful save; these are the only
     * pictures uploaded.
     */
    private List<String> urlList;

    /**
     * Starts empty and is replaced by the adapter's own list in onActivityResult before a new
     * experience is appended.
     */
    private List<PersonalInfoBean.BtExperienceBean> btExperienceBeans = new ArrayList<>();
    private int existPhoto;

    /**
     * Starts the screen without extras, so initVariables falls back to LoginController for the
     * user.
     */
    public static void toPersonalInfoActivity(Context context) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    /**
     * Passes ids as plain extras but no EXTRA_USER, so mLoginResp stays null on this path and no
     * fetch or save request is made.
     */
    public static void start(Context cxt, String buserId, String mobile, String token) {
        Intent intent = new Intent(cxt, PersonalInfoActivity.class);
        intent.putExtra(BUSER_ID, buserId);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(TOKEN, token);
        cxt.startActivity(intent);
    }

    /**
     * The title-bar click handler uses pictureAdapter, workExperienceAdapter and urlList, so those
     * must already be created in loadData and initVariables before the first tap.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_personal_info, createTitleBar(getString(R.string.mine_basic_data), "编辑",

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // View mode: switch the adapters to editing, reveal every section
                        // (including ones hidden because they were empty) and focus the
                        // introduction.
                        if (hasSave) {
                            pictureAdapter.setEditFlag(hasSave);
                            workExperienceAdapter.setEditFlag(hasSave);

                            // The trailing spaces in the label are kept as given; the save path
                            // sets the edit label with the same padding.
                            mTitleBar.setRightTxt("保存   ");
                            changeTextColor(R.color.text_color_gray_d1);
                            //设置半透明
                            ivAvatar.setAlpha(0.5f);

                            // Flipped before any save is attempted, so the next tap goes to the
                            // save branch.
                            hasSave = false;
                            relAddExperience.setVisibility(View.VISIBLE);
                            //让输入框可编辑
                            edtPersonalIntroduction.setEnabled(true);
                            edtPersonalIntroduction.setFocusable(true);
                            edtPersonalIntroduction.setFocusableInTouchMode(true);
                            edtPersonalIntroduction.requestFocus();
                            // Places the cursor after the existing text, e.g. after the last of 12
                            // characters, rather than at the start.
                            edtPersonalIntroduction.setSelection(edtPersonalIntroduction.getText().length());

                            tvPersonalExperienceDesc.setVisibility(View.VISIBLE);
                            tvPersonalIntroducationDesc.setVisibility(View.VISIBLE);
                            edtPersonalIntroduction.setVisibility(View.VISIBLE);
                            tvPersonalCertificateDesc.setVisibility(View.VISIBLE);
                            rvPersonalPicture.setVisibility(View.VISIBLE);
                        } else {
                            // Save mode: a loading dialog covers the asynchronous upload chain;
                            // each failure path below dismisses it.
                            showLoadingDialogFragment();
                            // The counter and key list are reset so results left from an earlier
                            // attempt do not count toward this batch.
                            uploadCount = 0;
                            if (qiniuImgList != null)
                                qiniuImgList.clear();
                            //1、先上传图片
                            int urlSize = urlList.size();

                            // With no new local pictures there is nothing to upload, so the
                            // profile update goes out at once with an empty picture JSON.
                            if (urlSize == 0) {

                                uploadUserInfo(buserId, mobile, "");

                            } else {

                                // The Qiniu token request uses the login token; if that is empty,
                                // the user is sent to login and the dialog stays up.
                                String mToken = mLoginResp.getToken();

                                if (TextUtils.isEmpty(mToken)) {
                                    LoginActivity.toLoginActivity(context);
                                } else {

                                    // 先获取七牛上传凭证，再逐张上传图片
                                    QiNiuUploadHepler.requestUploadToken(mToken, new NetSubscriber<BaseEntity>() {
                                        @Override
                                        public void onSuccess(BaseEntity baseEntity) {
                                            // The upload credential comes back as the entity's
                                            // data and is cast to String.
                                            qiniuToken = (String) baseEntity.getData();
                                            // Uploads start only with a non-empty credential;
                                            // otherwise the dialog is dismissed and nothing is
                                            // saved.
                                            if (qiniuToken != null && !TextUtils.isEmpty(qiniuToken)) {
                                                String jsonSrt = new Gson().toJson(urlList);
                                                LogUtil.logInfo(getClass(), "json-data=" + jsonSrt);
                                                // urlSize was read before the token request, so
                                                // files picked while the request was pending are not
                                                // part of this loop.
                                                startUploadImgToQiniu(urlSize);
                                            } else {
                                                LogUtil.logDebug(getClass(), "qiniuToken is null or empty.");
                                                dismissLoadingDialogFragment();
                                            }
                                        }

                                        @Override
                                        public void onApiError(int errorCode, String errorMsg, BaseEntity baseEntity) {
                                            LogUtil.logError(getClass(), errorMsg);
                                            dismissLoadingDialogFragment();
                                            T.showToast(mContext, errorMsg);

                                        }
                                    });

                                }

                            }

                        }

                    }
                }));
        // Registered here to receive SelectImageEvent from the photo picker; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }


    /**
     * Identity comes from the launch extras when there are any, otherwise from the stored login.
     */
    @Override
    protected void initVariables() {
        super.initVariables();

        // The pending lists are created here, before any click or event can add to them.
        urlList = new ArrayList<>();
        qiniuImgList = new ArrayList<>();

        userListInfo = LoginController.getUserList();
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // BUSER_ID is preferred; if it is absent, the "btId" extra is used, and null if both
            // are missing.
            buserId = extras.getString(BUSER_ID, extras.getString("btId"));

            mobile = extras.getString(MOBILE);
            // The user object is read from EXTRA_USER; when it is missing the token stays null
            // even though extras were present.
            mLoginResp = (LoginResp) extras.getSerializable(EXTRA_USER);
            if (mLoginResp != null) {
                token = mLoginResp.getToken();
            }
            LogUtil.logDebug(getClass(), "extras-----userInfo=" + mLoginResp);

        } else {
            // Without extras, the user is looked up by career type and all three ids come from
            // that user.
            mLoginResp = LoginController.getUserByCareerType();
            if (mLoginResp != null) {
                buserId = mLoginResp.getBuserId();
                mobile = mLoginResp.getMobile();
                token = mLoginResp.getToken();
            }
        }
    }

    /**
     * Starts one upload per picked path without waiting for the previous upload; completions
     * arrive asynchronously through uploadImageToQiniu's handler.
     */
    private void startUploadImgToQiniu(int urlSize) {
        for (int j = 0; j < urlSize; j++) {
            String path = urlList.get(j);
            LogUtil.logInfo(getClass(), "----------url=" + path);
            uploadImageToQiniu(qiniuToken, path);
        }
    }

    /**
     * Each completed upload either adds its key and bumps uploadCount or shows a failure toast.
     * The handler that sees the count reach urlList.size() sends the profile update. For example,
     * with 3 paths the update goes out after the third successful completion. A failed upload
     * leaves the count below the size, so that batch sends no update.
     */
    private void uploadImageToQiniu(String qiniuToken, String path) {
        QiNiuUploadHepler.upload(path, qiniuToken, new UpCompletionHandler() {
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
                    T.showToast(mContext, "图片上传失败,请重试");

                }
                // The save is sent once, when every picked path has uploaded.
                if (urlList.size() != uploadCount) return;
                LogUtil.logInfo(getClass(), "all img upload finish.");

                // Keys are serialized as a JSON array of strings, e.g. ["k1","k2"], and passed as
                // the picture field.
                String jsonStrinig = new Gson().toJson(qiniuImgList);
                LogUtil.logInfo(getClass(), "qiniuList-json-data=" + jsonStrinig);

                uploadUserInfo(buserId, mobile, jsonStrinig);
            }
        });
    }


    /**
     * 向后台传所有的数据
     */
    private void uploadUserInfo(String buserId, String mobile, String picJosn) {

        // All fields go in one request: the introduction text, added experience ids, deleted
        // experience ids, new picture keys and deleted picture ids.
        if (mLoginResp != null) {

            String token = mLoginResp.getToken();
            // Added experience ids become a JSON array string, e.g. addIds "12","15" gives
            // ["12","15"]; an empty list is sent as "" rather than [].
            JSONArray arry = new JSONArray();

            for (String s : addIds) {
                arry.put(s);
            }


            String desc = edtPersonalIntroduction.getText().toString().trim();

            // Delete ids are read from the adapters at send time, so removals made in edit mode
            // are included.
            Observable<BaseEntity> observable = HttpUtil.uploadUserInfo2(buserId, token, mobile, desc,
                    arry.length() == 0 ? "" : arry.toString(),
                    workExperienceAdapter.getDeleteIds(),
                    picJosn,
                    pictureAdapter.getDeleteIds());
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {

                            // After a successful save the pending state is discarded, so the next
                            // save does not resend the same additions, uploads or deletions.
                            addIds.clear();
                            qiniuImgList.clear();
                            urlList.clear();

                            // The picture adapter's delete list is reset with a fresh empty array.
                            pictureAdapter.setDeleteIds(new JSONArray());

                            // Back to view mode: restore the edit label, hide the add row and turn
                            // off editing in both adapters.
                            hasSave = true;
                            mTitleBar.setRightTxt("编辑   ");
                            relAddExperience.setVisibility(View.GONE);
                            pictureAdapter.setEditFlag(false);
                            workExperienceAdapter.setEditFlag(hasSave);

                            changeTextColor(R.color.text_black);
                            //设置不透明
                            ivAvatar.setAlpha(1.0f);

                            //输入框不可编辑
                            edtPersonalIntroduction.setEnabled(false);
                            edtPersonalIntroduction.setFocusable(false);
                            edtPersonalIntroduction.setFocusableInTouchMode(false);

                            // This second call leaves the experience adapter in non-edit mode, and
                            // its delete ids are cleared for the next session.
                            workExperienceAdapter.setEditFlag(false);
                            workExperienceAdapter.clearDeleteIds();

                            // Sections left empty after the save are hidden again, mirroring how
                            // initInfo hides empty sections on load.
                            if (workExperienceAdapter.getData().size() == 0) {
                                tvPersonalExperienceDesc.setVisibility(View.GONE);
                            }

                            // desc is the trimmed text that was sent, so an introduction of only
                            // spaces counts as empty here.
                            if (desc.isEmpty()) {
                                tvPersonalIntroducationDesc.setVisibility(View.GONE);
                                edtPersonalIntroduction.setVisibility(View.GONE);
                            }

                            if (pictureAdapter.getData().size() == 0) {
                                tvPersonalCertificateDesc.setVisibility(View.GONE);
                                rvPersonalPicture.setVisibility(View.GONE);
                            }

                        }

                        // A transport failure only dismisses the dialog, and the screen stays in
                        // edit mode for a retry.
                        @Override
                        public void onFailure(int errorCode, String errorMsg, BaseEntity baseEntity) {
                            dismissLoadingDialogFragment();
                        }

                        // A server-side error only shows its message.
                        @Override
                        public void onApiError(int errorCode, String errorMsg, BaseEntity baseEntity) {
                            T.showToast(mContext, errorMsg);
                        }


                    });
        }

    }


    /**
     * 点击编辑/保存时更改字体颜色
     */
    private void changeTextColor(int color) {

        // The five header fields share one color, gray while editing and black in view mode.
        tvPersonalName.setTextColor(ContextCompat.getColor(context, color));
        tvPersonalMobile.setTextColor(ContextCompat.getColor(context, color));
        tvLevelName.setTextColor(ContextCompat.getColor(context, color));
        tvService.setTextColor(ContextCompat.getColor(context, color));
        tvStoreLocation.setTextColor(ContextCompat.getColor(context, color));
    }


    /**
     * Builds both lists and their listeners, then requests the profile; initInfo's results go into
     * these adapters.
     */
    @Override
    protected void loadData() {
        super.loadData();

        //实例化适配器，
        workExperienceAdapter = new WorkExperienceAdapter(context, btExperienceBeans);
        //实例化布局管理器
        NoScrollLayoutManager noScrollLayoutManager = new NoScrollLayoutManager(context);
        // Scrolling of the experience list is turned off through NoScrollLayoutManager.
        noScrollLayoutManager.setScrollEnabled(false);
        //对rv设置布局管理器
        rvWorkExperience.setLayoutManager(noScrollLayoutManager);
        rvWorkExperience.setAdapter(workExperienceAdapter);


        // The picture grid has 5 columns, and 10dp is converted to pixels for the spacing between
        // them.
        int spanCount = 5;//列数共5列

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);

        pictureAdapter = new QualificationPictureAdapter(context, uploadImageBeans);
        rvPersonalPicture.setLayoutManager(gridLayoutManager);

        int itemSizeDifference = DensityUtil.dp2px(context, 10.0f);

        rvPersonalPicture.addItemDecoration(new GridSpacingItemDecoration(spanCount, itemSizeDifference, itemSizeDifference));

        rvPersonalPicture.setAdapter(pictureAdapter);

        // Tapping the add cell asks for permissions and then opens the picker tagged as content;
        // tapping a picture opens it full screen.
        pictureAdapter.setItemClickListener(new QualificationPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isAddPic, String path) {


                if (isAddPic) {
                    PermissionHelper.requestPermission(PersonalInfoActivity.this,
                            getPermissionListener(TAG_PHOTO_CONTENT));
                } else
                    ShowImageActivity.start(mContext, path);
            }
        });

        // Removing a picture drops its path from both pending lists, so a removed local pick is
        // not uploaded on save.
        pictureAdapter.setOnRemovePhotoListener(new QualificationPictureAdapter.OnRemovePhotoListener() {
            @Override
            public void onRemovePhotoClick(View view, int position, UploadImageBean uploadImageBean) {

                urlList.remove(uploadImageBean.getUrl());
                qiniuImgList.remove(uploadImageBean.getUrl());

            }
        });

        // The third argument is passed to the request as nowTime and is the string "1" here.
        initInfo(buserId, mobile,String.valueOf(1));
    }

    /**
     * 获取HttpUtil数据
     */
    private void initInfo(String buserId, String mobile, String nowTime) {
        // Fetches the profile with the login token and fills every section; this does nothing when
        // mLoginResp is null.
        if (mLoginResp != null) {
            String token = mLoginResp.getToken();
            LogUtil.logDebug(getClass(), "buserId=" + buserId);

            LogUtil.logDebug(getClass(), "mobile=" + mobile);
            Observable<BaseEntity<PersonalInfoBean>> observable = HttpUtil.getPersonalInfo2(buserId,
                    token, mobile,nowTime);
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<PersonalInfoBean>>() {
                        @Override
                        public void onSuccess(BaseEntity<PersonalInfoBean> baseEntity) {
                            PersonalInfoBean personalInfoBean = baseEntity.getData();

                            if (personalInfoBean != null) {

                                // Header fields are filled straight from the bean; the level text
                                // comes from getBtTag and the location from getBeautyName.
                                GlideDisplay.displayUrl(ivAvatar, personalInfoBean.getHeadpic());
                                tvPersonalName.setText(personalInfoBean.getName());
                                tvPersonalMobile.setText(personalInfoBean.getMobile());
                                tvLevelName.setText(personalInfoBean.getBtTag());
                                tvStoreLocation.setText(personalInfoBean.getBeautyName());



                                String desc = personalInfoBean.getBtDesc();

                                // An empty introduction hides both its label and the edit box and
                                // clears the text; otherwise both are shown with the text.
                                if (desc.isEmpty()) {
                                    tvPersonalIntroducationDesc.setVisibility(View.GONE);
                                    edtPersonalIntroduction.setVisibility(View.GONE);
                                    edtPersonalIntroduction.setText("");
                                } else {
                                    tvPersonalIntroducationDesc.setVisibility(View.VISIBLE);
                                    edtPersonalIntroduction.setVisibility(View.VISIBLE);
                                    edtPersonalIntroduction.setText(personalInfoBean.getBtDesc());
                                }

                                List<PersonalInfoBean.BtExperienceBean> experienceList = personalInfoBean.getBtExperience();
                                List<PersonalInfoBean.StorePhoto> photoList = personalInfoBean.getPhoto();


                                // Experiences replace the adapter's data only when the list is
                                // non-empty; otherwise the section label is hidden.
                                if (experienceList != null && experienceList.size() != 0) {
                                    workExperienceAdapter.setData(experienceList);
                                } else {
                                    tvPersonalExperienceDesc.setVisibility(View.GONE);

                                }

                                // Server photos become UploadImageBeans holding their id and url,
                                // marked as not edited, replacing anything already in the grid
                                // list.
                                if (photoList != null && photoList.size() != 0) {

                                    existPhoto = photoList.size();
                                    uploadImageBeans.clear();
                                    for (PersonalInfoBean.StorePhoto photo : photoList) {
                                        UploadImageBean uploadImageBean = new UploadImageBean();
                                        uploadImageBean.setUrl(photo.getImage());

                                        uploadImageBean.setId(photo.getId());
                                        uploadImageBean.setEdit(false);
                                        uploadImageBeans.add(uploadImageBean);
                                        pictureAdapter.setPhotoCount(1);
                                    }
                                    // Set once after the loop, so the grid shows all server photos
                                    // together.
                                    pictureAdapter.setData(uploadImageBeans);

                                } else {
                                    // With no photos, both the certificate label and the grid are
                                    // hidden until edit mode reveals them.
                                    tvPersonalCertificateDesc.setVisibility(View.GONE);
                                    rvPersonalPicture.setVisibility(View.GONE);
                                }

                            }

                        }

                        @Override
                        public void onApiError(int errorCode, String errorMsg, BaseEntity<PersonalInfoBean> baseEntity) {
                            T.showToast(mContext, errorMsg);
                        }
                    });
        }
    }

    /**
     * Opens the add-experience screen with the same identity extras; the new entry comes back
     * through onActivityResult.
     */
    @OnClick({R.id.rel_add_work_experience})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_add_work_experience:
                Intent intent = new Intent(mContext, AddWorkExperienceActivity.class);
                intent.putExtra(BUSER_ID, buserId);
                intent.putExtra(MOBILE, mobile);
                intent.putExtra(TOKEN, token);
                startActivityForResult(intent, REQUEST_CODE);

                break;
            default:
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the add-experience screen is handled; the entry was
        // already created there and its id comes back in the result.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String entryTime = data.getStringExtra("entry_time");
            String endTime = data.getStringExtra("leave_time");
            String company = data.getStringExtra("company_name");
            String levelName = data.getStringExtra("level_name");
            // A missing id extra defaults to 0, which becomes the string "0".
            int createId = data.getIntExtra("upload_success_id", 0);


            PersonalInfoBean.BtExperienceBean btExperienceBean = new PersonalInfoBean.BtExperienceBean();
            btExperienceBean.setCompany(company);
            btExperienceBean.setEndtime(endTime);
            btExperienceBean.setStarttime(entryTime);
            btExperienceBean.setTitle(levelName);
            btExperienceBean.setId("" + createId);
            // Marked as an addition, and its id is recorded in addIds so the next save reports it.
            btExperienceBean.setIsToDelOrToAdd(PersonalInfoBean.BtExperienceBean.IS_TO_ADD);


            addIds.add("" + createId);

            // The adapter's current list is taken, appended to and set back, so existing entries
            // stay in place and the new one goes last.
            btExperienceBeans = workExperienceAdapter.getData();
            btExperienceBeans.add(btExperienceBean);

            workExperienceAdapter.setData(btExperienceBeans);
        }
    }


    /**
     * Once permission is granted, the photo picker opens with the given tag; a denied permission
     * does nothing.
     */
    private PermissionHelper.PermissionListener getPermissionListener(final String TAG) {
        return new PermissionHelper.PermissionListener() {
            @Override
            public void onSuccess() {
                // The tag sets the limit: 1 picture for the header tag, otherwise
                // SELECTED_PHOTO_MAX, which is 10.
                PhotoPickerAty_Mdd.start(PersonalInfoActivity.this, "导入图片", true, TAG,
                        TAG_PHOTO_HEADER.equals(TAG) ? 1 : Math.max(SELECTED_PHOTO_MAX, SELECTED_PHOTO_MAX), MODE_MULTI, true, 0);

            }

            @Override
            public void onFailure() {
            }
        };
    }


    /**
     * Runs on the main thread because it changes the picture adapter and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhotoEvent(SelectImageEvent event) {
        LogUtil.logDebug(getClass(), "flag-------->=" + event.tag);

        // Only content-tagged results are added to the grid; picked files get only local paths
        // here and are uploaded on save.
        if (TAG_PHOTO_CONTENT.equals(event.tag) && event.mediaList != null) {
            List<UploadImageBean> imageBeans = new ArrayList<>();
            for (MediaBean mediaBean : event.mediaList) {
                pictureAdapter.setPhotoCount(1);
                // Files with a size of zero or less are rejected with a toast; files with an empty
                // real path are skipped without one.
                if (Integer.valueOf(mediaBean.getSize()) > 0) {
                    String realPath = mediaBean.getRealPath();

                    if (!TextUtils.isEmpty(realPath)) {
                        urlList.add(realPath);

                        LogUtil.logDebug(getClass(), "RealPath-------->=" + realPath);

                        UploadImageBean uploadImageBean = new UploadImageBean();
                        uploadImageBean.setUrl(realPath);
                        uploadImageBean.setToAdd(true);

                        imageBeans.add(uploadImageBean);

                    }
                } else {
                    T.showToast(mContext, "选取照片失败,请换张照片试试~");
                }
            }


            // All accepted picks are appended to the grid in one call after the loop.
            pictureAdapter.addData(imageBeans);

        } else if (TAG_PHOTO_HEADER.equals(event.tag) && event.mediaList != null) {

            // Header-tagged results are only logged.
            LogUtil.logDebug(getClass(), "----------------------->else");
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no picker event reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
