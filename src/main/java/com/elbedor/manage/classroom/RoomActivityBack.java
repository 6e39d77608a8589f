/*
 * Runs the student's side of a live classroom: it reads the room credentials from the launching
 * Intent, loads a whiteboard page into a WebView, and joins the room through the ClassRoomManager
 * singleton only after that page has finished loading. Room events then come back through the
 * IClassRoomManagerCbk methods. They place users' video into the centre views or up to three
 * student tiles tracked in bottomViews, append join, leave and chat entries to recUserList for the
 * message dialog, and forward signalling data into the whiteboard as JavaScript calls. Whiteboard
 * signalling travels the other way through AndroidBridge to pubMsg. Quizzes, quick-answer rounds,
 * dice and shared media are driven by further callbacks that switch overlay panels, timers and the
 * Jzvd players.
 */
package com.elbedor.manage.classroom;

import android.app.AlertDialog;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.elbedor.manage.R;
import com.elbedor.manage.base.AppManager;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.base.Constants;
import com.elbedor.manage.classroom.adapter.CommentListAdapter;
import com.elbedor.manage.classroom.model.AllRoomUser;
import com.elbedor.manage.classroom.model.AnswerDataResponse;
import com.elbedor.manage.classroom.model.AnswersResult;
import com.elbedor.manage.classroom.model.DelMsgBean;
import com.elbedor.manage.classroom.model.PlayDiceBean;
import com.elbedor.manage.classroom.model.QuestionsBean;
import com.elbedor.manage.classroom.model.RoomAnswerBean;
import com.elbedor.manage.classroom.model.RoomAnswerResponse;
import com.elbedor.manage.classroom.model.RoomFile;
import com.elbedor.manage.classroom.model.RoomQuestionResponse;
import com.elbedor.manage.classroom.model.RoomUserBean;
import com.elbedor.manage.classroom.model.StudentAnswersBean;
import com.elbedor.manage.classroom.model.UserProperties;
import com.elbedor.manage.classroom.system.HeadsetReceiver;
import com.elbedor.manage.classroom.system.PlayerManager;
import com.elbedor.manage.classroom.view.DragScaleView;
import com.elbedor.manage.classroom.view.IClassRoomManagerCbk;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.classroom.view.MyJzvdStdMp3;
import com.elbedor.manage.classroom.view.TextureVideoViewOutlineProvider;
import com.elbedor.manage.classroom.view.WeiyiClassView;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.utils.CommonUtils;
import com.google.gson.Gson;
import com.melon.common.commonutils.ScreenUtil;
import com.melon.common.commonwidget.CommonDialog;
import com.melon.common.commonwidget.DialogViewHolder;
import com.melon.common.commonwidget.TextCircleView;
import com.melon.irecyclerview.ScrollGridLayoutManager;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.webrtc.SurfaceViewRenderer;

/**
 * Acts as the room manager's callback sink and as the touch-click listener for every video tile
 * and the fullscreen container. Most views are bound by ButterKnife, so no view field may be
 * touched before ButterKnife.bind runs in onCreate.
 */
public class RoomActivityBack extends BaseActivity implements IClassRoomManagerCbk,DragScaleView.TouchClickCallback {

    private static final String TAG = RoomActivityBack.class.getSimpleName();
    /**
     * Keys for the Intent extras that toAction writes and onCreate reads back into the room
     * fields.
     */
    private static final String SERIAL = "serial";
    private static final String CHAIRMANPWD = "chairmanpwd";
    private static final String CONFUSERPWD = "confuserpwd";
    private static final String CLASSNAME = "classname";
    private static final String ROOMTYPE = "roomtype";
    private static final String USERID = "userId";


    /**
     * ButterKnife fills the fields annotated below from the layout set in onCreate.
     */
    @BindView(R.id.classroom_top_back)
    ImageView topBack;
    @BindView(R.id.classroom_top_time)
    Chronometer topTime;
    @BindView(R.id.classroom_top_title)
    TextView topTitle;
    @BindView(R.id.classroom_top_raise)
    TextView topRaise;
    @BindView(R.id.classroom_bottom_message)
    LinearLayout bottomMessage;
    /**
     * Not bound by ButterKnife: it is assigned inside the message dialog's convert callback and
     * stays null until that dialog has built its content. roomManagerRoomJoined and the chat
     * callbacks use it.
     */
    RecyclerView bottomMessageList;
    @BindView(R.id.classroom_bottom_message_edit)
    TextView bottomMessageEdit;
    @BindView(R.id.classroom_bottom_message_send)
    TextView bottomMessxageSend;
    @BindView(R.id.classroom_bottom_surface_teacher)
    WeiyiClassView bottomSurfaceTeacher;
    @BindView(R.id.classroom_bottom_surface_student_1)
    WeiyiClassView bottomSurfaceStudent1;
    @BindView(R.id.classroom_bottom_surface_student_2)
    WeiyiClassView bottomSurfaceStudent2;
    @BindView(R.id.classroom_bottom_surface_student_3)
    WeiyiClassView bottomSurfaceStudent3;
    @BindView(R.id.classroom_center_layout)
    RelativeLayout centerLayout;
    @BindView(R.id.classroom_center_whitepad)
    WebView centerWhitepad;
    @BindView(R.id.classroom_center_surface_teacher)
    WeiyiClassView centerSurfaceTeacher;
    @BindView(R.id.classroom_center_surface_mine)
    WeiyiClassView centerSurfaceMine;
    @BindView(R.id.classroom_bottom_surface)
    LinearLayout bottomSurface;
    /**
     * While a tile is enlarged, its inner content is moved into this container; it is hidden again
     * once the content is moved back.
     */
    @BindView(R.id.fullscreen_surface_group)
    DragScaleView fullscreen;
    /**
     * Jzvd-based players for shared video and audio. setMedialUrl shows them, playMedial syncs
     * their position and closeMedialPlayer hides them again.
     */
    @BindView(R.id.classroom_center_video)
    MyJzvdStd centerVideo;
    @BindView(R.id.classroom_center_audio)
    MyJzvdStdMp3 centerAudio;
    @BindView(R.id.classroom_center_answer)
    RelativeLayout centerAnswer;
    @BindView(R.id.classroom_center_answer_time)
    TextView centerAnswerTime;
    @BindView(R.id.classroom_center_answer_winner)
    TextView centerAnswerWinner;
    @BindView(R.id.classroom_center_surface_right)
    LinearLayout centerSurfaceRight;
    @BindView(R.id.classroom_center_answer_time_btn)
    TextView centerAnswerTimeBtn;
    @BindView(R.id.classroom_center_margin)
    View centerMargin;
    @BindView(R.id.classroom_center_questions)
    FrameLayout classroomCenterQuestions;
    @BindView(R.id.classroom_center_questions_recycle)
    RecyclerView questionsRecycle;
    @BindView(R.id.classroom_center_questions_send)
    TextView questionSend;
    @BindView(R.id.classroom_center_answer_result)
    LinearLayout centerAnswerResult;
    @BindView(R.id.classroom_center_answers_recycleview)
    RecyclerView answerRecycle;
    @BindView(R.id.item_room_answer_result)
    TextView rightAnswerResult;
    @BindView(R.id.classroom_center_questions_read_state)
    TextView questionsReadState;
    @BindView(R.id.classroom_center_share_screen)
    WeiyiClassView shareScreen;
    @BindView(R.id.classroom_center_to_answer)
    LinearLayout centerToAnswer;
    @BindView(R.id.classroom_center_questions_timer)
    TextView questionsTimerTv;
    @BindView(R.id.classroom_center_questions_top)
    LinearLayout questionsTop;
    @BindView(R.id.classroom_top)
    RelativeLayout top;
    /**
     * Size of the bottom strip, read after layout in iniWeiyiClassView, and only when the room
     * type is not "0".
     */
    private int bobottomSurfaceWith;
    private int bobottomSurfaceHeight;

    /**
     * Room identity taken from the Intent. serial is passed to joinRoom and is also sent with quiz
     * answers.
     */
    private String serial;
    private String chairmanpwd;
    private String confuserpwd;
    private String classname;
    private String roomType;
    /**
     * Receive id of the user whose roomrole is 0, learned in roomManagerUserJoined. It routes that
     * user's video to the teacher tile and detects the teacher leaving mid-class.
     */
    private String teacherId;

    /**
     * Receive id of the teacher whose video is bound to the teacher tile. null means no teacher
     * video is bound, and it is reset to null on leaving, on errors and when that video is
     * unpublished.
     */
    private String watchingWhom = null;
    /**
     * Set and cleared by the ClassBegin remote message. It decides whether leaving needs
     * confirmation, whether eviction shows the closing dialog, and whether the teacher leaving
     * restarts the class.
     */
    private boolean isClassBegin = false;
    /**
     * Server timestamps, treated as seconds because the difference is multiplied by 1000 before
     * being applied to the chronometer. Example: class began at ts 1000 and UpdateTime arrives
     * with ts 4725, so localTime is 3725 and the clock shows 1:02:05.
     */
    private long classStarTime = 0;
    private long seveiceTime = 0;
    private long localTime = 0;
    /**
     * Last media kind seen in ClassBegin, ShowPage or MediaProgress data. mp4 and webm become
     * "video"; mp3, wav and ogg become "audio".
     */
    private String type = null;
    private String filename;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private EditText sendMessag;
    /**
     * Event log shown in the message dialog. RoomUser(1) entries record presence with the publish
     * state (-1 for a departure), and RoomUser(2) entries carry chat text. The whole list is
     * handed to mAdapter through replaceAll after each append.
     */
    private List<AllRoomUser.RoomUser> recUserList = new ArrayList<>();
    /**
     * Maps a user's receive id to the student tile showing that user. At most three entries exist,
     * because only three student tiles are assigned. Whether the own id is present decides if the
     * raise-hand button is enabled.
     */
    private HashMap<String, WeiyiClassView> bottomViews = new HashMap<>();
    /**
     * Countdown for the currently published quiz. It is replaced on each publish and cancelled by
     * forced collection and by onDestroy.
     */
    private CountDownTimer qustionTimer;
    /**
     * Tile whose content currently sits in the fullscreen container. toNormalLocation hands the
     * content back to it.
     */
    private WeiyiClassView tempView;
    /**
     * True while a quiz is open for answering, false while reviewing results. Question binding
     * reads it to hide the answer rows and to attach option click listeners.
     */
    private boolean canAnswer;


