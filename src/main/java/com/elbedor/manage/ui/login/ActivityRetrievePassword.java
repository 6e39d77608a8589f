/*
 * Resets a password in two steps. getVerificationCode sends an SMS code to a validated phone
 * number and starts a 60-second countdown on the button, and changePassword then submits the new
 * password together with that code. The number is saved in phoneNum only when the send succeeds,
 * and the reset always uses that saved number rather than the current phone box text. A Handler
 * and timer Runnable, built the same way as on the login screen, drive the countdown, and
 * onDestroy clears the Handler queue. A successful reset shows the server message and closes the
 * screen.
 */
package com.elbedor.manage.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.base.Constants;
import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.utils.CommonUtils;
import com.melon.common.commonutils.FormatUtil;
import com.melon.common.commonwidget.EditText;
import com.melon.common.commonwidget.ZoomButton;
import com.melon.common.security.Md5Security;

public class ActivityRetrievePassword extends BaseActivity {

    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.commom_head_item)
    RelativeLayout headItem;
    @BindView(R.id.activity_password_input_phone)
    EditText inputPhone;
    @BindView(R.id.activity_password_input_verification)
    EditText inputVerification;
    @BindView(R.id.activity_password_input_get_verification)
    ZoomButton getVerification;
    @BindView(R.id.activity_password_input_passowrd)
    EditText inputPassowrd;
    @BindView(R.id.activity_password_input_passowrd_again)
    EditText inputPassowrdAgain;

    /**
     * Null until a code has been sent; changePassword refuses to submit while it is null.
     */
    private String phoneNum;
    private Handler handler;
    private int time;
    /**
     * With time set to 60 the button shows (60) down to (1), one step per second, then re-enables
     * on the run where time is 0.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                getVerification.setEnabled(false);
                getVerification.setText(getString(R.string.get_verification) + "(" + time + ")");
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacksAndMessages(null);
                getVerification.setEnabled(true);
                getVerification.setText(getString(R.string.get_verification));
            }
            time--;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        headTitle.setText(getString(R.string.retrieve_password));
        // Gives the shared header a white background on this screen.
        headItem.setBackgroundColor(getResources().getColor(R.color.view_color_white));
        // Created in onCreate so it exists before any tap can start the timer or reach onDestroy.
        handler = new Handler();
    }

    @OnClick({R.id.commom_head_left_image, R.id.activity_password_input_get_verification, R.id.activity_password_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commom_head_left_image:
                finish();
                break;
            case R.id.activity_password_input_get_verification://获取验证码
                getVerificationCode();
                break;
            case R.id.activity_password_save:
                changePassword();
                break;
        }
    }

    private void changePassword() {
        final String pwd = inputPassowrd.getText().toString().trim();
        final String pwdAgain = inputPassowrdAgain.getText().toString().trim();
        final String code = inputVerification.getText().toString().trim();
        // The checks run in order (sent number, code, password, then match), and only the first
        // failure is reported. Both password fields are trimmed, so surrounding spaces do not
        // affect the comparison.
        if (phoneNum == null) {//请先获取验证码
            showShortToast(getString(R.string.pls_get_sms_code_before));
        } else if (code.equals("")) {//请输入验证码
            showShortToast(getString(R.string.pls_enter_sms_code));
        } else if (pwd.equals("")) {
            showShortToast(getString(R.string.pls_enter_password));
        } else if (!pwd.equals(pwdAgain)) {
            showShortToast(getString(R.string.twice_password_not_same));
        } else {
            // Hashes the new password with the sent-to number the same way password login does,
            // MD5(MD5(pwd) + MD5(phone)), so a later password login from that number derives the
            // same string.
            Api.create().apiService.resetpwd(phoneNum, Md5Security.getMD5(Md5Security.getMD5(pwd).concat(Md5Security.getMD5(phoneNum))), code).compose(RxSchedulers.<SimpleResponse>handleResult()).subscribe(new RxSubscriber<SimpleResponse>(this) {
                @Override
                protected void mOnNext(SimpleResponse simpleResponse) {
                    showShortToast(simpleResponse.getMessage());
                    // The screen closes only on success; on error it stays open with the entered
                    // values intact.
                    finish();
                }

                @Override
                protected void mOnError(String result) {
                    showShortToast(result);
                }
            });
        }
    }

    //获取验证码
    private void getVerificationCode() {
        // When isFastClick with Constants.FastClickTime returns true, the tap is dropped without
        // any message.
        if (!CommonUtils.isFastClick(Constants.FastClickTime)) {
            final String phone = inputPhone.getText().toString().trim();
            if (!FormatUtil.isMobileNO(phone)) {
                showShortToast(getString(R.string.pls_enter_correct_phone));
            } else {
                Api.create().apiService.sendSMS(phone).compose(RxSchedulers.<SimpleResponse>handleResult()).subscribe(new RxSubscriber<SimpleResponse>(this) {
                    @Override
                    protected void mOnNext(SimpleResponse baseRespose) {
                        showShortToast(baseRespose.getMessage());
                        // Saved only after the server accepts the send, which is what unlocks
                        // changePassword.
                        phoneNum = phone;
                        // Clears any running countdown before restarting it at 60.
                        handler.removeCallbacksAndMessages(null);
                        time = 60;
                        handler.post(timer);
                    }

                    @Override
                    protected void mOnError(String result) {
                        showShortToast(result);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
