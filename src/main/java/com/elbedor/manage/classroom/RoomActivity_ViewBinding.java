/*
 * Looks up each view of the activity's layout by resource id inside a given root view and stores
 * it, cast to the declared widget type, in the matching field of a RoomActivity. The constructor
 * fills every field in one pass. unbind later sets those same fields to null and drops the held
 * activity. The only state kept here is the target reference: it is set by the constructor and
 * cleared by the first unbind. Construction must therefore come first, and unbind may follow only
 * once.
 */
package com.elbedor.manage.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyj.kdemo.kdemo.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * The type parameter accepts RoomActivity or any subclass of it, but only fields declared on
 * RoomActivity are written. Implementing Unbinder lets the owner keep this object and release the
 * views through one unbind call.
 */
public class RoomActivity_ViewBinding<T extends RoomActivity> implements Unbinder {
  /**
   * Non-null from the end of construction until the first unbind, and null after that. unbind uses
   * that null as its only sign that the binding is already spent.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call finds the view with the given id
   * under source and casts it to the given class. If the view is missing or of another type, the
   * call throws, and the quoted string names the field in the error. The lookups run in order, so
   * a failure leaves the fields before it assigned and the later ones untouched. The constructor
   * then ends with an exception, and no binding object exists to unbind.
   */
  @UiThread
  public RoomActivity_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same activity later; every assignment below writes through the
    // parameter, not this field.
    this.target = target;

