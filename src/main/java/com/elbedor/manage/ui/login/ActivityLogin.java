/*
 * Shows a login screen that signs in either with a phone number and password or with a phone
 * number and an SMS code. Two CheckedTextViews pick the mode and switch which input row is
 * visible. The number that last received a code is kept in the phone field, and smsLogin sends
 * that number, so a code must be requested before an SMS login. A shared Handler runs a 60-second
 * countdown on the code button through the timer Runnable and is cleared in onDestroy. On success,
 * both paths cache the user name and login flag, pass the response to MyApplication.initLogin, and
 * replace this screen with MainActivity.
 */
package com.elbedor.manage.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.MyApplication;
import com.elbedor.manage.R;
import com.elbedor.manage.base.AppManager;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.bean.LoginResponse;
import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.utils.CommonUtils;
import com.elbedor.manage.utils.DataCache;
import com.melon.common.commonutils.FormatUtil;
import com.melon.common.commonwidget.EditText;
import com.melon.common.commonwidget.ZoomButton;
import com.melon.common.commonwidget.ZoomImageButton;
import com.melon.common.security.Md5Security;

public class ActivityLogin extends BaseActivity {

    @BindView(R.id.commom_head_left_image)
    ZoomImageButton headLeftImage;
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.commom_head_right_button)
    ZoomButton rightButton;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_type_pwd)
    CheckedTextView loginTypePwd;
    @BindView(R.id.login_type_sms)
    CheckedTextView loginTypeSms;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.get_verification_bt)
    ZoomButton getVerificationBt;
    @BindView(R.id.login_verification_et)
    EditText verificationEt;
    @BindView(R.id.get_verification_ll)
    LinearLayout getVerificationLl;

    /**
     * Set only after sendSMS succeeds and reset to null when the SMS tab is picked, so a null
     * value blocks SMS login; later edits to the phone box do not change it.
     */
    private String phone;//发过验证码的手机号
    private Handler handler;
    /**
     * Seconds left on the countdown. It is set to 60 on each successful send and drops by one on
     * every timer run, ending at -1.
     */
    private int time;
    /**
     * Each run shows the current value and schedules itself one second later. With time at 60 the
     * button reads (60), (59) … (1) over 59 seconds, and on the run where time is 0 it re-enables
     * the button with its plain label and stops posting.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                getVerificationBt.setEnabled(false);
                getVerificationBt.setText(getString(R.string.get_verification) + "(" + time + ")");
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacksAndMessages(null);
                getVerificationBt.setEnabled(true);
                getVerificationBt.setText(getString(R.string.get_verification));
            }
            time--;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Created before initView and before any click can start the timer, because the timer
        // Runnable and onDestroy both use it.
        handler = new Handler();
        initView();
    }

    /**
     * Starts in password mode and fills the phone box with the cached user name when that name is
     * non-null and non-empty.
     */
    public void initView() {
        headTitle.setText(getString(R.string.login));
        rightButton.setText(getString(R.string.register));
        rightButton.setVisibility(View.GONE);

        headLeftImage.setVisibility(View.GONE);
        setLoginTypePwd(true);

        String name = DataCache.getUserName(this);
        if (name != null && !name.equals("")) {
            loginPhone.setText(name);
        }
        // Puts the cursor after the last character; when nothing was filled in, this is position
        // 0.
        loginPhone.setSelection(loginPhone.getText().length());
    }

    /**
     * Keeps the two tabs mutually exclusive and shows the input row that matches the checked one.
     */
    private void setLoginTypePwd(boolean isCheck) {
        loginTypePwd.setChecked(isCheck);
        loginTypeSms.setChecked(!isCheck);
        freshView(isCheck);
    }


    @OnClick({R.id.commom_head_left_image, R.id.login_type_pwd, R.id.login_type_sms, R.id.get_verification_bt, R.id.activity_login_button, R.id.login_forget_password, R.id.commom_head_right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_forget_password:
                startActivity(ActivityRetrievePassword.class);
                break;
            case R.id.login_type_pwd:
                setLoginTypePwd(true);
                break;
            case R.id.login_type_sms:
                // Forgets any earlier sent-to number, so every switch into SMS mode needs a fresh
                // code request.
                phone = null;
                setLoginTypePwd(false);
                break;
            case R.id.get_verification_bt:
                getSmsCode();
                break;
            case R.id.activity_login_button:
                // Only the checked state of the password tab decides which login path runs.
                if (loginTypePwd.isChecked()) {
                    loginWithPwd();
                } else {
                    smsLogin();
                }
                break;
            case R.id.commom_head_right_button:
                startActivity(ActivityRegister.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled. When CommonUtils.isFastClick(2000)
        // returns true the whole app exits through AppManager; otherwise a toast is shown.
        // Returning true consumes the key, so back never simply closes this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!CommonUtils.isFastClick(2000)) {
                showShortToast(getString(R.string.exit_system));
            } else {
                AppManager.getAppManager().AppExit(MyApplication.getMyApplication(), true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //获取短信验证码
    private void getSmsCode() {
        final String phoneNum = loginPhone.getText().toString().trim();
        // The trimmed text must pass FormatUtil.isMobileNO before any request is made; an invalid
        // number only shows a toast.
        if (!FormatUtil.isMobileNO(phoneNum)) {
            showShortToast(getString(R.string.pls_enter_right_phonenum));
        } else {
            Api.create().apiService.sendSMS(phoneNum).compose(RxSchedulers.<SimpleResponse>handleResult()).subscribe(new RxSubscriber<SimpleResponse>(ActivityLogin.this) {
                @Override
                protected void mOnNext(SimpleResponse baseRespose) {
                    showShortToast(baseRespose.getMessage());
                    // Recorded only on success, so a failed send leaves any earlier number in
                    // place.
                    phone = phoneNum;
                    // Clearing pending callbacks first stops a resend from running two countdowns
                    // that would both decrement time.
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

    //短信验证码验证码登录
    private void smsLogin() {
        final String code = verificationEt.getText().toString();
        // A null phone means no code has been sent since entering SMS mode. The code is checked
        // only for emptiness and is not trimmed.
        if (phone == null) {
            showShortToast(getString(R.string.pls_get_sms_code_before));
        } else if (code.equals("")) {
            showShortToast(getString(R.string.pls_enter_sms_code));
        } else {
            Api.create().apiService.smsLogin(phone, code).compose(RxSchedulers.<LoginResponse>handleResult()).subscribe(new RxSubscriber<LoginResponse>(this) {
                @Override
                protected void mOnNext(LoginResponse loginRespose) {
                    // Caches the number the code went to, which can differ from the current phone
                    // box text.
                    DataCache.setUserName(ActivityLogin.this, phone);
                    DataCache.setIsLogin(ActivityLogin.this, true);
                    MyApplication.getMyApplication().initLogin(loginRespose);
                    startActivity(MainActivity.class);
                    finish();
                }

                @Override
                protected void mOnError(String result) {
                    showShortToast(result);
                }
            });
        }
    }

    //密码登录
    private void loginWithPwd() {
        final String pwd = loginPwd.getText().toString();
        // This local phone shadows the field, so password login never reads or changes the sent-to
        // number.
        final String phone = loginPhone.getText().toString().trim();

        if (!FormatUtil.isMobileNO(phone)) {
            showShortToast(getString(R.string.pls_enter_right_phonenum));
        } else if (pwd.equals("")) {
            showShortToast(getString(R.string.pls_enter_password));
        } else {
            // The password is sent as MD5(MD5(password) + MD5(phone)), with the two inner hashes
            // concatenated before the outer one. Password reset builds the value the same way, so
            // both places must change together.
            Api.create().apiService.loginWithPwd(phone, Md5Security.getMD5(Md5Security.getMD5(pwd).concat(Md5Security.getMD5(phone)))).compose(RxSchedulers.<LoginResponse>handleResult()).subscribe(new RxSubscriber<LoginResponse>(ActivityLogin.this) {
                @Override
                protected void mOnNext(LoginResponse baseRespose) {
                    DataCache.setUserName(ActivityLogin.this, phone);
                    DataCache.setIsLogin(ActivityLogin.this, true);
                    // Stores the entered password text itself, not the hashed value sent to the
                    // server.
                    DataCache.setPassword(ActivityLogin.this, pwd);
                    MyApplication.getMyApplication().initLogin(baseRespose);
                    startActivity(MainActivity.class);
                    finish();
                }

                @Override
                protected void mOnError(String result) {
                    showLongToast(result);
                }
            });
        }
    }

    /**
     * When hasPwd is true the password box is shown and the code row hidden; when it is false the
     * reverse happens.
     */
    private void freshView(boolean hasPwd) {
        getVerificationLl.setVisibility(hasPwd ? View.GONE : View.VISIBLE);
        loginPwd.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending timer runs so the Runnable does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
