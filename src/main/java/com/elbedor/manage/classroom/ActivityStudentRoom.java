/*
 * Runs the full-screen student classroom screen, tying a room session from RoomManager to a
 * whiteboard web page, two video tiles and a chat list. onCreate reads the extras that start()
 * packs, registers the activity as the room's event listener, loads the page and builds the list;
 * only when the page finishes loading are its start parameters sent, the render context created
 * and the room joined. Room callbacks flow back in: message events are forwarded into the page as
 * JavaScript calls, joins, leaves and chat texts become list rows, and bindUserView picks a tile
 * for each user. Board data goes the other way, from the page through the JavaScript bridge to
 * RoomManager.publishMessage.
 */
package com.elbedor.manage.classroom;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyj.kdemo.kdemo.R;

import com.google.gson.Gson;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.classroom.model.MessageBean;
import com.elbedor.manage.classroom.model.RoomUserBean;
import com.elbedor.manage.classroom.model.message.NotificationBean;
import com.elbedor.manage.classroom.view.WeiyiClassView;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public class ActivityStudentRoom extends BaseActivity implements RoomEventListener {

    private String tag = ActivityStudentRoom.class.getSimpleName();

    /**
     * Intent extra keys shared by start() and onCreate; a key used on one side only leaves the
     * matching field null.
     */
    private static final String SERIAL_EXTRA = "serial";
    private static final String PASSWORD_EXTRA = "confuserpwd";
    private static final String CLASS_NAME_EXTRA = "classname";
    private static final String ROOM_TYPE_EXTRA = "roomtype";

    @BindView(R.id.activity_student_view)
    WeiyiClassView studentView;
    @BindView(R.id.student_room_message_list)
    RecyclerView messageRecycleview;
    @BindView(R.id.activity_room_webpad)
    WebView webview;
    @BindView(R.id.activity_teacher_view)
    WeiyiClassView teacherView;
    @BindView(R.id.message_view)
    TextView sendMessage;
    @BindView(R.id.room_message_edittext)
    EditText roomMessageEt;

    /**
     * Copied from the launching intent in onCreate. roomType is spliced unquoted into the page's
     * start parameters, so it must read as a JavaScript literal.
     */
    private String serial, confuserPwd, className, roomType;

    /**
     * Backing list handed to messageAdapter; created in initMessageList.
     */
    private List<MessageBean> messages;

    private CommonRecycleViewAdapter<MessageBean> messageAdapter;
    // One render context for both tiles, made on the first page load and released at destroy.
    private EglBase rootEglBase;

    public static void start(Context context, String serial, String confuserPwd, String className, String roomType) {
        Intent starter = new Intent(context, ActivityStudentRoom.class);
        starter.putExtra(SERIAL_EXTRA, serial);
        starter.putExtra(PASSWORD_EXTRA, confuserPwd);
        starter.putExtra(CLASS_NAME_EXTRA, className);
        starter.putExtra(ROOM_TYPE_EXTRA, roomType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_student_room);
        // Binding has to come before initWebView and initMessageList, which both use the bound
        // views; without it they would be null.
        ButterKnife.bind(this);
        serial = getIntent().getStringExtra(SERIAL_EXTRA);
        confuserPwd = getIntent().getStringExtra(PASSWORD_EXTRA);
        className = getIntent().getStringExtra(CLASS_NAME_EXTRA);
        roomType = getIntent().getStringExtra(ROOM_TYPE_EXTRA);
        // Registered before anything can join the room, so every callback from joinRoom (called
        // later in initRenderers) reaches this activity.
        RoomManager.getInstance().init(ActivityStudentRoom.this).setRoomEventListener(this);
        initWebView();
        initMessageList();
    }

    private void initMessageList() {
        messages = new ArrayList<>();
        messageAdapter = new CommonRecycleViewAdapter<MessageBean>(ActivityStudentRoom.this, R.layout.item_classroom_message_list, messages) {
            @Override
            public void convert(ViewHolderHelper holder, MessageBean item, int positon) {
                TextView textView = holder.getView(R.id.message_content);
                TextView typeText = holder.getView(R.id.message_type);
                // Type 0 rows carry a localized system prefix; type 1 rows carry the sender's
                // first name, so their user must be non-null, as onTxtMessageReceived ensures.
                if (item.getType() == 0) {
                    typeText.setText(getString(R.string.system_message).concat(":"));
                    textView.setText(item.getMessage());
                } else if (item.getType() == 1) {
                    typeText.setText(item.getUser().getFirstname().concat(":"));
                    textView.setText(item.getMessage());
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityStudentRoom.this);
        layoutManager.c(true);
        messageRecycleview.setLayoutManager(layoutManager);
        messageRecycleview.setAdapter(messageAdapter);
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on both for the bridge below and for the javascript: URLs used in
        // onPageFinished and the message callbacks.
        webSettings.setJavaScriptEnabled(true);
        // The page reaches sendBoardData through the global name JSWhitePadInterface.
        webview.addJavascriptInterface(new WhiteboardJsInterface(), "JSWhitePadInterface");
        webSettings.setDomStorageEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // setMixedContentMode only exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf_8");
        webview.loadUrl("https://www.classroom.example/static/pad_demo/index.html");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hands the page its start parameters through its global phone object. roomType is
                // inserted as raw text: an extra of "1" yields "roomtype" : 1, while a missing
                // extra yields the literal null.
                view.loadUrl("javascript:GLOBAL.phone.setInitPageParameterFormPhone({\n" +
                        "        \"roomrole\" : 2, \n" +
                        "        \"mClientType\" : 3,\n" +
                        "        \"roomtype\" : " + roomType + ",\n" +
                        "        \"serviceUrl\" : {\n" +
                        "        \"address\" : \"https://www.classroom.example/\"" +
                        "        }\n" +
                        "    });");
                view.loadUrl("javascript:GLOBAL.phone.drawPermission(false)");
                // onPageFinished fires on every load, including reloads; initRenderers guards
                // against a second setup.
                initRenderers();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Tiles are released before the render context they were initialised with, and the room
        // last; rootEglBase stays null if the page never finished loading.
        super.onDestroy();
        teacherView.release();
        studentView.release();
        if (rootEglBase != null) {
            rootEglBase.release();
        }
        RoomManager.getInstance().release();
    }

    @Override
    public void onPropertySet(Map<String, Object> dataMap) {
        Log.e(tag, "setProperty: " + dataMap.toString());
    }

    @Override
    public void onMessageListReceived(Map<String, Object> dataMap) {
        webview.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"message-list-received\", " + new JSONObject(dataMap).toString().replace("%", "\\u0025") + ")");
    }

    @Override
    public void onPublishMessageReceived(Map<String, Object> dataMap) {
        webview.loadUrl("javascript:GLOBAL.phone.receivePhoneByTriggerEvent(\"publish-message-received\", " + new JSONObject(dataMap).toString().replace("%", "\\u0025") + ")");
    }

    @Override
    public void onUserJoined(RoomUserBean roomUserBean) {
        MessageBean messageBean = new MessageBean();
        messageBean.setType(0);
        // Join notices are system rows (type 0) with the user's first name formatted into the
        // string resource.
        messageBean.setMessage(getString(R.string.user_join_cllassroom, roomUserBean.getFirstname()));
        messageBean.setUser(roomUserBean);
        messageAdapter.a(0, messageBean);

        Log.e(tag, "userJoinRoom: " + roomUserBean.toString());
    }

    @Override
    public void onUserLeft(RoomUserBean roomUserBean) {
        MessageBean messageBean = new MessageBean();
        messageBean.setType(0);
        messageBean.setMessage(getString(R.string.user_leave_cllassroom, roomUserBean.getFirstname()));
        messageBean.setUser(roomUserBean);
        messageAdapter.a(0, messageBean);
        Log.e(tag, "userLeaveRoom: " + roomUserBean.toString());
    }

    @Override
    public SurfaceViewRenderer bindUserView(RoomUserBean roomUserBean) {
        SurfaceViewRenderer surfaceView = null;
        if (roomUserBean.getRoomrole() == 0) {
            teacherView.setUserName(roomUserBean.getFirstname());
            teacherView.setHasVideo(roomUserBean.getProperties() != null && roomUserBean.getProperties().isHasvideo());
            teacherView.setHasVoice(roomUserBean.getProperties() != null && roomUserBean.getProperties().isHasaudio());
            teacherView.setCanDraw(roomUserBean.getProperties() != null && roomUserBean.getProperties().isCandraw());
            surfaceView = teacherView.getSurfaceView();
        } else {
            studentView.setUserName(roomUserBean.getFirstname());
            studentView.setHasVideo(roomUserBean.getProperties() != null && roomUserBean.getProperties().isHasvideo());
            studentView.setHasVoice(roomUserBean.getProperties() != null && roomUserBean.getProperties().isHasaudio());
            studentView.setCanDraw(roomUserBean.getProperties() != null && roomUserBean.getProperties().isCandraw());
            surfaceView = studentView.getSurfaceView();
        }
        return surfaceView;
    }

    @Override
    public void onUsersOnRoom(List<RoomUserBean> list) {
        Log.e(tag, "getUsersOnRoom: " + list.toString());
    }

    @Override
    public void onTxtMessageReceived(String message, RoomUserBean user) {
        // user is dereferenced here, so a null sender fails before the row is built.
        Log.e(tag, "receiveTxtMessage: " + user.toString());
        MessageBean messageBean = new MessageBean();
        messageBean.setType(1);
        messageBean.setMessage(message);
        messageBean.setUser(user);
        messageAdapter.a(0, messageBean);
        Log.e(tag, "receiveTxtMessage: " + message);
    }

    // Bridge called by the whiteboard page to forward its board data
    private class WhiteboardJsInterface {

        @JavascriptInterface
        public void sendBoardData(String data) {
            Log.e(tag, "sendBoardData: " + data);
            Gson gson = new Gson();
            // The payload is parsed twice: once into the bean, once into an untyped map from which
            // each field is read.
            NotificationBean notificationBean = gson.fromJson(data, NotificationBean.class);
            HashMap<String, Object> map = gson.fromJson(data, HashMap.class);
            String id, name, toID;
            Object dataMessage;
            long seq = 0, ts = 0;
            // Missing string fields become "", a missing data entry becomes null. A non-string
            // value is stringified: Gson reads untyped numbers as Double, so an id of 5 becomes
            // "5.0".
            if (map.containsKey("id")) {
                id = map.get("id").toString();
            } else {
                id = "";
            }
            if (map.containsKey("signallingName")) {
                name = map.get("signallingName").toString();
            } else {
                name = "";
            }
            if (map.containsKey("toID")) {
                toID = map.get("toID").toString();
            } else {
                toID = "";
            }
            if (map.containsKey("data")) {
                dataMessage = map.get("data");
            } else {
                dataMessage = null;
            }
            // The Number check matters because untyped Gson numbers are Double; seq 12 arrives as
            // 12.0 and becomes 12L. A missing or non-numeric seq or ts stays 0.
            if (map.containsKey("seq") && map.get("seq") instanceof Number) {
                seq = ((Number) map.get("seq")).longValue();
            }
            if (map.containsKey("ts") && map.get("ts") instanceof Number) {
                ts = ((Number) map.get("ts")).longValue();
            }
            notificationBean.setData(dataMessage);
            notificationBean.setId(id);
            notificationBean.setName(name);
            notificationBean.setSeq(seq);
            notificationBean.setTs(ts);
            notificationBean.setToID(toID);

            // The published map uses the key "name" for the page's signallingName value, and
            // carries the normalised values rather than the raw payload.
            HashMap<String, Object> messagemap = new HashMap<>();
            messagemap.put("id", id);
            messagemap.put("name", name);
            messagemap.put("toID", toID);
            messagemap.put("data", dataMessage);
            messagemap.put("seq", seq);
            messagemap.put("ts", ts);
            RoomManager.getInstance().publishMessage(messagemap);
        }
    }

    @OnClick({R.id.activity_teacher_view, R.id.message_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_view:
                //发送消息
                RoomManager.getInstance().sendTextMessage(roomMessageEt.getText().toString().trim());
                roomMessageEt.setText("");
                break;
            default:
                break;
        }
    }

    private void initRenderers() {
        // A reload of the page finishes again: the tiles and the room are set up only once.
        if (rootEglBase != null) {
            return;
        }
        // One context shared by both tiles; each tile initialises its renderer from it.
        rootEglBase = EglBase.create();
        studentView.initRenderer(rootEglBase.getEglBaseContext());
        teacherView.initRenderer(rootEglBase.getEglBaseContext());
        // Joins with the serial and password taken from the intent, passing a renderer created
        // just for this call.
        RoomManager.getInstance().joinRoom(serial, confuserPwd, new SurfaceViewRenderer(ActivityStudentRoom.this), true);
    }
}
