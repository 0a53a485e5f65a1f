/*
 * Screen where a logged-in user writes feedback and submits it once the text reaches 20
 * characters. onCreate binds the views, disables submit, then reads the current user. As the user
 * types, the text watcher turns the submit button on or off and updates the counter. On submit,
 * the trimmed text is sent with the user's id, name, mobile, token and career type. On success a
 * dialog thanks the user, and closing it finishes the screen.
 */
package com.zennerel.manager.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;

import core.base.log.T;
import core.base.utils.DialogUtil;

import rx.android.schedulers.AndroidSchedulers;

public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.edt_feedback)
    EditText edtFeedback;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * User whose details go with the feedback request; if it stays null, pressing submit does
     * nothing.
     */
    private LoginResp mLoginResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come before initView, which uses the bound title and button fields.
        ButterKnife.bind(this);
        initView();

        mLoginResp = LoginController.getUserByCareerType();
    }

    private void initView() {
        tvTitle.setText("意见反馈");
        // Starts disabled because the field starts empty; textChangeEvent enables it later.
        btnSubmit.setEnabled(false);
    }

    /**
     * Runs on each edit with the whole current text. Fewer than 20 characters keeps submit off;
     * for example 25 characters enables it and shows "25/500". The length is counted before
     * trimming, so spaces count toward the 20 even though the request sends trimmed text.
     */
    @OnTextChanged(R.id.edt_feedback)
    void textChangeEvent(CharSequence text) {
        if(text.length() < 20){
            btnSubmit.setEnabled(false);
        }else {
            btnSubmit.setEnabled(true);
        }
        tvCount.setText((text.length() + "/500"));
    }

    @OnClick({R.id.btn_submit, R.id.ll_back})
    void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (mLoginResp != null){
                    // The response is observed on the main thread because both callbacks touch
                    // views and show dialogs or toasts.
                    HttpUtil.feedback2(
                            mLoginResp.getBuserId(),
                            mLoginResp.getName(),
                            mLoginResp.getMobile(),
                            mLoginResp.getToken(),
                            edtFeedback.getText().toString().trim(),
                            mLoginResp.getCareerType())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetSubscriber<BaseEntity>() {
                                @Override
                                public void onSuccess(BaseEntity data) {
                                    DialogUtil.showDialog(FeedbackActivity.this
                                            , getResources().getString(R.string.thank_you_for_feedback)
                                            , getResources().getString(R.string.we_will_be_better), "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Closes the shared dialog first, then finishes,
                                                    // which returns the user to the previous screen.
                                                    DialogUtil.getDialog().dismiss();
                                                    FeedbackActivity.this.finish();
                                                }
                                            }, false);
                                }

                                @Override
                                public void onApiError(int errorCode, String errorMessage, BaseEntity response) {
                                    // A rejected submission only shows the server's message; the
                                    // typed text stays so the user can send it again.
                                    T.showToast(FeedbackActivity.this, errorMessage);
                                }
                            });
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
