/*
 * Main screen: a pager of three fragments (home, classes and mine) that changes only through the
 * radio group, because swiping is turned off. The update check runs only while the application's
 * isFirstLogin flag is still set; the flag is then cleared, so later creations in the same process
 * skip it. A back press shows a toast, and a second press that isFastClick(2000) reports as quick
 * closes the app.
 */
package com.elbedor.manage.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbedor.manage.MyApplication;
import com.elbedor.manage.R;
import com.elbedor.manage.adapter.AdapterFragmentViewPager;
import com.elbedor.manage.base.AppManager;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.utils.CommonUtils;
import com.melon.common.commonwidget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private AdapterFragmentViewPager adapter;
    @BindView(R.id.activity_main_radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.activity_main_fragment_vp)
    ScrollViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (MyApplication.getMyApplication().isFirstLogin) {//是否首次运行，用于检测更新
            CommonUtils.checkUpdate(this, false);
        }
        // Cleared after the check, so recreating this activity does not check again.
        MyApplication.getMyApplication().isFirstLogin = false;
        initView();
    }

    private void initView() {
        radiogroup.setOnCheckedChangeListener(this);
        adapter = new AdapterFragmentViewPager(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        viewPager.setEnableScroll(false);// 设置禁止滑动
        // Keeps one page on each side alive. When page 0 and page 2 are two apart, the one off
        // screen can have its view destroyed and rebuilt later.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * The list order fixes the indexes 0, 1 and 2 that onCheckedChanged passes to setCurrentItem.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentHome());
        fragments.add(new FragmentClass());
        fragments.add(new FragmentMine());
        return fragments;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // repeatCount 0 ignores the repeats a held key sends, so holding back counts as a single
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 调用双击退出函数
            if (!CommonUtils.isFastClick(2000)) {
                showShortToast(getString(R.string.exit_system));
            } else {
                AppManager.getAppManager().AppExit(MyApplication.getMyApplication(), true);
            }
            // The event is consumed in both branches, so the default back handling never finishes
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {//跳转至对应的fragment页面
        switch (checkedId) {
            case R.id.activity_main_radiobutton_home:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.activity_main_radiobutton_class:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.activity_main_radiobutton_mine:
                viewPager.setCurrentItem(2, true);
                break;
        }
    }


}
