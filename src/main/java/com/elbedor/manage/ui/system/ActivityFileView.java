/*
 * Lists the files of one classroom, identified by the serial passed through toAction, and opens a
 * tapped file according to its type. onCreate binds the views, reads the serial and title from the
 * intent, builds the adapter and then requests the file list. Videos play fullscreen in the shared
 * player and images open in the photo viewer. Types the TBS viewer accepts are first downloaded to
 * a local file and then shown. The back key and onPause are passed to the video player so it can
 * leave fullscreen and release playback.
 */
package com.elbedor.manage.ui.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.bean.RoomFileRespones;
import com.elbedor.manage.bean.RoomfileBean;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.utils.CommonUtils;
import com.hanlyjiang.library.fileviewer.tbs.TBSFileViewActivity;
import com.melon.common.commonutils.ImageLoaderUtils;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ActivityFileView extends BaseActivity {
    @BindView(R.id.commom_head_item)
    RelativeLayout commomHeadItem;
    @BindView(R.id.list_item_recycleview)
    RecyclerView recycleview;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    private String serial;
    private String title;
    private CommonRecycleViewAdapter<RoomfileBean> adapter;
    private static final String TAG = ActivityFileView.class.getSimpleName();

    /**
     * The two extras written here are the ones initView reads back.
     */
    public static void toAction(Context activity, String serial, String title) {
        Intent intent = new Intent(activity, ActivityFileView.class);
        intent.putExtra("serial", serial);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_view);
        ButterKnife.bind(this);
        // The order matters. initView must run before getRoomFiles because the request uses
        // serial, and initRecycleview must also run first because the subscriber writes into
        // adapter.
        initView();
        initRecycleview();
        getRoomFiles();
    }

    private void initView() {
        serial = getIntent().getStringExtra("serial");
        title = getIntent().getStringExtra("title");
        headTitle.setText(title);
    }

    private void getRoomFiles() {
        Api.create().apiService.getRoomFiles(serial).compose(RxSchedulers.handleResult()).subscribe(new RxSubscriber<RoomFileRespones>(ActivityFileView.this) {
            @Override
            protected void mOnNext(RoomFileRespones response) {
                // A null response or file list leaves the adapter unchanged, and onCompleted still
                // checks whether to show the empty image.
                if (response != null && response.getRoomfile() != null) {
                    adapter.replaceAll(response.getRoomfile());
                }
            }

            @Override
            protected void mOnError(String message) {
                showShortToast(message);
            }

            @Override
            public void onCompleted() {
                adapter.checkEmpty(emptyImage);
            }
        });
    }

    private void initRecycleview() {
        adapter = new CommonRecycleViewAdapter<RoomfileBean>(this, R.layout.item_my_file) {
            @Override
            public void convert(ViewHolderHelper holder, RoomfileBean info, int position) {
                ImageView image = holder.getView(R.id.item_my_file_image);
                TextView name = holder.getView(R.id.item_my_file_name);
                TextView time = holder.getView(R.id.item_my_file_time);

                ImageLoaderUtils.display(ActivityFileView.this, image, info.getTypeImage());
                name.setText(info.getFilename());
                time.setText(info.getUploadtime());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap within 400 ms of the previous one is dropped, so a double tap
                        // cannot launch two viewers or two downloads.
                        if (CommonUtils.isFastClick(400L)) {
                            return;
                        }
                        // The type checks run in order: video, then image, then TBS-supported. The
                        // first match wins. A path that matches none of them only shows a toast.
                        if (CommonUtils.isVideo(info.getDownloadpath())) {
                          // Download paths are relative, so the server prefix is prepended to form
                          // the stream URL. The file name becomes the player title.
                          MyJzvdStd.startFullscreen(ActivityFileView.this, MyJzvdStd.class, "https://www.fileserver.example".concat(info.getDownloadpath()),info.getFilename());
                        } else if (CommonUtils.isImage(info.getDownloadpath())) {
                            // The photo viewer receives the raw relative path, not the prefixed
                            // URL.
                            ActivityPhotoView.toAction(ActivityFileView.this, info.getDownloadpath());
                        } else if (CommonUtils.tbsOpenFile(info.getDownloadpath())) {
                            openFileWithTbs(info.getDownloadpath());
                        } else {
                            showLongToast(getString(R.string.unknown_file_type));
                        }
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
    }

    /**
     * Downloads the file, writes it locally and opens it in the TBS viewer. A progress dialog
     * covers the whole operation.
     */
    private void openFileWithTbs(String downloadpath) {
        // The extracted name keeps its leading slash: for "/a/b/report.doc" the substring is
        // "/report.doc". When the only slash is at index 0, or there is none, the whole path is
        // used.
        int start = downloadpath.lastIndexOf("/");
        String downFileName = downloadpath;
        if (start > 0) {
            downFileName = downloadpath.substring(start);
        }
        String url = "https://www.fileserver.example" + downloadpath;
        // This copy is never reassigned, so the anonymous Func1 below can capture it.
        String finalDownFileName = downFileName;
        Api.create().apiService.download(url).flatMap(new Func1<ResponseBody, Observable<File>>() {
            @Override
            public Observable<File> call(ResponseBody responseBody) {
                // The body stream is opened here but read only when the inner Observable is
                // subscribed. writeFile receives the subscriber, so emitting the File and ending
                // the stream are left to it.
                InputStream inputStream = responseBody.byteStream();
                return Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        CommonUtils.writeFile(inputStream, finalDownFileName, subscriber);
                    }
                });
            }
        }).compose(RxSchedulers.<File>io_main()).subscribe(new RxSubscriber<File>(this) {
            @Override
            protected void mOnNext(File file) {
                // The dialog opened in onStart is closed on success here and on failure in
                // mOnError.
                stopProgressDialog();
                TBSFileViewActivity.viewFile(ActivityFileView.this, file.getAbsolutePath());
            }

            @Override
            public void onStart() {
                startProgressDialog();
            }

            @Override
            protected void mOnError(String message) {
                stopProgressDialog();
                showShortToast(message);
            }
        });
    }

    @OnClick(R.id.commom_head_left_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commom_head_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the key, for example by leaving
        // fullscreen. Only when it returns false does the activity close.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video as soon as this screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
