/*
 * Runs an action once a set of runtime permissions is held. check collects the permissions not yet
 * granted and runs the action at once when none are missing. Otherwise it attaches a headless
 * RequestFragment that carries the action and asks the system for the missing permissions. The
 * fragment's result callback runs the action only when every requested permission was granted, and
 * it removes itself either way.
 */
package com.elbedor.manage.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 权限检查：全部权限都已授予时执行 action；缺少的先向系统申请，用户全部允许后再执行。
 */
public class CheckPermission {
    private static final String TAG = "CheckPermission";
    private static final int REQUEST_CODE = 42;

    public static void check(Activity activity, Action1<Void> action, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.call(null);
            return;
        }
        // activity must be a FragmentActivity, such as an AppCompatActivity; any other Activity
        // throws ClassCastException on this cast.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.action = action;
        // commitNow attaches the fragment synchronously, so it is already added when
        // requestPermissions is called on it.
        manager.beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** 接收申请结果的无界面碎片 */
    public static class RequestFragment extends Fragment {
        private Action1<Void> action;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array counts as denied. Otherwise &= keeps true only while every
            // entry is granted, e.g. [GRANTED, DENIED] gives true, then true, then false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself whatever the outcome. commitAllowingStateLoss lets this
            // run even after the activity's state has been saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // On denial nothing runs and the caller gets no signal.
            if (granted && action != null) {
                action.call(null);
            }
        }
    }
}
