/*
 * Runs one live classroom session as a singleton. It checks the room over HTTP, builds the local
 * WebRTC peer, opens a Kurento room socket and joins the room, then routes room notifications and
 * media events to the IClassRoomManagerCbk. Joining is a chain: the check fills the roster and the
 * current user, its completion starts the media and the socket, and checkIfCanJoin sends the join
 * once the socket is connected and the peer is initialized, whichever of the two comes second.
 * Outgoing calls that expect a reply get a sequence id from REQ, and onRoomResponse matches each
 * reply to its Request to finish joining, publishing, subscribing or unsubscribing. Most public
 * senders return ERR_INVALID_STATUS unless the status is STATUS_ALLREADY, and many UI callbacks
 * are passed through RunOnUIThread.
 */
package com.elbedor.manage.classroom;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.classroom.model.AnswerDataResponse;
import com.elbedor.manage.classroom.model.CheckroomResponse;
import com.elbedor.manage.classroom.model.DelMsgBean;
import com.elbedor.manage.classroom.model.MediaProgressBean;
import com.elbedor.manage.classroom.model.PlayDiceBean;
import com.elbedor.manage.classroom.model.PubMsgBean;
import com.elbedor.manage.classroom.model.RoomQuestionResponse;
import com.elbedor.manage.classroom.model.RoomQuestionsResponse;
import com.elbedor.manage.classroom.model.RoomUserBean;
import com.elbedor.manage.classroom.model.ShowPageBean;
import com.elbedor.manage.classroom.model.UserProperties;
import com.elbedor.manage.classroom.view.IClassRoomManagerCbk;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.http.bean.UserToken;
import com.google.gson.Gson;

import fi.vtt.nubomedia.kurentoroomclientandroid.KurentoRoomAPI;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;
import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;
import fi.vtt.nubomedia.webrtcpeerandroid.NBMMediaConfiguration;
import fi.vtt.nubomedia.webrtcpeerandroid.NBMPeerConnection;
import fi.vtt.nubomedia.webrtcpeerandroid.NBMWebRTCPeer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;

import rx.Observable;
import rx.Subscription;

/**
 * 课堂工具
 */
