/*
 * A settings screen that shows the cache size, app version and an update badge. It offers actions
 * to clear the cache, log in or out, and check for updates. onCreate fills these values once and
 * sets the account button's text from UserToken's isLoading flag. One click handler dispatches on
 * the view id. Logging out asks for confirmation and calls the server. When that request
 * completes, the screen clears the local login state and opens the login flow.
 */
package com.elbedor.manage.ui.system;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.utils.CommonUtils;
import com.elbedor.manage.utils.DataCache;
import com.melon.common.commonutils.CacheUtil;
import com.melon.common.commonwidget.CommonDialog;
import com.melon.common.commonwidget.clip.ClipUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivitySetting extends BaseActivity {
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.activity_system_setting_cache_data)
    TextView cacheData;
    @BindView(R.id.system_has_update)
    TextView systemHasUpdate;
    @BindView(R.id.activity_userinnfos_login_off)
    AppCompatButton loginOff;
    @BindView(R.id.activity_system_setting_version_name)
    TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        headTitle.setText(getString(R.string.system_setting));
        cacheData.setText(CacheUtil.getTotalCacheSize(this));
        versionName.setText(ClipUtil.getAppVersionName(this));
        // The badge is shown or hidden from CommonUtils' stored update flag, not from a fresh
        // check.
        systemHasUpdate.setVisibility(CommonUtils.getHasUpdate() ? View.VISIBLE : View.GONE);

        // The button text follows isLoading: false shows the login label, and true shows the
        // logout label.
        if (!UserToken.getInstance().isLoading()) {
            loginOff.setText(getString(R.string.login));
        } else {
            loginOff.setText(getString(R.string.login_off));
        }
    }

    @OnClick({R.id.commom_head_left_image, R.id.activity_system_setting_clear_cache, R.id.activity_userinnfos_login_off, R.id.system_check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commom_head_left_image:
                finish();
                break;
            case R.id.activity_system_setting_clear_cache:
                CommonDialog dialog = CommonUtils.showSimpleDialog(this, getString(R.string.clear_cache_message),
                        "清除缓存");
                // The confirm action is registered through CommonUtils after the dialog is shown.
                // After clearing, the cache size is read again so the label shows the emptied
                // cache.
                CommonUtils.setOnSureClickListener(v -> {
                    CacheUtil.clearAllCache(this);
                    cacheData.setText(CacheUtil.getTotalCacheSize(this));
                    dialog.dismiss();
                });
                break;
            case R.id.activity_userinnfos_login_off:
                // The same flag as in onCreate chooses between a logout confirmation and going
                // straight to login.
                if (UserToken.getInstance().isLoading()) {
                    final CommonDialog commonDialog = CommonUtils.showSimpleDialog(this, "确定退出当前账号吗?", "退出");
                    CommonUtils.setOnSureClickListener(new CommonUtils.OnSureClickListener() {
                        @Override
                        public void onSureClick(View v) {
                            commonDialog.dismiss();
                            // The server's reply and any error message are ignored. All local
                            // cleanup is in onCompleted.
                            Api.create().apiService.loginOff().compose(RxSchedulers.handleResult()).subscribe(new RxSubscriber<SimpleResponse>(ActivitySetting.this) {
                                @Override
                                protected void mOnNext(SimpleResponse simpleResponse) {

                                }

                                @Override
                                protected void mOnError(String message) {
                                }

                                @Override
                                public void onCompleted() {
                                    // Resets the stored login flag, replaces the in-memory token
                                    // with an empty UserToken, and ends the analytics profile. It
                                    // then opens login and closes this screen.
                                    DataCache.setIsLogin(ActivitySetting.this, false);
                                    UserToken.getInstance().setUserToken(new UserToken());
                                    MobclickAgent.onProfileSignOff();
                                    appLogin();
                                    finish();
                                }
                            });
                        }
                    });

                } else {

                    appLogin();
                }
                break;
            case R.id.system_check_update:
                CommonUtils.checkUpdate(this, true);
                break;
        }
    }
}
