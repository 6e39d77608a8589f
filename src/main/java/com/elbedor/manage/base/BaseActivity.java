/*
 * Base class for the app's screens. It registers each activity with AppManager for its lifetime
 * and adds shortcuts to start an activity by class, open the login screen and show toasts. It also
 * shows or hides one reusable progress dialog that touches outside cannot close; the dialog is
 * created on first use and dismissed before the activity is destroyed.
 */
package com.elbedor.manage.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.elbedor.manage.ui.login.ActivityLogin;

/**
 * 界面基类
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the activity's window goes away.
        stopProgressDialog();
        // Unregistering here keeps AppManager from holding a destroyed activity.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 打开登录界面 */
    public void appLogin() {
        startActivity(ActivityLogin.class);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void startProgressDialog() {
        startProgressDialog("加载中...");
    }

    public void startProgressDialog(String message) {
        // One dialog per activity is built lazily and reused, so later calls only change its
        // message and show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
