/*
 * Shows a draggable floating video player as an overlay window owned by a Service. play takes a
 * Bundle, stores its url and releases other Jzvd players. createFloatView then builds the overlay
 * and sets up the player from that url, so play should come first. Tapping the overlay opens
 * ActivityVideoView with the url and the current play position, then stops the service. The close
 * button only stops the service, and destroy removes the overlay.
 */
package com.elbedor.manage.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;

import com.elbedor.manage.MyApplication;
import com.elbedor.manage.R;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.ui.system.ActivityVideoView;

public class FloatWindow {
    private Service mHostService;
    private Context mAppContext;
    private String mUrl;
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private RelativeLayout mFloatLayout;
    private MyJzvdStd mVideoView;
    private Bundle mBundleParam;
    private int mCurrPositionFromWatchVod;
    private String EXTRA_VIDEO_CURRENT_POSITION = "position";

    public FloatWindow(Service hostService) {
        mHostService = hostService;
        mAppContext = mHostService.getApplication();
    }

    public void createFloatView() {


        // mWindowManager and mFloatLayout are assigned only in this method, so destroy must not
        // run before it.
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        //设置window type
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        //设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作,并支持拖动及全屏播放）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //调整悬浮窗口至左侧中间
        wmParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        //设置悬浮窗口长宽数据
        wmParams.width = MyApplication.SCREEN_WIDTH / 3;
        // Integer division happens before the multiply: a 1080-pixel-wide screen gives width 360
        // and height 120 * 4 = 480, and a width of 361 also gives 480.
        wmParams.height = wmParams.width / 3 * 4;


        //添加mFloatLayout
        mFloatLayout = (RelativeLayout) LayoutInflater.from(mAppContext).inflate(R.layout.top_window_player, null);
        mWindowManager.addView(mFloatLayout, wmParams);

        //浮动窗口按钮
        ImageButton closebutton = (ImageButton) mFloatLayout.findViewById(R.id.lsq_closeButton);

        closebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHostService.stopSelf();
            }
        });
        //设置监听浮动窗口的触摸移动
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            // lastX/lastY keep the raw finger position at touch-down and paramX/paramY the window
            // offset at that moment. Each move sets the offset to the start offset plus the total
            // finger travel, so rounding errors do not build up.
            int lastX, lastY;
            int paramX, paramY;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        paramX = wmParams.x;
                        paramY = wmParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        wmParams.x = paramX + dx;
                        wmParams.y = paramY + dy;
                        // 更新悬浮球控件位置
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        float offsetx = event.getRawX() - lastX;
                        float offsety = event.getRawY() - lastY;
                        // A release within 5 pixels of the touch-down point on both axes counts as
                        // a tap: a travel of (3, -4) triggers the click listener, while (6, 0) is
                        // only a drag.
                        if (Math.abs(offsetx) < 5 && Math.abs(offsety) < 5) {
                            mFloatLayout.callOnClick();
                        }
                        break;
                }
                // Returning true consumes every event, so the click listener below fires only
                // through callOnClick from the tap check.
                return true;
            }
        });
        mFloatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击窗体，跳转到全屏播放界面
                Intent intent = new Intent(mHostService.getApplicationContext(), ActivityVideoView.class);

                intent.putExtra("url", mUrl);

                //获取直播视频当前进度，传递给全屏activity，实现续播
                intent.putExtra(EXTRA_VIDEO_CURRENT_POSITION,
                        mVideoView.getCurrentPositionWhenPlaying());
                // The activity is started from a Service context, which has no task of its own,
                // hence the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mHostService.startActivity(intent);
                // 当启动ActivityVideoView后，销毁自身服务
                mHostService.stopSelf();
            }
        });
        mVideoView = (MyJzvdStd) mFloatLayout.findViewById(R.id.live_player_videoview);
        // mUrl is a path appended to a fixed host and is set only by play, so play with a non-null
        // bundle has to run before this method.
        mVideoView.setUp("https://www.lessons.example" + mUrl, "", MyJzvdStd.SCREEN_WINDOW_FLOAT);
    }


    public void play(Bundle bundleParam) {
        mBundleParam = bundleParam;
        if (mBundleParam != null) {
            //从全屏播放页面附带的信息，用于浮动窗口的直播续播
            mUrl = mBundleParam.getString("url");
            // A missing position reads as -1; a null bundle leaves the url and the players as they
            // were.
            mCurrPositionFromWatchVod = mBundleParam.getInt(EXTRA_VIDEO_CURRENT_POSITION, -1);
            Jzvd.releaseAllVideos();
        }
    }

    public void destroy() {
        mWindowManager.removeView(mFloatLayout);
    }

}
