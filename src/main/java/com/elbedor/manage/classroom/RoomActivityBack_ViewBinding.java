/*
 * Connects a RoomActivityBack instance to the views of its inflated layout. The constructor finds
 * each required view by id in source, casts it to the field's type and stores it on the target.
 * For five views it also registers a click listener that forwards to target.onViewClicked, and
 * keeps those views in private fields so unbind can remove the listeners later. unbind clears
 * every target field and listener and then drops the target, so it may be called only once per
 * binding.
 */
package com.elbedor.manage.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.elbedor.manage.classroom.view.DragScaleView;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.classroom.view.MyJzvdStdMp3;
import com.elbedor.manage.classroom.view.WeiyiClassView;

public class RoomActivityBack_ViewBinding<T extends RoomActivityBack> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * These five fields hold the views that received click listeners so unbind can reach them
     * again; the names are used as they stand.
     */
    private View view2131624543;
    private View view2131624545;
    private View view2131624527;
    private View view2131624534;
    private View view2131624553;

    /**
     * Utils.findRequiredView throws an IllegalStateException naming the field when an id is
     * missing from source, so every id used here must exist in the layout passed in.
     */
    @UiThread
    public RoomActivityBack_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view, because that view is needed twice: once cast into the
        // target field and once kept for listener registration.
        View view;
        view = Utils.findRequiredView(source, R.id.classroom_top_back, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.classroom_top_back, "field 'topBack'", ImageView.class);
        view2131624543 = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
        // processed, so a quick double tap gives one onViewClicked call. Each listener captures
        // target, so the view now refers back to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same handler with the clicked view, so the handler
                // must tell them apart by that view.
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does lookup and cast in one step for views that need no listener.
        // If the layout has a view of an incompatible class, it throws instead of assigning.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.classroom_top_title, "field 'topTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.classroom_top_raise, "field 'topRaise' and method 'onViewClicked'");
        target.topRaise = Utils.castView(view, R.id.classroom_top_raise, "field 'topRaise'", TextView.class);
        view2131624545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topTime = Utils.findRequiredViewAsType(source, R.id.classroom_top_time, "field 'topTime'", Chronometer.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.classroom_top, "field 'top'", RelativeLayout.class);
        target.centerWhitepad = Utils.findRequiredViewAsType(source, R.id.classroom_center_whitepad, "field 'centerWhitepad'", WebView.class);
        // The layout must declare these ids with these custom types or subclasses of them, or the
        // cast fails.
        target.centerVideo = Utils.findRequiredViewAsType(source, R.id.classroom_center_video, "field 'centerVideo'", MyJzvdStd.class);
        target.centerAudio = Utils.findRequiredViewAsType(source, R.id.classroom_center_audio, "field 'centerAudio'", MyJzvdStdMp3.class);
        target.centerAnswerTime = Utils.findRequiredViewAsType(source, R.id.classroom_center_answer_time, "field 'centerAnswerTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.classroom_center_answer_time_btn, "field 'centerAnswerTimeBtn' and method 'onViewClicked'");
        target.centerAnswerTimeBtn = Utils.castView(view, R.id.classroom_center_answer_time_btn, "field 'centerAnswerTimeBtn'", TextView.class);
        view2131624527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.centerAnswerWinner = Utils.findRequiredViewAsType(source, R.id.classroom_center_answer_winner, "field 'centerAnswerWinner'", TextView.class);
        target.centerAnswer = Utils.findRequiredViewAsType(source, R.id.classroom_center_answer, "field 'centerAnswer'", RelativeLayout.class);
        target.centerLayout = Utils.findRequiredViewAsType(source, R.id.classroom_center_layout, "field 'centerLayout'", RelativeLayout.class);
        target.bottomMessageEdit = Utils.findRequiredViewAsType(source, R.id.classroom_bottom_message_edit, "field 'bottomMessageEdit'", TextView.class);
        // Bound without a click listener; in this area the listener goes on bottomMessage instead.
        target.bottomMessxageSend = Utils.findRequiredViewAsType(source, R.id.classroom_bottom_message_send, "field 'bottomMessxageSend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.classroom_bottom_message, "field 'bottomMessage' and method 'onViewClicked'");
        target.bottomMessage = Utils.castView(view, R.id.classroom_bottom_message, "field 'bottomMessage'", LinearLayout.class);
        view2131624534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Four WeiyiClassView slots in the bottom strip, and each one must be present in the
        // layout.
        target.bottomSurfaceTeacher = Utils.findRequiredViewAsType(source, R.id.classroom_bottom_surface_teacher, "field 'bottomSurfaceTeacher'", WeiyiClassView.class);
        target.bottomSurfaceStudent1 = Utils.findRequiredViewAsType(source, R.id.classroom_bottom_surface_student_1, "field 'bottomSurfaceStudent1'", WeiyiClassView.class);
        target.bottomSurfaceStudent2 = Utils.findRequiredViewAsType(source, R.id.classroom_bottom_surface_student_2, "field 'bottomSurfaceStudent2'", WeiyiClassView.class);
        target.bottomSurfaceStudent3 = Utils.findRequiredViewAsType(source, R.id.classroom_bottom_surface_student_3, "field 'bottomSurfaceStudent3'", WeiyiClassView.class);
        target.bottomSurface = Utils.findRequiredViewAsType(source, R.id.classroom_bottom_surface, "field 'bottomSurface'", LinearLayout.class);
        target.centerSurfaceMine = Utils.findRequiredViewAsType(source, R.id.classroom_center_surface_mine, "field 'centerSurfaceMine'", WeiyiClassView.class);
        target.fullscreen = Utils.findRequiredViewAsType(source, R.id.fullscreen_surface_group, "field 'fullscreen'", DragScaleView.class);
        target.classroomCenterQuestions = Utils.findRequiredViewAsType(source, R.id.classroom_center_questions, "field 'classroomCenterQuestions'", FrameLayout.class);
        target.questionsTimerTv = Utils.findRequiredViewAsType(source, R.id.classroom_center_questions_timer, "field 'questionsTimerTv'", TextView.class);
        target.questionsRecycle = Utils.findRequiredViewAsType(source, R.id.classroom_center_questions_recycle, "field 'questionsRecycle'", RecyclerView.class);
        target.answerRecycle = Utils.findRequiredViewAsType(source, R.id.classroom_center_answers_recycleview, "field 'answerRecycle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.classroom_center_questions_send, "field 'questionSend' and method 'onViewClicked'");
        target.questionSend = Utils.castView(view, R.id.classroom_center_questions_send, "field 'questionSend'", TextView.class);
        view2131624553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.centerToAnswer = Utils.findRequiredViewAsType(source, R.id.classroom_center_to_answer, "field 'centerToAnswer'", LinearLayout.class);
        target.centerAnswerResult = Utils.findRequiredViewAsType(source, R.id.classroom_center_answer_result, "field 'centerAnswerResult'", LinearLayout.class);
        target.rightAnswerResult = Utils.findRequiredViewAsType(source, R.id.item_room_answer_result, "field 'rightAnswerResult'", TextView.class);
        target.questionsTop = Utils.findRequiredViewAsType(source, R.id.classroom_center_questions_top, "field 'questionsTop'", LinearLayout.class);
        target.questionsReadState = Utils.findRequiredViewAsType(source, R.id.classroom_center_questions_read_state, "field 'questionsReadState'", TextView.class);
        target.centerSurfaceRight = Utils.findRequiredViewAsType(source, R.id.classroom_center_surface_right, "field 'centerSurfaceRight'", LinearLayout.class);
        target.centerSurfaceTeacher = Utils.findRequiredViewAsType(source, R.id.classroom_center_surface_teacher, "field 'centerSurfaceTeacher'", WeiyiClassView.class);
        // Bound as a plain View, so no cast is done and any view type is accepted.
        target.centerMargin = Utils.findRequiredView(source, R.id.classroom_center_margin, "field 'centerMargin'");
        target.shareScreen = Utils.findRequiredViewAsType(source, R.id.classroom_center_share_screen, "field 'shareScreen'", WeiyiClassView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails here instead of dereferencing views
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // From here on the activity's view fields read as null, so any later code on the activity
        // that uses them must expect null.
        target.topBack = null;
        target.topTitle = null;
        target.topRaise = null;
        target.topTime = null;
        target.top = null;
        target.centerWhitepad = null;
        target.centerVideo = null;
        target.centerAudio = null;
        target.centerAnswerTime = null;
        target.centerAnswerTimeBtn = null;
        target.centerAnswerWinner = null;
        target.centerAnswer = null;
        target.centerLayout = null;
        target.bottomMessageEdit = null;
        target.bottomMessxageSend = null;
        target.bottomMessage = null;
        target.bottomSurfaceTeacher = null;
        target.bottomSurfaceStudent1 = null;
        target.bottomSurfaceStudent2 = null;
        target.bottomSurfaceStudent3 = null;
        target.bottomSurface = null;
        target.centerSurfaceMine = null;
        target.fullscreen = null;
        target.classroomCenterQuestions = null;
        target.questionsTimerTv = null;
        target.questionsRecycle = null;
        target.answerRecycle = null;
        target.questionSend = null;
        target.centerToAnswer = null;
        target.centerAnswerResult = null;
        target.rightAnswerResult = null;
        target.questionsTop = null;
        target.questionsReadState = null;
        target.centerSurfaceRight = null;
        target.centerSurfaceTeacher = null;
        target.centerMargin = null;
        target.shareScreen = null;

        // Removing the listeners cuts the link from each view back to target that the anonymous
        // listener held. The stored view references are dropped afterwards.
        view2131624543.setOnClickListener(null);
        view2131624543 = null;
        view2131624545.setOnClickListener(null);
        view2131624545 = null;
        view2131624527.setOnClickListener(null);
        view2131624527 = null;
        view2131624534.setOnClickListener(null);
        view2131624534 = null;
        view2131624553.setOnClickListener(null);
        view2131624553 = null;

        // Marks this binding as cleared for the null check at the top of the method.
        this.target = null;
    }
}
