/*
 * Runs the participant's side of a live classroom screen: a WebView whiteboard page, the teacher's
 * video, the user's own video, six video slots for other users, a chat and presence list, shared
 * media playback, a dice game and a quick-answer round. onCreate reads the launch extras and the
 * audio state, and initView sizes the layouts and loads the whiteboard page. Only when that page
 * has finished loading does joinRoom register this activity as the RoomManager callback. From then
 * on, RoomManager drives the screen through the RoomView methods: user and publish events fill or
 * free the slots tracked in videoPeerIds, and named signals set the class clock, media, dice and
 * answers before being forwarded into the page. Whiteboard edits travel the other way, through
 * BoardBridge into RoomManager.publishMessage.
 */
package com.elbedor.manage.classroom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.ae;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyj.kdemo.kdemo.R;

import com.google.gson.Gson;
import com.e.a.a.aa;
import com.elbedor.manage.MyApplication;
import com.elbedor.manage.base.AppManager;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.classroom.adapter.CommAdapter;
import com.elbedor.manage.classroom.model.AllRoomUser;
import com.elbedor.manage.classroom.model.ClassRoomUser;
import com.elbedor.manage.classroom.model.RoomFile;
import com.elbedor.manage.classroom.view.RoomView;
import com.elbedor.manage.data.user.UserSession;
import com.melon.common.util.DisplayUtil;
import com.xitaiinfo.library.commons.rx.Rx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public class RoomActivity extends BaseActivity implements RoomView {
    /**
     * Intent extra keys shared by start() and onCreate. A key renamed in one place but not the
     * other makes onCreate read null for that value.
     */
    private static final String SERIAL_KEY = "serial";
    private static final String CHAIRMAN_PWD_KEY = "chairmanpwd";
    private static final String CONFUSER_PWD_KEY = "confuserpwd";
    private static final String CLASS_NAME_KEY = "classname";
    private static final String ROOM_TYPE_KEY = "roomtype";
    private static final String USER_ID_KEY = "userId";

    private static String logTag = "RoomActivity";
    private String serial;
    private String chairmanPwd;
    private String confUserPwd;
    @BindView(R.id.audio_name)TextView mAudioName;
    private String className;
    private String roomType;
    /**
     * Peer id of the role 0 user. It is written inside a UI runnable by roomManagerUserJoined and
     * compared with message senders, video publishers and departing users to route teacher events.
     */
    private String teacherPeerId;
    /**
     * Non-null while mSurfaceViewTeacher is initialised for the teacher's stream.
     * roomManagerUserVideoPublished hands out the teacher renderer only while this is null.
     * Unpublish, leave, error and exit paths reset it so a later publish can take the renderer
     * again.
     */
    private String teacherVideoPeerId = null;
    /**
     * mediaPlaying keeps the progress thread looping and gates pauseMedia; mediaPaused gates
     * resumeMedia. Because mediaPaused starts true, the first resume after media appears really
     * starts and seeks, and later resumes act only after a pause has set it again.
     */
    private boolean mediaPlaying = false;
    private boolean mediaPaused = true;
    /**
     * The polling thread for the media seek bar. startProgressUpdater replaces it, interrupting
     * the old one first, and onDestroy interrupts whichever thread is current.
     */
    private Thread progressUpdater;
    /**
     * One EGL context shared by every SurfaceViewRenderer on this screen: own, teacher and all six
     * slots. It is released once, in onDestroy.
     */
    private final EglBase rootEglBase = EglBase.create();
    /**
     * Name of the current media file, taken from filedata in ClassBegin or ShowPage and shown in
     * mAudioName when the file plays as audio.
     */
    private String fileName;
    @BindView(R.id.comm_list) RecyclerView mCommList;
    @BindView(R.id.back_btn) TextView mBackBtn;
    @BindView(R.id.my_layout) LinearLayout mMyLayout;
    @BindView(R.id.left_layout) LinearLayout mLeftLayout;
    @BindView(R.id.right_layout) LinearLayout mRightLayout;
    @BindView(R.id.comm_layout) LinearLayout mCommLayout;
    @BindView(R.id.show_view) WebView mShowView;
    @BindView(R.id.teacher_layout) LinearLayout mTeacherLayout;
    @BindView(R.id.surface_layout) LinearLayout mSurfaceLayout;
    @BindView(R.id.toolbar_layout) RelativeLayout mToolBarLayout;
    @BindView(R.id.answer_layout)RelativeLayout mAnswerLayout;
    @BindView(R.id.time_btn)TextView mTimeBtn;
    @BindView(R.id.time_show)TextView mTimeShow;
    @BindView(R.id.play_dice1)ImageView mPlayImg1;
    @BindView(R.id.play_dice2)ImageView mPlayImg2;
    @BindView(R.id.play_dice3)ImageView mPlayImg3;
    @BindView(R.id.play_dice4)ImageView mPlayImg4;
    @BindView(R.id.play_dice5)ImageView mPlayImg5;
    @BindView(R.id.play_dice6)ImageView mPlayImg6;
    @BindView(R.id.draw_img)ImageView mDrawImg;
    @BindView(R.id.ren_img) ImageView mRenImg;
    @BindView(R.id.say_img) ImageView mSayImg;
    @BindView(R.id.up_head_btn) TextView mUpHeadBtn;
    @BindView(R.id.push_btn) TextView mPushBtn;
    @BindView(R.id.say_edt) EditText mSayEdt;
    @BindView(R.id.enlarge_btn) ImageView mEnlargeBtn;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.teacher_name) TextView mTeacherName;
    @BindView(R.id.room_name) TextView mRoomName;
    @BindView(R.id.gift_num) TextView mGiftNum;
    @BindView(R.id.surfaceViewTeacher) SurfaceViewRenderer mSurfaceViewTeacher;
    @BindView(R.id.surfaceViewMine) SurfaceViewRenderer mSurfaceViewMine;
    @BindView(R.id.surfaceView1) SurfaceViewRenderer mSurfaceView1;
    @BindView(R.id.surfaceView2) SurfaceViewRenderer mSurfaceView2;
    @BindView(R.id.surfaceView3) SurfaceViewRenderer mSurfaceView3;
    @BindView(R.id.surfaceView4) SurfaceViewRenderer mSurfaceView4;
    @BindView(R.id.surfaceView5) SurfaceViewRenderer mSurfaceView5;
    @BindView(R.id.surfaceView6) SurfaceViewRenderer mSurfaceView6;
    @BindView(R.id.other_name1) TextView mOtherName1;
    @BindView(R.id.other_name2) TextView mOtherName2;
    @BindView(R.id.other_name3) TextView mOtherName3;
    @BindView(R.id.other_name4) TextView mOtherName4;
    @BindView(R.id.other_name5) TextView mOtherName5;
    @BindView(R.id.other_name6) TextView mOtherName6;
    @BindView(R.id.voice_img1) ImageView mVoiceImg1;
    @BindView(R.id.voice_img2) ImageView mVoiceImg2;
    @BindView(R.id.voice_img3) ImageView mVoiceImg3;
    @BindView(R.id.voice_img4) ImageView mVoiceImg4;
    @BindView(R.id.voice_img5) ImageView mVoiceImg5;
    @BindView(R.id.voice_img6) ImageView mVoiceImg6;
    @BindView(R.id.video_img1) ImageView mVideoImg1;
    @BindView(R.id.video_img2) ImageView mVideoImg2;
    @BindView(R.id.video_img3) ImageView mVideoImg3;
    @BindView(R.id.video_img4) ImageView mVideoImg4;
    @BindView(R.id.video_img5) ImageView mVideoImg5;
    @BindView(R.id.video_img6) ImageView mVideoImg6;
    @BindView(R.id.draw_img1) ImageView mDrawImg1;
    @BindView(R.id.draw_img2) ImageView mDrawImg2;
    @BindView(R.id.draw_img3) ImageView mDrawImg3;
    @BindView(R.id.draw_img4) ImageView mDrawImg4;
    @BindView(R.id.draw_img5) ImageView mDrawImg5;
    @BindView(R.id.draw_img6) ImageView mDrawImg6;
    @BindView(R.id.surface_layout1) RelativeLayout mSurfaceLayout1;
    @BindView(R.id.surface_layout2) RelativeLayout mSurfaceLayout2;
    @BindView(R.id.surface_layout3) RelativeLayout mSurfaceLayout3;
    @BindView(R.id.surface_layout4) RelativeLayout mSurfaceLayout4;
    @BindView(R.id.surface_layout5) RelativeLayout mSurfaceLayout5;
    @BindView(R.id.surface_layout6) RelativeLayout mSurfaceLayout6;
    @BindView(R.id.bottom_layout1) LinearLayout mBottomLayout1;
    @BindView(R.id.bottom_layout2) LinearLayout mBottomLayout2;
    @BindView(R.id.bottom_layout3) LinearLayout mBottomLayout3;
    @BindView(R.id.bottom_layout4) LinearLayout mBottomLayout4;
    @BindView(R.id.bottom_layout5) LinearLayout mBottomLayout5;
    @BindView(R.id.bottom_layout6) LinearLayout mBottomLayout6;
    @BindView(R.id.time_text) Chronometer mTimeText;
    @BindView(R.id.web_layout) RelativeLayout mWebLayout;
    @BindView(R.id.video_view) VideoView mVideoView;
    @BindView(R.id.seek_bar) SeekBar mSeekBar;
    @BindView(R.id.time_change_text) TextView mTimeChangeTV;
    @BindView(R.id.video_show_layout) LinearLayout mVideoShowLayout;
    @BindView(R.id.seekBar_volume) SeekBar mSeekBarVolume;
    @BindView(R.id.winner_text) TextView mWinner;

    /**
     * Roster snapshot taken in roomManagerRoomJoined. getAccountByPeerId and
     * roomManagerMessageReceived look names up in it by receive id, so peers missing from it get
     * no name.
     */
    private List<AllRoomUser.RoomUser> allRoomUsers = new ArrayList<>();
    /**
     * Backing list of the comm list. It holds presence lines built with RoomUser(1) and chat lines
     * built with RoomUser(2). Presence lines carry the peer's publish state, or -1 for a
     * departure; chat lines use -1 as well.
     */
    private List<AllRoomUser.RoomUser> chatMessages = new ArrayList<>();
    /**
     * Created in roomManagerRoomJoined and null before that. For this reason, the first-entry path
     * of addUserToList checks it before refreshing.
     */
    private CommAdapter commAdapter;
    /**
     * One flag for three tap handlers: whiteboard enlarge, own video and teacher video. Whichever
     * of them is tapped while it is true runs its own restore branch, whichever handler set it.
     */
    private boolean fullScreen = false;
    // Slot n (1-6) holds the peer id at index n - 1, or null while the slot is free.
    private List<String> videoPeerIds = new ArrayList<>(Arrays.asList(new String[6]));
    /**
     * Set by an enabled ClassBegin and cleared by a disabled one, by the teacher leaving or by an
     * empty signal name. It chooses between exitRoom and a confirmed leaveRoom on every exit path,
     * and it gates hand raising, clock updates and eviction handling.
     */
    private boolean classStarted = false;
    private boolean classEnded = false;
    /**
     * Clock inputs taken from signal timestamps. classStartTime is the ClassBegin ts,
     * lastUpdateTime is the last UpdateTime ts handled, so repeats can be skipped, and
     * localElapsedTime is their difference.
     */
    private long classStartTime = 0;
    private long lastUpdateTime = 0;
    private long localElapsedTime = 0;
    /**
     * "audio" routes progress reads, pause, resume and stop to audioPlayer. Any other value,
     * including "" when a progress message lacks mediaType, routes them to mVideoView.
     */
    private String mediaType = null;
    /**
     * Slot 1's size, measured once after the first layout. Every slot is restored to this size
     * when it shrinks back from enlarged, so all slots are assumed to share it.
     */
    private int surfaceHeight;
    private int surfaceWidth;
    /**
     * Measured width of mTeacherLayout and the height derived from the screen's aspect ratio. The
     * own-video and teacher-video restore branches reuse both; they stay 0 until the layout
     * listener has run.
     */
    private int teacherLayoutWidth,teacherLayoutHeight;

    /**
     * Replaced for every audio file by playMedia. Whatever instance is current is stopped and
     * released in onDestroy.
     */
    private MediaPlayer audioPlayer = new MediaPlayer();
    private AudioManager audioManager;
    /**
     * Sender of the last ShowPage that started media. A disabling ShowPage stops playback only
     * when it comes from this same sender.
     */
    private String pageSenderId = "";
    /**
     * Music stream limits, read in onCreate before initView uses them to set up the volume bar.
     */
    private int maxVolume,currentVolume;

    // Formatting media times.
    private StringBuilder formatBuilder;
    /**
     * formatter writes into formatBuilder, so formatTime clears the builder before each use. Both
     * are created in initView and used only inside UI-thread runnables, which keeps the shared
     * builder on one thread.
     */
    private Formatter formatter;

    /**
     * A four-second countdown for a quick-answer round that ticks once a second. The startAnswer
     * signal starts it, and on finish it hides the number and reveals mTimeBtn so the user can
     * answer.
     */
    private CountDownTimer answerTimer = new CountDownTimer(4000,1000) {
        @Override
        public void onTick(long l) {
            // Integer division turns the remaining milliseconds into whole seconds, so 2999 ms
            // left shows 2.
            mTimeShow.setText(String.valueOf(l / 1000));
        }

        @Override
        public void onFinish() {
            mTimeShow.setVisibility(View.GONE);
            mTimeBtn.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Removes a global layout listener with the method the running API level offers:
     * removeOnGlobalLayoutListener from Jelly Bean on, the older removeGlobalOnLayoutListener
     * before that. The initView listeners call it on their first callback so that each runs only
     * once.
     */
    public static void removeLayoutListener(final View v, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Launches the room screen with the extras onCreate reads. roomtype must be non-null because
     * initView and the ClassBegin handler call equals on it, and it is also written unquoted into
     * the page's init script, so it must be a script literal such as 0.
     */
    public static void start(Context context, String serial, String confuserpwd, String classname, String roomtype) {
        Intent starter = new Intent(context, RoomActivity.class);
        starter.putExtra(SERIAL_KEY, serial);
        starter.putExtra(CONFUSER_PWD_KEY, confuserpwd);
        starter.putExtra(CLASS_NAME_KEY, classname);
        starter.putExtra(ROOM_TYPE_KEY, roomtype);
        context.startActivity(starter);
    }

    /**
     * Prepares the screen in a fixed order. The own renderer is initialised first, so it is ready
     * when joinRoom passes it to RoomManager. The formatter, room-type visibility, volume bar and
     * layout measurements follow. The WebView comes last, because its page load is what triggers
     * joinRoom. roomType, maxVolume and currentVolume must already be set by onCreate.
     */
    private void initView(){
        mSurfaceViewMine.init(rootEglBase.getEglBaseContext(),null);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // Room type "0" hides and disables the hand-raise button and hides mSurfaceLayout. Any
        // other value shows and enables them.
        if (roomType.equals("0")){
            mUpHeadBtn.setVisibility(View.INVISIBLE);
            mUpHeadBtn.setEnabled(false);
            mSurfaceLayout.setVisibility(View.GONE);
        } else {
            mUpHeadBtn.setVisibility(View.VISIBLE);
            mUpHeadBtn.setEnabled(true);
            mSurfaceLayout.setVisibility(View.VISIBLE);
        }

        // The bar uses the music stream's own 0..maxVolume scale, so a progress value is directly
        // a volume index.
        mSeekBarVolume.setMax(maxVolume);
        mSeekBarVolume.setProgress(currentVolume);
        mSeekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is applied only when the user lets go of the bar, not on every progress
            // change while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Letting go at 0 still sets volume 1, so this bar cannot silence the music
                // stream. Flag 0 means no system volume UI is shown.
                if (progress < 1){
                    progress = 1;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
            }
        });

        // Screen height over width gives the ratio for the teacher layout's height. For example,
        // 1080 over 1920 is 0.5625, so a 400 px wide teacher layout gets 225 px of height.
        int screenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        final double layoutScale =  (double) screenHeight / screenWidth;

        // Runs after the first layout pass, when mTeacherLayout has a real width. The listener
        // removes itself first, so the size change it makes does not call it again.
        mTeacherLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                removeLayoutListener(mTeacherLayout, this);
                teacherLayoutWidth = mTeacherLayout.getWidth();
                teacherLayoutHeight = (int) (teacherLayoutWidth * layoutScale);
                mTeacherLayout.setLayoutParams(new LinearLayout.LayoutParams(teacherLayoutWidth,teacherLayoutHeight));

                // The own-video layout gets the same size as the teacher layout, with 10 dp
                // margins on every side but the bottom. The own-video restore branch in
                // bindClickListeners rebuilds exactly these values.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(teacherLayoutWidth, teacherLayoutHeight);
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(px10, px10, px10, 0);
                mMyLayout.setLayoutParams(layoutParams);
            }
        });

        // Slot 1's measured size is stored once and serves as the normal size of all six slots
        // when a tapped slot shrinks back.
        mSurfaceView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                removeLayoutListener(mSurfaceView1, this);
                surfaceHeight = mSurfaceView1.getHeight();
                surfaceWidth = mSurfaceView1.getWidth();
                System.out.println("--->" + surfaceHeight+"*"+surfaceWidth);
            }
        });

        // The loading indicator stays up until a signal reaches roomManagerOnRemoteMsg, which
        // dismisses it.
        showLoading("正在初始化，请稍候...");
        // JavaScript and the bridge are set before loadUrl, so the page can call
        // JSWhitePadInterface.sendBoardData as soon as its scripts run.
        mShowView.getSettings().setJavaScriptEnabled(true);
        mShowView.addJavascriptInterface(new BoardBridge(), "JSWhitePadInterface");
        mShowView.getSettings().setDatabaseEnabled(true);
        mShowView.getSettings().setGeolocationEnabled(true);
        mShowView.getSettings().setDomStorageEnabled(true);
        mShowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mShowView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mShowView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mShowView.getSettings().setDefaultTextEncodingName("utf_8");

        // Loading this page starts the join sequence: onPageFinished below sends the page its
        // parameters and only then calls joinRoom.
        mShowView.loadUrl("https://www.board-host.example/static/pad_demo/index.html");
        mShowView.setWebViewClient(new WebViewClient() {

            // A certificate error on any page resource cancels that request instead of proceeding
            // with it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // The steps keep a fixed order. The page first gets its init parameters (room role 2,
            // client type 3, the room type and the service address), then drawing is turned off,
            // and only after that is the room joined. The room's signals, which later reach the
            // page through loadUrl, therefore start only after the page has been set up. Drawing
            // stays off until roomManagerUserChanged grants canDraw.
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:GLOBAL.phone.setInitPageParameterFormPhone({\n" +
                        "        \"roomrole\" : 2, \n" +
                        "        \"mClientType\" : 3,\n" +
                        "        \"roomtype\" : "+ roomType + ",\n" +
                        "        \"serviceUrl\" : {\n" +
                        "            \"address\" : \"https://www.board-host.example\",\n" +
                        "            \"port\" : 443\n"+
                        "        }\n" +
                        "    });");
                view.loadUrl("javascript:GLOBAL.phone.drawPermission(false)");
                joinRoom();
            }
        });
    }

    // Receives whiteboard data from the page and publishes it to the room.
    private class BoardBridge {

        @JavascriptInterface
        public void sendBoardData(String jsonStr) {
            System.out.println("jsonStrsend===========" + jsonStr);
            String id;
            String name;
            String toID;
            Object data = null;
            long seq=0;
            long ts=0;

            Gson gson = new Gson();
            // Gson parses into plain maps, lists, strings, booleans and Doubles. Nested objects
            // inside data are therefore passed on as maps and arrays as lists.
            HashMap<String, Object> dataMap = gson.fromJson(jsonStr, HashMap.class);

            if (dataMap.containsKey("id")){
                id = dataMap.get("id").toString();
            } else {
                id = "";
            }

            if (dataMap.containsKey("signallingName")){
                name = dataMap.get("signallingName").toString();
            } else {
                name = "";
            }

            if (dataMap.containsKey("toID")){
                toID = dataMap.get("toID").toString();
            } else {
                toID = "";
            }

            if (dataMap.containsKey("data")){
                data = dataMap.get("data");
            }

            // Gson gives numbers as Double, so longValue drops any fraction; a seq of 12.0 becomes
            // 12. A seq sent as a string fails the instanceof test and stays 0.
            if (dataMap.containsKey("seq") && (dataMap.get("seq")) instanceof Number){
                seq = ((Number) dataMap.get("seq")).longValue();
            }

            if (dataMap.containsKey("ts") && (dataMap.get("ts")) instanceof Number){
                ts = ((Number) dataMap.get("ts")).longValue();
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            params.put("name", name);
            params.put("toID", toID);
            params.put("data", data);
            params.put("seq", seq);
            params.put("ts", ts);
            RoomManager.getInstance().publishMessage(params);
        }
    }

    /**
     * Called only from onPageFinished. The room serial and password come from the launch extras,
     * and the user id, role and nickname come from UserSession. RoomManager.init and setCallback
     * run before joinRoom, so the join's callbacks reach this activity. mSurfaceViewMine,
     * initialised at the start of initView, is passed as the local renderer together with true and
     * the "student" argument.
     */
    private void joinRoom() {
        aa requestParams = new aa();
        requestParams.a("serial", serial);
        requestParams.a("userid", UserSession.getInstance().getUserId());
        requestParams.a("userrole", UserSession.getInstance().getUserRole());
        requestParams.a("password", confUserPwd);
        Log.d(logTag, "Start!");
        RoomManager.getInstance();
        RoomManager.init(this);
        RoomManager.getInstance().setCallback(this);
        RoomManager.getInstance().joinRoom(UserSession.getInstance().getNickName(), requestParams, mSurfaceViewMine, true, "student");

    }

    /**
     * The order of steps matters. The full-screen flag goes on before setContentView, and
     * ButterKnife binds the views before any of them is used. The audio manager is read before
     * initView, because the volume bar needs maxVolume and currentVolume. Communication mode stays
     * on for the whole life of the activity and is switched back in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.weiyi_activity_room);
        ButterKnife.bind(this);
        serial = getIntent().getStringExtra(SERIAL_KEY);
        chairmanPwd = getIntent().getStringExtra(CHAIRMAN_PWD_KEY);
        confUserPwd = getIntent().getStringExtra(CONFUSER_PWD_KEY);
        className = getIntent().getStringExtra(CLASS_NAME_KEY);
        roomType = getIntent().getStringExtra(ROOM_TYPE_KEY);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        initView();
        bindClickListeners();
    }

    /**
     * Tears down what onCreate and playback set up. The players stop, the progress thread is
     * interrupted so its sleep ends, the shared EGL context is released, and the microphone and
     * audio mode return to normal. Leaving the room is not done here; the exit paths do it before
     * calling finish().
     */
    @Override
    protected void onDestroy() {
        if (audioPlayer != null){
            audioPlayer.stop();
            audioPlayer.release();
        }
        if (mVideoView != null){
            mVideoView.stopPlayback();
        }
        if (progressUpdater != null){
            progressUpdater.interrupt();
        }
        rootEglBase.release();
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        super.onDestroy();
    }

    /**
     * Registers every tap handler through Rx.click with a 1000 argument, and also sets the room
     * name. The layout handlers keep their mode either in fullScreen or in the visibility of each
     * slot's bottom bar.
     */
    private void bindClickListeners(){
        Rx.click(mBackBtn, 1000, v -> {
            // Before class starts, the room is exited at once; during class, a dialog asks first.
            // onKeyDown repeats this logic for the hardware back key, so the two have to change
            // together.
            if (!classStarted) {
                RoomManager.getInstance().exitRoom(0);
                teacherVideoPeerId = null;
                finish();
            }else {
                teacherVideoPeerId = null;
                showExitDialog();
            }
        });

        mRoomName.setText(className);
        // Raising a hand sets the raisehand property of this user's own peer to true for "__all".
        // Until ClassBegin has set classStarted, the request is refused with a toast.
        Rx.click(mUpHeadBtn, 1000, v -> {
            if (classStarted) {
                RoomManager.getInstance().changeUserProperty(RoomManager.getInstance().getMySelf().peerId, "__all", "raisehand", true);
            }else {
                Toast.makeText(RoomActivity.this,"课程还没有开始",Toast.LENGTH_SHORT).show();
            }
        });

        // Trimmed text is sent, and blank input gets a toast instead. The input field is not
        // cleared here but in roomManagerMessageReceived, when the message comes back.
        Rx.click(mPushBtn, 1000, v -> {
            if (!TextUtils.isEmpty(mSayEdt.getText().toString().trim())) {
                RoomManager.getInstance().sendMessage(mSayEdt.getText().toString().trim());
            }else {
                Toast.makeText(RoomActivity.this,"发送内容不能为空",Toast.LENGTH_SHORT).show();
            }

        });

        // Whiteboard full screen hides the toolbar, the right column and every renderer. The
        // restore branch shows them again, and also mTeacherLayout and mSurfaceLayout, which the
        // other two full-screen handlers may have hidden.
        Rx.click(mEnlargeBtn, 1000, v -> {
            if (!fullScreen) {
                fullScreen = true;
                mToolBarLayout.setVisibility(View.GONE);
                mRightLayout.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceLayout.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
            } else {
                fullScreen = false;
                mToolBarLayout.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mTeacherLayout.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceLayout.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);
            }
        });

        // Own-video full screen hides the toolbar, the left column, the teacher and comm layouts
        // and the other renderers, then stretches mMyLayout to MATCH_PARENT with no margins. The
        // restore branch puts back the teacher-layout size and the 10 dp margins set by the layout
        // listener.
        Rx.click(mSurfaceViewMine, 1000, v -> {
            if (!fullScreen){
                fullScreen = true;
                mToolBarLayout.setVisibility(View.GONE);
                mLeftLayout.setVisibility(View.GONE);
                mTeacherLayout.setVisibility(View.GONE);
                mCommLayout.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMyLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, 0, 0, 0);
                mMyLayout.setLayoutParams(layoutParams);

            } else {
                mToolBarLayout.setVisibility(View.VISIBLE);
                mLeftLayout.setVisibility(View.VISIBLE);
                mTeacherLayout.setVisibility(View.VISIBLE);
                mCommLayout.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);

                fullScreen = false;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMyLayout.getLayoutParams();
                layoutParams.height = teacherLayoutHeight;
                layoutParams.width = teacherLayoutWidth;
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(px10, px10, px10, 0);
                mMyLayout.setLayoutParams(layoutParams);
            }
        });

        // Teacher-video full screen uses the same pattern, with mTeacherLayout stretched and
        // mMyLayout hidden. When restored, the teacher layout gets 10 dp margins on the left and
        // right only; unlike mMyLayout, it gets no top margin.
        Rx.click(mSurfaceViewTeacher, 1000, v -> {
            if (!fullScreen) {
                mToolBarLayout.setVisibility(View.GONE);
                mLeftLayout.setVisibility(View.GONE);
                mMyLayout.setVisibility(View.GONE);
                mCommLayout.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                fullScreen = true;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTeacherLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, 0, 0, 0);
                mTeacherLayout.setLayoutParams(layoutParams);

            } else {
                mToolBarLayout.setVisibility(View.VISIBLE);
                mLeftLayout.setVisibility(View.VISIBLE);
                mMyLayout.setVisibility(View.VISIBLE);
                mCommLayout.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);

                fullScreen = false;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTeacherLayout.getLayoutParams();
                layoutParams.height = teacherLayoutHeight;
                layoutParams.width = teacherLayoutWidth;
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(px10, 0, px10, 0);
                mTeacherLayout.setLayoutParams(layoutParams);
            }
        });

        // Slot taps toggle between normal and enlarged, with the bottom bar's visibility as the
        // state. VISIBLE means normal and INVISIBLE means this slot is enlarged. A free slot's bar
        // is GONE, set by removeVideoView, so a tap on it matches neither branch and does nothing.
        Rx.click(mSurfaceView1, 1000, v -> {
            if (mBottomLayout1.getVisibility() == View.VISIBLE){
                // Enlarging stretches the renderer, hides every other slot and renderer, the
                // toolbar, the right column and the whiteboard, and drops the slot's margins.
                ViewGroup.LayoutParams paramsView1 = mSurfaceView1.getLayoutParams();
                paramsView1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsView1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                System.out.println(paramsView1.width);
                mSurfaceView1.setLayoutParams(paramsView1);
                mBottomLayout1.setVisibility(View.INVISIBLE);
                mToolBarLayout.setVisibility(View.GONE);
                mRightLayout.setVisibility(View.GONE);
                mWebLayout.setVisibility(View.GONE);
                mSurfaceLayout2.setVisibility(View.GONE);
                mSurfaceLayout3.setVisibility(View.GONE);
                mSurfaceLayout4.setVisibility(View.GONE);
                mSurfaceLayout5.setVisibility(View.GONE);
                mSurfaceLayout6.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout1.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mSurfaceLayout1.setLayoutParams(layoutParams);

            }else if (mBottomLayout1.getVisibility() == View.INVISIBLE){
                // Shrinking back restores slot 1's measured size, shows everything that was hidden
                // and puts back a 10 dp right margin.
                ViewGroup.LayoutParams paramsView1 = mSurfaceView1.getLayoutParams();
                paramsView1.height = surfaceHeight;
                paramsView1.width = surfaceWidth;
                System.out.println(paramsView1.width);
                mSurfaceView1.setLayoutParams(paramsView1);
                mBottomLayout1.setVisibility(View.VISIBLE);
                mToolBarLayout.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mWebLayout.setVisibility(View.VISIBLE);
                mSurfaceLayout2.setVisibility(View.VISIBLE);
                mSurfaceLayout3.setVisibility(View.VISIBLE);
                mSurfaceLayout4.setVisibility(View.VISIBLE);
                mSurfaceLayout5.setVisibility(View.VISIBLE);
                mSurfaceLayout6.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout1.getLayoutParams();
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(0,0, px10,0);
                mSurfaceLayout1.setLayoutParams(layoutParams);
            }
        });

        // The same toggle as slot 1, for slot 2 and its bottom bar.
        Rx.click(mSurfaceView2, 1000, v -> {
            if (mBottomLayout2.getVisibility() == View.VISIBLE){
                ViewGroup.LayoutParams paramsView2 = mSurfaceView2.getLayoutParams();
                paramsView2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsView2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                System.out.println(paramsView2.width);
                mSurfaceView2.setLayoutParams(paramsView2);
                mBottomLayout2.setVisibility(View.INVISIBLE);
                mToolBarLayout.setVisibility(View.GONE);
                mRightLayout.setVisibility(View.GONE);
                mWebLayout.setVisibility(View.GONE);
                mSurfaceLayout1.setVisibility(View.GONE);
                mSurfaceLayout3.setVisibility(View.GONE);
                mSurfaceLayout4.setVisibility(View.GONE);
                mSurfaceLayout5.setVisibility(View.GONE);
                mSurfaceLayout6.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout2.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                mSurfaceLayout2.setLayoutParams(layoutParams);

            }else if (mBottomLayout2.getVisibility() == View.INVISIBLE){
                ViewGroup.LayoutParams paramsView2 = mSurfaceView2.getLayoutParams();
                paramsView2.height = surfaceHeight;
                paramsView2.width = surfaceWidth;
                System.out.println(paramsView2.width);
                mSurfaceView2.setLayoutParams(paramsView2);
                mBottomLayout2.setVisibility(View.VISIBLE);
                mToolBarLayout.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mWebLayout.setVisibility(View.VISIBLE);
                mSurfaceLayout1.setVisibility(View.VISIBLE);
                mSurfaceLayout3.setVisibility(View.VISIBLE);
                mSurfaceLayout4.setVisibility(View.VISIBLE);
                mSurfaceLayout5.setVisibility(View.VISIBLE);
                mSurfaceLayout6.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout2.getLayoutParams();
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(0, 0, px10,0);
                mSurfaceLayout2.setLayoutParams(layoutParams);
            }        });
        // The same toggle as slot 1, for slot 3 and its bottom bar.
        Rx.click(mSurfaceView3, 1000, v -> {
            if (mBottomLayout3.getVisibility() == View.VISIBLE){
                ViewGroup.LayoutParams paramsView3 = mSurfaceView3.getLayoutParams();
                paramsView3.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsView3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                System.out.println(paramsView3.width);
                mSurfaceView3.setLayoutParams(paramsView3);
                mBottomLayout3.setVisibility(View.INVISIBLE);
                mToolBarLayout.setVisibility(View.GONE);
                mRightLayout.setVisibility(View.GONE);
                mWebLayout.setVisibility(View.GONE);
                mSurfaceLayout1.setVisibility(View.GONE);
                mSurfaceLayout2.setVisibility(View.GONE);
                mSurfaceLayout4.setVisibility(View.GONE);
                mSurfaceLayout5.setVisibility(View.GONE);
                mSurfaceLayout6.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout3.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                mSurfaceLayout3.setLayoutParams(layoutParams);

            }else if (mBottomLayout3.getVisibility() == View.INVISIBLE){
                ViewGroup.LayoutParams paramsView3 = mSurfaceView3.getLayoutParams();
                paramsView3.height = surfaceHeight;
                paramsView3.width = surfaceWidth;
                System.out.println(paramsView3.width);
                mSurfaceView3.setLayoutParams(paramsView3);
                mBottomLayout3.setVisibility(View.VISIBLE);
                mToolBarLayout.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mWebLayout.setVisibility(View.VISIBLE);
                mSurfaceLayout1.setVisibility(View.VISIBLE);
                mSurfaceLayout2.setVisibility(View.VISIBLE);
                mSurfaceLayout4.setVisibility(View.VISIBLE);
                mSurfaceLayout5.setVisibility(View.VISIBLE);
                mSurfaceLayout6.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout3.getLayoutParams();
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(0,0,px10,0);
                mSurfaceLayout3.setLayoutParams(layoutParams);
            }        });
        // The same toggle as slot 1, for slot 4 and its bottom bar.
        Rx.click(mSurfaceView4, 1000, v -> {
            if (mBottomLayout4.getVisibility() == View.VISIBLE){
                ViewGroup.LayoutParams paramsView4 = mSurfaceView4.getLayoutParams();
                paramsView4.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsView4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                System.out.println(paramsView4.width);
                mSurfaceView4.setLayoutParams(paramsView4);
                mBottomLayout4.setVisibility(View.INVISIBLE);
                mToolBarLayout.setVisibility(View.GONE);
                mRightLayout.setVisibility(View.GONE);
                mWebLayout.setVisibility(View.GONE);
                mSurfaceLayout1.setVisibility(View.GONE);
                mSurfaceLayout2.setVisibility(View.GONE);
                mSurfaceLayout3.setVisibility(View.GONE);
                mSurfaceLayout5.setVisibility(View.GONE);
                mSurfaceLayout6.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout4.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                mSurfaceLayout4.setLayoutParams(layoutParams);

            }else if (mBottomLayout4.getVisibility() == View.INVISIBLE){
                ViewGroup.LayoutParams paramsView4 = mSurfaceView4.getLayoutParams();
                paramsView4.height = surfaceHeight;
                paramsView4.width = surfaceWidth;
                System.out.println(paramsView4.width);
                mSurfaceView4.setLayoutParams(paramsView4);
                mBottomLayout4.setVisibility(View.VISIBLE);
                mToolBarLayout.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mWebLayout.setVisibility(View.VISIBLE);
                mSurfaceLayout1.setVisibility(View.VISIBLE);
                mSurfaceLayout2.setVisibility(View.VISIBLE);
                mSurfaceLayout3.setVisibility(View.VISIBLE);
                mSurfaceLayout5.setVisibility(View.VISIBLE);
                mSurfaceLayout6.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout4.getLayoutParams();
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(0,0,px10,0);
                mSurfaceLayout4.setLayoutParams(layoutParams);
            }
        });
        // The same toggle as slot 1, for slot 5 and its bottom bar.
        Rx.click(mSurfaceView5, 1000, v -> {
            if (mBottomLayout5.getVisibility() == View.VISIBLE){
                ViewGroup.LayoutParams paramsView5 = mSurfaceView5.getLayoutParams();
                paramsView5.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsView5.width = ViewGroup.LayoutParams.MATCH_PARENT;
                System.out.println(paramsView5.width);
                mSurfaceView5.setLayoutParams(paramsView5);
                mBottomLayout5.setVisibility(View.INVISIBLE);
                mToolBarLayout.setVisibility(View.GONE);
                mRightLayout.setVisibility(View.GONE);
                mWebLayout.setVisibility(View.GONE);
                mSurfaceLayout1.setVisibility(View.GONE);
                mSurfaceLayout2.setVisibility(View.GONE);
                mSurfaceLayout3.setVisibility(View.GONE);
                mSurfaceLayout4.setVisibility(View.GONE);
                mSurfaceLayout6.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout5.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                mSurfaceLayout5.setLayoutParams(layoutParams);

            }else if (mBottomLayout5.getVisibility() == View.INVISIBLE){
                ViewGroup.LayoutParams paramsView5 = mSurfaceView5.getLayoutParams();
                paramsView5.height = surfaceHeight;
                paramsView5.width = surfaceWidth;
                System.out.println(paramsView5.width);
                mSurfaceView5.setLayoutParams(paramsView5);
                mBottomLayout5.setVisibility(View.VISIBLE);
                mToolBarLayout.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mWebLayout.setVisibility(View.VISIBLE);
                mSurfaceLayout1.setVisibility(View.VISIBLE);
                mSurfaceLayout2.setVisibility(View.VISIBLE);
                mSurfaceLayout3.setVisibility(View.VISIBLE);
                mSurfaceLayout4.setVisibility(View.VISIBLE);
                mSurfaceLayout6.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView6.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mSurfaceLayout5.getLayoutParams();
                int px10 = DisplayUtil.dp2px(10);
                layoutParams.setMargins(0,0,px10,0);
                mSurfaceLayout5.setLayoutParams(layoutParams);
            }
        });
        // The same toggle for slot 6, except that its layout margins are never changed in either
        // direction.
        Rx.click(mSurfaceView6, 1000, v -> {
            if (mBottomLayout6.getVisibility() == View.VISIBLE){
                ViewGroup.LayoutParams paramsView6 = mSurfaceView6.getLayoutParams();
                paramsView6.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsView6.width = ViewGroup.LayoutParams.MATCH_PARENT;
                System.out.println(paramsView6.width);
                mSurfaceView6.setLayoutParams(paramsView6);
                mBottomLayout6.setVisibility(View.INVISIBLE);
                mToolBarLayout.setVisibility(View.GONE);
                mRightLayout.setVisibility(View.GONE);
                mWebLayout.setVisibility(View.GONE);
                mSurfaceLayout1.setVisibility(View.GONE);
                mSurfaceLayout2.setVisibility(View.GONE);
                mSurfaceLayout3.setVisibility(View.GONE);
                mSurfaceLayout4.setVisibility(View.GONE);
                mSurfaceLayout5.setVisibility(View.GONE);
                mSurfaceViewMine.setVisibility(View.GONE);
                mSurfaceViewTeacher.setVisibility(View.GONE);
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
            }else if (mBottomLayout6.getVisibility() == View.INVISIBLE){
                ViewGroup.LayoutParams paramsView6 = mSurfaceView6.getLayoutParams();
                paramsView6.height = surfaceHeight;
                paramsView6.width = surfaceWidth;
                System.out.println(paramsView6.width);
                mSurfaceView6.setLayoutParams(paramsView6);
                mBottomLayout6.setVisibility(View.VISIBLE);
                mToolBarLayout.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mWebLayout.setVisibility(View.VISIBLE);
                mSurfaceLayout1.setVisibility(View.VISIBLE);
                mSurfaceLayout2.setVisibility(View.VISIBLE);
                mSurfaceLayout3.setVisibility(View.VISIBLE);
                mSurfaceLayout4.setVisibility(View.VISIBLE);
                mSurfaceLayout5.setVisibility(View.VISIBLE);
                mSurfaceViewMine.setVisibility(View.VISIBLE);
                mSurfaceViewTeacher.setVisibility(View.VISIBLE);
                mSurfaceView1.setVisibility(View.VISIBLE);
                mSurfaceView2.setVisibility(View.VISIBLE);
                mSurfaceView3.setVisibility(View.VISIBLE);
                mSurfaceView4.setVisibility(View.VISIBLE);
                mSurfaceView5.setVisibility(View.VISIBLE);
            }
        });

        // Answering hides the button at once, so one round yields one tap, then sends an "answer"
        // message with this user's nickname to "__all". The "answer" branch of
        // roomManagerOnRemoteMsg shows the username carried by whichever answer message arrives.
        Rx.click(mTimeBtn, 1000, v -> {
            mTimeBtn.setVisibility(View.GONE);
            HashMap<String, Object> answerData= new HashMap<>();
            answerData.put("username",RoomManager.getInstance().getMySelf().nickName);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", "answer");
            params.put("name", "answer");
            params.put("toID", "__all");
            params.put("data", answerData);
            RoomManager.getInstance().publishMessage(params);
        });
    }

    /**
     * Runs once the join succeeds. It updates views directly, so it must be called on the UI
     * thread. It sets the own voice and video icons from what RoomManager already publishes and
     * takes the roster snapshot used for name lookups. The adapter gets the teacher id and name
     * known at this moment, which are still unset if the teacher has not joined. The first entry
     * is this user's own presence line, with state 0.
     */
    @Override
    public void roomManagerRoomJoined() {
        Log.e(logTag, "roomManagerRoomJoined");
        mUserName.setText(UserSession.getInstance().getNickName());
        if (RoomManager.getInstance().isAudioPublished()){
            mSayImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
        }else{
            mSayImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
        }
        if (RoomManager.getInstance().isVideoPublished()){
            mRenImg.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
        }else {
            mRenImg.setBackgroundResource(R.drawable.weiyi_ic_class_video);
        }
        mDrawImg.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
        allRoomUsers = RoomManager.getInstance().getRoomUsers();
        commAdapter = new CommAdapter(this, new ArrayList<>(0),teacherPeerId,mTeacherName.getText().toString());
        mCommList.setLayoutManager(new LinearLayoutManager(this));
        mCommList.setAdapter(commAdapter);

        AllRoomUser.RoomUser roomUser = new AllRoomUser.RoomUser(1);
        roomUser.setReceiveid(RoomManager.getInstance().getMySelf().peerId);
        roomUser.setFirstname(RoomManager.getInstance().getMySelf().nickName);
        roomUser.setState(0);
        roomUser.setTime(currentTimeString());
        chatMessages.add(roomUser);
        commAdapter.setData(chatMessages);
        mCommList.e(commAdapter.a() - 1);
    }

    /**
     * Clears all six slots and the teacher video id, stops the class clock and closes the screen.
     */
    @Override
    public void roomManagerRoomLeft() {
        mTimeText.stop();
        if (videoPeerIds != null && videoPeerIds.size() > 0) {
            Collections.fill(videoPeerIds, null);
        }
        teacherVideoPeerId = null;
        finish();
    }

    /**
     * The teacher is recognised by role 0. The name and teacherPeerId are set inside a UI
     * runnable, so when this callback comes off the UI thread, teacherPeerId may change only after
     * the rest of this method has run.
     */
    @Override
    public void roomManagerUserJoined(final ClassRoomUser classUser, boolean inList) {
        Log.e(logTag, "roomManagerUserJoined " + classUser.toString() + (inList ? " inlist" : ""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (classUser.role == 0){
                    mTeacherName.setText(classUser.nickName);
                    teacherPeerId = classUser.peerId;
                }
            }
        });
        // && binds tighter than ||, so the newcomer is evicted and publish is called in two cases.
        // Either both the newcomer and this user have role 0, or the room type is 0 and the
        // newcomer has this user's role. For example, in a type 0 room, a second user with the
        // same role as this one is evicted.
        if (classUser.role == 0 && RoomManager.getInstance().getMySelf().role == 0 || RoomManager.getInstance().getRoomType() == 0 && classUser.role == RoomManager.getInstance().getMySelf().role) {
            RoomManager.getInstance().evictUser(classUser.peerId);
            RoomManager.getInstance().publish();
        }
        // Every joined user, evicted or not, goes through the duplicate check for a presence line.
        addUserToList(classUser);
    }

    /**
     * Adds a presence line unless chatMessages already holds one with the same peer id and publish
     * state. The loop stops with isAdd false at the first match; otherwise every miss leaves it
     * true. For example, with p1 listed at state 0, p1 joining again at state 0 is skipped, but at
     * state 2 it is added. Names come from getAccountByPeerId and are null for peers missing from
     * the roster snapshot.
     */
    private void addUserToList(final ClassRoomUser classUser) {
        boolean isAdd = false;
        if (chatMessages!= null && chatMessages.size() > 0){
            for (int i = 0; i < chatMessages.size(); i++) {
                // Entries are matched by the peerId stored as their receive id and the publish state.
                if (classUser.peerId.equals(chatMessages.get(i).getReceiveid()) && classUser.publishState == chatMessages.get(i).getState()){
                    isAdd = false;
                    break;
                }else isAdd = true;
            }
            if (isAdd){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AllRoomUser.RoomUser roomUser = new AllRoomUser.RoomUser(1);
                        roomUser.setReceiveid(classUser.peerId);
                        roomUser.setFirstname(getAccountByPeerId(classUser.peerId));
                        roomUser.setState(classUser.publishState);
                        roomUser.setTime(currentTimeString());
                        chatMessages.add(roomUser);
                        commAdapter.setData(chatMessages);
                        mCommList.e( commAdapter.a() - 1);
                    }
                });
            }
        }else {
            // The list is empty, so roomManagerRoomJoined may not have created the adapter yet.
            // The entry is still kept in chatMessages and appears once roomManagerRoomJoined hands
            // that list to the new adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AllRoomUser.RoomUser roomUser = new AllRoomUser.RoomUser(1);
                    roomUser.setReceiveid(classUser.peerId);
                    roomUser.setFirstname(getAccountByPeerId(classUser.peerId));
                    roomUser.setState(classUser.publishState);
                    roomUser.setTime(currentTimeString());
                    chatMessages.add(roomUser);
                    if (commAdapter != null && chatMessages != null && chatMessages.size() > 0){
                        commAdapter.setData(chatMessages);
                        mCommList.e( commAdapter.a() - 1);
                    }
                }
            });
        }
    }

    /**
     * Builds the H:MM stamp shown beside list entries from the device clock. Hours are not padded
     * and minutes are, as in 9:05 or 14:30.
     */
    private String currentTimeString() {
        String currentTime = null;
        Time tmpTime = new Time();
        tmpTime.setToNow();
        if (tmpTime.minute < 10) {
            currentTime = String.valueOf(tmpTime.hour) + ":" + "0" + tmpTime.minute;
        } else {
            currentTime = String.valueOf(tmpTime.hour) + ":" + tmpTime.minute;
        }
        return currentTime;
    }


    /**
     * Every error code ends the session the way the exit paths do: exitRoom(0) before class,
     * leaveRoom during it, then finish. The code value is not examined.
     */
    @Override
    public void roomManagerError(int code) {
        if (!classStarted) {
            RoomManager.getInstance().exitRoom(0);
        } else {
            RoomManager.getInstance().leaveRoom();
        }
        teacherVideoPeerId = null;
        finish();
    }

    /**
     * If the teacher leaves during class, the teacher renderer is released, the room is left, and
     * the screen finishes with result code 2 and the extra type=open, so the launching screen can
     * enter again. Any other departure, including the teacher's before class, frees that peer's
     * video slot and adds a presence line with state -1.
     */
    @Override
    public void roomManagerUserLeft(final ClassRoomUser classUser) {
        Log.e(logTag, "roomManagerUserLeft " + classUser.peerId);
        if (classUser.peerId.equals(teacherPeerId) && classStarted) {
            teacherVideoPeerId = null;
            classStarted = false;
            mSurfaceViewTeacher.release();
            RoomManager.getInstance().leaveRoom();

            Toast.makeText(this, "教师端app页面重启，将重新进入课堂", Toast.LENGTH_SHORT).show();
			Intent intent=new Intent();
			intent.putExtra("type","open");
			setResult(2,intent);
			finish();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeVideoView(classUser.peerId);
                    AllRoomUser.RoomUser roomUser = new AllRoomUser.RoomUser(1);
                    roomUser.setReceiveid(classUser.peerId);
                    roomUser.setFirstname(getAccountByPeerId(classUser.peerId));
                    roomUser.setState(-1);
                    roomUser.setTime(currentTimeString());
                    chatMessages.add(roomUser);
                    commAdapter.setData(chatMessages);
                    mCommList.e(commAdapter.a() - 1);
                }
            });
        }
    }

    /**
     * Splits on whether the changed user is this one. For this user, it places or frees the own
     * video in a slot, then updates the own icons, microphone mute, gift count and whiteboard
     * drawing permission. For anyone else, only the icons of the slot they occupy change, if they
     * have one.
     */
    @Override
    public void roomManagerUserChanged(final ClassRoomUser classUser) {
        Log.e(logTag, "roomManagerUserChanged " + classUser.toString());

        if (classUser.peerId.equals(RoomManager.getInstance().getMySelf().peerId)) {
            // publishState: 0 means nothing is published, 1 audio, 2 video, 3 both. This matches
            // the icon choice in the runnable below.
            if (classUser.publishState > 0) {
                // This takes the first free slot: no peer in videoPeerIds and a surface that is
                // INVISIBLE. videoPeerIds.set(i, …) claims the slot's fixed position at once.
                if (!videoPeerIds.contains(classUser.peerId)) {
                    if (videoPeerIds.get(0) == null && mSurfaceView1.getVisibility() == View.INVISIBLE){
                        showVideoView(mBottomLayout1,mOtherName1,mVideoImg1,mVoiceImg1,mDrawImg1,mSurfaceView1,classUser);
                        videoPeerIds.set(0, classUser.peerId);
                    }else if (videoPeerIds.get(1) == null && mSurfaceView2.getVisibility() == View.INVISIBLE){
                        showVideoView(mBottomLayout2,mOtherName2,mVideoImg2,mVoiceImg2,mDrawImg2,mSurfaceView2,classUser);
                        videoPeerIds.set(1, classUser.peerId);
                    }else if (videoPeerIds.get(2) == null && mSurfaceView3.getVisibility() == View.INVISIBLE){
                        showVideoView(mBottomLayout3,mOtherName3,mVideoImg3,mVoiceImg3,mDrawImg3,mSurfaceView3,classUser);
                        videoPeerIds.set(2, classUser.peerId);
                    }else if (videoPeerIds.get(3) == null && mSurfaceView4.getVisibility() == View.INVISIBLE){
                        showVideoView(mBottomLayout4,mOtherName4,mVideoImg4,mVoiceImg4,mDrawImg4,mSurfaceView4,classUser);
                        videoPeerIds.set(3, classUser.peerId);
                    }else if (videoPeerIds.get(4) == null && mSurfaceView5.getVisibility() == View.INVISIBLE){
                        showVideoView(mBottomLayout5,mOtherName5,mVideoImg5,mVoiceImg5,mDrawImg5,mSurfaceView5,classUser);
                        videoPeerIds.set(4, classUser.peerId);
                    }else if (videoPeerIds.get(5) == null && mSurfaceView6.getVisibility() == View.INVISIBLE){
                        showVideoView(mBottomLayout6,mOtherName6,mVideoImg6,mVoiceImg6,mDrawImg6,mSurfaceView6,classUser);
                        videoPeerIds.set(5, classUser.peerId);
                    }
                } else {
                    // This user already has a slot, so only its icons are refreshed.
                    updatePublishStatus(classUser);
                }
            } else if (classUser.publishState == 0) {
                // State 0 frees this user's slot; removeVideoView does nothing when the peer has
                // none.
                removeVideoView(classUser.peerId);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or missing gift number leaves the count already shown.
                    if (!TextUtils.isEmpty(classUser.giftnumber)){
                        mGiftNum.setText(classUser.giftnumber);
                    }
                    // States 0 and 2 carry no audio and mute the microphone, and 1 and 3 unmute
                    // it. A state outside 0-3 changes no icon and leaves the mute as it was.
                    if (classUser.publishState == 0){
                        mSayImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                        mRenImg.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                        audioManager.setMicrophoneMute(true);
                    }else if (classUser.publishState == 1){
                        mSayImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                        mRenImg.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                        audioManager.setMicrophoneMute(false);
                    }else if (classUser.publishState == 2){
                        mSayImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                        mRenImg.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                        audioManager.setMicrophoneMute(true);
                    }else if (classUser.publishState == 3){
                        mSayImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                        mRenImg.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                        audioManager.setMicrophoneMute(false);
                    }
                    // The drawing permission is pushed into the whiteboard page on every change,
                    // so the page follows canDraw after the drawPermission(false) sent at load.
                    if (classUser.canDraw){
                        mDrawImg.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                        mShowView.loadUrl("javascript:GLOBAL.phone.drawPermission(true)");
                    }else {
                        mDrawImg.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                        mShowView.loadUrl("javascript:GLOBAL.phone.drawPermission(false)");
                    }
                }
            });
        } else {
            updatePublishStatus(classUser);
        }

    }

    /**
     * Refreshes the voice, video and draw icons of the slot holding this peer, using the same 0-3
     * mapping as the own icons; peers without a slot are ignored. For example, a peer in slot 3
     * with state 1 and canDraw false gets a pressed voice icon, a plain video icon and a plain
     * draw icon.
     */
    private void updatePublishStatus(final ClassRoomUser classUser){
        Log.e(logTag, "changeUserMsg: " + classUser.toString());
        // A peer's position in videoPeerIds plus one is its slot number (1-6).
        if (videoPeerIds != null && videoPeerIds.size() > 0 && videoPeerIds.contains(classUser.peerId)) {
            for (int i = 0; i < videoPeerIds.size(); i++) {
                if (classUser.peerId.equals(videoPeerIds.get(i))){
                    int index = i+1;
                    switch (index){
                        case 1:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (classUser.publishState == 0){
                                        mVoiceImg1.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg1.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 1){
                                        mVoiceImg1.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg1.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 2){
                                        mVoiceImg1.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg1.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }else if (classUser.publishState == 3){
                                        mVoiceImg1.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg1.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }
                                    if (classUser.canDraw){
                                        mDrawImg1.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                                    }else {
                                        mDrawImg1.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                                    }
                                }
                            });
                            break;
                        case 2:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (classUser.publishState == 0){
                                        mVoiceImg2.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg2.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 1){
                                        mVoiceImg2.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg2.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 2){
                                        mVoiceImg2.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg2.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }else if (classUser.publishState == 3){
                                        mVoiceImg2.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg2.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }
                                    if (classUser.canDraw){
                                        mDrawImg2.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                                    }else {
                                        mDrawImg2.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                                    }
                                }
                            });
                            break;
                        case 3:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (classUser.publishState == 0){
                                        mVoiceImg3.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg3.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 1){
                                        mVoiceImg3.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg3.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 2){
                                        mVoiceImg3.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg3.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }else if (classUser.publishState == 3){
                                        mVoiceImg3.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg3.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }
                                    if (classUser.canDraw){
                                        mDrawImg3.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                                    }else {
                                        mDrawImg3.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                                    }
                                }
                            });
                            break;
                        case 4:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (classUser.publishState == 0){
                                        mVoiceImg4.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg4.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 1){
                                        mVoiceImg4.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg4.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 2){
                                        mVoiceImg4.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg4.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }else if (classUser.publishState == 3){
                                        mVoiceImg4.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg4.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }
                                    if (classUser.canDraw){
                                        mDrawImg4.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                                    }else {
                                        mDrawImg4.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                                    }
                                }
                            });
                            break;
                        case 5:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (classUser.publishState == 0){
                                        mVoiceImg5.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg5.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 1){
                                        mVoiceImg5.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg5.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 2){
                                        mVoiceImg5.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg5.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }else if (classUser.publishState == 3){
                                        mVoiceImg5.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg5.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }
                                    if (classUser.canDraw){
                                        mDrawImg5.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                                    }else {
                                        mDrawImg5.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                                    }
                                }
                            });
                            break;
                        case 6:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (classUser.publishState == 0){
                                        mVoiceImg6.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg6.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 1){
                                        mVoiceImg6.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg6.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                                    }else if (classUser.publishState == 2){
                                        mVoiceImg6.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                                        mVideoImg6.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }else if (classUser.publishState == 3){
                                        mVoiceImg6.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                                        mVideoImg6.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                                    }
                                    if (classUser.canDraw){
                                        mDrawImg6.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                                    }else {
                                        mDrawImg6.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                                    }
                                }
                            });
                            break;
                    }
                }
            }
        }
    }

    /**
     * Fills a free slot with this user's own video. It shows the bottom bar, label, icons and
     * surface, then initialises the renderer and hands it to RoomManager as the local renderer.
     * The label is the roster account, not the nickname that roomManagerUserVideoPublished shows.
     * The caller claims the slot in videoPeerIds right after posting this runnable, before the
     * runnable runs.
     */
    private void showVideoView(final LinearLayout layout, final TextView textView, final ImageView videoImg,
                               final ImageView voiceImg, final ImageView drawImg, @ae final SurfaceViewRenderer surfaceView, final ClassRoomUser classUser){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.VISIBLE);
                textView.setText(getAccountByPeerId(classUser.peerId));
                if (classUser.publishState == 0){
                    voiceImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                    videoImg.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                }else if (classUser.publishState == 1){
                    voiceImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                    videoImg.setBackgroundResource(R.drawable.weiyi_ic_class_video);
                }else if (classUser.publishState == 2){
                    voiceImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice);
                    videoImg.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                }else if (classUser.publishState == 3){
                    voiceImg.setBackgroundResource(R.drawable.weiyi_ic_class_voice_press);
                    videoImg.setBackgroundResource(R.drawable.weiyi_ic_class_video_press);
                }
                if (classUser.canDraw){
                    drawImg.setBackgroundResource(R.drawable.weiyi_ic_class_draw_press);
                }else {
                    drawImg.setBackgroundResource(R.drawable.weiyi_ic_class_draw);
                }
                surfaceView.setVisibility(View.VISIBLE);
                // Every renderer shares the screen's one EglBase context; removeVideoView releases
                // the renderer so it can be initialised again.
                surfaceView.init(rootEglBase.getEglBaseContext(),null);
                RoomManager.getInstance().setLocalRenderer(surfaceView);
            }
        });
    }

    /**
     * Frees the slot holding peerId. The posted runnable sets its bottom bar to GONE, which also
     * turns off the slot's tap toggle, makes the surface INVISIBLE and releases the renderer. A
     * slot is taken again only when its id is null and its surface is INVISIBLE, so reuse waits
     * for both the cleared id and this runnable. Peers without a slot are ignored.
     */
    private void removeVideoView(String peerId){
        if (videoPeerIds != null && videoPeerIds.size() > 0 && videoPeerIds.contains(peerId)) {
            for (int i = 0; i < videoPeerIds.size(); i++) {
                if (peerId.equals(videoPeerIds.get(i))){
                    int index = i+1;
                    switch (index){
                        case 1:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomLayout1.setVisibility(View.GONE);
                                    mSurfaceView1.setVisibility(View.INVISIBLE);
                                    mSurfaceView1.release();
                                }
                            });
                            break;
                        case 2:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomLayout2.setVisibility(View.GONE);
                                    mSurfaceView2.setVisibility(View.INVISIBLE);
                                    mSurfaceView2.release();
                                }
                            });
                            break;
                        case 3:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomLayout3.setVisibility(View.GONE);
                                    mSurfaceView3.setVisibility(View.INVISIBLE);
                                    mSurfaceView3.release();
                                }
                            });
                            break;
                        case 4:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomLayout4.setVisibility(View.GONE);
                                    mSurfaceView4.setVisibility(View.INVISIBLE);
                                    mSurfaceView4.release();
                                }
                            });
                            break;
                        case 5:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomLayout5.setVisibility(View.GONE);
                                    mSurfaceView5.setVisibility(View.INVISIBLE);
                                    mSurfaceView5.release();
                                }
                            });
                            break;
                        case 6:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomLayout6.setVisibility(View.GONE);
                                    mSurfaceView6.setVisibility(View.INVISIBLE);
                                    mSurfaceView6.release();
                                }
                            });
                            break;
                    }
                }
            }
            // The slot is freed after the loop; the other peers keep their slots.
            videoPeerIds.set(videoPeerIds.indexOf(peerId), null);
        }
    }

    /**
     * Chooses the renderer that RoomManager should draw a newly published stream into, or returns
     * null to show nothing. The teacher gets mSurfaceViewTeacher only while teacherVideoPeerId is
     * null, so a repeated publish returns null until an unpublish clears it. The teacher renderer
     * is initialised on the calling thread, while slot renderers are initialised in posted UI
     * runnables.
     */
    @Override
    public SurfaceViewRenderer roomManagerUserVideoPublished(final ClassRoomUser classUser) {
        if (classUser != null) {
            Log.e(logTag, "roomManagerUserVideoPublished " + classUser.toString());
            SurfaceViewRenderer surfaceViewRenderer = null;

            if (classUser.peerId.equals(teacherPeerId)) {
                if (teacherVideoPeerId == null) {
                    teacherVideoPeerId = classUser.peerId;
                    mSurfaceViewTeacher.init(rootEglBase.getEglBaseContext(),null);
                    surfaceViewRenderer = mSurfaceViewTeacher;
                }
            } else {
                // Anyone else, unless already in a slot, gets the first slot whose id is null and
                // whose surface is INVISIBLE. When all six are taken, or the peer already has a
                // slot, the result is null.
                if (!classUser.peerId.equals(teacherVideoPeerId) && !videoPeerIds.contains(classUser.peerId)) {
                    if (videoPeerIds.get(0) == null && mSurfaceView1.getVisibility() == View.INVISIBLE){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomLayout1.setVisibility(View.VISIBLE);
                                // The bar is drawn at 40% opacity and labelled with the
                                // publisher's nickname.
                                mBottomLayout1.setAlpha(0.4f);
                                mOtherName1.setText(classUser.nickName);
                                mSurfaceView1.setVisibility(View.VISIBLE);
                                mSurfaceView1.init(rootEglBase.getEglBaseContext(),null);
                            }
                        });
                        // The slot is claimed right away, before the UI runnable makes the surface
                        // visible, so a second publish that arrives before it runs takes the next.
                        videoPeerIds.set(0, classUser.peerId);
                        surfaceViewRenderer = mSurfaceView1;
                    }else if (videoPeerIds.get(1) == null && mSurfaceView2.getVisibility() == View.INVISIBLE){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomLayout2.setVisibility(View.VISIBLE);
                                mBottomLayout2.setAlpha(0.4f);
                                mOtherName2.setText(classUser.nickName);
                                mSurfaceView2.setVisibility(View.VISIBLE);
                                mSurfaceView2.init(rootEglBase.getEglBaseContext(),null);
                            }
                        });
                        videoPeerIds.set(1, classUser.peerId);
                        surfaceViewRenderer = mSurfaceView2;
                    }else if (videoPeerIds.get(2) == null && mSurfaceView3.getVisibility() == View.INVISIBLE){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomLayout3.setVisibility(View.VISIBLE);
                                mBottomLayout3.setAlpha(0.4f);
                                mOtherName3.setText(classUser.nickName);
                                mSurfaceView3.setVisibility(View.VISIBLE);
                                mSurfaceView3.init(rootEglBase.getEglBaseContext(),null);
                            }
                        });
                        videoPeerIds.set(2, classUser.peerId);
                        surfaceViewRenderer = mSurfaceView3;
                    }else if (videoPeerIds.get(3) == null && mSurfaceView4.getVisibility() == View.INVISIBLE){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomLayout4.setVisibility(View.VISIBLE);
                                mBottomLayout4.setAlpha(0.4f);
                                mOtherName4.setText(classUser.nickName);
                                mSurfaceView4.setVisibility(View.VISIBLE);
                                mSurfaceView4.init(rootEglBase.getEglBaseContext(),null);
                            }
                        });
                        videoPeerIds.set(3, classUser.peerId);
                        surfaceViewRenderer = mSurfaceView4;
                    }else if (videoPeerIds.get(4) == null && mSurfaceView5.getVisibility() == View.INVISIBLE){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomLayout5.setVisibility(View.VISIBLE);
                                mBottomLayout5.setAlpha(0.4f);
                                mOtherName5.setText(classUser.nickName);
                                mSurfaceView5.setVisibility(View.VISIBLE);
                                mSurfaceView5.init(rootEglBase.getEglBaseContext(),null);
                            }
                        });
                        videoPeerIds.set(4, classUser.peerId);
                        surfaceViewRenderer = mSurfaceView5;
                    }else if (videoPeerIds.get(5) == null && mSurfaceView6.getVisibility() == View.INVISIBLE){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomLayout6.setVisibility(View.VISIBLE);
                                mBottomLayout6.setAlpha(0.4f);
                                mOtherName6.setText(classUser.nickName);
                                mSurfaceView6.setVisibility(View.VISIBLE);
                                mSurfaceView6.init(rootEglBase.getEglBaseContext(),null);
                            }
                        });
                        videoPeerIds.set(5, classUser.peerId);
                        surfaceViewRenderer = mSurfaceView6;
                    }
                }
            }
            return surfaceViewRenderer;
        }
        return null;
    }

    /**
     * Searches the roster snapshot by receive id in order and returns the first match's account,
     * or null when the peer is not listed. peerId must be non-null, because equals is called on
     * it.
     */
    private String getAccountByPeerId(String peerId) {
        String account = null;
        for (int i = 0; i < allRoomUsers.size(); i++) {
            if (peerId.equals(allRoomUsers.get(i).getReceiveid())) {
                account = allRoomUsers.get(i).getAccount();
                break;
            }
        }
        return account;
    }

    /**
     * For the teacher's stream, the teacher renderer is released and teacherVideoPeerId cleared,
     * so a later publish can take the renderer again. Any other peer's slot is freed, and nothing
     * happens when that peer has none.
     */
    @Override
    public void roomManagerUserVideoUnPublished(String peerId) {
        Log.d(logTag, "roomManagerUserVideoUnPublished " + peerId);
        if (teacherVideoPeerId != null && teacherVideoPeerId.equals(peerId)) {
            teacherVideoPeerId = null;
            mSurfaceViewTeacher.release();
        } else {
            removeVideoView(peerId);
        }
    }

    /**
     * ICE state changes are only logged; nothing on screen reacts to them.
     */
    @Override
    public void roomManagerIceStatusChanged(String peerId, String state) {
        Log.e(logTag, "roomManagerIceStatusChanged " + state + " " + peerId);
    }

    /**
     * Adds a chat line only when the sender's name can be found. Messages with an empty sender,
     * against an empty roster or from an unresolved sender are dropped. Inside the loop, an entry
     * that does not match falls through to the teacher check and then the self check. For example,
     * with roster [A, B] and the teacher as sender, A fails at index 0 and the teacher's displayed
     * name is used.
     */
    @Override
    public void roomManagerMessageReceived(String senderId, final String message) {
        Log.e(logTag, "roomManagerMessageReceived " + senderId);
        if (!TextUtils.isEmpty(senderId) && allRoomUsers != null && allRoomUsers.size() > 0) {
            Log.e(logTag, "roomManagerMessageReceived:allRoomUserList" + allRoomUsers.toString());
            String name = null;
            for (int i = 0; i < allRoomUsers.size(); i++) {
                Log.e(logTag,"roomManagerMessageReceived:name "+allRoomUsers.get(i).getAccount());
                if (senderId.equals(allRoomUsers.get(i).getReceiveid())){
                    name = allRoomUsers.get(i).getAccount();
                    break;
                }else if (senderId.equals(teacherPeerId)){
                    name = mTeacherName.getText().toString().trim();
                    break;
                }else if (senderId.equals(UserSession.getInstance().getUserId())){
                    name = UserSession.getInstance().getUserName();
                    break;
                }
            }

            if (!TextUtils.isEmpty(name)){
                final String messageUserName = name;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AllRoomUser.RoomUser chatMessage = new AllRoomUser.RoomUser(2);
                        chatMessage.setFirstname(messageUserName);
                        chatMessage.setReceiveid(senderId);
                        chatMessage.setMessage(message);
                        chatMessage.setTime(currentTimeString());
                        chatMessage.setState(-1);
                        chatMessages.add(chatMessage);
                        commAdapter.setData(chatMessages);
                        mCommList.e( commAdapter.a() - 1);
                        // Only the echo of the user's own message clears what was sent.
                        if (senderId.equals(UserSession.getInstance().getUserId())) {
                            mSayEdt.setText("");
                        }
                    }
                });
            }
        }
    }

    /**
     * The central signal handler. Each named branch updates local state. Afterwards, every signal
     * except one with an empty name, which returns early, is forwarded into the whiteboard page
     * when it carries data. name must be non-null because equals is called on it, and the branches
     * that parse data through data.toString() need data to be non-null.
     */
    @Override
    public void roomManagerOnRemoteMsg(boolean enabled, String senderId, String name, String type, long ts, final Object data) {
        Log.e(logTag, "roomManagerOnRemoteMsg " + enabled + " ts:"+ ts +"name:"+name+"  data: "+ data);
        if (name.equals("ClassBegin")) { // 上课
            if (enabled) { // 上课
                Log.e(logTag, "class begins");
                dismissLoading();
                // classStarted makes every exit path use the confirmed leaveRoom, and allows hand
                // raising and clock updates. classStartTime anchors the elapsed time worked out in
                // the UpdateTime branch.
                classStarted = true;
                classStartTime = ts;
                // Publishes an UpdateTime signal addressed to this user's own peer id. The
                // UpdateTime branch below handles that signal name once classStarted is true.
                RoomManager.getInstance().publishSignal("UpdateTime", "UpdateTime", RoomManager.getInstance().getMySelf().peerId, null);
                // In room type "0", this user starts publishing state 3, audio and video, as soon
                // as class begins.
                if (roomType.equals("0")){
                    RoomManager.getInstance().changeUserPublish(RoomManager.getInstance().getMySelf().peerId,3);
                }

                // Gson turns the data into nested maps. Four named entries are read to restore
                // media playback on this screen.
                Gson gson = new Gson();
                HashMap<String, Object> dataMap = gson.fromJson(data.toString(), HashMap.class);

                Map<String,Object> videoProgress1 = null;
                Map<String,Object> videoProgress0 = null;
                Map<String,Object> videoShowPage = null;
                Map<String,Object> audioShowPage = null;

                if (dataMap.containsKey("MediaProgress_video_1")){
                    videoProgress1 = (Map<String, Object>) dataMap.get("MediaProgress_video_1");
                }

                if (dataMap.containsKey("MediaProgress_video_0")){
                    videoProgress0 = (Map<String, Object>) dataMap.get("MediaProgress_video_0");
                }

                if (dataMap.containsKey("Video_MediaFilePage_ShowPage")){
                    videoShowPage = (Map<String, Object>) dataMap.get("Video_MediaFilePage_ShowPage");
                }

                if (dataMap.containsKey("Audio_MediaFilePage_ShowPage")){
                    audioShowPage = (Map<String, Object>) dataMap.get("Audio_MediaFilePage_ShowPage");
                }

                // Restoring happens only when MediaProgress_video_0 is present. The other three
                // entries are optional, and their data maps are read only if the entries exist.
                if (videoProgress0 != null){
                    Map<String,Object> videoProgress0Data = null;
                    Map<String,Object> videoShowPageData = null;
                    Map<String,Object> videoProgress1Data = null;
                    Map<String,Object> fileData = null;
                    Map<String,Object> audioShowPageData = null;

                    videoProgress0Data = (Map<String,Object>) videoProgress0.get("data");

                    if (videoShowPage != null){
                        videoShowPageData = (Map<String,Object>) videoShowPage.get("data");
                    }

                    if (videoProgress1 != null){
                        videoProgress1Data = (Map<String,Object>) videoProgress1.get("data");
                    }

                    if (audioShowPage != null){
                        audioShowPageData = (Map<String,Object>) audioShowPage.get("data");
                    }

                    // The video page's filedata wins. The audio page's filedata is used only when
                    // there is no video page data at all.
                    if (videoShowPageData != null){
                        if (videoShowPageData.containsKey("filedata")){
                            fileData = (Map<String, Object>) videoShowPageData.get("filedata");
                        }
                    } else if (audioShowPageData != null){
                        if (audioShowPageData.containsKey("filedata")){
                            fileData = (Map<String, Object>) audioShowPageData.get("filedata");
                        }
                    }

                    if (fileData != null){
                        // These casts assume the filedata values are strings. mediaType must be
                        // non-null, or the equals call below throws.
                        mediaType = (String) fileData.get("filetype");
                        String swfpath = (String) fileData.get("swfpath");
                        fileName = (String) fileData.get("filename");
                        // The swfpath is rewritten to the media host, with "-1" added before the
                        // extension. For example, "/a/b.mp4" becomes the host followed by
                        // "/a/b-1.mp4", and "/a/b.c.mp4" becomes "/a/b.c-1.mp4".
                        if (!TextUtils.isEmpty(swfpath) && swfpath.contains(".")){
                            int dot = swfpath.lastIndexOf('.');
                            swfpath = "http://files.media-host.example" + swfpath.substring(0, dot) + "-1" + swfpath.substring(dot);
                        }
                        Uri mediaUri = Uri.parse(swfpath);
                        Log.d("Uri=======", mediaUri.toString());
                        // Extensions mp4 and webm map to "video", and mp3, wav and ogg map to
                        // "audio". Any other type passes through unchanged and plays in the video
                        // view, because playMedia treats everything but "audio" as video.
                        if (mediaType.equals("mp4") || mediaType.equals("webm")){
                            mediaType = "video";
                        } else if (mediaType.equals("mp3") || mediaType.equals("wav") || mediaType.equals("ogg")){
                            mediaType = "audio";
                        }
                        playMedia(mediaUri,mediaType);
                    }

                    // isPlaying defaults to true here, so a progress entry without play resumes.
                    // The second progress entry below uses the same value.
                    boolean isPlaying = true;
                    if (videoProgress0Data != null){
                        Object play = null;
                        Object currentTime = null;

                        if (videoProgress0Data.containsKey("play")){
                            play = videoProgress0Data.get("play");
                        }

                        if (videoProgress0Data.containsKey("currentTime")){
                            currentTime = videoProgress0Data.get("currentTime");
                        }

                        // The progress entry overwrites mediaType. An entry without mediaType sets
                        // "", which sends pause, resume and progress reads to the video view.
                        if (videoProgress0Data.containsKey("mediaType")){
                            mediaType = (String) videoProgress0Data.get("mediaType");
                        } else {
                            mediaType = "";
                        }

                        int startPosition = 0;
                        // Gson gives numbers as Double, so currentTime arrives as text such as
                        // "12.7". The part before the dot, 12, is taken as seconds and then
                        // becomes 12000 ms.
                        if (currentTime != null){
                            String timeText = currentTime.toString();
                            if (timeText.contains(".")){
                                startPosition = Integer.valueOf(timeText.split("\\.")[0]);
                            }
                        }
                        startPosition *= 1000;

                        if (play != null){
                            String playText = "";
                            // play can arrive as a String, a Boolean or "1". Of the strings only "1"
                            // means playing.
                            if (play instanceof String){
                                playText = (String) play;
                                isPlaying = false;
                            }else if (play instanceof Boolean){
                                isPlaying = (boolean) play;
                            }
                            if ("1".equals(playText)){
                                isPlaying = true;
                            }
                        }

                        // resumeMedia acts only while mediaPaused is true, which it is before any
                        // resume has happened.
                        if (isPlaying){
                            resumeMedia(startPosition);
                        } else {
                            pauseMedia();
                        }
                    }

                    // The second progress entry uses the isPlaying value worked out from the
                    // first. Its currentTime may be written with or without a dot, so "30" and
                    // "30.0" both give 30000 ms.
                    if (videoProgress1Data != null){
                        Object currentTime = null;

                        if (videoProgress1Data.containsKey("currentTime")){
                            currentTime = videoProgress1Data.get("currentTime");
                        }

                        if (videoProgress1Data.containsKey("mediaType")){
                            mediaType = (String) videoProgress1Data.get("mediaType");
                        }else {
                            mediaType = "";
                        }

                        int startPosition = 0;
                        if (currentTime != null){
                            String timeText = currentTime.toString();
                            if (timeText.contains(".")){
                                startPosition = Integer.valueOf(timeText.split("\\.")[0]);
                            }else{
                                startPosition = Integer.valueOf(timeText);
                            }
                        }
                        startPosition *= 1000;

                        if (isPlaying){
                            resumeMedia(startPosition);
                        } else {
                            pauseMedia();
                        }
                    }

                }
            } else { // 下课
                // A disabled ClassBegin ends the class. Exit paths go back to exitRoom, and the
                // clock stops.
                Log.e(logTag, "class ends");
                classStarted = false;
                mTimeText.stop();
            }
        } else if (name.equals("UpdateTime")) { // 更新计时器
            // Only enabled updates during class with a new timestamp move the clock; an UpdateTime
            // carrying an already handled ts is ignored.
            if (enabled && classStarted && lastUpdateTime != ts) {
                lastUpdateTime = ts;
                // ts and classStartTime come from the same signalling source, so their difference
                // is the class time already elapsed. It is treated as seconds, because the runnable below
                // multiplies it by 1000. For example, start 1000 and update 1600 give 600 s, so
                // the chronometer shows 10:00.
                localElapsedTime = lastUpdateTime - classStartTime;
                Log.e(logTag, "localTime====" + localElapsedTime);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Setting the base that many seconds before now makes the chronometer
                        // count the class's elapsed time, not the time since this screen opened.
                        mTimeText.setBase(SystemClock.elapsedRealtime() - localElapsedTime * 1000);
                        // hour is the whole hours since the base. With 1500 s elapsed, hour is 0,
                        // the format becomes "00:%s", and the chronometer's "25:00" shows as
                        // "00:25:00". With 3900 s, hour is 1, the format is "0%s", and "1:05:00"
                        // shows as "01:05:00".
                        int hour = (int) ((SystemClock.elapsedRealtime() - mTimeText.getBase()) / 1000 / 60 / 60);
                        if (hour > 0) {
                            mTimeText.setFormat("0%s");
                        } else {
                            mTimeText.setFormat("0" + String.valueOf(hour) + ":%s");
                        }
                        mTimeText.start();
                    }
                });
            }
        }else if (name.equals("playDice")){
            // Dice show only when isShowDice is true or the string "1" and a stus list is present.
            // Otherwise, and whenever the signal is disabled, all six dice images are hidden.
            if (enabled){
                Gson gson = new Gson();
                HashMap<String, Object> dataMap = gson.fromJson(data.toString(), HashMap.class);
                Object isShowDice = null;
                ArrayList<Object> stus = null;

                if (dataMap.containsKey("isShowDice")){
                    isShowDice = dataMap.get("isShowDice");
                }

                // stus is a list of maps, each with a peer id and a rolled num. Gson hands each
                // num over as a Double.
                if (dataMap.containsKey("stus")){
                    stus = (ArrayList<Object>) dataMap.get("stus");
                }

                boolean  showDice = false;
                if (isShowDice != null){
                    String showDiceText = "";
                    if (isShowDice instanceof String){
                        showDiceText = isShowDice.toString();
                    } else if (isShowDice instanceof Boolean){
                        showDice = (Boolean) isShowDice;
                    }
                    if ("1".equals(showDiceText)){
                        showDice = true;
                    }
                }

                if (showDice && stus != null) {
                    updateDiceStatus(stus);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPlayImg1.setVisibility(View.GONE);
                            mPlayImg2.setVisibility(View.GONE);
                            mPlayImg3.setVisibility(View.GONE);
                            mPlayImg4.setVisibility(View.GONE);
                            mPlayImg5.setVisibility(View.GONE);
                            mPlayImg6.setVisibility(View.GONE);
                        }
                    });
                }

            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayImg1.setVisibility(View.GONE);
                        mPlayImg2.setVisibility(View.GONE);
                        mPlayImg3.setVisibility(View.GONE);
                        mPlayImg4.setVisibility(View.GONE);
                        mPlayImg5.setVisibility(View.GONE);
                        mPlayImg6.setVisibility(View.GONE);
                    }
                });
            }
        }else if (name.equals("startAnswer")){
            // A quick-answer round starts. The panel and countdown appear, and the answer button
            // stays hidden until answerTimer finishes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAnswerLayout.setVisibility(View.VISIBLE);
                    mTimeShow.setVisibility(View.VISIBLE);
                    mTimeBtn.setVisibility(View.GONE);
                    answerTimer.start();
                }
            });
        }else if (name.equals("stopAnswer")){
            // stopAnswer and answer both end the round through showAnswerResult, which hides the
            // panel after 2 s. For answer, the username comes from the message, and the name is
            // empty if the message has none.
            showAnswerResult("抢答结束，本轮无人抢答");
        }else if (name.equals("answer")){
            Gson gson = new Gson();
            HashMap<String, Object> dataMap = gson.fromJson(data.toString(), HashMap.class);
            String username = "";
            if (dataMap.containsKey("username")){
                username = dataMap.get("username").toString();
            }
            showAnswerResult("优胜者为:".concat(username));

        }else if (name.equals("ShowPage")){
            // Media is shown when ismedia is true or "1" and filedata exists. The sender is
            // remembered, the path is moved to the media host with "-1" before the extension, and
            // playback starts; "/f/x.mp3" becomes the host followed by "/f/x-1.mp3". A disabling
            // ShowPage stops media only when it comes from the remembered sender.
            if (enabled){
                Gson gson = new Gson();
                HashMap<String, Object> dataMap = gson.fromJson(data.toString(), HashMap.class);
                Object ismedia = null;
                Map<String,Object> fileData = null;

                if (dataMap.containsKey("ismedia")){
                    ismedia = dataMap.get("ismedia");
                }

                if (dataMap.containsKey("filedata")){
                    fileData = (Map<String, Object>) dataMap.get("filedata");
                }

                boolean showMedia = false;
                if (ismedia != null){
                    String isMediaText = "";
                    if (ismedia instanceof String){
                        isMediaText = (String) ismedia;
                    }else if (ismedia instanceof Boolean){
                        showMedia = (boolean) ismedia;
                    }
                    if ("1".equals(isMediaText)){
                        showMedia = true;
                    }
                }

                if (showMedia && fileData != null) {
                    pageSenderId = senderId;
                    // swfpath, filetype and filename are all read with toString here. The type
                    // mapping that follows is the same one the ClassBegin restore uses.
                    String swfpath = fileData.get("swfpath").toString();
                    mediaType = fileData.get("filetype").toString();
                    fileName = fileData.get("filename").toString();
                    if (!TextUtils.isEmpty(swfpath) && swfpath.contains(".")){
                        String[] split = swfpath.split("\\.");
                        swfpath = "http://files.media-host.example" + split[0] + "-1." + split[1];
                    }
                    Uri mediaUri = Uri.parse(swfpath);
                    Log.d("Uri=======", mediaUri.toString());
                    if (mediaType.equals("mp4") || mediaType.equals("webm")){
                        mediaType = "video";
                    } else if (mediaType.equals("mp3") || mediaType.equals("wav") || mediaType.equals("ogg")){
                        mediaType = "audio";
                    }
                    playMedia(mediaUri,mediaType);
                }
            } else if (!enabled && senderId.equals(pageSenderId)){
                stopMedia();
            }
        }else if (name.equals("MediaProgress")){
            // Controls media already on screen. isPlaying defaults to false here, so a message
            // without play pauses. currentTime and action arrive as Doubles, so "45.0" gives 45000
            // ms and an action of "1.0" gives 1. Action 0 pauses, or resumes at that position;
            // action 1 seeks and restarts the progress thread; any other action does nothing.
            Gson gson = new Gson();
            HashMap<String, Object> dataMap = gson.fromJson(data.toString(), HashMap.class);
            Object action = null;
            Object currentTime = null;
            Object play = null;
            boolean isPlaying = false;

            if (dataMap.containsKey("action")){
                action = dataMap.get("action");
            }

            if (dataMap.containsKey("currentTime")){
                currentTime = dataMap.get("currentTime");
            }

            if (dataMap.containsKey("play")){
                play = dataMap.get("play");
            }

            if (dataMap.containsKey("mediaType")){
                mediaType = (String) dataMap.get("mediaType");
            } else {
                mediaType = "";
            }

            if (play != null){
                String playText = "";
                if (play instanceof String){
                    playText = play.toString();
                }else if (play instanceof Boolean){
                    isPlaying = (boolean) play;
                }
                if ("1".equals(playText)){
                    isPlaying = true;
                }
            }

            int startPosition = 0;
            if (currentTime != null){
                String timeText= currentTime.toString();
                if (timeText.contains(".")){
                    startPosition= Integer.valueOf(timeText.split("\\.")[0]).intValue();
                }else{
                    startPosition= Integer.valueOf(timeText).intValue();
                }
            }
            startPosition *= 1000;
            final int seekPosition = startPosition;

            int actionCode = 0;
            if (action != null){
                String actionText = action.toString();
                if (actionText.contains(".")){
                    actionCode = Integer.valueOf(actionText.split("\\.")[0]);
                }else {
                    actionCode = Integer.valueOf(actionText);
                }
            }

            if (actionCode == 0) {
                if (isPlaying) {
                    resumeMedia(seekPosition);
                } else {
                    pauseMedia();
                }
            } else if (1 == actionCode){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Seeking leaves mediaPlaying as it was, so the restarted thread keeps
                        // polling only if media is already marked as playing.
                        mVideoView.seekTo(seekPosition);
                        startProgressUpdater();
                    }
                });
            }
        }else if (TextUtils.isEmpty(name)){
            // An empty signal name marks the class as ended and returns before anything is
            // forwarded to the page.
            classStarted = false;
            classEnded = true;
            teacherVideoPeerId = null;
            dismissLoading();
            return;
        }

        // Every other signal, including the named ones handled above, reaches this point and is
        // forwarded to the page if it carries data.
        dismissLoading();
        if (data != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type "0" passes data to the page as a message list. Type "1" wraps it with
                    // the sender id, name and ts when enabled, and passes it bare as a deletion
                    // when not. Signals of other types are not forwarded.
                    if ("0".equals(type)) {
                        String payload = toScriptValue(data);
                        Log.d(logTag, "roomManagerOnRemoteMsgUrl: " + "javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"message-list-received\", " + payload + ")");
                        mShowView.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"message-list-received\", " + payload + ")");
                    } else if ("1".equals(type)) {
                        JSONObject jsonObj = new JSONObject();
                        try {
                            if (enabled) {
                                jsonObj.put("id", senderId);
                                jsonObj.put("name", name);
                                jsonObj.put("ts", ts);
                                jsonObj.put("data", data);
                                // The wrapped JSON text is escaped before it is placed into the
                                // javascript: URL.
                                if (jsonObj.getString("data") != null) {
                                    String payload = escapeScriptText(jsonObj.toString());
                                    Log.d(logTag, "roomManagerOnRemoteMsgUrl: " + "javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"publish-message-received\", " + payload + ")");
                                    mShowView.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"publish-message-received\", " + payload + ")");
                                }
                            } else {
                                String payload = toScriptValue(data);
                                Log.d(logTag, "roomManagerOnRemoteMsgUrl: " + "javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"delete-message-received\", " + payload + ")");
                                mShowView.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"delete-message-received\", " + payload + ")");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    // Serializes a message value as a JSON literal for use inside a javascript: URL.
    private static String toScriptValue(Object value) {
        // JSONObject and JSONArray values are used as they are. Anything else is parsed from its
        // text, so "42" becomes the number 42 and "true" becomes a boolean, and text that cannot
        // be parsed is kept as a plain string.
        Object json = value;
        if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
            try {
                json = new JSONTokener(value.toString()).nextValue();
            } catch (JSONException e) {
                json = value.toString();
            }
        }
        if (json == null) {
            return "null";
        }
        // Strings are quoted as JSON string literals, so the page receives a string value.
        // Numbers, booleans, objects and arrays are written as their own JSON text.
        String text = json instanceof String ? JSONObject.quote((String) json) : json.toString();
        return escapeScriptText(text);
    }

    private static String escapeScriptText(String text) {
        return text.replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * Matches each student entry's id against the six slots and animates the dice image of the
     * slot that holds it; students without a slot get no dice. A missing num counts as "0", which
     * plays the rolling animation but shows no face.
     */
    private void updateDiceStatus(ArrayList<Object> stus){
        if (videoPeerIds != null && videoPeerIds.size() > 0) {
            for (int i = 0; i < stus.size(); i++) {
                Map<String,Object> student = (Map<String, Object>) stus.get(i);
                String id = "";
                String num;
                if (student.containsKey("id")) id = student.get("id").toString();
                for (int j = 0; j < videoPeerIds.size(); j++) {
                    if (id.equals(videoPeerIds.get(j))){
                        int index = j+1;
                        if (student.containsKey("num")){
                            num = student.get("num").toString();
                        }else {
                            num = "0";
                        }
                        switch (index){
                            case 1:
                                showDiceAnimation(mPlayImg1,num);
                                break;
                            case 2:
                                showDiceAnimation(mPlayImg2,num);
                                break;
                            case 3:
                                showDiceAnimation(mPlayImg3,num);
                                break;
                            case 4:
                                showDiceAnimation(mPlayImg4,num);
                                break;
                            case 5:
                                showDiceAnimation(mPlayImg5,num);
                                break;
                            case 6:
                                showDiceAnimation(mPlayImg6,num);
                                break;
                        }
                    }
                }
            }
        }

    }

    // 播放媒体文件
    private void playMedia(final Uri mediaUri,final String mediaType) {
        // Switches the shared media area to the new source on the UI thread. For audio, the video
        // view stops, the previous player is stopped and released, and a new player is created,
        // started and sized into the seek bar. Any other type plays in mVideoView, whose duration,
        // mediaPlaying and progress thread are set once it is prepared.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoShowLayout.setVisibility(View.VISIBLE);
                if (mediaType.equals("audio")){
                    if (mVideoView != null){
                        mVideoView.stopPlayback();
                    }

                    // Released because MediaPlayer.create below replaces the field with a new
                    // player.
                    if (audioPlayer != null){
                        audioPlayer.stop();
                        audioPlayer.release();
                    }

                    mVideoView.setVisibility(View.GONE);
                    mEnlargeBtn.setVisibility(View.GONE);
                    mAudioName.setVisibility(View.VISIBLE);
                    mAudioName.setText(fileName);
                    audioPlayer = MediaPlayer.create(RoomActivity.this,mediaUri);
                    audioPlayer.start();
                    mSeekBar.setMax(audioPlayer.getDuration());
                    mediaPlaying = true;

                } else {
                    // The audio player is only stopped here, not released. It stays assigned until
                    // the next audio file or onDestroy.
                    if (audioPlayer != null){
                        audioPlayer.stop();
                    }

                    mVideoView.setVisibility(View.VISIBLE);
                    mEnlargeBtn.setVisibility(View.VISIBLE);
                    mAudioName.setVisibility(View.GONE);
                    mVideoView.setVideoURI(mediaUri);
                    mVideoView.start();
                    // For video, mediaPlaying becomes true in onPrepared, which starts the progress
                    // thread again: the one started below may see false and exit at once.
                    mVideoView.seekTo(0);
                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlaying = true;
                            mSeekBar.setMax(mVideoView.getDuration());
                            startProgressUpdater();
                        }
                    });

                    // Completion resets the seek bar but leaves mediaPlaying set, so the progress
                    // thread keeps polling.
                    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mSeekBar.setProgress(0);
                        }
                    });

                    // Returning false leaves the error to VideoView's own default handling.
                    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            return false;
                        }
                    });

                }

                // Started for both kinds of media. For audio, mediaPlaying is already true, so
                // this thread keeps polling.
                startProgressUpdater();
            }
        });
    }

    private void startProgressUpdater() {
        // Each resume and seek starts a new thread; the old one is interrupted, as it is at destroy.
        if (progressUpdater != null){
            progressUpdater.interrupt();
        }
        progressUpdater = new Thread(){
            @Override
            public void run() {
                // interrupt() wakes the thread from sleep with InterruptedException, which ends
                // the loop. A thread interrupted between sleeps exits at its next sleep.
                try {
                    // Polls once per second until mediaPlaying turns false.
                    while (mediaPlaying) {
                        // The position is read on the UI thread, and formatTime shares one
                        // builder, so neither is touched from this polling thread directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int currentPosition;
                                // "audio" reads audioPlayer and any other mediaType reads
                                // mVideoView, the same split that pauseMedia and resumeMedia use.
                                if ("audio".equals(mediaType)){
                                    currentPosition = audioPlayer.getCurrentPosition();
                                }else {
                                    currentPosition = mVideoView.getCurrentPosition();
                                }
                                mSeekBar.setProgress(currentPosition);
                                mTimeChangeTV.setText(formatTime(mSeekBar.getProgress()) + "/" + formatTime(mSeekBar.getMax()));
                            }
                        });
                        sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        progressUpdater.start();
    }

    /**
     * Turns milliseconds into MM:SS text, with hours added only when there are any. For example,
     * 65000 ms gives "01:05" and 3725000 ms gives "1:02:05". The shared builder is cleared first,
     * and toString takes the text out before the next call can overwrite it.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Acts only while mediaPlaying is true, so repeated pauses are ignored. Clearing mediaPlaying
     * also stops the progress thread after its current sleep, and setting mediaPaused lets the
     * next resumeMedia act.
     */
    private void pauseMedia() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlaying) {
                    mediaPlaying = false;
                    mediaPaused = true;
                    if ("audio".equals(mediaType)){
                        audioPlayer.pause();
                    }else {
                        mVideoView.pause();
                    }

                    Toast.makeText(RoomActivity.this, "暂停播放", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 继续播放媒体文件
    private void resumeMedia(final int currentTime){
        // Acts only while mediaPaused is true, so a second resume without a pause in between is
        // ignored. Playback starts before the seek. currentTime is in milliseconds, for example
        // 12000 for 12 s.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPaused) {
                    mediaPaused = false;
                    mediaPlaying = true;

                    if ("audio".equals(mediaType)){
                        if (audioPlayer != null){
                            audioPlayer.start();
                            audioPlayer.seekTo(currentTime);
                        }
                    } else {
                        mVideoView.start();
                        mVideoView.seekTo(currentTime);
                    }

                    Toast.makeText(RoomActivity.this, "继续播放", Toast.LENGTH_SHORT).show();
                    startProgressUpdater();
                }
            }
        });
    }

    /**
     * Ends playback and hides the media area. Clearing mediaPlaying ends the progress thread's
     * loop; mediaPaused is left as it is.
     */
    private void stopMedia(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mediaPlaying = false;

                if ("audio".equals(mediaType)){
                    if (audioPlayer != null){
                        audioPlayer.stop();
                    }
                } else {
                    // stopPlayback is called only while the video is playing; a paused video is
                    // just hidden with the media area.
                    if (mVideoView != null && mVideoView.isPlaying()){
                        mVideoView.stopPlayback();
                    }
                }
                mVideoShowLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses num and drops any fraction, so Gson's "4.0" gives 4. The rolling animation plays for
     * 3 s and then the face for 1 to 6 appears; any other value leaves the stopped animation
     * showing. The Handler is created inside the UI runnable, so the delayed face change also runs
     * on the UI thread.
     */
    private void showDiceAnimation(final ImageView diceImg,String num){
        Log.e(logTag,"showView: "+"num==========" + num);
        final int value;
        if (num.contains(".")){
            value = Integer.valueOf(num.substring(0,num.lastIndexOf(".")));
        }else {
            value = Integer.valueOf(num);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                diceImg.setVisibility(View.VISIBLE);
                final AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.weiyi_bullet_anim);
                diceImg.setBackgroundDrawable(drawable);
                drawable.start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                     drawable.stop();
                     switch (value){
                         case 1:
                             diceImg.setBackgroundResource(R.drawable.weiyi_ic_one);
                             break;
                         case 2:
                             diceImg.setBackgroundResource(R.drawable.weiyi_ic_two);
                             break;
                         case 3:
                             diceImg.setBackgroundResource(R.drawable.weiyi_ic_three);
                             break;
                         case 4:
                             diceImg.setBackgroundResource(R.drawable.weiyi_ic_four);
                             break;
                         case 5:
                             diceImg.setBackgroundResource(R.drawable.weiyi_ic_five);
                             break;
                         case 6:
                             diceImg.setBackgroundResource(R.drawable.weiyi_ic_six);
                             break;
                     }
                    }
                }, 3000);
            }
        });

    }

    /**
     * Shows the result text in the answer panel for 2 s, with the countdown and answer button
     * hidden, then hides the panel and the text. The Handler is created on the UI thread, so the
     * delayed hide runs there too.
     */
    private void showAnswerResult(final String winner){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAnswerLayout.setVisibility(View.VISIBLE);
                mTimeShow.setVisibility(View.GONE);
                mTimeBtn.setVisibility(View.GONE);
                mWinner.setVisibility(View.VISIBLE);
                mWinner.setText(winner);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnswerLayout.setVisibility(View.GONE);
                        mWinner.setVisibility(View.GONE);
                    }
                },2000);
            }
        });
    }

    /**
     * Sets the count directly on the view, so this callback must come on the UI thread.
     */
    @Override
    public void roomManagerGiftChanged(String num) {
        mGiftNum.setText(num);
    }

    /**
     * This screen does not use room file lists.
     */
    @Override
    public void roomManagerRoomFiles(List<RoomFile> fileVideoList) {

    }

    /**
     * Only an eviction of this user during class is acted on; the evicted peer id is compared with
     * the session user id. The room is left, and a dialog that cannot be cancelled makes the user
     * confirm, after which the screen finishes and the app exits.
     */
    @Override
    public void participantEvicted(ClassRoomUser classUser) {
        Log.e(logTag,"participantEvicted: "+classUser.toString());
        if (classUser.peerId.equals(UserSession.getInstance().getUserId()) && classStarted){
            teacherVideoPeerId = null;
            RoomManager.getInstance().leaveRoom();
            showDuplicateLoginDialog();
        }
    }

    /**
     * Consumes the back key with the same two-way exit as the back button. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (!classStarted) {
                RoomManager.getInstance().exitRoom(0);
                teacherVideoPeerId = null;
                finish();
            } else {
                teacherVideoPeerId = null;
                showExitDialog();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Confirming leaves the room and finishes the screen; declining only closes the dialog, and
     * the user stays in class.
     */
    private void showExitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出课堂");
        builder.setMessage("课程进行中，是否要退出课堂?");
        builder.setPositiveButton("是", (di, which) -> {
            di.dismiss();
            RoomManager.getInstance().leaveRoom();
            finish();
        });
        builder.setNegativeButton("否", (di, which) -> {
            di.dismiss();
        });
        builder.show();
    }

    /**
     * Cannot be dismissed without confirming. Confirming finishes this screen and then asks
     * AppManager to exit the app.
     */
    private void showDuplicateLoginDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出课堂");
        builder.setMessage("有相同账号进入课堂，您将退出程序");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (di,which)->{
            di.dismiss();
            finish();
            AppManager.getInstance().exitApp(MyApplication.getInstance(),true);
        });
        builder.show();
    }
}