public class ClassRoomManager implements
        RoomListener,
        NBMWebRTCPeer.Observer {

    /**
     * Result codes for the public senders; of these, the methods shown return only ERR_OK,
     * ERR_INVALID_STATUS and ERR_BAD_PARAMETERS.
     */
    public static int ERR_OK = 0;
    public static int ERR_INTERNAL_EXCEPTION = -1;
    public static int ERR_NOT_INITIALIZED = 1;
    public static int ERR_INVALID_STATUS = 2;
    public static int ERR_HTTP_REQUEST_FAILED = 3;
    public static int ERR_BAD_PARAMETERS = 4;
    private static final String TAG = "ClassRoomManager";

    /**
     * Built by globalInitialize from the context's main looper; while it is null, RunOnUIThread
     * runs every task inline on the calling thread.
     */
    private volatile Handler ApplicationHandler = null;
    private volatile Context context = null;
    /**
     * Shared monitor for the check-and-post step in RunOnUIThread.
     */
    private static final Integer Lock = 1;
    /**
     * Connection states in the order a join goes through them. leaveRoom, step3Connect and
     * step4Join compare them with < and >=, so their numeric order has to follow the join
     * sequence.
     */
    private static int STATUS_IDLE = 0;
    private static int STATUS_CHECKING = 1;
    private static int STATUS_GETTINGCFG = 2;
    private static int STATUS_CONNECTING = 3;
    private static int STATUS_CONNECTED = 4;
    private static int STATUS_JOINING = 5;
    private static int STATUS_ALLREADY = 6;
    private static int STATUS_DISCONNECTING = 7;

    /**
     * Kinds of tracked request, stored in each Request so that onRoomResponse knows how to finish
     * it.
     */
    private static int REQUEST_TYPE_JION = 1;
    private static int REQUEST_TYPE_LEAVE = 2;
    private static int REQUEST_TYPE_PUB = 3;
    private static int REQUEST_TYPE_SUB = 4;
    private static int REQUEST_TYPE_ICE = 5;
    private static int REQUEST_TYPE_UNPUB = 6;
    private static int REQUEST_TYPE_UNSUB = 7;
    /**
     * Id for fire-and-forget requests. It is never put in _requests, and sequence numbers start at
     * 100, so a reply that carries 99 finds no Request and is ignored.
     */
    private static int REQUEST_ID_UNIVERSAL = 99;

    /**
     * Writes the field directly, so unlike setStatus it fires no joined or finished callback and
     * closes no media.
     */
    public void set_status(int _status) {
        this._status = _status;
    }

    /**
     * Room signalling client, created anew by each step3Connect. It stays null until then, and the
     * senders rely on their ALLREADY check before they use it.
     */
    private KurentoRoomAPI _room = null;
    /**
     * Local WebRTC peer built by step2InitMedia. leaveRoom closes and clears it, while
     * setStatus(IDLE) and reShow close it without clearing the field.
     */
    private NBMWebRTCPeer _media = null;
    /**
     * Looper thread the room client runs on. step3Connect reuses it across calls, and leaveRoom
     * stops and drops it.
     */
    private LooperExecutor _executor;
    /**
     * Subscription to the HTTP room check from joinRoom, kept so that leaveRoom can cancel it
     * before CONNECTING is reached.
     */
    private Subscription _check = null;

    /**
     * Room returned by the check; its serial is copied onto each user who appears in the session.
     */
    private CheckroomResponse.RoomBean currentRoom;
    /**
     * Roster entry whose receive id equals the logged-in user id. If the check returns no such
     * entry, the field keeps its previous value, so on a first join it stays null and no join is
     * ever sent.
     */
    private RoomUserBean currentUser;
    /**
     * Full roster from the room check, with the room owner inserted at index 0; entries are
     * updated in place as users show up in the session.
     */
    private List<RoomUserBean> room_users = new ArrayList<>();

    /**
     * Created lazily by getInstance.
     */
    private static ClassRoomManager Instance;

    /**
     * Must run before joinRoom. Several paths later cast this context to BaseActivity for toasts,
     * finishing and the progress dialog, so it has to be that activity.
     */
    public void globalInitialize(Context context) {
        this.ApplicationHandler = new Handler(context.getMainLooper());
        this.context = context;
    }

    /**
     * Double-checked creation: the read without the lock skips locking once an instance exists,
     * and the second read inside the lock stops two threads that both saw null from each creating
     * a manager.
     */
    public static ClassRoomManager getInstance() {
        ClassRoomManager localInstace = Instance;
        if (localInstace == null) {
            synchronized (ClassRoomManager.class) {
                localInstace = Instance;
                if (localInstace == null) {
                    Instance = localInstace = new ClassRoomManager();
                }
            }
        }
        return localInstace;
    }

    /**
     * Runs the task inline when already on the main thread or when no handler is set. Otherwise it
     * posts the task to the main thread, so the task runs later and the caller does not wait for
     * it.
     */
    void RunOnUIThread(Runnable runnable) {
        if (this.ApplicationHandler != null && (Thread.currentThread() != Looper.getMainLooper().getThread())) {
            synchronized (Lock) {
                if (this.ApplicationHandler != null) {
                    this.ApplicationHandler.post(runnable);
                }
            }
        } else {
            runnable.run();
        }
    }

    /**
     * Receives every session event. Several paths call it without a null check, so it should be
     * set before joinRoom.
     */
    private IClassRoomManagerCbk _cbk = null;

    public void setCallbBack(IClassRoomManagerCbk callBack) {
        this._cbk = callBack;
    }

    /**
     * Signalling socket address, fixed by joinRoom.
     */
    private String _room_uri = null;
    /**
     * When non-null, replaces each dotted IPv4 address inside received ICE candidates.
     */
    private String _room_ip = null;
    /**
     * Current position in the join sequence. Change it through setStatus so that the joined and
     * finished callbacks fire.
     */
    private int _status = STATUS_IDLE;
    /**
     * Next request id handed out by REQ. Starting at 100 keeps it apart from REQUEST_ID_UNIVERSAL.
     */
    private int _req_seq = 100;

    /**
     * Starts the join chain. The renderer is kept for step2InitMedia, which runs only after the
     * room check completes. serial and confuserpwd go into the check request together with the
     * logged-in user's id and role.
     */
    public void joinRoom(String serial, String confuserpwd, VideoRenderer.Callbacks renderer) {
        this._room_uri = "wss://media01.lessonhub.example:8443/room";
        this._localView = renderer;
        setStatus(STATUS_CHECKING);
        Observable<CheckroomResponse> checkroomObservable = Api.create().roomApi.step1CheckMeeting(serial, UserToken.getInstance().getUserID(), UserToken.getInstance().getUserroleid(), confuserpwd);
        this._check = checkroomObservable.compose(RxSchedulers.<CheckroomResponse>handleResult()).subscribe(new RxSubscriber<CheckroomResponse>(context) {
            @Override
            public void mOnNext(CheckroomResponse checkroomResponse) {
                Log.e(TAG, "mOnNext: " + checkroomResponse.toString());
                // A response with no room or no serial leaves the roster and current user
                // unchanged, yet onCompleted still starts the media and the socket.
                if (checkroomResponse.getRoom() != null && checkroomResponse.getRoom().getSerial() != null) {
                    ClassRoomManager.this.currentRoom = checkroomResponse.getRoom();
                    // Clearing first stops a repeated join from stacking roster entries.
                    ClassRoomManager.this.room_users.clear();
                    List<RoomUserBean> Room_users = checkroomResponse.getRoomuser();
                    for (int i = 0; i < Room_users.size(); i++) {
                        RoomUserBean roomUserBean = Room_users.get(i);
                        // Every entry gets the same response-level role until session properties
                        // later supply each user's own role.
                        roomUserBean.setRoomrole(checkroomResponse.getRoomrole());
                        ClassRoomManager.this.room_users.add(roomUserBean);
                        if (roomUserBean.getReceiveid().equals(UserToken.getInstance().getUserID())) {
                            ClassRoomManager.this.currentUser = roomUserBean;
                        }
                    }
                    // The owner is built only from the room's name and user id, with role 0, so it
                    // has no properties until a session message supplies them.
                    RoomUserBean roomOwner = new RoomUserBean();
                    roomOwner.setFirstname(checkroomResponse.getRoom().getFirstname());
                    roomOwner.setReceiveid(checkroomResponse.getRoom().getUserid());
                    roomOwner.setRoomrole(0);
                    ClassRoomManager.this.room_users.add(0, roomOwner);
                }
            }

            // On an error the context is cast to BaseActivity, the message is shown as a toast and
            // the activity is finished.
            @Override
            protected void mOnError(String message) {
                Log.e(ClassRoomManager.TAG, "mOnError: " + message);
                ((BaseActivity) ClassRoomManager.this.context).showShortToast(message);
                ((BaseActivity) ClassRoomManager.this.context).finish();
            }

            // Media setup and the socket connect start together after the check; the join itself
            // waits in checkIfCanJoin for both results.
            @Override
            public void onCompleted() {
                //第二步
                step2InitMedia();
                //第三步
                step3Connect();
            }
        });
        Log.e(TAG, "joinRoom: ");
    }

    /**
     * Returns ERR_INVALID_STATUS when already idle and ERR_OK otherwise; how much is torn down
     * depends on the status at the moment of the call.
     */
    public int leaveRoom() {
        int result = ERR_OK;
        if (this._status == STATUS_IDLE) {
            result = ERR_INVALID_STATUS;
        } else {
            // The old status is read before the switch to DISCONNECTING because the branches below
            // depend on it.
            int cur_status = this._status;
            this.setStatus(STATUS_DISCONNECTING);
            // Before CONNECTING no socket exists yet, so leaving only cancels the room check and
            // drops to IDLE. setStatus(IDLE) also tears down media and reports that the room
            // finished.
            if (cur_status < STATUS_CONNECTING) {
                this._check.unsubscribe();
                this.setStatus(STATUS_IDLE);
            } else if (cur_status == STATUS_DISCONNECTING) {
                this.setStatus(STATUS_IDLE);
            } else {
                // From CONNECTING through ALLREADY the leave request is sent before the socket is
                // closed. The status then stays at DISCONNECTING until onRoomDisconnected moves
                // it to IDLE.
                this._room.sendLeaveRoom(REQ(REQUEST_TYPE_LEAVE));
                if (cur_status >= STATUS_CONNECTING && cur_status <= STATUS_ALLREADY) {
                    this._room.disconnectWebSocket();
                }
                if (this._media != null) {
                    this._media.stopLocalMedia();
                    this._media.close();
                    this._media = null;
                }
                if (this._executor != null) {
                    this._executor.requestStop();
                    this._executor = null;
                }
            }
        }
        return result;
    }

    /**
     * Needs a completed room check; before that, currentRoom is null.
     */
    public int getRoomType() {
        return currentRoom.getRoomtype();
    }

    /**
     * Returns the list itself, not a copy, so callers see later in-place updates.
     */
    public final List<RoomUserBean> getRoomUsers() {
        return this.room_users;
    }

    /**
     * Null until the room check finds the logged-in user.
     */
    public final RoomUserBean getMySelf() {
        return this.currentUser;
    }

    /**
     * Users present in the session, keyed by receive id. The join reply rebuilds it, and
     * participant notifications and setProperty keep it up to date.
     */
    private HashMap<String, RoomUserBean> liveUsers = new HashMap();
    /**
     * Pending tracked requests by sequence id. REQ and onRoomResponse guard every access with the
     * map's own monitor.
     */
    private HashMap<Integer, Request> _requests = new HashMap();

    /**
     * Returns null for users not present in the session.
     */
    public RoomUserBean getLiveUser(final String id) {
        return this.liveUsers.get(id);
    }


    /**
     * Sets one property on the user named by userId and sends it to toID. It requires a joined
     * room and a non-empty key with a non-null value. The request is not tracked, so no reply is
     * handled.
     */
    public int changeUserProperty(String userId, String toID, String keyname, Object value) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
            return res;
        }
        // The status check runs first, so an unjoined manager reports ERR_INVALID_STATUS even when
        // the arguments are also bad.
        if (keyname == null || keyname.isEmpty() || value == null) {
            return ERR_BAD_PARAMETERS;
        }
        // The single pair is wrapped so that the request carries {id, toID,
        // properties:{keyname:value}}; for example, "raisehand" and true give properties
        // {raisehand=true}.
        HashMap<String, Object> props = new HashMap();
        props.put(keyname, value);
        HashMap<String, Object> params = new HashMap();
        params.put("id", userId);
        params.put("toID", toID);
        params.put("properties", props);
        this._room.sendExtendedRequest("setProperty", params, REQUEST_ID_UNIVERSAL);
        return res;
    }

    /**
     * Sends a whole properties object under the "updataProperty" name. Unlike the keyed overload,
     * it checks no arguments and passes null properties through.
     */
    public int changeUserProperty(String userId, String toID, Object properties) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
            return res;
        }
        HashMap<String, Object> params = new HashMap();
        params.put("id", userId);
        params.put("toID", toID);
        params.put("name", "updataProperty");
        params.put("properties", properties);
        this._room.sendExtendedRequest("setProperty", params, REQUEST_ID_UNIVERSAL);
        return res;
    }

    /**
     * Sets publishstate on peerID through the keyed changeUserProperty with the "__all" target;
     * the int is boxed into the properties map.
     */
    public int changeUserPublish(String peerID, int publish) {
        return this._status != STATUS_ALLREADY ? ERR_INVALID_STATUS : this.changeUserProperty(peerID, "__all", "publishstate", publish);
    }


    /**
     * Sends chat text tagged with the current user's serial and receive id, using the untracked
     * id, so no reply is handled.
     */
    public int sendMessage(String data) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._room.sendMessage(currentUser.getSerial(), currentUser.getReceiveid(), data, REQUEST_ID_UNIVERSAL);
        }
        return res;
    }


    /**
     * Sends the result to every participant except the sender; the status code is dropped.
     */
    public void sendExamResult(Object properties) {
        pubMsg("sendExamResult", "sendExamResult", "__allExceptSender", properties);
    }

    // 房間消息 msg ： {name=xxx, id=xxx, toID=xxx, data=}
    public int pubMsg(String name, String msgId, String toID, Object properties) {
        // Sends an untracked pubMsg request whose message map holds name, id, toID and data.
        Log.e(TAG, "pubMsg: _status:" + _status);
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            HashMap<String, Object> msg = new HashMap();
            msg.put("name", name);
            msg.put("id", msgId);
            msg.put("toID", toID);
            // Null properties are sent as the string "{}" so that the data key is always present.
            if (properties == null) {
                msg.put("data", "{}");
            } else {
                msg.put("data", properties);
            }
            this._room.sendExtendedRequest("pubMsg", msg, REQUEST_ID_UNIVERSAL);
        }
        return res;
    }

    /**
     * Sends a caller-built message map unchanged, without adding or checking any key.
     */
    public int pubMsg(HashMap<String, Object> msg) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._room.sendExtendedRequest("pubMsg", msg, REQUEST_ID_UNIVERSAL);
        }
        return res;
    }


    //delmsg 在客户端调用
    public int delMsg(String name, String msgId, String toID, Object properties) {
        // Works like the four-argument pubMsg, with the same message shape and the same "{}"
        // default for null data, but sends a delMsg request.
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            HashMap<String, Object> msg = new HashMap();
            msg.put("name", name);
            msg.put("id", msgId);
            msg.put("toID", toID);
            if (properties == null) {
                msg.put("data", "{}");
            } else {
                msg.put("data", properties);
            }
            this._room.sendExtendedRequest("delMsg", msg, REQUEST_ID_UNIVERSAL);
        }
        return res;
    }

    /**
     * Works like the map overload of pubMsg but sends a delMsg request.
     */
    public int delMsg(HashMap<String, Object> msg) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._room.sendExtendedRequest("delMsg", msg, REQUEST_ID_UNIVERSAL);
        }
        return res;
    }


    /**
     * Sends an untracked evictParticipant request that carries only the user id.
     */
    public int evictUser(String userid) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            HashMap<String, Object> msg = new HashMap();
            msg.put("id", userid);
            this._room.sendExtendedRequest("evictParticipant", msg, REQUEST_ID_UNIVERSAL);
        }
        return res;
    }


    /**
     * Forwards the camera switch to the peer only in STATUS_ALLREADY.
     */
    public int selectCameraPosition(NBMMediaConfiguration.NBMCameraPosition pos) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._media.selectCameraPosition(pos);
        }
        return res;
    }

    /**
     * True only when the room is joined and the peer has video both enabled and authorized; any
     * other status gives false without touching _media.
     */
    public boolean isVideoEnabled() {
        return this._status == STATUS_ALLREADY && this._media.videoEnabled() && this._media.videoAuthorized();
    }

    /**
     * Toggles the local video track on the peer only; no property change is sent to the room.
     */
    public int enableVideo(boolean enable) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._media.enableVideo(enable);
        }
        return res;
    }

    /**
     * Same rule as isVideoEnabled, for audio.
     */
    public boolean isAudioEnabled() {
        return this._status == STATUS_ALLREADY && this._media.audioEnabled() && this._media.audioAuthorized();
    }

    /**
     * Toggles the local audio track on the peer only; no property change is sent.
     */
    public int enableAudio(boolean enable) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._media.enableAudio(enable);
        }
        return res;
    }

    /**
     * Shorthand that leaves both extra parameters null.
     */
    private int REQ(int type) {
        return REQ(type, null, null);
    }

    /**
     * Shorthand that leaves the second extra parameter null.
     */
    private int REQ(int type, String param) {
        return REQ(type, param, null);
    }

    /**
     * Takes the next sequence id and records the request under it in one locked step, so ids are
     * unique and a reply cannot arrive before its Request is stored. For example, the first call
     * returns 100 and stores Request(type, 100, ...), and the next returns 101. The caller must
     * pass the returned id to the send call so that the reply comes back under it.
     */
    private int REQ(int type, String param, String other_param) {
        synchronized (this._requests) {
            int reqseq = this._req_seq;
            this._req_seq = reqseq + 1;
            this._requests.put(reqseq, new ClassRoomManager.Request(type, reqseq, param, other_param));
            return reqseq;
        }
    }

    private VideoRenderer.Callbacks _localView = null;

    /**
     * Builds the peer with a fixed 1280x720 NV21 format at 15 fps, Opus audio, VP8 video, OpenGL
     * ES rendering and the front camera; the peer reports that it is ready through onInitialize.
     */
    private void step2InitMedia() {
        NBMMediaConfiguration.NBMVideoFormat receiverVideoFormat = new NBMMediaConfiguration.NBMVideoFormat(1280, 720, ImageFormat.NV21, 15.0d);
        NBMMediaConfiguration employedConfig = new NBMMediaConfiguration(
                NBMMediaConfiguration.NBMRendererType.OPENGLES,
                NBMMediaConfiguration.NBMAudioCodec.OPUS, 0,
                NBMMediaConfiguration.NBMVideoCodec.VP8, 0,
                receiverVideoFormat,
                NBMMediaConfiguration.NBMCameraPosition.FRONT);
        // The local renderer given to joinRoom is bound here. Each call builds a new peer, so
        // reShow closes the current one and replaces it.
        _media = new NBMWebRTCPeer(employedConfig, this.context, _localView, this);
        _media.initialize();
    }

    /**
     * Acts only before CONNECTING, so a second call while connecting or connected does nothing.
     * The status becomes CONNECTING before connectWebSocket, so a leaveRoom during the connect
     * attempt takes the branch that sends the leave request and closes the socket.
     */
    private void step3Connect() {
        Log.e(TAG, "step3Connect: ");
        if (this._status < STATUS_CONNECTING) {
            // An existing executor is reused, but requestStart runs on every pass.
            if (this._executor == null) {
                Log.e(TAG, "step3Connect:111111");
                this._executor = new LooperExecutor();
            }

            this._executor.requestStart();
            this._room = new KurentoRoomAPI(this._executor, this._room_uri, this);
            this.setStatus(STATUS_CONNECTING);
            this._room.connectWebSocket();
        }
    }

    /**
     * The guard of < JOINING, together with setting JOINING first, stops the second of
     * onRoomConnected and onInitialize, or any later call, from sending a second join. The join
     * carries the user's id, the room serial and the user's starting properties, and is tracked as
     * REQUEST_TYPE_JION so that onRoomResponse completes it.
     */
    private void step4Join() {
        if (this._status < STATUS_JOINING) {
            this.setStatus(STATUS_JOINING);
            HashMap<String, Object> properties = new HashMap();
            // Reads every starting flag from currentUser's properties, which therefore have to be
            // set at this point.
            properties.put("hasaudio", currentUser.getProperties().isHasaudio());
            properties.put("hasvideo", currentUser.getProperties().isHasvideo());
            properties.put("role", currentUser.getRoomrole());
            properties.put("nickname", currentUser.getFirstname());
            properties.put("publishstate", currentUser.getProperties().getPublishstate());
            properties.put("candraw", currentUser.getProperties().isCandraw());
            properties.put("raisehand", currentUser.getProperties().isRaisehand());
            properties.put("giftnumber", currentUser.getProperties().getGiftnumber());
            Log.e(TAG, "step4Join: " + properties.toString());
            this._room.sendJoinRoom(currentUser.getReceiveid(), currentUser.getSerial(), false, properties, this.REQ(REQUEST_TYPE_JION));
            ((BaseActivity) this.context).stopProgressDialog();
        }
    }

    /**
     * Join gate called by both onRoomConnected and onInitialize; all four conditions must hold.
     * For example, if the socket connects first while media is not ready, nothing happens; when
     * onInitialize then arrives, the status is CONNECTED and the peer is initialized, so step4Join
     * runs.
     */
    private void checkIfCanJoin() {
        Log.e(TAG, "checkIfCanJoin: ");
        if (currentUser != null && _status == STATUS_CONNECTED && _media != null && _media.isInitialized()) {
            step4Join();
        }
    }

    /**
     * Rebuilds the local peer with the same renderer. onInitialize then fires for the new peer and
     * turns audio and video back on; its checkIfCanJoin call does nothing unless the status is
     * still CONNECTED.
     */
    public int reShow() {
        if (this._media != null) {
            this._media.stopLocalMedia();
            this._media.close();
        }
        this.step2InitMedia();
        return ERR_OK;
    }


    /**
     * Acts only on a real change, so setting the same status again fires no callback. Entering
     * ALLREADY reports the join, and entering IDLE shuts the peer down before reporting that the
     * room has finished; other statuses are only stored.
     */
    private void setStatus(int status) {
        if (this._status != status) {
            this._status = status;
            if (this._status == STATUS_ALLREADY) {
                if (this._cbk != null) {
                    this._cbk.roomManagerRoomJoined();
                }
            } else if (this._status == STATUS_IDLE) {
                // Audio and video are switched off before the local media stops and the peer
                // closes.
                if (this._media != null) {
                    this._media.enableAudio(false);
                    this._media.enableVideo(false);
                    this._media.stopLocalMedia();
                    this._media.close();
                }
                if (this._cbk != null) {
                    this._cbk.roomManagerDidFinish();
                }
            }
        }
    }

    /**
     * Publishing starts by generating an offer on a connection named by the own receive id.
     * onLocalSdpOfferGenerated sees that id and sends a publish, and the answer returns to
     * onRoomResponse as REQUEST_TYPE_PUB.
     */
    private int publishVideo(boolean loopback) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._media.generateOffer(currentUser.getReceiveid(), true);
        }
        return res;
    }

    /**
     * Sends the unpublish, tracked with the own id, then closes the own connection at once; the
     * UNPUB reply closes the same id again if the peer still exists.
     */
    private int unpublishVideo() {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._room.sendUnpublishVideo(REQ(REQUEST_TYPE_UNPUB, currentUser.getReceiveid()));
            this._media.closeConnection(currentUser.getReceiveid());
        }
        return res;
    }

    /**
     * Subscribing takes the same offer path but uses the remote id as the connection id, which
     * makes onLocalSdpOfferGenerated send a receive-video request instead of a publish.
     */
    private int receiveVideoFromPeer(String remoteUser) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            Log.e(TAG, "receiveVideoFromPeer: " + remoteUser);
            this._media.generateOffer(remoteUser, false);
        }
        return res;
    }

    /**
     * Sends the unsubscribe for the "webcam" stream, closes the local connection and reports the
     * video as gone straight away, without waiting for the reply.
     */
    private int unsubscribeVideoFromPeer(String remoteUser) {
        int res = ERR_OK;
        if (this._status != STATUS_ALLREADY) {
            res = ERR_INVALID_STATUS;
        } else {
            this._room.sendUnsubscribeFromVideo(remoteUser, "webcam", this.REQ(REQUEST_TYPE_UNSUB, remoteUser, "webcam"));
            this._media.closeConnection(remoteUser);
            this._cbk.roomManagerUserVideoUnPublished(remoteUser);
        }
        return res;
    }


    private void onRemoteMessage(boolean isBegin, final Map<String, Object> Msg) {
        // Forwards one pubMsg or delMsg notification to the callback. A missing id, name or data
        // becomes an empty string, and ts counts only when it is a Long, otherwise 0. A published
        // message (isBegin true) passes only the string form of its data; a deletion passes the
        // whole map.
        Log.e(TAG, "onRemoteMessage:msg: " + Msg);
        String id = Msg.containsKey("id") ? Msg.get("id").toString() : "";
        String name = Msg.containsKey("name") ? Msg.get("name").toString() : "";
        String data = Msg.containsKey("data") ? Msg.get("data").toString() : "";
        long ts = (Msg.containsKey("ts") && (Msg.get("ts") instanceof Long)) ? ((Long) Msg.get("ts")).longValue() : 0;
        if (isBegin) {
            if (this._cbk != null) {
                this._cbk.roomManagerOnRemoteMsg(isBegin, id, name, "1", ts, data);
            }
        } else {
            if (this._cbk != null) {
                this._cbk.roomManagerOnRemoteMsg(isBegin, id, name, "1", ts, Msg);
            }
        }

    }

    private void onRemoteMessageList(boolean isBegin, final Map<String, Object> msgList) {
        // Handles the msgList snapshot. It reports the ClassBegin entry and then the UpdateTime
        // entry, each together with the whole list, and then starts any exam, answer display or
        // question reading that the list holds.
        Log.e(TAG, "onRemoteMessageList:msg: " + msgList);
        Map<String, Object> msg = new HashMap<>();
        for (Object object : msgList.values()) {
            if (object instanceof Map && "ClassBegin".equals(((Map) object).get("name").toString())) {
                //获取到了 ClassBegin
                msg = (Map) object;
                break;
            }
        }
        // When no ClassBegin entry is found, the empty map gives id "", name "" and ts 0.
        String id = msg.containsKey("id") ? msg.get("id").toString() : "";
        String name = msg.containsKey("name") ? msg.get("name").toString() : "";
        long ts = (msg.containsKey("ts") && (msg.get("ts") instanceof Long)) ? ((Long) msg.get("ts")).longValue() : 0;
        if (this._cbk != null) {
            this._cbk.roomManagerOnRemoteMsg(isBegin, id, name, "0", ts, msgList);
        }

        for (Object object : msgList.values()) {
            if (object instanceof Map && "UpdateTime".equals(((Map) object).get("name").toString())) {
                //获取到了 UpdateTime
                msg = (Map) object;
                break;
            }
        }
        // If no UpdateTime entry exists, msg still holds what the first search left (the
        // ClassBegin entry or the empty map), so the second callback repeats those values.
        id = msg.containsKey("id") ? msg.get("id").toString() : "";
        name = msg.containsKey("name") ? msg.get("name").toString() : "";
        ts = (msg.containsKey("ts") && (msg.get("ts") instanceof Long)) ? ((Long) msg.get("ts")).longValue() : 0;

        if (this._cbk != null) {
            this._cbk.roomManagerOnRemoteMsg(isBegin, id, name, "0", ts, msgList);
        }
        // These lookups go by map key, not by an entry's name field. Each entry's string form is
        // parsed into a PubMsgBean, as on the live pubMsg path.
        if (msgList.containsKey("startExam")) {
            String json = msgList.get("startExam").toString();
            PubMsgBean pubMsgBean = new Gson().fromJson(json, PubMsgBean.class);
            this.getQuestionsDetail(pubMsgBean);
        }
        if (msgList.containsKey("showAnswer")) {
            String json = msgList.get("showAnswer").toString();
            PubMsgBean pubMsgBean = new Gson().fromJson(json, PubMsgBean.class);
            this.getQuestionData(pubMsgBean);
        }
        if (msgList.containsKey("readQuestion")) {
            getStudentAnswer();
        }
    }


    /**
     * Compares the new value with the stored publishstate, so a repeat of the current value does
     * nothing. A positive value publishes, and zero or below unpublishes.
     */
    private void onChangeMyPublishState(int publishstate) {
        if (currentUser.getProperties().getPublishstate() != publishstate) {
            if (publishstate > 0) {
                this.publishVideo(false);
            } else {
                this.unpublishVideo();
            }
        }
    }

    /**
     * True only for a Boolean true that is present; a string "true" or a missing key gives false.
     */
    private boolean optBoolean(Map<String, Object> obj, String key) {
        Object value = obj.get(key);
        return obj.containsKey(key) && value instanceof Boolean && (boolean) value;
    }

    /**
     * Number values go through their string form, so an Integer 3 or a Long 3 gives 3. A missing
     * key, or a non-number such as the string "3", gives 0.
     */
    private int optInt(Map<String, Object> obj, String key) {
        return obj.containsKey(key) && obj.get(key) instanceof Number ? Integer.parseInt(obj.get(key).toString()) : 0;
    }

    /**
     * Each reply is removed from _requests before it is handled, so it is processed once. Replies
     * with untracked ids such as REQUEST_ID_UNIVERSAL find no Request and are ignored, and so are
     * ICE and leave replies, which no branch below handles.
     */
    @Override
    public void onRoomResponse(final RoomResponse response) {
        Log.e(TAG, "onRoomResponse:1 " + response.toString());
        final ClassRoomManager.Request req;
        synchronized (this._requests) {
            req = _requests.get(response.getId());
            this._requests.remove(response.getId());
        }

        if (req != null) {
            Log.e(TAG, "onRoomResponse: " + req.toString());
            if (req.reqType == REQUEST_TYPE_JION) {
                Log.e(TAG, "Successfully connected to the room!");
                Log.e(TAG, "onRoomResponse: getValues" + response.getValues());
                // The join reply is finished on the main thread because it fires UI callbacks.
                this.RunOnUIThread(new Runnable() {
                    public void run() {
                        // ALLREADY is set before the peer loop because receiveVideoFromPeer does
                        // nothing in any other status.
                        ClassRoomManager.this.setStatus(ClassRoomManager.STATUS_ALLREADY);
                        if (response.getValues() != null) {
                            ClassRoomManager.this.liveUsers.clear();
                            // The own user goes in first, so liveUsers holds this user even when
                            // the peer list is empty.
                            ClassRoomManager.this.liveUsers.put(currentUser.getReceiveid(), currentUser);
                            List<HashMap<String, String>> peerlist = response.getValues();
                            for (HashMap<String, String> peer : peerlist) {
                                // Peers without an id or properties are skipped, and peers missing
                                // from the roster never reach liveUsers.
                                if (peer.containsKey("id") && peer.containsKey("properties")) {
                                    String id = peer.get("id");
                                    String propertiesJson = peer.get("properties");
                                    String stream = null;
                                    if (peer.containsKey("streams")) {
                                        stream = peer.get("streams");
                                    }
                                    // Each peer's properties arrive as a JSON string, and the role
                                    // inside them replaces the roster role.
                                    UserProperties userProperties = new Gson().fromJson(propertiesJson, UserProperties.class);
                                    for (RoomUserBean roomUserBean : ClassRoomManager.this.room_users) {
                                        if (id.equals(roomUserBean.getReceiveid())) {
                                            roomUserBean.setProperties(userProperties);
                                            roomUserBean.setSerial(currentRoom.getSerial());
                                            roomUserBean.setRoomrole(userProperties.getRole());
                                            roomUserBean.setStreams(stream);
                                            ClassRoomManager.this.liveUsers.put(roomUserBean.getReceiveid(), roomUserBean);
                                            ClassRoomManager.this._cbk.roomManagerUserJoined(roomUserBean, true);
                                            String streams = roomUserBean.getStreams();
                                            Log.e(TAG, "run: data:" + streams);
                                            // At join, only peers with a non-empty streams value
                                            // are subscribed; later publishers arrive through
                                            // participantPublished.
                                            if (streams != null && !streams.isEmpty()) {
                                                ClassRoomManager.this.receiveVideoFromPeer(roomUserBean.getReceiveid());
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            Log.e(TAG, "run: " + ClassRoomManager.this.liveUsers.toString());
                        }
                    }
                });
            } else {
                if (req.reqType == REQUEST_TYPE_PUB || req.reqType == REQUEST_TYPE_SUB) {
                    // The stored reqParam is the connection id that made the offer, so the answer
                    // is applied to that connection.
                    this._media.processAnswer(new SessionDescription(SessionDescription.Type.ANSWER, response.getSdpAnswer()), req.reqParam);
                    Log.e(TAG, "processAnswer: ");
                } else if (req.reqType == REQUEST_TYPE_UNPUB || req.reqType == REQUEST_TYPE_UNSUB) {
                    Log.e(TAG, "closeConnection: " + req.reqParam);
                    if (this._media != null) {
                        this._media.closeConnection(req.reqParam);
                    }
                }
            }
        }
    }


    /**
     * Requires step2InitMedia to have run, because _media is used without a check.
     */
    public void startLocalMedia(final VideoRenderer.Callbacks localView) {
        this._media.attachRendererToLocalStream(localView);
    }

    /**
     * Errors are only logged; the status is not changed.
     */
    @Override
    public void onRoomError(RoomError error) {
        Log.e(TAG, "onRoomError: " + error.toString());
    }

    /**
     * Dispatches on the notification method. The participantJoined, setProperty, ICE and chat
     * branches call back without RunOnUIThread, so those callbacks run on whichever thread
     * delivered the notification.
     */
    @Override
    public void onRoomNotification(final RoomNotification notification) {
        Log.e(TAG, "onRoomNotification: Got " + notification.toString());
        if (notification.getMethod().equals("sendMessage")) {
            String username = notification.getParam("user").toString();
            String message = notification.getParam("message").toString();
            this._cbk.roomManagerMessageReceived(username, message);
        } else if (notification.getMethod().equals("iceCandidate")) {
            String candidate = notification.getParam("candidate").toString();
            // Candidates whose text matches seven colon-separated hex groups, as IPv6 addresses
            // do, or that contain the uppercase text TCP are dropped; the rest are added to the
            // peer.
            if (!Pattern.matches(".+([\\da-fA-F]{0,4}:){7}[\\da-fA-F]{0,4}.+", candidate) && candidate.indexOf("TCP") < 0) {
                if (this._room_ip != null) {
                    // Every run of four dot-separated numbers in the candidate is replaced with
                    // _room_ip.
                    candidate = candidate.replaceAll("(\\d+\\.){3}\\d+", this._room_ip);
                }
                IceCandidate ice = new IceCandidate(notification.getParam("sdpMid").toString(), Integer.parseInt(notification.getParam("sdpMLineIndex").toString()), candidate);
                // endpointName selects which peer connection receives the candidate.
                String endpointName = (String) notification.getParam("endpointName");
                this._media.addRemoteIceCandidate(ice, endpointName);
            }
        } else if (notification.getMethod().equals("participantJoined")) {
            //有用户登录房间
            Map<String, Object> participantparams = notification.getParams();
            // Join notifications that lack an id or properties are dropped.
            if (!participantparams.containsKey("id") || !participantparams.containsKey("properties")) {
                return;
            }
            String id = participantparams.get("id").toString();
            String propertiesJson = participantparams.get("properties").toString();
            UserProperties userProperties = new Gson().fromJson(propertiesJson, UserProperties.class);
            // Only roster members are recorded. An unknown id is not added to liveUsers, but it
            // can still be subscribed below.
            for (RoomUserBean roomUserBean : this.room_users) {
                if (!id.equals(roomUserBean.getReceiveid())) {
                    continue;
                }
                roomUserBean.setProperties(userProperties);
                roomUserBean.setSerial(currentRoom.getSerial());
                roomUserBean.setRoomrole(userProperties.getRole());
                this.liveUsers.put(roomUserBean.getReceiveid(), roomUserBean);
                this._cbk.roomManagerUserJoined(roomUserBean, false);
                break;
            }
            // Here the presence of a streams key alone, even an empty one, triggers a
            // subscription, unlike the non-empty check in the join reply.
            if (participantparams.containsKey("streams")) {
                this.receiveVideoFromPeer(id);
            }
        } else if (notification.getMethod().equals("participantLeft")) {
            //有用户离开房间
            String name = notification.getParam("name").toString();
            Log.e(TAG, "onRoomNotification: participantLeft:" + name);
            // Departures are keyed by the "name" param, matched against liveUsers keys. The user
            // is read before removal so that the posted callback still receives it.
            if (this.liveUsers.containsKey(name)) {
                RoomUserBean user = this.liveUsers.get(name);
                this.unsubscribeVideoFromPeer(name);
                this.liveUsers.remove(name);
                this.RunOnUIThread(() -> this._cbk.roomManagerUserLeft(user));
            }
        } else if (notification.getMethod().equals("participantPublished")) {
            String id = notification.getParam("id").toString();
            Log.e(TAG, "onRoomNotification: participantPublished:" + id);
            // Publications from users not in liveUsers are ignored.
            if (this.liveUsers.containsKey(id)) {
                this.receiveVideoFromPeer(id);
            }
        } else if (notification.getMethod().equals("participantUnpublished")) {
            String name = notification.getParam("name").toString();
            Log.e(TAG, "onRoomNotification: participantUnpublished:" + name);
            // Unpublications from users not in liveUsers are ignored.
            if (this.liveUsers.containsKey(name)) {
                this.unsubscribeVideoFromPeer(name);
            }
        } else if (notification.getMethod().equals("msgList")) {
            Log.e(TAG, "onRoomNotification: msgList");
            Map<String, Object> data = notification.getParams();
            // The snapshot is handled on the main thread because its callbacks drive the UI.
            this.RunOnUIThread(() -> this.onRemoteMessageList(true, data));
        } else if (notification.getMethod().equals("pubMsg")) {
            Map<String, Object> pubMsg = notification.getParams();
            // Each pubMsg is read by its name. The branches below handle the known names and pass
            // all other names to onRemoteMessage as published.
            String msgname = pubMsg.get("name").toString();
            if (msgname.equals("startExam")) {
                // The bean is parsed from the string form of the params map.
                PubMsgBean pubMsgBean = new Gson().fromJson(pubMsg.toString(), PubMsgBean.class);
                this.getQuestionsDetail(pubMsgBean);
            } else if (msgname.equals("showAnswer")) {
                PubMsgBean pubMsgBean = new Gson().fromJson(pubMsg.toString(), PubMsgBean.class);
                this.getQuestionData(pubMsgBean);
            } else if (msgname.equals("closeResult")) {
                RunOnUIThread(() -> _cbk.closeAnswerResult());
            } else if (msgname.equals("readQuestion")) {
                getStudentAnswer();
            } else if (msgname.equals("ShowPage")) {
                final String msgId = pubMsg.get("id").toString();
                ShowPageBean showPageBean = new Gson().fromJson(pubMsg.toString(), ShowPageBean.class);
                // Only media pages with file data become player URLs. An empty path, or a path
                // with no dot, is dropped without any callback, and non-media pages go to
                // onRemoteMessage.
                if (showPageBean != null && showPageBean.getData() != null && showPageBean.getData().isIsmedia() && showPageBean.getData().getFiledata() != null) {
                    String videoUrl = showPageBean.getData().getFiledata().getSwfpath();
                    if (TextUtils.isEmpty(videoUrl)||!videoUrl.contains(".")) {
                        return;
                    }
                    int dot = videoUrl.lastIndexOf('.');
                    // "-1" is put before the extension, so "dir/file.mp4" becomes "dir/file-1.mp4"
                    // and "dir/file.v2.mp4" becomes "dir/file.v2-1.mp4" under the fixed host.
                    videoUrl = "https://www.lessonhub.example/".concat(videoUrl.substring(0, dot)).concat("-1").concat(videoUrl.substring(dot));

                    String finalVideoUrl = videoUrl;
                    RunOnUIThread(() -> {
                        // The id selects the flag: "Video_MediaFilePage_ShowPage" passes true, and
                        // any other id passes false, the value the delMsg branch uses for the
                        // audio page id.
                        if (msgId != null && msgId.equals("Video_MediaFilePage_ShowPage")) {
                            _cbk.setMedialUrl(true,finalVideoUrl);
                        } else {
                            _cbk.setMedialUrl(false,finalVideoUrl);
                        }
                    });
                } else {
                    this.onRemoteMessage(true, notification.getParams());
                }
            } else if (msgname.equals("MediaProgress")) {
                MediaProgressBean mediaProgressBean = new Gson().fromJson(pubMsg.toString(), MediaProgressBean.class);
                if (mediaProgressBean != null && mediaProgressBean.getData() != null) {
                    // currentTime is in seconds and is multiplied by 1000 for the player before the
                    // cast, so fractional seconds are kept; for example, 12.7 becomes 12700.
                    RunOnUIThread(() -> _cbk.playMedial(mediaProgressBean.getData().getMediaType().equals("video"), mediaProgressBean.getData().isPlay(), (long) (mediaProgressBean.getData().getCurrentTime() * 1000)));
                }
            } else if (msgname.equals("playDice") && pubMsg.containsKey("data")) {
                // A playDice message without data fails the condition above and goes to
                // onRemoteMessage instead.
                String dataJson = pubMsg.get("data").toString();
                PlayDiceBean playDiceBean = new Gson().fromJson(dataJson, PlayDiceBean.class);
                RunOnUIThread(new Runnable() {
                    public void run() {
                        _cbk.playDice(playDiceBean);
                    }
                });
            } else {
                this.onRemoteMessage(true, notification.getParams());
            }
        } else if (notification.getMethod().equals("delMsg")) {
            //删除消息
            Map<String, Object> delmsg = notification.getParams();
            Log.e(TAG, "delMsg: " + delmsg.toString());
            String msgname = delmsg.get("name").toString();
            final String msgId = delmsg.get("id").toString();
            // A startExam deletion acts only when its data asks to force results; otherwise it is
            // dropped and never reaches onRemoteMessage.
            if (msgname.equals("startExam")) {
                DelMsgBean delMsgBean = new Gson().fromJson(delmsg.toString(), DelMsgBean.class);
                if (delMsgBean != null && delMsgBean.getData() != null && delMsgBean.getData().isForceGetResult()) {
                    RunOnUIThread(new Runnable() {
                        public void run() {
                            _cbk.forceGetRoomQuestions(delMsgBean);
                        }
                    });
                }
            } else if (msgname.equals("readQuestion")) {
                RunOnUIThread(new Runnable() {
                    public void run() {
                        _cbk.closeReadQuestion();
                    }
                });
            } else if (msgname.equals("playDice")) {
                RunOnUIThread(new Runnable() {
                    public void run() {
                        _cbk.closePlayDice();
                    }
                });
            } else if (msgname.equals("ShowPage")) {
                // Only the two media page ids close a player; any other ShowPage deletion goes to
                // onRemoteMessage.
                if (msgId != null && msgId.equals("Video_MediaFilePage_ShowPage")) {
                    RunOnUIThread(new Runnable() {
                        public void run() {
                            _cbk.closeMedialPlayer(true);
                        }
                    });
                } else if (msgId != null && msgId.equals("Audio_MediaFilePage_ShowPage")) {
                    RunOnUIThread(new Runnable() {
                        public void run() {
                            _cbk.closeMedialPlayer(false);
                        }
                    });
                } else {
                    this.onRemoteMessage(false, notification.getParams());
                }
            } else {
                this.onRemoteMessage(false, notification.getParams());
            }
        } else if (notification.getMethod().equals("setProperty")) {
            //设置用户状态消息
            Log.e(TAG, "onRoomNotification: setProperty");
            Map<String, Object> message = notification.getParams();
            String id = message.get("id").toString();
            // A properties value that is not a map leaves the user untouched.
            if (message.containsKey("properties") && (message.get("properties") instanceof Map)) {
                Map<String, Object> properties = (Map<String, Object>) message.get("properties");
                // Users who are not yet live are looked up in the roster, so a setProperty that
                // arrives before participantJoined still updates them and adds them to liveUsers
                // below.
                RoomUserBean roomUserBean = this.liveUsers.get(id);
                if (roomUserBean == null) {
                    roomUserBean = this.getUserFromId(id);
                }
                // This must run before the fields are written. currentUser is the same object as
                // its roster and liveUsers entry, so writing publishstate first would make
                // onChangeMyPublishState see no change.
                if (currentUser.getReceiveid().equals(id) && properties.containsKey("publishstate")) {
                    this.onChangeMyPublishState(Integer.parseInt(properties.get("publishstate").toString()));
                }
                if (roomUserBean != null) {
                    // A bean without properties, such as the owner built during the check, gets
                    // defaults seeded from its roster role and name.
                    if (roomUserBean.getProperties() == null) {
                        roomUserBean.setProperties(new UserProperties());
                        roomUserBean.getProperties().setRole(roomUserBean.getRoomrole());
                        roomUserBean.getProperties().setNickname(roomUserBean.getFirstname());
                    }
                    // Only keys present in the message are applied; all other fields keep their
                    // values.
                    if (properties.containsKey("hasaudio")) {
                        roomUserBean.getProperties().setHasaudio(this.optBoolean(properties, "hasaudio"));
                    }
                    if (properties.containsKey("hasvideo")) {
                        roomUserBean.getProperties().setHasvideo(this.optBoolean(properties, "hasvideo"));
                    }
                    if (properties.containsKey("candraw")) {
                        roomUserBean.getProperties().setCandraw(this.optBoolean(properties, "candraw"));
                    }
                    if (properties.containsKey("publishstate")) {
                        roomUserBean.getProperties().setPublishstate(this.optInt(properties, "publishstate"));
                    }
                    if (properties.containsKey("raisehand")) {
                        roomUserBean.getProperties().setRaisehand(this.optBoolean(properties, "raisehand"));
                    }
                    if (properties.containsKey("giftnumber")) {
                        roomUserBean.getProperties().setGiftnumber(this.optInt(properties, "giftnumber"));
                    }
                    // Putting the bean back adds roster-only users to liveUsers.
                    this.liveUsers.put(id, roomUserBean);
                    this._cbk.roomManagerUserChanged(roomUserBean);
                }
            }
        } else if (notification.getMethod().equals("participantEvicted")) {
            Log.e(TAG, "onRoomNotification: participantEvicted");
            // The eviction callback always receives the current user, whichever participant the
            // notification names.
            this.RunOnUIThread(() -> this._cbk.participantEvicted(currentUser));
        }
    }

    /**
     * Fetches this user's answer state for the room. It does nothing until the check has set
     * currentUser, and request errors are ignored.
     */
    private void getStudentAnswer() {
        if (currentUser != null) {
            Api.create().roomApi.getStudentAnswer(currentUser.getReceiveid(), currentUser.getSerial()).compose(RxSchedulers.<RoomQuestionResponse>handleResult()).subscribe(
                    new RxSubscriber<RoomQuestionResponse>(context) {
                        @Override
                        protected void mOnNext(RoomQuestionResponse response) {
                            _cbk.toReadQuestionState(response);
                        }

                        @Override
                        protected void mOnError(String message) {
                        }
                    });
        }
    }

    /**
     * Needs a question id in the message data. The fetched answers go straight to showAnswers,
     * errors are ignored, and onStart is overridden with an empty body.
     */
    private void getQuestionData(PubMsgBean pubMsgBean) {
        if (pubMsgBean != null && pubMsgBean.getData() != null && pubMsgBean.getData().getId() != null) {
            Api.create().roomApi.getQuestionsData(pubMsgBean.getData().getId()).compose(RxSchedulers.<AnswerDataResponse>handleResult()).subscribe(
                    new RxSubscriber<AnswerDataResponse>(ClassRoomManager.this.context) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        protected void mOnNext(AnswerDataResponse response) {
                            _cbk.showAnswers(response);
                        }

                        @Override
                        protected void mOnError(String message) {
                        }
                    });
        }
    }

    /**
     * The remaining exam time in seconds is the data's time minus the seconds elapsed since the
     * message's ts, and an exam that is already over is skipped. For example, ts 1000, a clock at
     * 1030 s and time 60 give elapsed 30 and duration 30; a clock at 1070 s gives -10, so no
     * request is made.
     */
    private void getQuestionsDetail(PubMsgBean pubMsgBean) {
        if (pubMsgBean != null && pubMsgBean.getData() != null) {
            final long duration;
            long elapsed = System.currentTimeMillis() / 1000 - pubMsgBean.getTs();
            if ((duration = pubMsgBean.getData().getTime() - elapsed) < 0) return;
            Api.create().roomApi.getQuestionsDetail(pubMsgBean.getData().getIsgroup(), pubMsgBean.getData().getIds()).compose(RxSchedulers.<RoomQuestionsResponse>handleResult()).subscribe(
                    new RxSubscriber<RoomQuestionsResponse>(ClassRoomManager.this.context) {
                        @Override
                        protected void mOnNext(RoomQuestionsResponse response) {
                            // A response without data is dropped, and request errors are ignored.
                            if (response.getData() != null) {
                                _cbk.publishedRoomQuestions(response.getData(), duration);
                            }
                        }

                        @Override
                        protected void mOnError(String message) {
                        }
                    });
        }
    }


    /**
     * Searches the roster linearly by receive id; the first match wins, and null is returned if
     * there is none.
     */
    private RoomUserBean getUserFromId(String id) {
        RoomUserBean roomUserBean = null;
        for (RoomUserBean o : this.room_users) {
            if (o.getReceiveid().equals(id)) {
                roomUserBean = o;
                break;
            }
        }
        return roomUserBean;
    }

    /**
     * When the socket opens, the status moves to CONNECTED on the main thread and the join gate is
     * retried, since the media may already be ready.
     */
    @Override
    public void onRoomConnected() {
        Log.e(TAG, "onRoomConnected: ");
        this.RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                ClassRoomManager.this.setStatus(STATUS_CONNECTED);
                ClassRoomManager.this.checkIfCanJoin();
            }
        });
    }

    /**
     * Every socket close, including the one started by leaveRoom, ends in IDLE, which shuts down
     * the media and reports that the room has finished.
     */
    @Override
    public void onRoomDisconnected() {
        Log.e(TAG, "onRoomDisconnected: ");
        this.RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                ClassRoomManager.this.setStatus(ClassRoomManager.STATUS_IDLE);
            }
        });
    }

    /**
     * Once the peer is ready, audio and video are turned on before the join gate is tried, in case
     * the socket is already connected.
     */
    @Override
    public void onInitialize() {
        Log.e(TAG, "onInitialize: ");
        this.RunOnUIThread(new Runnable() {
            public void run() {
                ClassRoomManager.this._media.enableAudio(true);
                ClassRoomManager.this._media.enableVideo(true);
                ClassRoomManager.this.checkIfCanJoin();
            }
        });
    }


    /**
     * The connection id decides the request. The own receive id means a publish, and any other id
     * means a subscribe to that user's "webcam" stream; both are tracked with the connection id so
     * that the answer finds its connection.
     */
    @Override
    public void onLocalSdpOfferGenerated(SessionDescription sessionDescription, NBMPeerConnection connection) {
        Log.e(TAG, "onLocalSdpOfferGenerated: " + connection.getConnectionId());
        if (connection.getConnectionId().equals(currentUser.getReceiveid())) {
            this._room.sendPublishVideo(sessionDescription.description, false, this.REQ(REQUEST_TYPE_PUB, connection.getConnectionId()));
        } else {
            this._room.sendReceiveVideoFrom(connection.getConnectionId(), "webcam", sessionDescription.description, this.REQ(REQUEST_TYPE_SUB, connection.getConnectionId()));
        }
    }

    /**
     * Only logs.
     */
    @Override
    public void onLocalSdpAnswerGenerated(SessionDescription sessionDescription, NBMPeerConnection connection) {
        Log.e(TAG, "onLocalSdpAnswerGenerated: " + connection.getConnectionId());
    }

    /**
     * Each local candidate is sent with its connection id as the endpoint and tracked as
     * REQUEST_TYPE_ICE, whose reply onRoomResponse ignores.
     */
    @Override
    public void onIceCandidate(IceCandidate iceCandidate, NBMPeerConnection connection) {
        Log.e(TAG, "onIceCandidate: " + connection.getConnectionId());
        iceCandidate.sdp.replaceAll("(\\d+\\.){3}\\d+", "254.254.254.254");
        this._room.sendOnIceCandidate(connection.getConnectionId(),
                iceCandidate.sdp,
                iceCandidate.sdpMid,
                Integer.toString(iceCandidate.sdpMLineIndex),
                this.REQ(REQUEST_TYPE_ICE, connection.getConnectionId()));
    }

    /**
     * Forwards the state name to the callback on the calling thread.
     */
    @Override
    public void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection connection) {
        Log.e(TAG, "onIceStatusChanged: " + connection.getConnectionId() + " " + state);
        this._cbk.roomManagerIceStatusChanged(connection.getConnectionId(), state.toString());

    }

    /**
     * The own stream is skipped; for a remote stream the callback supplies the view. A null
     * renderer leaves the stream unattached, and a user missing from liveUsers is passed to the
     * callback as null.
     */
    @Override
    public void onRemoteStreamAdded(MediaStream mediaStream, NBMPeerConnection peerConnection) {
        Log.e(TAG, "onRemoteStreamAdded" + peerConnection.getConnectionId());
        final String peerId = peerConnection.getConnectionId();
        if (!peerId.equals(currentUser.getReceiveid())) {
            this.RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (ClassRoomManager.this._cbk != null) {
                        RoomUserBean roomUserBean = ClassRoomManager.this.liveUsers.get(peerId);
                        SurfaceViewRenderer renderer = ClassRoomManager.this._cbk.roomManagerUserVideoPublished(roomUserBean);
                        if (renderer != null) {
                            _media.attachRendererToRemoteStream(renderer, mediaStream);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reported for every connection, including the own one.
     */
    @Override
    public void onRemoteStreamRemoved(MediaStream mediaStream, NBMPeerConnection nbmPeerConnection) {
        Log.e(TAG, "onRemoteStreamRemoved: ");
        final String peerId = nbmPeerConnection.getConnectionId();
        this.RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_cbk != null) {
                    _cbk.roomManagerUserVideoUnPublished(peerId);
                }
            }
        });
    }

    /**
     * Peer errors are only logged and do not change the status.
     */
    @Override
    public void onPeerConnectionError(String s) {
        Log.e(TAG, "onPeerConnectionError: " + s);
    }

    /**
     * This and the data channel callbacks below only log.
     */
    @Override
    public void onDataChannel(DataChannel dataChannel, NBMPeerConnection nbmPeerConnection) {
        Log.e(TAG, "onDataChannel: ");
    }

    @Override
    public void onBufferedAmountChange(long l, NBMPeerConnection nbmPeerConnection, DataChannel dataChannel) {
        Log.e(TAG, "onBufferedAmountChange: ");
    }

    @Override
    public void onStateChange(NBMPeerConnection nbmPeerConnection, DataChannel dataChannel) {
        Log.e(TAG, "onStateChange: ");
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer, NBMPeerConnection nbmPeerConnection, DataChannel dataChannel) {
        Log.e(TAG, "onMessage: ");
    }

    /**
     * Record of a pending request: its kind, its sequence id and up to two string parameters,
     * namely the connection or user id and, for unsubscribes, the stream name.
     */
    private class Request {
        public int reqType;
        public int reqSeq;
        public String reqParam;
        public String reqOtherParam;

        /**
         * JSON-like text for logs; a null parameter prints as the word null inside quotes.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"reqType\":").append(reqType);
            sb.append(",\"reqSeq\":").append(reqSeq);
            sb.append(",\"reqParam\":\"").append(reqParam).append('"');
            sb.append(",\"reqOtherParam\":\"").append(reqOtherParam).append('"');
            sb.append('}');
            return sb.toString();
        }

        public Request(int type, int seq, String param, String other_param) {
            this.reqType = type;
            this.reqSeq = seq;
            this.reqParam = param;
            this.reqOtherParam = other_param;
        }
    }

}