    // Top bar: its container, a back control, the room title, another text control and a running
    // Chronometer. The id and field names differ only in style here.
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolBarLayout'", RelativeLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", TextView.class);
    target.mRoomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'mRoomName'", TextView.class);
    target.mUpHeadBtn = Utils.findRequiredViewAsType(source, R.id.up_head_btn, "field 'mUpHeadBtn'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", Chronometer.class);
    target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'mLeftLayout'", LinearLayout.class);
    target.mWebLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mWebLayout'", RelativeLayout.class);
    // The WebView sits inside the RelativeLayout bound just above; both are kept so the container
    // and the page view can be handled separately.
    target.mShowView = Utils.findRequiredViewAsType(source, R.id.show_view, "field 'mShowView'", WebView.class);
    // A container followed by six tiles. Each numbered tile has the same seven parts in the same
    // order: a RelativeLayout, a video renderer, a bottom bar, a name label and three icons.
    // Adding a tile means adding the seven lookups here and the seven matching nulls in unbind.
    target.mSurfaceLayout = Utils.findRequiredViewAsType(source, R.id.surface_layout, "field 'mSurfaceLayout'", LinearLayout.class);
    target.mSurfaceLayout1 = Utils.findRequiredViewAsType(source, R.id.surface_layout1, "field 'mSurfaceLayout1'", RelativeLayout.class);
    // SurfaceViewRenderer comes from the WebRTC library. This class only finds and stores the
    // renderer; setting it up and releasing it are not done here.
    target.mSurfaceView1 = Utils.findRequiredViewAsType(source, R.id.surfaceView1, "field 'mSurfaceView1'", SurfaceViewRenderer.class);
    target.mBottomLayout1 = Utils.findRequiredViewAsType(source, R.id.bottom_layout1, "field 'mBottomLayout1'", LinearLayout.class);
    target.mOtherName1 = Utils.findRequiredViewAsType(source, R.id.other_name1, "field 'mOtherName1'", TextView.class);
    target.mVideoImg1 = Utils.findRequiredViewAsType(source, R.id.video_img1, "field 'mVideoImg1'", ImageView.class);
    target.mVoiceImg1 = Utils.findRequiredViewAsType(source, R.id.voice_img1, "field 'mVoiceImg1'", ImageView.class);
    target.mDrawImg1 = Utils.findRequiredViewAsType(source, R.id.draw_img1, "field 'mDrawImg1'", ImageView.class);
    target.mSurfaceLayout2 = Utils.findRequiredViewAsType(source, R.id.surface_layout2, "field 'mSurfaceLayout2'", RelativeLayout.class);
    target.mSurfaceView2 = Utils.findRequiredViewAsType(source, R.id.surfaceView2, "field 'mSurfaceView2'", SurfaceViewRenderer.class);
    target.mBottomLayout2 = Utils.findRequiredViewAsType(source, R.id.bottom_layout2, "field 'mBottomLayout2'", LinearLayout.class);
    target.mOtherName2 = Utils.findRequiredViewAsType(source, R.id.other_name2, "field 'mOtherName2'", TextView.class);
    target.mVideoImg2 = Utils.findRequiredViewAsType(source, R.id.video_img2, "field 'mVideoImg2'", ImageView.class);
    target.mVoiceImg2 = Utils.findRequiredViewAsType(source, R.id.voice_img2, "field 'mVoiceImg2'", ImageView.class);
    target.mDrawImg2 = Utils.findRequiredViewAsType(source, R.id.draw_img2, "field 'mDrawImg2'", ImageView.class);
    target.mSurfaceLayout3 = Utils.findRequiredViewAsType(source, R.id.surface_layout3, "field 'mSurfaceLayout3'", RelativeLayout.class);
    target.mSurfaceView3 = Utils.findRequiredViewAsType(source, R.id.surfaceView3, "field 'mSurfaceView3'", SurfaceViewRenderer.class);
    target.mBottomLayout3 = Utils.findRequiredViewAsType(source, R.id.bottom_layout3, "field 'mBottomLayout3'", LinearLayout.class);
    target.mOtherName3 = Utils.findRequiredViewAsType(source, R.id.other_name3, "field 'mOtherName3'", TextView.class);
    target.mVideoImg3 = Utils.findRequiredViewAsType(source, R.id.video_img3, "field 'mVideoImg3'", ImageView.class);
    target.mVoiceImg3 = Utils.findRequiredViewAsType(source, R.id.voice_img3, "field 'mVoiceImg3'", ImageView.class);
    target.mDrawImg3 = Utils.findRequiredViewAsType(source, R.id.draw_img3, "field 'mDrawImg3'", ImageView.class);
    target.mSurfaceLayout4 = Utils.findRequiredViewAsType(source, R.id.surface_layout4, "field 'mSurfaceLayout4'", RelativeLayout.class);
    target.mSurfaceView4 = Utils.findRequiredViewAsType(source, R.id.surfaceView4, "field 'mSurfaceView4'", SurfaceViewRenderer.class);
    target.mBottomLayout4 = Utils.findRequiredViewAsType(source, R.id.bottom_layout4, "field 'mBottomLayout4'", LinearLayout.class);
    target.mOtherName4 = Utils.findRequiredViewAsType(source, R.id.other_name4, "field 'mOtherName4'", TextView.class);
    target.mVideoImg4 = Utils.findRequiredViewAsType(source, R.id.video_img4, "field 'mVideoImg4'", ImageView.class);
    target.mVoiceImg4 = Utils.findRequiredViewAsType(source, R.id.voice_img4, "field 'mVoiceImg4'", ImageView.class);
    target.mDrawImg4 = Utils.findRequiredViewAsType(source, R.id.draw_img4, "field 'mDrawImg4'", ImageView.class);
    target.mSurfaceLayout5 = Utils.findRequiredViewAsType(source, R.id.surface_layout5, "field 'mSurfaceLayout5'", RelativeLayout.class);
    target.mSurfaceView5 = Utils.findRequiredViewAsType(source, R.id.surfaceView5, "field 'mSurfaceView5'", SurfaceViewRenderer.class);
    target.mBottomLayout5 = Utils.findRequiredViewAsType(source, R.id.bottom_layout5, "field 'mBottomLayout5'", LinearLayout.class);
    target.mOtherName5 = Utils.findRequiredViewAsType(source, R.id.other_name5, "field 'mOtherName5'", TextView.class);
    target.mVideoImg5 = Utils.findRequiredViewAsType(source, R.id.video_img5, "field 'mVideoImg5'", ImageView.class);
    target.mVoiceImg5 = Utils.findRequiredViewAsType(source, R.id.voice_img5, "field 'mVoiceImg5'", ImageView.class);
    target.mDrawImg5 = Utils.findRequiredViewAsType(source, R.id.draw_img5, "field 'mDrawImg5'", ImageView.class);
    target.mSurfaceLayout6 = Utils.findRequiredViewAsType(source, R.id.surface_layout6, "field 'mSurfaceLayout6'", RelativeLayout.class);
    target.mSurfaceView6 = Utils.findRequiredViewAsType(source, R.id.surfaceView6, "field 'mSurfaceView6'", SurfaceViewRenderer.class);
    target.mBottomLayout6 = Utils.findRequiredViewAsType(source, R.id.bottom_layout6, "field 'mBottomLayout6'", LinearLayout.class);
    target.mOtherName6 = Utils.findRequiredViewAsType(source, R.id.other_name6, "field 'mOtherName6'", TextView.class);
    target.mVideoImg6 = Utils.findRequiredViewAsType(source, R.id.video_img6, "field 'mVideoImg6'", ImageView.class);
    target.mVoiceImg6 = Utils.findRequiredViewAsType(source, R.id.voice_img6, "field 'mVoiceImg6'", ImageView.class);
    target.mDrawImg6 = Utils.findRequiredViewAsType(source, R.id.draw_img6, "field 'mDrawImg6'", ImageView.class);
    // Right column: a teacher container with its own renderer and name label, then a container for
    // the user's own renderer.
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
    target.mTeacherLayout = Utils.findRequiredViewAsType(source, R.id.teacher_layout, "field 'mTeacherLayout'", LinearLayout.class);
    target.mSurfaceViewTeacher = Utils.findRequiredViewAsType(source, R.id.surfaceViewTeacher, "field 'mSurfaceViewTeacher'", SurfaceViewRenderer.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mMyLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'mMyLayout'", LinearLayout.class);
    target.mSurfaceViewMine = Utils.findRequiredViewAsType(source, R.id.surfaceViewMine, "field 'mSurfaceViewMine'", SurfaceViewRenderer.class);
    // Labels and three icons that go with the user's own video area, bound in the same style as
    // the numbered tiles.
    target.mGiftNum = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'mGiftNum'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mRenImg = Utils.findRequiredViewAsType(source, R.id.ren_img, "field 'mRenImg'", ImageView.class);
    target.mSayImg = Utils.findRequiredViewAsType(source, R.id.say_img, "field 'mSayImg'", ImageView.class);
    target.mDrawImg = Utils.findRequiredViewAsType(source, R.id.draw_img, "field 'mDrawImg'", ImageView.class);
    // Chat area: a container, a RecyclerView for the entries, an EditText for input and a send
    // control. No adapter or listener is attached here, so each field stays a plain view until the
    // activity sets it up.
    target.mCommLayout = Utils.findRequiredViewAsType(source, R.id.comm_layout, "field 'mCommLayout'", LinearLayout.class);
    target.mCommList = Utils.findRequiredViewAsType(source, R.id.comm_list, "field 'mCommList'", RecyclerView.class);
    target.mSayEdt = Utils.findRequiredViewAsType(source, R.id.say_edt, "field 'mSayEdt'", EditText.class);
    target.mPushBtn = Utils.findRequiredViewAsType(source, R.id.push_btn, "field 'mPushBtn'", TextView.class);
    // Answer panel with a time label, a time control and a result label. The result field name
    // does not match its id (winner_text becomes mWinner), so a rename on either side must keep
    // that pairing.
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'mAnswerLayout'", RelativeLayout.class);
    target.mTimeShow = Utils.findRequiredViewAsType(source, R.id.time_show, "field 'mTimeShow'", TextView.class);
    target.mTimeBtn = Utils.findRequiredViewAsType(source, R.id.time_btn, "field 'mTimeBtn'", TextView.class);
    target.mWinner = Utils.findRequiredViewAsType(source, R.id.winner_text, "field 'mWinner'", TextView.class);
    // Six dice images whose ids follow play_diceN while the fields are called mPlayImgN. The
    // number is the link between them: id play_dice3 fills mPlayImg3.
    target.mPlayImg1 = Utils.findRequiredViewAsType(source, R.id.play_dice1, "field 'mPlayImg1'", ImageView.class);
    target.mPlayImg2 = Utils.findRequiredViewAsType(source, R.id.play_dice2, "field 'mPlayImg2'", ImageView.class);
    target.mPlayImg3 = Utils.findRequiredViewAsType(source, R.id.play_dice3, "field 'mPlayImg3'", ImageView.class);
    target.mPlayImg4 = Utils.findRequiredViewAsType(source, R.id.play_dice4, "field 'mPlayImg4'", ImageView.class);
    target.mPlayImg5 = Utils.findRequiredViewAsType(source, R.id.play_dice5, "field 'mPlayImg5'", ImageView.class);
    target.mPlayImg6 = Utils.findRequiredViewAsType(source, R.id.play_dice6, "field 'mPlayImg6'", ImageView.class);
    // Media section: a container, a VideoView, a time label, a volume SeekBar and a position
    // SeekBar. Binding them leaves their listeners unset.
    target.mVideoShowLayout = Utils.findRequiredViewAsType(source, R.id.video_show_layout, "field 'mVideoShowLayout'", LinearLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mTimeChangeTV = Utils.findRequiredViewAsType(source, R.id.time_change_text, "field 'mTimeChangeTV'", TextView.class);
    target.mSeekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBar_volume, "field 'mSeekBarVolume'", SeekBar.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    // Last two lookups: a label for the audio's name and an enlarge control. Once this line
    // finishes, every field is non-null.
    target.mAudioName = Utils.findRequiredViewAsType(source, R.id.audio_name, "field 'mAudioName'", TextView.class);
    target.mEnlargeBtn = Utils.findRequiredViewAsType(source, R.id.enlarge_btn, "field 'mEnlargeBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local once so every write below goes to one activity even though this.target is
    // cleared at the end.
    T target = this.target;
    // Calling unbind a second time fails here, because the end of this method clears this.target on the first
    // call. Callers must unbind exactly once per binding, and never before the constructor has
    // finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Sets to null each field the constructor filled, in the same order. The two lists must stay
    // matched: a field bound above but skipped here keeps holding its view after unbind.
    target.mToolBarLayout = null;
    target.mBackBtn = null;
    target.mRoomName = null;
    target.mUpHeadBtn = null;
    target.mTimeText = null;
    target.mLeftLayout = null;
    target.mWebLayout = null;
    target.mShowView = null;
    target.mSurfaceLayout = null;
    // Tile fields are cleared in the same seven-part groups used in the constructor. The renderers
    // are only dereferenced here, not released.
    target.mSurfaceLayout1 = null;
    target.mSurfaceView1 = null;
    target.mBottomLayout1 = null;
    target.mOtherName1 = null;
    target.mVideoImg1 = null;
    target.mVoiceImg1 = null;
    target.mDrawImg1 = null;
    target.mSurfaceLayout2 = null;
    target.mSurfaceView2 = null;
    target.mBottomLayout2 = null;
    target.mOtherName2 = null;
    target.mVideoImg2 = null;
    target.mVoiceImg2 = null;
    target.mDrawImg2 = null;
    target.mSurfaceLayout3 = null;
    target.mSurfaceView3 = null;
    target.mBottomLayout3 = null;
    target.mOtherName3 = null;
    target.mVideoImg3 = null;
    target.mVoiceImg3 = null;
    target.mDrawImg3 = null;
    target.mSurfaceLayout4 = null;
    target.mSurfaceView4 = null;
    target.mBottomLayout4 = null;
    target.mOtherName4 = null;
    target.mVideoImg4 = null;
    target.mVoiceImg4 = null;
    target.mDrawImg4 = null;
    target.mSurfaceLayout5 = null;
    target.mSurfaceView5 = null;
    target.mBottomLayout5 = null;
    target.mOtherName5 = null;
    target.mVideoImg5 = null;
    target.mVoiceImg5 = null;
    target.mDrawImg5 = null;
    target.mSurfaceLayout6 = null;
    target.mSurfaceView6 = null;
    target.mBottomLayout6 = null;
    target.mOtherName6 = null;
    target.mVideoImg6 = null;
    target.mVoiceImg6 = null;
    target.mDrawImg6 = null;
    // Right column, own-video fields and chat fields follow, again in constructor order.
    target.mRightLayout = null;
    target.mTeacherLayout = null;
    target.mSurfaceViewTeacher = null;
    target.mTeacherName = null;
    target.mMyLayout = null;
    target.mSurfaceViewMine = null;
    target.mGiftNum = null;
    target.mUserName = null;
    target.mRenImg = null;
    target.mSayImg = null;
    target.mDrawImg = null;
    target.mCommLayout = null;
    target.mCommList = null;
    target.mSayEdt = null;
    target.mPushBtn = null;
    target.mAnswerLayout = null;
    target.mTimeShow = null;
    target.mTimeBtn = null;
    target.mWinner = null;
    // The six dice image fields, matched to their play_diceN ids by number.
    target.mPlayImg1 = null;
    target.mPlayImg2 = null;
    target.mPlayImg3 = null;
    target.mPlayImg4 = null;
    target.mPlayImg5 = null;
    target.mPlayImg6 = null;
    // Media section fields. The last of them, mEnlargeBtn, finishes the list; once it is cleared,
    // every bound field on the activity is null.
    target.mVideoShowLayout = null;
    target.mVideoView = null;
    target.mTimeChangeTV = null;
    target.mSeekBarVolume = null;
    target.mSeekBar = null;
    target.mAudioName = null;
    target.mEnlargeBtn = null;

    // Clearing the stored target both marks this binding as spent for the check above and
    // drops this object's reference to the activity.
    this.target = null;
  }
}
