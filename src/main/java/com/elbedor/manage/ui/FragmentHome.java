/*
 * Shows a single web page in the smtt WebView, with JavaScript and pinch zoom on and a wide
 * viewport in overview mode, so the page is first drawn fitted to the screen width. The view is
 * destroyed along with the fragment's view.
 */
package com.elbedor.manage.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseFragment;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 首页
 */
public class FragmentHome extends BaseFragment {
    @BindView(R.id.fragment_home_webivew)
    WebView tbsWebView;
    Unbinder unbinder;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        tbsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        tbsWebView.getSettings().setJavaScriptEnabled(true);
        tbsWebView.getSettings().setSupportZoom(true);//设置支持缩放
        tbsWebView.getSettings().setBuiltInZoomControls(true);//支持缩放
        // Together with setLoadWithOverviewMode, the page's viewport is honoured and the page is
        // drawn zoomed out to fit the width.
        tbsWebView.getSettings().setUseWideViewPort(true);//自适应屏幕
        tbsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        tbsWebView.getSettings().setLoadWithOverviewMode(true);
        tbsWebView.loadUrl("https://www.lessons.example/User/introduction2.html");//加载网页
        tbsWebView.setDrawingCacheEnabled(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed before unbind, because unbind sets tbsWebView back to null.
        tbsWebView.destroy();
        unbinder.unbind();
    }
}
