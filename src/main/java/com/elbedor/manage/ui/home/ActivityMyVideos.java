/*
 * Shows the recorded class videos for one room serial as a list and opens a detail screen for the
 * tapped recording. onCreate binds the views, reads the serial from the launching intent and
 * builds the adapter before it requests data, so the adapter already exists when the response
 * arrives. A successful response stores the room info in a field that every row shares and then
 * replaces the list contents. Each row draws the room's avatar, name and teacher from that shared
 * room info, and the duration and watch count from its own record.
 */
package com.elbedor.manage.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.bean.VideoListResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.melon.common.commonutils.ImageLoaderUtils;
import com.melon.common.commonutils.TimeUtil;
import com.melon.irecyclerview.IRecyclerView;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

public class ActivityMyVideos extends BaseActivity {
    @BindView(R.id.commom_head_title)
    TextView commomHeadTitle;
    @BindView(R.id.list_item_recycleview)
    IRecyclerView recycleview;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.commom_head_item)
    RelativeLayout commomHeadItem;
    /**
     * Holds one row per record; each successful load replaces its contents as a whole.
     */
    private CommonRecycleViewAdapter<VideoListResponse.RecordinfoBean> adapter;
    /**
     * Set from the response before the rows are replaced, so convert can read it for every row;
     * stays null when the response lacks room or record info.
     */
    private VideoListResponse.RoominfoBean roominfo;
    private String serial;
    /**
     * Starts this screen with the room serial that getData sends to getClassRecord.
     */
    public static  void  toAction(Context context,String serial){
        Intent intent =new Intent(context,ActivityMyVideos.class);
        intent.putExtra("serial",serial);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);
        ButterKnife.bind(this);
        serial  = getIntent().getStringExtra("serial");
        commomHeadTitle.setText(getString(R.string.video));
        initRecycelview();
        getData();
    }

    private void getData() {
        Api.create().apiService
                .getClassRecord(serial)
                .compose(RxSchedulers.<VideoListResponse>handleResult())
                .subscribe(new RxSubscriber<VideoListResponse>(this) {
                    @Override
                    protected void mOnNext(VideoListResponse responseBody) {
                        // The response is used only when it and both of its parts are present;
                        // otherwise the list keeps its current contents, which start out empty.
                        if(responseBody!=null&&responseBody.getRecordinfo()!=null&&responseBody.getRoominfo()!=null){
                            roominfo =responseBody.getRoominfo();
                            adapter.replaceAll(responseBody.getRecordinfo());
                        }
                    }

                    @Override
                    protected void mOnError(String message) {
                        showShortToast(message);
                    }

                    @Override
                    public void onCompleted() {
                        // Hands the empty-state image to the adapter once the stream completes,
                        // after mOnNext has added any rows.
                        adapter.checkEmpty(emptyImage);
                    }
                });
    }

    private void initRecycelview() {
        adapter = new CommonRecycleViewAdapter<VideoListResponse.RecordinfoBean>(ActivityMyVideos.this, R.layout.item_my_video) {
            @Override
            public void  convert(ViewHolderHelper helper, VideoListResponse.RecordinfoBean info, int position) {
                ImageView uhead = helper.getView(R.id.item_video_uhead);
                TextView className= helper.getView(R.id.item_my_class_name);
                TextView videoDuration = helper.getView(R.id.item_my_video_duration);
                TextView teacherName=helper.getView(R.id.item_my_video_teacher_name);
                TextView watches = helper.getView(R.id.item_class_video_watches);


                ImageLoaderUtils.displayRound(ActivityMyVideos.this,uhead,roominfo.getUserico());
                className.setText(roominfo.getRoomname());
                // The duration is multiplied by 1000 before formatting, so a value of 90 is passed
                // as 90000 with the hour-minute format.
                videoDuration.setText(TimeUtil.getStringByFormat(info.getDuration()*1000,TimeUtil.dateFormatHM));
                watches.setText(info.getWatchcount());
                teacherName.setText(roominfo.getFirstname());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the shared room info together with this row's record, and the
                        // detail screen reads both back as parcelable extras.
                        ActivityVideoDetails.toAction(ActivityMyVideos.this,roominfo,info);

                    }
                });

            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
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
