/*
 * Launch screen that fades and scales in the logo, asks for runtime permissions, then decides
 * where to go. If a saved login flag and user name exist, it logs in again by account and opens
 * MainActivity. Otherwise, or if that request fails, it hands off to appLogin and closes itself.
 * Successful logins go through MyApplication.initLogin, so the session is filled before
 * MainActivity starts.
 */
package com.elbedor.manage;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.base.permission.CheckPermission;
import com.elbedor.manage.bean.LoginResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.utils.DataCache;
import com.melon.common.security.Md5Security;

/**
 * title: 程序启动界面
 */
public class SplashActivity extends BaseActivity {


    private static final String TAG = SplashActivity.class.getSimpleName();
  @BindView(R.id.iv_logo)
  ImageView ivLogo;

    private static final int sleepTime = 1000;
    private long start;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        animation();

    }


    /**
     * Alpha, scaleX and scaleY run together from 0.2 to 1 over 1500 ms. The accelerating
     * interpolator makes the logo grow slowly at first and fastest at the end.
     */
    private void animation() {
        float start = 0.2f;
        float end = 1;
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", start, end);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", start, end);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", start, end);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivLogo, pvhAlpha, pvhScaleX, pvhScaleY);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator);
        set.setInterpolator(new AccelerateInterpolator());

        set.setDuration(1500);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The next step waits until the animation finishes. The lambda calls splash()
                // whatever aBoolean holds, so navigation continues even if some of camera, audio,
                // storage or phone-state access is denied.
                CheckPermission.check(SplashActivity.this,aBoolean -> splash(),new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE});


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    private void splash(){
        boolean flag = DataCache.getIsLogin(this);
        String name = DataCache.getUserName(this);
        // Auto-login needs both a non-empty cached name and a true login flag. For example, a name
        // with flag false takes the else branch to appLogin.
        if (!name.equals("")&&flag){
            // The splash stays open while the request runs, and the callbacks finish it.
            autoLogin(name);
        }else {
            appLogin();
            finish();
        }
    }

    private void autoLogin(String account){
        Api.create().apiService.autoLogin(account)
                .compose(RxSchedulers.handleResult())
                .subscribe(new RxSubscriber<LoginResponse>(this) {


                    @Override
                    public void onStart() {
                        // The dialog opened here is closed in onCompleted, while mOnNext and
                        // mOnError handle navigation.
                        startProgressDialog("正在登录,请稍后...");
                    }

                    @Override
                    protected void mOnNext(LoginResponse loginResponse) {

                        // Session state is filled before MainActivity starts, so the next screen
                        // can read UserToken.
                        MyApplication.getMyApplication().initLogin(loginResponse);
                        startActivity(MainActivity.class);
                        finish();

                    }

                    @Override
                    protected void mOnError(String message) {
                        showShortToast(message);

                        // On any auto-login error the user is sent to appLogin, and the splash is
                        // finished so Back does not return here.
                        appLogin();
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        stopProgressDialog();
                    }
                });
    }


    private void loginWithPwd(String account,String password){
        // The password is sent hashed, not plain: MD5(MD5(password) concatenated with
        // MD5(account)). Changing this order or nesting alters the value the server receives.
        Api.create().apiService.loginWithPwd(account,Md5Security.getMD5(Md5Security.getMD5(password).concat(Md5Security.getMD5(account))))
                .compose(RxSchedulers.handleResult())
                .subscribe(new RxSubscriber<LoginResponse>(this) {

                    @Override
                    protected void mOnNext(LoginResponse loginResponse) {

                        MyApplication.getMyApplication().initLogin(loginResponse);
                        startActivity(MainActivity.class);
                        finish();

                    }

                    @Override
                    protected void mOnError(String message) {
                        showShortToast(message);
                        appLogin();
                        finish();
                    }
                });
    }
}
