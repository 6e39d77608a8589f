/*
 * Shows a homework's questions in one of two modes chosen by the `state` extra. With "1" the
 * screen is read-only and shows each student answer next to the correct one; any other value lets
 * the user answer and shows a submit button. Questions are loaded by homework id, and each row
 * holds a nested list of options. Option taps change the options' checked flags and the question's
 * `checkedAnswer` list. `submitAnswer` later joins those lists into comma-separated strings for
 * `submitHomework`.
 */
package com.elbedor.manage.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.base.Constants;
import com.elbedor.manage.bean.QuestionListResponse;
import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.classroom.model.QuestionsBean;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.utils.CommonUtils;
import com.melon.common.commonwidget.TextCircleView;
import com.melon.common.commonwidget.ZoomButton;
import com.melon.irecyclerview.IRecyclerView;
import com.melon.irecyclerview.ScrollGridLayoutManager;
import com.melon.irecyclerview.universaladapter.ViewHolderHelper;
import com.melon.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

public class ActivityWorkDetails extends BaseActivity {
    @BindView(R.id.list_item_recycleview)
    IRecyclerView recycleview;
    /**
     * Holds the question beans; option taps change these same objects, and `submitAnswer` reads
     * them back through `getAll`.
     */
    private CommonRecycleViewAdapter<QuestionsBean> adapter;
    /**
     * "1" means review mode; the default is replaced by the intent extra in `onCreate`.
     */
    private String state = "0";
    private String id;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.commom_head_right_button)
    ZoomButton rightButton;

    /**
     * Opens this screen for homework `id`; pass state "1" for the read-only review view and any
     * other value for answering.
     */
    public static void toAction(Context activity, String id, String state) {
        Intent intent = new Intent(activity, ActivityWorkDetails.class);
        intent.putExtra("id", id);
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        state = getIntent().getStringExtra("state");
        // Only answering mode gets the submit button, so a review can never be resubmitted from
        // here.
        if (!state.equals("1")) {    //如果“1”则表示从批改作业进入的，不显示提交按钮
            rightButton.setText(getString(R.string.submit));
            rightButton.setVisibility(View.VISIBLE);
        }
        // Without an id no request is made, so the list and empty-state image are never filled.
        if (id != null)
            getData();
        initRecycleView();
    }

    private void initRecycleView() {


        adapter = new CommonRecycleViewAdapter<QuestionsBean>(this, R.layout.item_work_details) {
            @Override
            public void convert(ViewHolderHelper holder, QuestionsBean questionsBean, int position) {
                TextView question = holder.getView(R.id.item_work_question);
                LinearLayout answerLL = holder.getView(R.id.item_work_answer_ll);
                TextView yoursAnswer = holder.getView(R.id.item_work_answer_yours);
                TextView rightAnswer = holder.getView(R.id.item_work_answer_right);
                // The "your answer / right answer" row appears only in review mode.
                answerLL.setVisibility(state.equals("1") ? View.VISIBLE : View.GONE);
                // Joins the chosen option names in list order, e.g. ["A","C"] becomes "AC".
                String yoursAnswerStr = "";
                for (String s : questionsBean.getCheckedAnswer()) {
                    yoursAnswerStr += s;
                }
                yoursAnswer.setText(yoursAnswerStr);
                rightAnswer.setText(questionsBean.getAnswerOrigin());
                // Type "1" is multiple choice and anything else single choice; this decides both
                // the title suffix and how a tap changes the selection.
                boolean isMultiple = questionsBean.getType().equals("1");
                // For position 0, title "X" and a multiple-choice type this produces "1. X(多选)".
                question.setText((position + 1) + ". ".concat(questionsBean.getTitle())
                        .concat(isMultiple ? "(多选)" : "(单选)"));
                // A fresh child adapter over this question's `getContent()` list is built every
                // time the row is bound.
                RecyclerView recyclerView = holder.getView(R.id.item_work_recycleview);
                //子列表，选项
                CommonRecycleViewAdapter<QuestionsBean.ContentBean> childAdapter = new CommonRecycleViewAdapter<QuestionsBean.ContentBean>(ActivityWorkDetails.this,
                        R.layout.item_answer_list, questionsBean.getContent()) {
                    @Override
                    public void convert(ViewHolderHelper childHolder, QuestionsBean.ContentBean contentBean, int childPosition) {
                        TextCircleView tagImage = childHolder.getView(R.id.item_answer_tag);
                        AppCompatCheckedTextView title = childHolder.getView(R.id.item_answer_title);
                        tagImage.setText(contentBean.getName());
                        tagImage.setSelected(contentBean.isSelected());
                        tagImage.setChecked(contentBean.isChecked());
                        title.setText(contentBean.getValue());
                        title.setChecked(contentBean.isChecked());
                        title.setSelected(contentBean.isSelected());
                        // Click listeners are attached only when answering, so review rows cannot
                        // be changed.
                        if (!state.equals("1")) {
                            childHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Multiple choice toggles the option and adds or removes its
                                    // name. The list keeps tap order, so tapping C then A submits
                                    // "CA".
                                    if (isMultiple) {
                                        contentBean.setChecked(!contentBean.isChecked());
                                        if (contentBean.isChecked()) {
                                            //加入选中答案列表
                                            questionsBean.getCheckedAnswer().add(contentBean.getName());
                                        } else {
                                            questionsBean.getCheckedAnswer().remove(contentBean.getName());
                                        }

                                    } else {
                                        // Single choice empties the list and keeps only the tapped
                                        // name. `setOthersState` then unchecks every other option
                                        // of this question.
                                        contentBean.setChecked(true);
                                        questionsBean.getCheckedAnswer().clear();
                                        questionsBean.getCheckedAnswer().add(contentBean.getName());
                                        setOthersState(questionsBean);
                                    }
                                    // This resolves to the child adapter, so only this question's
                                    // options are redrawn.
                                    notifyDataSetChanged();
                                }
                            });
                        }

                    }
                };
                //嵌套的recycleview
                recyclerView.setLayoutManager(new ScrollGridLayoutManager(ActivityWorkDetails.this, 1, false));
                recyclerView.setAdapter(childAdapter);
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        recycleview.setLoadMoreEnabled(false);
    }

    /**
     * Unchecks each option whose name differs from a checked name. With the one-element list left
     * by a single-choice tap, only the tapped option stays checked.
     */
    private void setOthersState(QuestionsBean questionsBean) {
        for (QuestionsBean.ContentBean contentBean : questionsBean.getContent()) {
            for (String checkedName : questionsBean.getCheckedAnswer()) {
                if (!checkedName.equals(contentBean.getName())) {
                    contentBean.setChecked(false);
                }
            }
        }
    }

    private void getData() {
        Api.create().apiService.getHomeworkQuestions(id)
                .compose(RxSchedulers.handleResult())
                .subscribe(new RxSubscriber<QuestionListResponse>(this) {
                    @Override
                    public void onStart() {
                        startProgressDialog();

                    }

                    @Override
                    protected void mOnNext(QuestionListResponse response) {
                        List<QuestionsBean> questions;
                        // If the data or its question list is null, the adapter keeps its old
                        // contents; `onCompleted` still runs the empty check.
                        if (response.getData() != null && response.getData().getQuestions() != null) {
                            questions = response.getData().getQuestions();
                            /**
                             * 批改作业的时候显示正确选项
                             */
                            if (state.equals("1")) {
                                // `studentAnswers` is read by the same index as the questions, and
                                // each string is split into single characters, e.g. "AC" becomes
                                // "A" and "C". Correct options are marked checked and the
                                // student's picks marked selected, so one option can carry both
                                // marks.
                                for (int i = 0; i < questions.size(); i++) {
                                    String answers = response.getData().getStudentAnswers().get(i);//得到学生选选择项
                                    for (int j = 0; j < answers.length(); j++) {
                                        questions.get(i).getCheckedAnswer().add(String.valueOf(answers.charAt(j)));//将学生选择项加入带选中项列表
                                    }
                                    for (QuestionsBean.ContentBean contentBean : questions.get(i).getContent()) {
                                        for (String s : questions.get(i).getAnswer()) {
                                            if (s.equals(contentBean.getName())) {    //标记正确
                                                contentBean.setChecked(true);
                                            }
                                        }
                                        for (String s : questions.get(i).getCheckedAnswer()) {
                                            if (s.equals(contentBean.getName())) { //标记学生选择
                                                contentBean.setSelected(true);
                                            }
                                        }
                                    }
                                }
                            }

                            // Replaces the whole list and shows the question count in the title.
                            adapter.replaceAll(response.getData().getQuestions());
                            headTitle.setText("共" + response.getData().getQuestions().size() + "题");
                        }
                    }

                    @Override
                    protected void mOnError(String message) {
                        showShortToast(message);
                    }

                    @Override
                    public void onCompleted() {
                        stopProgressDialog();
                        // The empty-state image is checked against the adapter only after the
                        // request finishes, once the list has been replaced.
                        adapter.checkEmpty(emptyImage);
                    }
                });

    }

    @OnClick({R.id.commom_head_left_image, R.id.commom_head_right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commom_head_left_image:
                finish();
                break;
            case R.id.commom_head_right_button:
                submitAnswer();
                break;
        }
    }

    /**
     * Builds two parallel comma-separated strings. For ids "q1","q2" with picks ["A","C"] and
     * ["B"], the answers are "AC,B" and the question ids "q1,q2". The first question with no pick
     * stops everything with a toast giving its 1-based number, and nothing is sent.
     */
    private void submitAnswer() {
        List<QuestionsBean> questions = adapter.getAll();
        String answers = "", questionids = "";
        for (int i = 0; i < questions.size(); i++) {
            if (i != 0) {
                answers += ",";
                questionids += ",";
            }
            if (questions.get(i).getCheckedAnswer().size() <= 0) {
                showLongToast("请选择第" + (i + 1) + "题");
                return;
            }
            for (String s : questions.get(i).getCheckedAnswer()) {
                answers = answers.concat(s);
            }
            questionids = questionids.concat(questions.get(i).getId());
        }
        // The fast-click check comes after validation; a repeat submit within
        // `Constants.FastClickTime` sends nothing.
        if (!CommonUtils.isFastClick(Constants.FastClickTime))
            Api.create().apiService
                    .submitHomework(id, answers, questionids)
                    .compose(RxSchedulers.handleResult())
                    .subscribe(new RxSubscriber<SimpleResponse>(this) {
                        @Override
                        public void onStart() {
                            startProgressDialog("提交中...");

                        }

                        @Override
                        protected void mOnNext(SimpleResponse simpleResponse) {
                            // On success the server's message is toasted and the screen closes.
                            showShortToast(simpleResponse.getMessage());
                            finish();
                        }

                        @Override
                        protected void mOnError(String message) {
                            // On error the screen stays open with the selections intact, so the
                            // user can submit again.
                            showShortToast(message);
                        }

                        @Override
                        public void onCompleted() {
                            stopProgressDialog();
                        }
                    });

    }
}