    /**
     * Starts this screen with four extras; roomtype must be non-null because initView and
     * onDestroy call equals on it.
     */
    public static void toAction(Context context, String serial, String confuserpwd, String classname, String roomtype) {
        Intent intent = new Intent(context, RoomActivityBack.class);
        intent.putExtra(SERIAL, serial);
        intent.putExtra(CONFUSERPWD, confuserpwd);
        intent.putExtra(CLASSNAME, classname);
        intent.putExtra(ROOMTYPE, roomtype);
        context.startActivity(intent);
    }

    /**
     * Created in roomManagerRoomJoined, so it is null before the room is joined; the other
     * callbacks check it before use.
     */
    private CommentListAdapter mAdapter;
    
    /**
     * Built by initDialog in onCreate; it hosts the chat list and the send box.
     */
    private CommonDialog messageDialog;

    /**
     * Sets up the layout for the room type and configures the whiteboard WebView. Room joining is
     * deferred to onPageFinished, so no room callbacks arrive before the page exists.
     */
    private void initView() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Room type "0" shows the teacher in the centre beside the own preview and hides the
        // raise-hand button and bottom strip. Any other value uses the bottom strip, with the
        // teacher tile hidden until its video is published.
        if (roomType.equals("0")) {
            topRaise.setVisibility(View.INVISIBLE);
            topRaise.setEnabled(false);
            bottomSurface.setVisibility(View.INVISIBLE);
            centerSurfaceRight.setVisibility(View.VISIBLE);
            centerMargin.setVisibility(View.GONE);
            centerSurfaceTeacher.setVisible();
            centerSurfaceTeacher.setTeacherType();
        } else {
            topRaise.setVisibility(View.VISIBLE);
            topRaise.setEnabled(true);
            bottomSurface.setVisibility(View.VISIBLE);
            centerMargin.setVisibility(View.VISIBLE);
            centerSurfaceRight.setVisibility(View.GONE);
            bottomSurfaceTeacher.setInVisible();
            bottomSurfaceTeacher.setTeacherType();
        }
        centerSurfaceMine.setVisible();
        topTitle.setText(classname);
        // Queues the bottom-strip setup until after layout.
        iniWeiyiClassView();
        startProgressDialog("正在初始化，请稍候...");
        WebSettings settings = centerWhitepad.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Exposes the bridge to page JavaScript under the name JSWhitePadInterface; only methods
        // annotated with @JavascriptInterface, here sendBoardData, are callable from the page.
        centerWhitepad.addJavascriptInterface(new AndroidBridge(), "JSWhitePadInterface");

        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        centerWhitepad.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf_8");
        centerWhitepad.loadUrl("https://www.classroom.example/static/pad_demo/index.html");
        // setOutlineProvider and setClipToOutline are API 21 calls. The WebView is clipped to an
        // outline built from 10dp converted to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            centerWhitepad.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenUtil.dp2px(RoomActivityBack.this, 10)));
            centerWhitepad.setClipToOutline(true);
        }
        // Registers the touch-click callback on every tile before any tile is used.
        initDoubleClick();
        centerWhitepad.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes WebView abandon any load whose certificate check fails instead
                // of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hands the page its start-up parameters: role 2, client type 3 and the room type,
                // which is concatenated unquoted and so must be numeric text to form a valid
                // JavaScript literal. Drawing is then switched off until a property change grants
                // it.
                view.loadUrl("javascript:GLOBAL.phone.setInitPageParameterFormPhone({\n" +
                        "        \"roomrole\" : " + 2 + ", \n" +
                        "        \"mClientType\" : " + 3 + ",\n" +
                        "        \"roomtype\" : " + roomType + ",\n" +
                        "        \"serviceUrl\" : {\n" +
                        "        \"address\" : \"https://www.classroom.example/\",\n" +
                        "        }\n" +
                        "    });");
                view.loadUrl("javascript:GLOBAL.phone.drawPermission(" + false + ")");
                // onPageFinished can fire more than once for one WebView, so this flag limits room
                // joining to the first call.
                if (!hasJoined) {
                    hasJoined = true;
                    afterPageFinished();
                }
            }
        });
    }

    /**
     * Removes a global layout listener using the API 16 method name where available, and the older
     * name below that level.
     */
    public void removeOnGlobalLayoutListener(View mRootView, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * The posted work runs after the strip has been laid out, so getWidth and getHeight return
     * real sizes. All children declared in the layout are removed so tiles can be added on demand.
     * In non-"0" rooms the teacher tile is put back first.
     */
    private void iniWeiyiClassView() {
        bottomSurface.post(new Runnable() {
            @Override
            public void run() {
                if (!roomType.equals("0")) {
                    bobottomSurfaceWith = bottomSurface.getWidth();
                    bobottomSurfaceHeight = bottomSurface.getHeight();
                }
                bottomSurface.removeAllViews();
                if (!roomType.equals("0"))
                    updateSurfaceGroup(true, bottomSurfaceTeacher);
            }
        });
    }

    /**
     * Adds at index 0, ahead of tiles already present. A tile must not already be in the strip
     * when added, since ViewGroup.addView throws for a view that already has a parent.
     */
    private void updateSurfaceGroup(boolean isAdd, WeiyiClassView weiyiClassView) {
        Log.e(TAG, "updateSurfaceGroup: " + isAdd);
        if (isAdd)
            bottomSurface.addView(weiyiClassView, 0);
        else
            bottomSurface.removeView(weiyiClassView);
    }

    private void initDoubleClick() {
        bottomSurfaceTeacher.setOnTouchClickListener(this);
        centerSurfaceMine.setOnTouchClickListener(this);
        bottomSurfaceStudent1.setOnTouchClickListener(this);
        bottomSurfaceStudent2.setOnTouchClickListener(this);
        bottomSurfaceStudent3.setOnTouchClickListener(this);
        centerSurfaceTeacher.setOnTouchClickListener(this);
        fullscreen.setOnTouchClickListener(this);
    }


    public boolean hasJoined = false;

    /**
     * Surfaces are initialised before joinRoom because joinRoom receives the own preview's
     * renderer. The callback is registered before joining, so events raised by the join reach this
     * activity. Both quiz lists get their adapters here, so question callbacks must not arrive
     * before this point.
     */
    private void afterPageFinished() {
        if (roomType.equals("0"))
            centerSurfaceTeacher.initSurface();
        else {
            bottomSurfaceTeacher.initSurface();
            bottomSurfaceStudent1.initSurface();
            bottomSurfaceStudent2.initSurface();
            bottomSurfaceStudent3.initSurface();
        }
        centerSurfaceMine.initSurface();
        ClassRoomManager.getInstance().globalInitialize(RoomActivityBack.this);
        ClassRoomManager.getInstance().setCallbBack(RoomActivityBack.this);
        ClassRoomManager.getInstance().joinRoom(serial, confuserpwd, centerSurfaceMine.getSurfaceView());
        initQuestiongsRecycleView();
        initShowAnswerRecycleview();
    }

    /**
     * Feeds the per-student result list built by showAnswers.
     */
    private CommonRecycleViewAdapter<AnswersResult> answerAdapter;

    /**
     * Each row shows a student's name and the answer summary string built in showAnswers.
     */
    private void initShowAnswerRecycleview() {
        answerAdapter = new CommonRecycleViewAdapter<AnswersResult>(this, R.layout.item_room_answer) {
            @Override
            public void convert(ViewHolderHelper holder, AnswersResult info, int position) {
                TextView name = holder.getView(R.id.item_room_answer_name);
                TextView result = holder.getView(R.id.item_room_answer_result);
                name.setText(info.getName());
                name.setEnabled(true);
                result.setText(info.getResult());
            }
        };
        answerRecycle.setLayoutManager(new LinearLayoutManager(this));
        answerRecycle.setAdapter(answerAdapter);
    }

    private CommonRecycleViewAdapter<QuestionsBean> questionsAdapter;

    /**
     * Each question row builds a fresh child adapter for its options. Option clicks change the
     * QuestionsBean objects in place, and questionSendding later reads getCheckedAnswer from the
     * same objects.
     */
    private void initQuestiongsRecycleView() {
        questionsAdapter = new CommonRecycleViewAdapter<QuestionsBean>(this, R.layout.item_work_details) {
            @Override
            public void convert(ViewHolderHelper holder, QuestionsBean questionsBean, int position) {
                TextView question = holder.getView(R.id.item_work_question);
                question.setTextSize(14);
                LinearLayout answerLL = holder.getView(R.id.item_work_answer_ll);
                TextView yoursAnswer = holder.getView(R.id.item_work_answer_yours);
                TextView rightAnswer = holder.getView(R.id.item_work_answer_right);
                // Your-answer and correct-answer rows are hidden while answering and shown in
                // review mode.
                answerLL.setVisibility(canAnswer ? View.GONE : View.VISIBLE);
                String yoursAnswerStr = "";
                // Joins the chosen option names in the order they were added. Example: clicking C
                // and then A on a multiple-choice question gives "CA", not "AC".
                for (String s : questionsBean.getCheckedAnswer()) {
                    yoursAnswerStr = yoursAnswerStr + s;
                }
                yoursAnswer.setText(yoursAnswerStr);
                rightAnswer.setText(questionsBean.getAnswerOrigin());
                // Type "1" is multiple choice; any other value is treated as single choice.
                boolean isMultiple = questionsBean.getType().equals("1");
                // The concat calls bind before the +, so this reads position+1 followed by ". ",
                // the title and the mode suffix. Example: the third multiple-choice question
                // titled Q gives "3. Q" plus the multiple-choice tag.
                question.setText((position + 1) + ". ".concat(questionsBean.getTitle()).concat(isMultiple ? "(多选)" : "(单选)"));

                RecyclerView recyclerView = holder.getView(R.id.item_work_recycleview);
                CommonRecycleViewAdapter<QuestionsBean.ContentBean> childAdapter = new CommonRecycleViewAdapter<QuestionsBean.ContentBean>
                        (RoomActivityBack.this, R.layout.item_answer_list, questionsBean.getContent()) {
                    @Override
                    public void convert(ViewHolderHelper childHolder, QuestionsBean.ContentBean contentBean, int childPosition) {
                        TextCircleView tagImage = childHolder.getView(R.id.item_answer_tag);
                        AppCompatCheckedTextView title = childHolder.getView(R.id.item_answer_title);
                        tagImage.setText(contentBean.getName());
                        // Options carry two flags: checked (chosen while answering, or the correct
                        // answer in review) and selected (the student's own pick in review, set by
                        // toReadQuestionState).
                        tagImage.setSelected(contentBean.isSelected());
                        tagImage.setChecked(contentBean.isChecked());
                        tagImage.setTextSize(12);
                        title.setText(contentBean.getValue());
                        title.setChecked(contentBean.isChecked());
                        title.setSelected(contentBean.isSelected());
                        title.setTextSize(12);
                        // Clicks are wired only while a quiz is open, so review mode shows answers
                        // read-only.
                        if (canAnswer) {
                            childHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Multiple choice toggles the option and keeps the
                                    // checked-name list in step by adding or removing its name.
                                    if (isMultiple) {
                                        contentBean.setChecked(!contentBean.isChecked());
                                        if (contentBean.isChecked()) {
                                            questionsBean.getCheckedAnswer().add(contentBean.getName());
                                        } else {
                                            questionsBean.getCheckedAnswer().remove(contentBean.getName());
                                        }
                                    } else {
                                        // Single choice resets the list to just this name and then
                                        // unchecks every other option. Example: options A, B, C
                                        // with B checked; tapping C leaves the list as [C],
                                        // unchecks A and B, and keeps C checked.
                                        contentBean.setChecked(true);
                                        questionsBean.getCheckedAnswer().clear();
                                        questionsBean.getCheckedAnswer().add(contentBean.getName());
                                        for (QuestionsBean.ContentBean contentBean1 : questionsBean.getContent()) {
                                            for (String checkedAnswer : questionsBean.getCheckedAnswer()) {
                                                if (!checkedAnswer.equals(contentBean1.getName()))
                                                    contentBean1.setChecked(false);
                                            }
                                        }
                                    }
                                    // Rebinds the options of this one question through its child
                                    // adapter.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                };
                recyclerView.setLayoutManager(new ScrollGridLayoutManager(RoomActivityBack.this, 1, false));
                recyclerView.setAdapter(childAdapter);
            }
        };
        questionsRecycle.setLayoutManager(new LinearLayoutManager(this));
        questionsRecycle.setAdapter(questionsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.weiyi_activity_room_back);
        ButterKnife.bind(this);
        serial = getIntent().getStringExtra(SERIAL);
        chairmanpwd = getIntent().getStringExtra(CHAIRMANPWD);
        confuserpwd = getIntent().getStringExtra(CONFUSERPWD);
        classname = getIntent().getStringExtra(CLASSNAME);
        roomType = getIntent().getStringExtra(ROOMTYPE);
        initVolume();
        initDialog();
        initView();
    }

    /**
     * Initialises the audio player manager and listens for wired-headset plugging, outgoing calls
     * and Bluetooth headset connection changes. The receiver is unregistered in onDestroy.
     */
    private void initVolume() {
        PlayerManager.getManager().init(this);
        headsetPlugReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, filter);
    }

    private HeadsetReceiver headsetPlugReceiver;

    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();
        if (qustionTimer != null)
            qustionTimer.cancel();
        if (centerWhitepad != null) {
            centerWhitepad.clearHistory();
            ((ViewGroup) centerWhitepad.getParent()).removeView(centerWhitepad);
            centerWhitepad.destroy();
            centerWhitepad = null;
        }
        if (roomType.equals("0")) {
            if (centerSurfaceTeacher != null)
                centerSurfaceTeacher.release();
        } else {
            if (bottomSurfaceTeacher != null)
                bottomSurfaceTeacher.release();
            if (bottomSurfaceStudent1 != null)
                bottomSurfaceStudent1.release();
            if (bottomSurfaceStudent2 != null)
                bottomSurfaceStudent2.release();
            if (bottomSurfaceStudent3 != null)
                bottomSurfaceStudent3.release();
        }
        if (centerSurfaceMine != null)
            centerSurfaceMine.release();

        unregisterReceiver(headsetPlugReceiver);
        PlayerManager.getManager().changeModeNormal();
        ClassRoomManager.getInstance().leaveRoom();
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Builds the chat dialog, anchored left at full height. Its width is a third of the longer
     * screen side: on a 1920×1080 screen that is 640 px.
     */
    private void initDialog() {
        messageDialog = new CommonDialog(this, R.layout.dialog_room_message_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                bottomMessageList = holder.getView(R.id.classroom_bottom_message_list);
                sendMessag = holder.getView(R.id.dialog_bottom_message_edit);
                holder.setOnClick(R.id.dialog_bottom_message_send, view -> {
                    // Trimmed text is sent as is. Whitespace-only input counts as empty and shows
                    // a toast instead. The input box is not cleared here;
                    // roomManagerMessageReceived clears it when a chat message arrives.
                    String message = sendMessag.getText().toString().trim();
                    if (!TextUtils.isEmpty(message))
                        ClassRoomManager.getInstance().sendMessage(message);
                    else
                        showShortToast("发送内容不能为空");

                });
            }
        };
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        messageDialog.fromLeft().fullHeight().setWidth(Math.max(metrics.widthPixels, metrics.heightPixels) / 3).backgroundLight(0.0);
        // The message button is hidden while the dialog is open, so dismissing the dialog brings
        // it back.
        messageDialog.setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initAction() {
    }

    /**
     * Dispatches clicks on the quick-answer, message, back, raise-hand and quiz-submit controls.
     */
    @OnClick({R.id.classroom_bottom_message, R.id.classroom_top_back,
            R.id.classroom_top_raise, R.id.classroom_center_questions_send,
            R.id.classroom_center_answer_time_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classroom_center_answer_time_btn:
                // Quick-answer: the button is hidden so it can be pressed once per round. An
                // "answer" message with the own first name is then broadcast to "__all"; on
                // receipt, the "answer" branch of roomManagerOnRemoteMsg shows the username it
                // carries.
                centerAnswerTimeBtn.setVisibility(View.GONE);
                HashMap<String, Object> data = new HashMap<>();
                data.put("username", ClassRoomManager.getInstance().getMySelf().getFirstname());
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", "answer");
                params.put("name", "answer");
                params.put("toID", "__all");
                params.put("data", data);
                ClassRoomManager.getInstance().pubMsg(params);
                break;
            case R.id.classroom_bottom_message:
                // Ignores rapid repeat taps within Constants.FastClickTime.
                if (!CommonUtils.isFastClick(Constants.FastClickTime)) {
                    bottomMessage.setVisibility(View.GONE);
                    messageDialog.showDialog();
                }
                break;
            case R.id.classroom_top_back:
                // Before class begins, leaving is immediate; once class has begun, the user must
                // confirm first. onKeyDown applies the same rule.
                if (!isClassBegin) {
                    ClassRoomManager.getInstance().leaveRoom();
                    watchingWhom = null;
                    finish();
                } else {
                    watchingWhom = null;
                    showLeaveDialog();
                }
                break;
            case R.id.classroom_top_raise:
                // Sets the raisehand property to true on the own receive id for every user in the
                // room.
                ClassRoomManager.getInstance().changeUserProperty(ClassRoomManager.getInstance().getMySelf()
                        .getReceiveid(), "__all", "raisehand", true);
                break;
            case R.id.classroom_center_questions_send:
                // Submits the open quiz as a student-initiated send.
                questionSendding(true);
                break;
        }
    }

    @Override
    public void onTouchClick(View view) {

        switch (view.getId()) {
            case R.id.classroom_center_surface_teacher:
                startWindowFullscreen(centerSurfaceTeacher, fullscreen);
                break;
            case R.id.classroom_center_surface_mine:
                startWindowFullscreen(centerSurfaceMine, fullscreen);
                break;
            case R.id.classroom_bottom_surface_student_3:
                startWindowFullscreen(bottomSurfaceStudent3, fullscreen);
                break;
            case R.id.classroom_bottom_surface_student_2:
                startWindowFullscreen(bottomSurfaceStudent2, fullscreen);
                break;
            case R.id.classroom_bottom_surface_student_1:
                startWindowFullscreen(bottomSurfaceStudent1, fullscreen);
                break;
            case R.id.classroom_bottom_surface_teacher:
                startWindowFullscreen(bottomSurfaceTeacher, fullscreen);
                break;
            case R.id.fullscreen_surface_group:
                Log.e(TAG, "onTouchClick: ");
                toNormalLocation(tempView, fullscreen);
                break;
        }
    }

    /**
     * Guarded by a 500 ms fast-click check; returns when nothing is enlarged. The child is
     * captured before the exit animation starts and moved back only when it ends, so the animation
     * plays on the content. tempView is left as is afterwards.
     */
    private void toNormalLocation(WeiyiClassView tempview, ViewGroup fullscreen) {
        if (!CommonUtils.isFastClick(500)) {
            if (tempview == null || fullscreen.getChildCount() <= 0)
                return;
            Animation animation = AnimationUtils.loadAnimation(RoomActivityBack.this,
                    R.anim.room_quit_fullscreen);
            RelativeLayout childAt = (RelativeLayout) fullscreen.getChildAt(0);
            fullscreen.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fullscreen.removeAllViews();
                    tempview.addAllView(childAt);
                    fullscreen.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            fullscreen.startAnimation(animation);
        }
    }

    /**
     * Records the source tile and then moves its inner RelativeLayout into the container. The
     * layout is removed from the tile before it is added, because a view with a parent cannot be
     * added elsewhere. The container becomes visible when the enter animation starts.
     */
    private void startWindowFullscreen(WeiyiClassView nowParent, ViewGroup nextParent) {
        if (!CommonUtils.isFastClick(500)) {
            tempView = nowParent;
            RelativeLayout allView = nowParent.getAllView();
            nowParent.removeAllViews();
            nextParent.addView(allView);
            Animation animation = AnimationUtils.loadAnimation(RoomActivityBack.this,
                    R.anim.room_start_fullscreen);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    nextParent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            nextParent.startAnimation(animation);
        }
    }

    @Override
    public void roomManagerRoomJoined() {
        Log.e(TAG, "roomManagerRoomJoined");
        centerSurfaceMine.setUserName(UserToken.getInstance().getNickName());
        centerSurfaceMine.setHasVoice(ClassRoomManager.getInstance().isAudioEnabled());
        centerSurfaceMine.setHasVideo(ClassRoomManager.getInstance().isVideoEnabled());
        centerSurfaceMine.setCanDraw(false);
        mAdapter = new CommentListAdapter(this,
                new ArrayList<AllRoomUser.RoomUser>(0), teacherId, bottomSurfaceTeacher.getUserName());
        bottomMessageList.setLayoutManager(new LinearLayoutManager(this));
        bottomMessageList.setAdapter(mAdapter);
        // Type 1 marks a presence entry rather than a chat message.
        AllRoomUser.RoomUser nowUser = new AllRoomUser.RoomUser(1);
        nowUser.setReceiveid(ClassRoomManager.getInstance().getMySelf().getReceiveid());
        nowUser.setFirstname(ClassRoomManager.getInstance().getMySelf().getFirstname());
        nowUser.setState(0);
        nowUser.setTime(getTime());
        recUserList.add(nowUser);
        mAdapter.replaceAll(recUserList);
        bottomMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void roomManagerDidFinish() {
        if (topTime != null)
            topTime.stop();
        if (bottomViews != null && bottomViews.size() > 0)
            bottomViews.clear();
        watchingWhom = null;
        finish();
    }

    @Override
    public void roomManagerUserJoined(final RoomUserBean user, boolean inList) {
        Log.e(TAG, "roomManagerUserJoined " + user.toString() + (inList ? " inlist" : ""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    if (user.getRoomrole() == 0) {
                        bottomSurfaceTeacher.setUserName(user.getFirstname());
                        teacherId=user.getReceiveid();
                    }
            }
        });
        if ((user.getRoomrole() == 0 && ClassRoomManager.getInstance().getMySelf().getRoomrole() == 0)
                ||
                (ClassRoomManager.getInstance().getRoomType() == 0 && user.getProperties().getRole() == ClassRoomManager.getInstance().getMySelf().getRoomrole())
                ) {
            ClassRoomManager.getInstance().evictUser(user.getReceiveid());
            ClassRoomManager.getInstance().reShow();
        }
        showUserJoinedMessage(user);
    }

    /**
     * Appends a presence entry unless the log already holds one with the same receive id and the
     * same publish state; an empty log always gets the entry. Example: the log holds only the own
     * entry (state 0), and user X joins with publish state 1, so no match is found and X is added.
     */
    private void showUserJoinedMessage(final RoomUserBean user) {
        boolean showComm = false;
        if (recUserList != null && recUserList.size() > 0) {
            // The first match breaks out with showComm false. Each non-match sets it true, so a
            // match at any position suppresses the entry.
            for (int i = 0; i < recUserList.size(); i++) {
                if (user.getReceiveid().equals(recUserList.get(i).getReceiveid())
                        && user.getProperties().getPublishstate() == recUserList.get(i).getState()) {
                    showComm = false;
                    break;
                } else {
                    showComm = true;
                }
            }

            if (showComm) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AllRoomUser.RoomUser nowUser = new AllRoomUser.RoomUser(1);
                        nowUser.setReceiveid(user.getReceiveid());
                        nowUser.setFirstname(user.getFirstname());
                        nowUser.setState(user.getProperties().getPublishstate());
                        nowUser.setTime(getTime());
                        recUserList.add(nowUser);
                        if (mAdapter != null && recUserList != null) {
                            mAdapter.replaceAll(recUserList);
                            bottomMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }
                });
            }
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AllRoomUser.RoomUser nowUser = new AllRoomUser.RoomUser(1);
                    nowUser.setReceiveid(user.getReceiveid());
                    nowUser.setFirstname(user.getFirstname());
                    nowUser.setState(user.getProperties().getPublishstate());
                    nowUser.setTime(getTime());
                    recUserList.add(nowUser);
                    if (mAdapter != null && recUserList != null && recUserList.size() > 0) {
                        mAdapter.replaceAll(recUserList);
                        bottomMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * Formats the current local time as hour, colon and two-digit minute, without padding the
     * hour. Example: 9:05 or 14:30.
     */
    private String getTime() {

        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        String hour = String.valueOf(t.hour);
        String minute;
        if (t.minute < 10) {
            minute = "0" + t.minute;
        } else {
            minute = String.valueOf(t.minute);
        }
        return hour + ":" + minute;
    }

    @Override
    public void roomManagerDidFailWithError(int error) {
        if (!isClassBegin)
            ClassRoomManager.getInstance().set_status(0);
        else
            ClassRoomManager.getInstance().leaveRoom();
        watchingWhom = null;
        finish();
    }

    @Override
    public void roomManagerUserLeft(final RoomUserBean user) {
        Log.e(TAG, "roomManagerUserLeft " + user.getReceiveid());
        if (user.getReceiveid().equals(teacherId) && isClassBegin) {
            watchingWhom = null;
            isClassBegin = false;
            ClassRoomManager.getInstance().leaveRoom();
            Toast.makeText(RoomActivityBack.this, "教师端app页面重启，将重新进入课堂", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("type", "open");
            setResult(2, intent);
            finish();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeUserTile(user);
                    // 记录 退出 login 用户状态
                    AllRoomUser.RoomUser nowUser = new AllRoomUser.RoomUser(1);
                    nowUser.setReceiveid(user.getReceiveid());
                    nowUser.setFirstname(user.getFirstname());
                    nowUser.setState(-1);
                    nowUser.setTime(getTime());
                    recUserList.add(nowUser);
                    if (mAdapter != null) {
                        mAdapter.replaceAll(recUserList);
                        bottomMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    @Override
    public void roomManagerUserChanged(final RoomUserBean user) {
        Log.e(TAG, "roomManagerUserChanged " + user.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (user.getReceiveid().equals(ClassRoomManager.getInstance().getMySelf().getReceiveid())) {
                    if (user.getProperties().getPublishstate() > 0) {
                        if (!bottomViews.containsKey(user.getReceiveid())) {
                            if (bottomSurfaceStudent1.getSurfaceView().getVisibility() == View.INVISIBLE) {
                                bottomViews.put(user.getReceiveid(), bottomSurfaceStudent1);
                                updateSurfaceGroup(true, bottomSurfaceStudent1);
                                showUserMsg(bottomSurfaceStudent1, user);
                            } else if (bottomSurfaceStudent2.getSurfaceView().getVisibility() == View.INVISIBLE) {
                                bottomViews.put(user.getReceiveid(), bottomSurfaceStudent2);
                                updateSurfaceGroup(true, bottomSurfaceStudent2);
                                showUserMsg(bottomSurfaceStudent2, user);
                            } else if (bottomSurfaceStudent3.getSurfaceView().getVisibility() == View.INVISIBLE) {
                                bottomViews.put(user.getReceiveid(), bottomSurfaceStudent3);
                                updateSurfaceGroup(true, bottomSurfaceStudent3);
                                showUserMsg(bottomSurfaceStudent3, user);
                            }
                        } else
                            changeUserMsg(true, user);
                    } else if (user.getProperties().getPublishstate() == 0) {
                        removeUserTile(user);
                    }
                    centerSurfaceMine.setGiftNum(user.getProperties().getGiftnumber());
                    updateProperties(true, user, centerSurfaceMine);
                    centerWhitepad.loadUrl("javascript:GLOBAL.phone.drawPermission(" + user.getProperties().isCandraw() + ")");
                } else {
                    changeUserMsg(false, user);
                }
            }
        });
    }

    /**
     * Updates a user's tile only if that user already holds one; users without a tile are ignored.
     */
    private void changeUserMsg(boolean isMySelf, RoomUserBean user) {
        if (bottomViews.size() > 0 && bottomViews.containsKey(user.getReceiveid())) {
            WeiyiClassView weiyiClassView = bottomViews.get(user.getReceiveid());
            updateProperties(isMySelf, user, weiyiClassView);
        }
    }

    /**
     * Used for the own user only: it shows the tile and starts local capture into its renderer.
     */
    private void showUserMsg(WeiyiClassView weiyiClassView, RoomUserBean user) {
        weiyiClassView.setVisible();
        weiyiClassView.setUserName(user.getFirstname());
        updateProperties(true, user, weiyiClassView);
        ClassRoomManager.getInstance().startLocalMedia(weiyiClassView.getSurfaceView());
    }

    /**
     * Publish state 0 means neither audio nor video, 1 audio only, 2 video only, and 3 both; any
     * other value leaves the flags as they were. For the own tile, the microphone is muted
     * whenever audio is off. Raise-hand is enabled only while the own user holds no student tile.
     */
    private void updateProperties(boolean isMySelf, RoomUserBean user, WeiyiClassView weiyiClassView) {
        Log.e(TAG, "updateProperties: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserProperties properties = user.getProperties();
                if (properties != null) {
                    if (properties.getPublishstate() == 0) {
                        weiyiClassView.setHasVoice(false);
                        weiyiClassView.setHasVideo(false);
                    } else if (properties.getPublishstate() == 1) {
                        weiyiClassView.setHasVoice(true);
                        weiyiClassView.setHasVideo(false);
                    } else if (properties.getPublishstate() == 2) {
                        weiyiClassView.setHasVoice(false);
                        weiyiClassView.setHasVideo(true);
                    } else if (properties.getPublishstate() == 3) {
                        weiyiClassView.setHasVoice(true);
                        weiyiClassView.setHasVideo(true);
                    }
                    if (isMySelf)
                        PlayerManager.getManager().setMicrophoneMute(!weiyiClassView.getHasVoice());
                    if (bottomViews.containsKey(ClassRoomManager.getInstance().getMySelf().getReceiveid()))
                        topRaise.setEnabled(false);
                    else
                        topRaise.setEnabled(true);
                    weiyiClassView.setCanDraw(properties.isCandraw());
                    weiyiClassView.setGiftNum(properties.getGiftnumber());
                }
            }
        });
    }

    /**
     * Hides the tile, drops the map entry and removes the tile from the strip; users without a
     * tile are ignored.
     */
    private void removeUserTile(RoomUserBean userBean) {
        if (bottomViews.size() > 0 && bottomViews.containsKey(userBean.getReceiveid())) {
            WeiyiClassView weiyiClassView = bottomViews.get(userBean.getReceiveid());
            if (weiyiClassView != null) {
                weiyiClassView.setInVisible();
                bottomViews.remove(userBean.getReceiveid());
                updateSurfaceGroup(false, weiyiClassView);
            }
        }
    }

    @Override
    public SurfaceViewRenderer roomManagerUserVideoPublished(final RoomUserBean classRoomUser) {
        SurfaceViewRenderer renderer = null;
        if (classRoomUser != null) {
            Log.e(TAG, "roomManagerUserVideoPublished " + classRoomUser.getReceiveid());
            if (classRoomUser.getReceiveid().equals(teacherId)) {
                if (watchingWhom == null) {
                    watchingWhom = classRoomUser.getReceiveid();
                    if (roomType.equals("0")) {
                        centerSurfaceTeacher.setVisible();
                        centerSurfaceTeacher.setUserName(classRoomUser.getFirstname());
                        renderer = centerSurfaceTeacher.getSurfaceView();
                    } else {
                        bottomSurfaceTeacher.setVisible();
                        bottomSurfaceTeacher.setUserName(classRoomUser.getFirstname());
                        renderer = bottomSurfaceTeacher.getSurfaceView();
                    }
                }
            } else if (!classRoomUser.getReceiveid().equals(watchingWhom)) {
                if (!bottomViews.containsKey(classRoomUser.getReceiveid()))
                    if (bottomSurfaceStudent1.getSurfaceView().getVisibility() == View.INVISIBLE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bottomSurfaceStudent1.setVisible();
                                bottomSurfaceStudent1.setUserName(classRoomUser.getFirstname());
                                updateProperties(false, classRoomUser, bottomSurfaceStudent1);
                            }
                        });
                        bottomViews.put(classRoomUser.getReceiveid(), bottomSurfaceStudent1);
                        updateSurfaceGroup(true, bottomSurfaceStudent1);
                        renderer = bottomSurfaceStudent1.getSurfaceView();
                    } else if (bottomSurfaceStudent2.getSurfaceView().getVisibility() == View.INVISIBLE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bottomSurfaceStudent2.setVisible();
                                bottomSurfaceStudent2.setUserName(classRoomUser.getFirstname());
                                updateProperties(false, classRoomUser, bottomSurfaceStudent2);
                            }
                        });
                        bottomViews.put(classRoomUser.getReceiveid(), bottomSurfaceStudent2);
                        updateSurfaceGroup(true, bottomSurfaceStudent2);
                        renderer = bottomSurfaceStudent2.getSurfaceView();
                    } else if (bottomSurfaceStudent3.getSurfaceView().getVisibility() == View.INVISIBLE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bottomSurfaceStudent3.setVisible();
                                bottomSurfaceStudent3.setUserName(classRoomUser.getFirstname());
                                updateProperties(false, classRoomUser, bottomSurfaceStudent3);
                            }
                        });
                        bottomViews.put(classRoomUser.getReceiveid(), bottomSurfaceStudent3);
                        updateSurfaceGroup(true, bottomSurfaceStudent3);
                        renderer = bottomSurfaceStudent3.getSurfaceView();
                    }
            }
        }
        return renderer;
    }

    @Override
    public void roomManagerUserVideoUnPublished(final String peerId) {
        Log.d(TAG, "roomManagerUserVideoUnPublished " + peerId);
        if (watchingWhom != null && watchingWhom.equals(peerId))
            watchingWhom = null;
        else {
            final RoomUserBean liveUser = ClassRoomManager.getInstance().getLiveUser(peerId);
            if (liveUser != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeUserTile(liveUser);
                    }
                });
            }
        }
    }

    @Override
    public void roomManagerIceStatusChanged(String peerId, String state) {
        Log.e(TAG, "roomManagerIceStatusChanged " + state + " " + peerId);
    }

    @Override
    public void roomManagerMessageReceived(final String peerId, final String message) {
        Log.e(TAG, "roomManagerMessageReceived " + peerId);
        List<RoomUserBean> roomUsers = ClassRoomManager.getInstance().getRoomUsers();
        if (!TextUtils.isEmpty(peerId) && roomUsers.size() > 0) {
            String receivedName = null;
            for (int i = 0; i < roomUsers.size(); i++) {
                if (peerId.equals(roomUsers.get(i).getReceiveid())) {
                    receivedName = roomUsers.get(i).getFirstname();
                    break;
                }
            }
            if (!TextUtils.isEmpty(receivedName)) {
                String finalReceivedName = receivedName;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AllRoomUser.RoomUser user = new AllRoomUser.RoomUser(2);
                        user.setFirstname(finalReceivedName);
                        user.setReceiveid(peerId);
                        user.setMessage(message);
                        user.setTime(getTime());
                        user.setState(-1);
                        bottomMessageEdit.setText(finalReceivedName + ":" + message);
                        recUserList.add(user);
                        if (mAdapter != null) {
                            mAdapter.replaceAll(recUserList);
                            bottomMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                        if (sendMessag != null)
                            sendMessag.setText("");
                    }
                });
            }
        }
    }

    /**
     * Id of the last media ShowPage message, so its later deletion can be matched.
     */
    private String oldID = "";

    @Override
    public void roomManagerOnRemoteMsg(boolean add, String id, final String name, final String
            fromWhom, final long ts, final Object data) {
        Log.e(TAG, "roomManagerOnRemoteMsg " + add + " ts:" + ts + "name:" + name + "  data: " +
                data);
        if (name.equals("ClassBegin")) {
            // Class start: the flag and start time are stored, and an UpdateTime request is sent
            // to the own id; the UpdateTime branch is what starts the clock. In type-0 rooms the
            // own publish state is set to 3 (audio and video).
            if (add) {
                Log.e(TAG, "class begins");
                isClassBegin = true;
                classStarTime = ts;
                ClassRoomManager.getInstance().pubMsg("UpdateTime", "UpdateTime",
                        ClassRoomManager.getInstance().getMySelf().getReceiveid(), null);
                if (roomType.equals("0"))
                    ClassRoomManager.getInstance().changeUserPublish(ClassRoomManager.getInstance()
                            .getMySelf().getReceiveid(), 3);
                Gson gson = new Gson();
                // Gson parses into plain maps: nested objects become Map instances and every
                // number becomes a Double. That is why times arrive as text such as "12.0".
                HashMap dataMap = gson.fromJson(data.toString(), HashMap.class);
                Map mediaProgress_video_1 = null;
                Map mediaProgress_video_0 = null;
                Map progressData = null;
                Map videoShowPageData = null;
                Map audioShowPageData = null;
                Map progressData_video_0 = null;
                Map progressshowpageData = null;
                Map progressData_video_1 = null;
                Map audioprogressshowpageData = null;

                if (dataMap.containsKey("MediaProgress_video_1")) {
                    mediaProgress_video_1 = (Map) dataMap.get("MediaProgress_video_1");
                }
                if (dataMap.containsKey("MediaProgress_video_0")) {
                    mediaProgress_video_0 = (Map) dataMap.get("MediaProgress_video_0");
                }
                if (dataMap.containsKey("Video_MediaFilePage_ShowPage")) {
                    videoShowPageData = (Map) dataMap.get("Video_MediaFilePage_ShowPage");
                }
                if (dataMap.containsKey("Audio_MediaFilePage_ShowPage")) {
                    audioShowPageData = (Map) dataMap.get("Audio_MediaFilePage_ShowPage");
                }
                // The class-start snapshot is examined only when it carries MediaProgress_video_0.
                if (mediaProgress_video_0 != null) {
                    progressData_video_0 = (Map) mediaProgress_video_0.get("data");
                    if (videoShowPageData != null)
                        progressshowpageData = (Map) videoShowPageData.get("data");
                    if (mediaProgress_video_1 != null)
                        progressData_video_1 = (Map) mediaProgress_video_1.get("data");
                    if (audioShowPageData != null)
                        audioprogressshowpageData = (Map) audioShowPageData.get("data");

                    // File data from the video show-page entry takes precedence over the audio
                    // one.
                    if (progressshowpageData != null) {
                        if (progressshowpageData.containsKey("filedata"))
                            progressData = (Map) progressshowpageData.get("filedata");
                    } else if (audioprogressshowpageData != null) {
                        if (audioprogressshowpageData.containsKey("filedata"))
                            progressData = (Map) audioprogressshowpageData.get("filedata");
                    }
                    if (progressData != null) {
                        type = (String) progressData.get("filetype");
                        String swfPath = (String) progressData.get("swfpath");
                        filename = (String) progressData.get("filename");
                        String url = null;

                        // Inserts "-1" before the extension, using the text before and after the
                        // first dot. Example: "/doc/f.mp4" becomes the fixed host prefix +
                        // "/doc/f-1.mp4".
                        if (!TextUtils.isEmpty(swfPath) && swfPath.contains(".")) {
                            String[] strarray = swfPath.split("\\.");
                            url = "https://www.classroom.example" + strarray[0] + "-1." + strarray[1];

                        }
                        // Normalises file extensions: mp4 and webm become "video", mp3, wav and
                        // ogg become "audio", and anything else is kept.
                        if (type.equals("mp4") || type.equals("webm")) {
                            type = "video";
                        } else if (type.equals("mp3") || type.equals("wav") || type.equals
                                ("ogg"))
                            type = "audio";
                    }
                    if (progressData_video_0 != null) {
                        String playstate = "";
                        Object currentTime = null;
                        Object playObj = null;
                        String serverType = "";
                        if (progressData_video_0.containsKey("play")) {
                            playObj = progressData_video_0.get("play");
                        }
                        if (progressData_video_0.containsKey("currentTime")) {
                            currentTime = progressData_video_0.get("currentTime");
                        }
                        if (progressData_video_0.containsKey("mediaType")) {
                            serverType = (String) progressData_video_0.get("mediaType");
                        }
                        // The progress entry's mediaType overrides the type taken from the file
                        // data; it is "" when the key is absent.
                        type = serverType;
                        String startProgress = "0";
                        int dataTime = 0;
                        if (currentTime != null) {
                            startProgress = currentTime.toString();
                            // Only text containing a dot updates dataTime here, by keeping its
                            // integer part: "12.0" gives 12, while text without a dot leaves it at
                            // 0.
                            if (startProgress.contains(".")) {
                                dataTime = Integer.valueOf(startProgress.split("\\.")[0]);
                            }
                        }
                        startProgress = dataTime + "";

                        if (playObj != null) {
                            if (playObj instanceof String) {
                                playstate = (String) playObj;
                            }
                            boolean isPlaying = false;
                            if (playObj instanceof Boolean) {
                                isPlaying = (boolean) playObj;
                            }                          
                        }
                    }
                    if (progressData_video_1 != null) {
                        Object currentTime = null;
                        String serverType_1 = "";
                        if (progressData_video_1.containsKey("currentTime")) {
                            currentTime = progressData_video_1.get("currentTime");
                        }
                        if (progressData_video_1.containsKey("mediaType")) {
                            serverType_1 = (String) progressData_video_1.get("mediaType");
                        }
                        // Here text without a dot is also parsed: "12.0" and "12" both give 12.
                        type = serverType_1;
                        String startProgress = "0";
                        int dataTime = 0;
                        if (currentTime != null) {
                            startProgress = currentTime.toString();
                            if (startProgress.contains(".")) {
                                dataTime = Integer.valueOf(startProgress.split("\\.")[0]);
                            } else {
                                dataTime = Integer.valueOf(startProgress);
                            }
                        }
                        startProgress = dataTime + "";
                    }
                }
            } else {
                Log.e(TAG, "class ends");
                // Class end: the flag is cleared and the clock stops.
                isClassBegin = false;
                topTime.stop();
            }
        } else if (name.equals("UpdateTime")) {
            // Clock sync is applied only while class is running, and is skipped when the same
            // timestamp arrives again.
            if (add && isClassBegin && seveiceTime != ts) {
                seveiceTime = ts;
                localTime = seveiceTime - classStarTime;
                Log.e(TAG, "localTime====" + localTime);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Backdates the chronometer base by the elapsed seconds, so it counts up
                        // from the class's real elapsed time.
                        topTime.setBase(SystemClock.elapsedRealtime() - localTime * 1000);
                        int hour = (int) ((SystemClock.elapsedRealtime() - topTime.getBase()) /
                                1000 / 3600);
                        // 如果时间大于时，显示正确,并修改Chronometer格式
                        if (hour > 0) {
                            topTime.setFormat("0%s");
                        } else {
                            topTime.setFormat("0" + hour + ":%s");
                        }
                        //开始计时
                        topTime.start();
                    }
                });
            }
        } else if (name.equals("playDice")) {
            // Dice visibility may arrive as a boolean or as the string "1"; either one counts as
            // shown.
            Gson gson = new Gson();
            HashMap dataMap = gson.fromJson(data.toString(), HashMap.class);
            Object isShowDice = null;
            ArrayList<Object> playList = null;
            if (dataMap.containsKey("isShowDice")) {
                isShowDice = dataMap.get("isShowDice");
            }
            if (dataMap.containsKey("stus")) {
                playList = (ArrayList<Object>) dataMap.get("stus");
            }
            String dataStr = "";
            boolean showDice = false;
            if (isShowDice != null) {
                if (isShowDice instanceof String) {
                    dataStr = isShowDice.toString();
                }
                if (isShowDice instanceof Boolean) {
                    showDice = (boolean) isShowDice;
                }
                if ("1".equals(dataStr))
                    showDice = true;
            }
            if (!showDice || playList == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        } else if (name.equals("startAnswer")) {
            // Opens the quick-answer panel and runs the countdown; the answer button appears when
            // it finishes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerAnswer.setVisibility(View.VISIBLE);
                    centerAnswerTime.setVisibility(View.VISIBLE);
                    centerAnswerTimeBtn.setVisibility(View.GONE);
                    timer.start();
                }
            });
        } else if (name.equals("stopAnswer")) {
            // Nobody answered this round; the notice shows for two seconds.
            showMessage("抢答结束，本轮无人抢答");
        } else if (name.equals("answer")) {
            Gson gson = new Gson();
            // Shows the winner's username from the data, or an empty name when that key is absent.
            HashMap dataMap = gson.fromJson(data.toString(), HashMap.class);
            showMessage("优胜者为:".concat(dataMap.containsKey("username") ? dataMap.get("username")
                    .toString() : ""));
        } else if (name.equals("ShowPage")) {
            // A media page is recognised when ismedia is boolean true or the string "1" and file
            // data is present. The message id, file name and normalised type are then recorded.
            if (add) {
                Gson gson = new Gson();
                HashMap dataMap = gson.fromJson(data.toString(), HashMap.class);
                Object mediaObj = null;
                Map dataObj = null;
                if (dataMap.containsKey("ismedia")) {
                    mediaObj = dataMap.get("ismedia");
                }
                if (dataMap.containsKey("filedata")) {
                    dataObj = (Map) dataMap.get("filedata");
                }
                boolean isMedia = false;
                String dataStr = "";
                if (mediaObj != null) {
                    if (mediaObj instanceof String) {
                        dataStr = (String) mediaObj;
                    }
                    if (mediaObj instanceof Boolean) {
                        isMedia = (boolean) mediaObj;
                    }
                    if ("1".equals(dataStr))
                        isMedia = true;
                }
                if (isMedia && dataObj != null) {
                    oldID = id;
                    String swfPath = dataObj.get("swfpath").toString();
                    filename = dataObj.get("filename").toString();
                    String url = null;
                    if (!TextUtils.isEmpty(swfPath) && swfPath.contains(".")) {
                        String[] strarray = swfPath.split("\\.");
                        url = "https://www.classroom.example" + strarray[0] + "-1." + strarray[1];
                    }
                    type = dataObj.get("filetype").toString();
                    if (type.equals("mp4") || type.equals("webm")) {
                        type = "video";
                    } else if (type.equals("mp3") || type.equals("wav") || type.equals("ogg"))
                        type = "audio";

                }
            } else {
                if (!add && id.equals(oldID)) {

                }
            }

        } else if (name.equals("MediaProgress")) {
            // Parses media progress. The play flag accepts boolean true or the string "1", and
            // currentTime is cut to whole seconds and scaled to milliseconds: 12.7 becomes
            // "12000". action is cut to an integer the same way.
            Gson gson = new Gson();
            HashMap dataMap = gson.fromJson(data.toString(), HashMap.class);
            Object progresstypeObj = null;
            Object currentTimeObj = null;
            Object playObj = null;
            String serverType = "";
            boolean isPlaying = false;
            if (dataMap.containsKey("action")) {
                progresstypeObj = dataMap.get("action");
            }
            if (dataMap.containsKey("currentTime")) {
                currentTimeObj = dataMap.get("currentTime");
            }
            if (dataMap.containsKey("play")) {
                playObj = dataMap.get("play");
            }
            if (dataMap.containsKey("mediaType")) {
                serverType = (String) dataMap.get("mediaType");
            }
            type = serverType;
            String dataStr = "";
            if (playObj != null) {
                if (playObj instanceof String) {
                    dataStr = playObj.toString();
                }
                if (playObj instanceof Boolean) {
                    isPlaying = (boolean) playObj;
                }
                if ("1".equals(dataStr))
                    isPlaying = true;
            }
            String startProgress = "0";
            int dataTime = 0;
            if (currentTimeObj != null) {
                startProgress = currentTimeObj.toString();
                if (startProgress.contains(".")) {
                    dataTime = Integer.valueOf(startProgress.split("\\.")[0]);
                } else {
                    dataTime = Integer.valueOf(startProgress);
                }
            }
            startProgress = dataTime * 1000 + "";
            String progress = "0";
            int dataProgress = 0;
            int progresstype = 0;
            if (progresstypeObj != null) {
                progress = progresstypeObj.toString();
                if (progress.contains(".")) {
                    dataProgress = Integer.valueOf(progress.split("\\.")[0]);
                } else {
                    dataProgress = Integer.valueOf(progress);
                }
            }
        } else if (TextUtils.isEmpty(name)) {
            // An empty name resets the class state and returns before anything is forwarded.
            isClassBegin = false;
            watchingWhom = null;
            return;
        }
        // Forwarding is decided by sender: "0" goes to message-list-received with the data as a
        // literal. For "1", an add goes to publish-message-received wrapped with id, name and ts,
        // and a delete goes to delete-message-received. Other sender values are not forwarded.
        if (data != null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(fromWhom)) {
                        String dataLiteral = toScriptLiteral(data);
                        Log.d(TAG, "roomManagerOnRemoteMsgUrl: javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"message-list-received\", " + dataLiteral + ")");
                        centerWhitepad.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"message-list-received\", " + dataLiteral + ")");
                    } else if ("1".equals(fromWhom)) {
                        JSONObject nowData = new JSONObject();
                        if (add) {
                            try {
                                nowData.put("id", id);
                                nowData.put("name", name);
                                nowData.put("ts", ts);
                                nowData.put("data", data);
                                if (nowData.getString("data") == null)
                                    return;
                                else {
                                    String nowDataLiteral = nowData.toString().replace("%", "\\u0025");
                                    Log.d(TAG, "roomManagerOnRemoteMsgUrl: javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"publish-message-received\", " + nowDataLiteral + ")");
                                    centerWhitepad.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"publish-message-received\", " + nowDataLiteral + ")");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String dataLiteral = toScriptLiteral(data);
                            Log.d(TAG, "roomManagerOnRemoteMsgUrl: javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"delete-message-received\", " + dataLiteral + ")");
                            centerWhitepad.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"delete-message-received\", " + dataLiteral + ")");
                        }
                    }
                }
            });
    }

    /**
     * Turns message data into text usable as a JavaScript literal. JSON objects, arrays, numbers,
     * booleans and null keep their JSON text, and anything else becomes a quoted string. Examples:
     * "{\"a\":1}" stays as is, "42" gives 42, and hello gives "hello" in quotes. Percent signs are
     * escaped for loadUrl.
     */
    private static String toScriptLiteral(Object data) {
        Object value = data;
        if (!(data instanceof JSONObject) && !(data instanceof JSONArray)) {
            try {
                // Text that the tokener cannot parse is kept as a plain string and quoted below.
                value = new JSONTokener(data.toString()).nextValue();
            } catch (JSONException e) {
                value = data.toString();
            }
        }
        String literal;
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
                || value instanceof Boolean || value == JSONObject.NULL) {
            literal = value.toString();
        } else {
            literal = JSONObject.quote(String.valueOf(value));
        }
        return literal.replace("%", "\\u0025");
    }

    /**
     * Four-second quick-answer countdown ticking each second. Integer division truncates, so a
     * tick reporting 3,999 ms left shows 3.
     */
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            centerAnswerTime.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            centerAnswerTime.setVisibility(View.GONE);
            centerAnswerTimeBtn.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shows a message in the quick-answer panel and hides the panel two seconds later, using a
     * Handler created on the UI thread.
     */
    private void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerAnswer.setVisibility(View.VISIBLE);
                centerAnswerTime.setVisibility(View.GONE);
                centerAnswerTimeBtn.setVisibility(View.GONE);
                centerAnswerWinner.setVisibility(View.VISIBLE);
                centerAnswerWinner.setText(message);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        centerAnswer.setVisibility(View.GONE);
                        centerAnswerWinner.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void roomFileInfo(List<RoomFile> list) {
    }

    @Override
    public void participantEvicted(RoomUserBean myself) {
        Log.e(TAG, "participantEvicted: " + myself.toString());
        if (myself.getReceiveid().equals(UserToken.getInstance().getUserID()) && isClassBegin) {
            watchingWhom = null;
            ClassRoomManager.getInstance().leaveRoom();
            showClosedDialog();
        }
    }

    @Override
    public void publishedRoomQuestions(List<QuestionsBean> list, long time) {
        Log.e(TAG, "publishedRoomQuestions: " + time + "____" + list.toString());
        if (qustionTimer != null) {
            qustionTimer.cancel();
        }
        qustionTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisInFuture) {
                questionsTimerTv.setText("剩余答题时间" + millisInFuture / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                classroomCenterQuestions.setVisibility(View.GONE);
                centerToAnswer.setVisibility(View.GONE);
                if (questionSend.isEnabled()) {
                    questionSendding(false);
                }
            }
        };
        canAnswer = true;
        questionsAdapter.replaceAll(list);
        qustionTimer.start();
        questionSend.setEnabled(true);
        questionsTop.setVisibility(View.VISIBLE);
        questionsReadState.setVisibility(View.GONE);
        centerToAnswer.setVisibility(View.VISIBLE);
        classroomCenterQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void forceGetRoomQuestions(DelMsgBean msgBean) {
        if (qustionTimer != null) {
            qustionTimer.cancel();
            questionSendding(false);
        }
    }

    @Override
    public void showAnswers(AnswerDataResponse simpleResponse) {
        List<StudentAnswersBean> studentAnswers = simpleResponse.getData().getStudentAnswers();
        if (studentAnswers == null)
            studentAnswers = new ArrayList<>();
        ArrayList<AnswersResult> answersResultsList = new ArrayList<>();
        for (StudentAnswersBean studentAnswer : studentAnswers) {
            AnswersResult answersResult = new AnswersResult();
            answersResult.setName(studentAnswer.getUsername());
            String result = "";
            List<StudentAnswersBean.AnswersBean> answers = studentAnswer.getAnswers();
            if (answers != null)
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i) != null && answers.get(i).getStudentAnswer() != null
                            && !answers.get(i).getStudentAnswer().equals(""))
                        result = result.concat(String.valueOf(i + 1)).concat(".").concat(answers.get(i).getStudentAnswer()).concat("  ");
                    else
                        result = result.concat(String.valueOf(i + 1)).concat(".").concat("未做").concat("  ");
                }
            answersResult.setResult(result);
            answersResultsList.add(answersResult);
        }
        // The correct-answer line is built the same way, with its own placeholder for questions
        // that have no answer.
        List<QuestionsBean> correctAnswer = simpleResponse.getData().getCorrectAnswer();
        if (correctAnswer == null)
            correctAnswer = new ArrayList<>();
        String resultAnswers = "";
        for (int i = 0; i < correctAnswer.size(); i++) {
            if (correctAnswer.get(i) != null && correctAnswer.get(i).getAnswerOrigin() != null
                    && !correctAnswer.get(i).getAnswerOrigin().equals(""))
                resultAnswers = resultAnswers.concat(String.valueOf(i + 1)).concat(".").concat(correctAnswer.get(i).getAnswerOrigin()).concat("  ");
            else
                resultAnswers = resultAnswers.concat(String.valueOf(i + 1)).concat(".").concat("暂无答案").concat("  ");
        }
        rightAnswerResult.setText(resultAnswers);
        answerAdapter.replaceAll(answersResultsList);
        rightAnswerResult.setVisibility(View.VISIBLE);
        centerAnswerResult.setVisibility(View.VISIBLE);
        classroomCenterQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeAnswerResult() {
        centerAnswerResult.setVisibility(View.GONE);
        classroomCenterQuestions.setVisibility(View.GONE);
    }


    @Override
    public void toReadQuestionState(RoomQuestionResponse simpleResponse) {
        Log.e(TAG, "toReadQuestionState: " + simpleResponse.toString());
        List<QuestionsBean> questions = simpleResponse.getData();
        for (int i = 0; i < questions.size(); i++) {
            for (QuestionsBean.ContentBean contentBean : questions.get(i).getContent()) {
                contentBean.setChecked(questions.get(i).getAnswer().contains(contentBean.getName()));
                contentBean.setSelected(questions.get(i).getCheckedAnswer().contains(contentBean.getName()));
            }
        }
        centerAnswerResult.setVisibility(View.GONE);
        questionsTop.setVisibility(View.GONE);
        questionsReadState.setVisibility(View.VISIBLE);
        canAnswer = false;
        questionsAdapter.replaceAll(questions);
        centerToAnswer.setVisibility(View.VISIBLE);
        classroomCenterQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeReadQuestion() {
        classroomCenterQuestions.setVisibility(View.GONE);
        centerToAnswer.setVisibility(View.GONE);
        questionsReadState.setVisibility(View.GONE);

    }

    @Override
    public void playDice(PlayDiceBean playDiceBean) {
        if (playDiceBean != null) {
            for (PlayDiceBean.StusBean stusBean : playDiceBean.getStus()) {
                if (playDiceBean.isIsShowDice() && bottomViews.containsKey(stusBean.getId())) {
                    bottomViews.get(stusBean.getId()).playDice(stusBean.getNum());
                }
            }
        }
    }

    @Override
    public void closePlayDice() {
        for (WeiyiClassView weiyiClassView : bottomViews.values()) {
            weiyiClassView.stopPlayDice();
        }
    }

    @Override
    public void setMedialUrl(boolean isVideo, String url) {
        Log.e(TAG, "setMedialUrl: " + url);
        if (isVideo) {
            if (centerVideo.getVisibility() == View.GONE) {
                centerVideo.setVisibility(View.VISIBLE);
                centerVideo.setUp(url, "", Jzvd.SCREEN_WINDOW_NORMAL);
                centerVideo.startVideo();
            } else {
                centerVideo.changeUrl(url, "", 0);
            }
        } else {
            if (centerAudio.getVisibility() == View.GONE) {
                centerAudio.setVisibility(View.VISIBLE);
                centerAudio.setUp(url, "", Jzvd.SCREEN_WINDOW_NORMAL);
                centerAudio.startVideo();
            } else {
                centerAudio.changeUrl(url, "", 0);
            }
        }

    }

    @Override
    public void playMedial(boolean isVideo, Object isPlay, long currentMilliTime) {
        if (isVideo) {
            if (centerVideo.getVisibility() == View.VISIBLE) {
                long duration = centerVideo.getDuration();
                int progress = duration == 0 ? 0 : (int) (currentMilliTime * 100 / duration);
                centerVideo.progressBar.setProgress(progress);
                centerVideo.currentTimeTextView.setText(JZUtils.stringForTime(currentMilliTime));
                centerVideo.onStopTrackingTouch(centerVideo.progressBar);
                if (centerVideo.currentState == Jzvd.CURRENT_STATE_PLAYING ||
                        centerVideo.currentState == Jzvd.CURRENT_STATE_PAUSE) {
                    JZMediaManager.seekTo(currentMilliTime);
                    if (isPlay != null) {
                        if (isPlay.toString().equals("true")) {
                            if (centerVideo.currentState != Jzvd.CURRENT_STATE_PLAYING) {
                                JZMediaManager.start();
                                centerVideo.onStatePlaying();
                            }
                        } else if (isPlay.toString().equals("false")) {
                            if (centerVideo.currentState != Jzvd.CURRENT_STATE_PAUSE) {
                                JZMediaManager.pause();
                                centerVideo.onStatePause();
                            }
                        }
                    }
                }
            }
        } else {
            if (centerAudio.getVisibility() == View.VISIBLE) {
                long duration = centerAudio.getDuration();
                int progress = duration == 0 ? 0 : (int) (currentMilliTime * 100 / duration);
                centerAudio.progressBar.setProgress(progress);
                centerAudio.currentTimeTextView.setText(JZUtils.stringForTime(currentMilliTime));
                centerAudio.onStopTrackingTouch(centerAudio.progressBar);
                if (centerAudio.currentState == Jzvd.CURRENT_STATE_PLAYING ||
                        centerAudio.currentState == Jzvd.CURRENT_STATE_PAUSE) {
                    JZMediaManager.seekTo(currentMilliTime);
                    if (isPlay != null) {
                        if (isPlay.toString().equals("true")) {
                            if (centerAudio.currentState != Jzvd.CURRENT_STATE_PLAYING) {
                                JZMediaManager.start();
                                centerAudio.onStatePlaying();
                            }

                        } else if (isPlay.toString().equals("false")) {
                            if (centerAudio.currentState != Jzvd.CURRENT_STATE_PAUSE) {
                                JZMediaManager.pause();
                                centerAudio.onStatePause();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void closeMedialPlayer(boolean isVideo) {
        if (isVideo) {
            centerVideo.release();
            centerVideo.setVisibility(View.GONE);
        } else {
            centerAudio.release();
            centerAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only while the send button is enabled. It is enabled when a quiz is published and
     * disabled only after a successful save, which keeps the timer, a forced collection and a
     * manual tap from saving twice. An answer counts as correct only if it is non-empty and
     * matches getAnswerOrigin exactly: "AC" matches "AC", but "CA" does not.
     */
    private void questionSendding(boolean isStudent) {
        if (questionSend.isEnabled()) {
            List<QuestionsBean> all = questionsAdapter.getAll();
            for (QuestionsBean questionsBean : all) {
                String studentAnswer = "";
                for (String s : questionsBean.getCheckedAnswer()) {
                    studentAnswer = studentAnswer.concat(s);
                }
                questionsBean.setStudentAnswer(studentAnswer);
                questionsBean.setStudentAnswerCorrect(!studentAnswer.equals("") && studentAnswer.equals(questionsBean.getAnswerOrigin()));
            }

            RoomAnswerBean roomAnswerBean = new RoomAnswerBean();
            roomAnswerBean.setUsername(ClassRoomManager.getInstance().getMySelf().getFirstname());
            roomAnswerBean.setUserid(ClassRoomManager.getInstance().getMySelf().getReceiveid());
            roomAnswerBean.setAnswers(all);
            roomAnswerBean.setSerial(serial);
            roomAnswerBean.setStudent(isStudent);
            Api.create().roomApi.saveQuestionData(new Gson().toJson(roomAnswerBean))
                    .compose(RxSchedulers.handleResult())
                    .subscribe(new RxSubscriber<RoomAnswerResponse>(RoomActivityBack.this) {
                        @Override
                        public void onStart() {
                            startProgressDialog("提交中...");
                        }

                        @Override
                        protected void mOnNext(RoomAnswerResponse simpleResponse) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("id", simpleResponse.getData());
                            ClassRoomManager.getInstance().sendExamResult(data);
                            questionSend.setEnabled(false);
                            centerToAnswer.setVisibility(View.GONE);
                            classroomCenterQuestions.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCompleted() {
                            stopProgressDialog();
                        }

                        @Override
                        protected void mOnError(String errorMsg) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isClassBegin) {
                ClassRoomManager.getInstance().leaveRoom();
                watchingWhom = null;
                finish();
            } else {
                watchingWhom = null;
                showLeaveDialog();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirms leaving during class. Only the positive button leaves the room and closes the
     * screen.
     */
    private void showLeaveDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("退出课堂");
        normalDialog.setMessage("课程进行中，是否要退出课堂?");
        normalDialog.setPositiveButton("是",
                (dialog1, which) -> {
                    dialog1.dismiss();
                    ClassRoomManager.getInstance().leaveRoom();
                    finish();
                });
        normalDialog.setNegativeButton("否",
                (dialog1, which) -> dialog1.dismiss());
        // 显示
        normalDialog.show();
    }

    /**
     * Shown when another login of the same account takes over. It cannot be cancelled, and
     * confirming closes the screen and exits the app.
     */
    private void showClosedDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("退出课堂");
        normalDialog.setMessage("有相同账号进入课堂，您将退出程序");
        normalDialog.setCancelable(false);
        normalDialog.setPositiveButton("确定",
                (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                    AppManager.getAppManager().AppExit(this, true);
                });
        normalDialog.show();
    }

    /**
     * Receives whiteboard signalling from page JavaScript, which WebView calls on a background
     * thread rather than the UI thread. The JSON is repacked into the id, name, toID, data, seq
     * and ts parameters expected by pubMsg. Missing keys default to "", null or 0, and numeric seq
     * and ts arrive from Gson as doubles, so 12.0 becomes 12.
     */
    private class AndroidBridge {
        @JavascriptInterface
        public void sendBoardData(final String jsonStr) {
            System.out.println("jsonStrsend===========" + jsonStr);
            Gson gson = new Gson();
            HashMap dataMap = gson.fromJson(jsonStr, HashMap.class);
            String id = "";
            String signallingName = "";
            String toID = "";
            Object data = null;
            long seq = 0;
            long ts = 0;
            if (dataMap.containsKey("id")) {
                id = dataMap.get("id").toString();
            }
            if (dataMap.containsKey("signallingName")) {
                signallingName = dataMap.get("signallingName").toString();
            }
            if (dataMap.containsKey("toID")) {
                toID = dataMap.get("toID").toString();
            }
            if (dataMap.containsKey("data")) {
                data = dataMap.get("data");
            }
            if (dataMap.containsKey("seq")) {
                if (dataMap.get("seq") instanceof Number) {
                    seq = ((Number) dataMap.get("seq")).longValue();
                }
            }
            if (dataMap.containsKey("ts")) {
                if (dataMap.get("ts") instanceof Number) {
                    ts = ((Number) dataMap.get("ts")).longValue();
                }
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("name", signallingName);
            params.put("toID", toID);
            params.put("data", data);
            params.put("seq", seq);
            params.put("ts", ts);
            ClassRoomManager.getInstance().pubMsg(params);
        }
    }
}
