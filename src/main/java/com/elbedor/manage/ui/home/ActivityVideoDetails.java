/*
 * Plays one recorded class video and shows its room, teacher, start time, watch count and
 * description. The room info and the record both arrive as parcelable extras, which toAction puts
 * into the intent. onCreate first sends the record's file id through updateRecordInfo and then
 * fills the views. The player gets the full URL built from the record's url, while a background
 * task reads the first frame of the same URL for the thumbnail. Jzvd holds the playback state, so
 * back presses go to it first, and all videos are released when the activity pauses.
 */
package com.elbedor.manage.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.bean.VideoListResponse;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.utils.CommonUtils;
import com.melon.common.commonutils.ImageLoaderUtils;
import com.melon.common.commonutils.TimeUtil;

import java.util.HashMap;

import rx.Observable;

public class ActivityVideoDetails extends BaseActivity {
    @BindView(R.id.activity_video_player)
    MyJzvdStd player;
    @BindView(R.id.activity_video_teacher_head)
    ImageView teacherHead;
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.class_video_title)
    TextView videoTitle;
    @BindView(R.id.class_teacher_name)
    TextView teacherName;
    @BindView(R.id.class_start_time)
    TextView startTime;
    @BindView(R.id.class_video_watches)
    TextView videoWatches;
    @BindView(R.id.class_room_des)
    TextView classRoomDes;
    private VideoListResponse.RoominfoBean roominfo;
    private String  TAG =ActivityVideoDetails.class.getSimpleName();
    private VideoListResponse.RecordinfoBean recordinfoBean;
    /**
     * Both beans are stored under the keys that onCreate reads, so these key strings must stay
     * identical in both places.
     */
    public static  void  toAction(Context context, VideoListResponse.RoominfoBean roominfo,VideoListResponse.RecordinfoBean recordinfoBean){
        Intent intent = new Intent(context,ActivityVideoDetails.class);
        intent.putExtra("VideoListResponse_RoominfoBean", roominfo);
        intent.putExtra("VideoListResponse_RecordinfoBean", recordinfoBean);
        context.startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        roominfo = getIntent().getParcelableExtra("VideoListResponse_RoominfoBean");
        recordinfoBean = getIntent().getParcelableExtra("VideoListResponse_RecordinfoBean");
        // Both extras must be present: recordinfoBean is dereferenced here, and roominfo is used
        // throughout initView.
        updateRecordInfo();
        initView();

    }

    private void updateRecordInfo() {
        Api.create()
                .apiService
                .updateRecordInfo(recordinfoBean.getFileid())
                .compose(RxSchedulers.<SimpleResponse>handleResult())
                .subscribe(new RxSubscriber<SimpleResponse>(this) {
                    // Success and error are both left empty, so nothing on screen depends on this
                    // request.
                    @Override
                    protected void mOnNext(SimpleResponse simpleResponse) {
                            
                    }

                    @Override
                    protected void mOnError(String message) {

                    }
                });
    }

    private void initView() {
        headTitle.setText(roominfo.getRoomname());
        // The same completed URL is used here and for the thumbnail retriever, and the room name
        // doubles as the player title.
        player.setUp(CommonUtils.getCompleteUrl(recordinfoBean.getUrl()),roominfo.getRoomname(),Jzvd.SCREEN_WINDOW_NORMAL);

        // Load the first frame of the video off the main thread as the player thumbnail
        MediaMetadataRetriever media=new MediaMetadataRetriever();
        Observable.create(subscriber -> {
            // An empty header map is passed, so the request carries no extra headers.
            media.setDataSource(CommonUtils.getCompleteUrl(recordinfoBean.getUrl()), new HashMap<>());
            Bitmap frameAtTime = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // onCompleted is never emitted; the retriever is released once the frame is read, or
            // by subscribe's error action when setDataSource or getFrameAtTime throws.
            release(media);
            subscriber.onNext(frameAtTime);
        })
                .compose(RxSchedulers.io_main())
                .subscribe(bitmap -> {
                    // The cast is needed because Observable.create here has no type argument, so
                    // items arrive as Object.
                    player.thumbImageView.setImageBitmap((Bitmap)bitmap);

                }, throwable -> release(media));
        ImageLoaderUtils.displayRound(this,teacherHead,roominfo.getUserico());
        videoTitle.setText(roominfo.getRoomname());
        teacherName.setText(roominfo.getFirstname());
        startTime.setText(TimeUtil.formatYMDHMofChinese(roominfo.getNewstarttime()));
        videoWatches.setText(recordinfoBean.getWatchcount());
        classRoomDes.setText(roominfo.getDescrip());
    }

    /** Frees the retriever; release() declares IOException from API 29 on, which the lambdas above cannot throw. */
    private static void release(MediaMetadataRetriever media) {
        try {
            media.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd gets the back press first; the activity closes only when backPress returns false.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every Jzvd player whenever the activity pauses, so playback does not
        // continue after the screen is left.
        Jzvd.releaseAllVideos();
    }

    @OnClick(R.id.commom_head_left_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commom_head_left_image:
                finish();
                break;
        }
    }
}
