/*
 * Base class for the app's fragments, adding a short toast shown through the host activity.
 */
package com.elbedor.manage.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 碎片基类
 */
public class BaseFragment extends Fragment {

    public void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
