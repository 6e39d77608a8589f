/*
 * Plays one recorded video fullscreen in portrait and reports the viewing to the server. toAction
 * stores the relative download path and the file id as extras. onCreate reads them, sends
 * updateRecordInfo with the file id and starts the player with the server prefix prepended to the
 * path. Back presses and onPause are passed to the player so it can leave fullscreen and stop.
 */
package com.elbedor.manage.ui.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;

public class ActivityVideoView extends BaseActivity {

    @BindView(R.id.folating_video_player)
    MyJzvdStd videoPlayer;
    private String url;
    private String fileid;

    public static void toAction(Context context, String downloadpath,String fileid) {
        Intent intent = new Intent(context, ActivityVideoView.class);
        intent.putExtra("url",downloadpath);
        intent.putExtra("fileid",fileid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // The orientation is locked to portrait before the fullscreen player starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        url = getIntent().getStringExtra("url");
        fileid = getIntent().getStringExtra("fileid");
        updateRecordInfo();
        iniFloating();
    }

    private void updateRecordInfo() {
        // The result and any error are ignored. Playback starts without waiting for this request.
        Api.create().apiService.updateRecordInfo(fileid).compose(RxSchedulers.handleResult()).subscribe(new RxSubscriber<SimpleResponse>(this) {
            @Override
            protected void mOnNext(SimpleResponse simpleResponse) {

            }

            @Override
            protected void mOnError(String message) {

            }
        });
    }

    private void iniFloating() {

        Log.e("videoUrl", "iniFloating: " + "https://www.fileserver.example".concat(url));
        // The player title is empty here, unlike the file list screen, which passes the file name.
        MyJzvdStd.startFullscreen(ActivityVideoView.this, MyJzvdStd.class, "https://www.fileserver.example".concat(url),"");
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave fullscreen. Only when it does not
        // does the activity close.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases playback whenever the screen is paused.
        Jzvd.releaseAllVideos();
    }
}
