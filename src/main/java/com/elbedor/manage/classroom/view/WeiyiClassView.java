/*
 * Builds a draggable, scalable tile that shows one participant's video in a WebRTC renderer with
 * rounded corners, a name label, and icons for video, microphone and whiteboard, plus a gift
 * counter and a dice animation. Construction inflates the layout and looks up every child view.
 * initSurface must run before frames can render, and release frees both the renderer and the EGL
 * context it created. Each state setter keeps a field and its icon in step. The gift counter reads
 * its previous value back from the label text.
 */
package com.elbedor.manage.classroom.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbedor.manage.R;
import com.elbedor.manage.classroom.animationn.Techniques;
import com.elbedor.manage.classroom.animationn.YoYo;
import com.melon.common.commonutils.ScreenUtil;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class WeiyiClassView extends DragScaleView {

    private transient LinearLayout bottomView;
    private transient RelativeLayout inflate;

    private transient SurfaceViewRenderer surfaceView;
    private transient EglBase eglBase;
    private transient ImageView uVideo, uVoice, uDraw, uGigtImage, playDiceImage;
    private transient TextView uName, uGift;

    private transient ImageView view_bg;


    private String userNameStr = "";
    private boolean hasVideo, hasVoice, canDraw;

    private transient LinearLayout uGiftGroup;
    /**
     * Face images indexed by dice value minus one, so playDice expects 1 to 6; for example,
     * playDice(3) ends on the third image.
     */
    int[] playArray = {R.drawable.weiyi_ic_one, R.drawable.weiyi_ic_two, R.drawable.weiyi_ic_three, R.drawable.weiyi_ic_four, R.drawable.weiyi_ic_five, R.drawable.weiyi_ic_six};
    private String TAG = WeiyiClassView.class.getSimpleName();

    /**
     * Both shorter constructors delegate here, so init runs once per instance.
     */
    public WeiyiClassView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeiyiClassView(Context context) {
        this(context, null);
    }


    public WeiyiClassView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The name and flag fields still hold their defaults here, an empty name and false, so all
     * three icons start disabled until the setters run.
     */
    private void init() {
        setClickable(true);
        inflate = (RelativeLayout) View.inflate(getContext(), R.layout.weiyi_video_view, null);
        view_bg = inflate.findViewById(R.id.weiyi_class_view_bg);
        bottomView = inflate.findViewById(R.id.weiyi_class_others_bg);
        uName = inflate.findViewById(R.id.weiyi_user_name);
        uVideo = inflate.findViewById(R.id.weiyi_user_video);
        uVoice = inflate.findViewById(R.id.weiyi_user_voice);
        uDraw = inflate.findViewById(R.id.weiyi_user_draw);
        uGiftGroup = inflate.findViewById(R.id.weiyi_user_gift_group);
        uGift = inflate.findViewById(R.id.weiyi_user_gift_num);
        uGigtImage = inflate.findViewById(R.id.weiyi_user_gift_image);

        playDiceImage = inflate.findViewById(R.id.weiyi_user_play_dice);

        surfaceView = inflate.findViewById(R.id.weiyi_surfaceView);
        surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);


        uName.setText(userNameStr);

        uVideo.setEnabled(hasVideo);
        uVoice.setEnabled(hasVoice);
        uDraw.setEnabled(canDraw);

        // Clipping a view to an outline needs API 21, so older devices keep square video corners;
        // the 10dp radius is converted to pixels for the current screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            surfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenUtil.dp2px(getContext(), 10.0F)));
            surfaceView.setClipToOutline(true);
        }
        this.addView(inflate);
        inflate.setVisibility(VISIBLE);
    }

    /**
     * eglBase is null if initSurface never ran, in which case only the renderer is released.
     */
    public void release() {
        if (surfaceView != null)
            surfaceView.release();
        if (eglBase != null)
            eglBase.release();
    }

    public SurfaceViewRenderer getSurfaceView() {
        return surfaceView;
    }

    /**
     * Each call creates a new EGL context, which release() frees with the renderer; calling it
     * twice on the same renderer without release in between is not handled here.
     */
    public void initSurface() {
        if (surfaceView != null) {
            eglBase = EglBase.create();
            surfaceView.init(eglBase.getEglBaseContext(), null);
        }
    }

    /**
     * Also keeps the name in a field so getUserName returns it without reading the label.
     */
    public void setUserName(String firstname) {
        userNameStr = firstname;
        uName.setText(firstname);
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
        uVideo.setEnabled(hasVideo);

    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
        uVoice.setEnabled(hasVoice);
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
        uDraw.setEnabled(canDraw);
    }

    public String getUserName() {
        return userNameStr;
    }

    /**
     * Compares against the number currently shown. A rise of exactly one, such as 4 to 5, reveals
     * the gift image and plays a 2-second zoom. Any other change, such as jumping from 0 to 3,
     * only updates the text.
     */
    public void setGiftNum(int num) {
        if (num - getGiftNumShow() == 1) {
            uGigtImage.setVisibility(VISIBLE);
            YoYo.with(Techniques.ZoomInOutDown).duration(2000).playOn(uGigtImage);
        }
        uGift.setText(String.valueOf(num));
    }

    public void setVisible() {
        inflate.setVisibility(VISIBLE);
        surfaceView.setVisibility(VISIBLE);

    }

    public void setInVisible() {
        inflate.setVisibility(INVISIBLE);

        try {
            surfaceView.setVisibility(INVISIBLE);
            Log.e(TAG, "setInVisible: ");
        } catch (NullPointerException e) {
            surfaceView.init(EglBase.create().getEglBaseContext(), null);
            surfaceView.setVisibility(INVISIBLE);
            surfaceView.release();
        }

    }

    /**
     * Swaps the layout reference and adds the given layout as another child; the layout from init
     * stays attached, and the child views found in init still point into it.
     */
    public void addAllView(RelativeLayout childAt) {
        inflate = childAt;
        this.addView(inflate);
    }

    public RelativeLayout getAllView() {
        return inflate;
    }


    /**
     * Hides the video, microphone, whiteboard and gift controls and swaps both backgrounds;
     * nothing in the class shows those controls again.
     */
    public void setTeacherType() {
        uVideo.setVisibility(GONE);
        uVoice.setVisibility(GONE);
        uDraw.setVisibility(GONE);
        uGiftGroup.setVisibility(GONE);

        view_bg.setImageResource(R.drawable.shape_main_rectangle_out_line_r10);
        bottomView.setBackgroundResource(R.drawable.shape_blue_light_rectangle_out_line_bl_br_r10);
    }


    /**
     * Empty or non-numeric label text yields 0, so setGiftNum(1) on such a label still counts as a
     * rise of one and animates.
     */
    public int getGiftNumShow() {
        int i = 0;
        try {
            i = Integer.parseInt(uGift.getText().toString());
        } catch (NumberFormatException e) {
        }
        return i;
    }


    //播放骰子动画，结束后显示点数
    public void playDice(int num) {
        // A value of 0 leaves the dice view untouched.
        if (num != 0) {
            playDiceImage.setVisibility(VISIBLE);
            // Runs the frame animation and, 2 seconds later, stops it and shows the face for num.
            // Each call posts its own delayed swap, so two rolls within 2 seconds both land, with
            // the later one shown last.
            final AnimationDrawable frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.weiyi_bullet_anim);
            playDiceImage.setImageDrawable(frameAnim);
            frameAnim.start();
            playDiceImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameAnim.stop();
                    playDiceImage.setImageResource(playArray[num - 1]);
                }
            }, 2000);
        }
    }



    //停止动画
    public void stopPlayDice() {
        // Hides the view without stopping the frame drawable, and a swap still pending from
        // playDice will set its face image on the hidden view.
        playDiceImage.clearAnimation(); //清除动画
        playDiceImage.setVisibility(GONE);
    }

    public boolean getHasVoice() {
        return hasVoice;
    }
}
