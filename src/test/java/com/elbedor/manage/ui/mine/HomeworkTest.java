/*
 * Walks the homework screens opened from the mine tab: a two-tab list of unfinished and finished
 * work, and a details screen where single-choice questions keep one option while multiple-choice
 * options toggle. Submitting refuses unanswered questions, and a finished homework opens read-only
 * with the right answers and the student's own. The inherited helpers row, tab, texts and
 * openFromMine read the lists, while option and checked reach into a question row's nested option
 * list. Further tests cover an account that has no finished homework and a details load that fails
 * with the server shut down.
 */
package com.elbedor.manage.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.elbedor.manage.R;
import com.elbedor.manage.ui.home.ActivityWorksItems;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeworkTest extends MineListTest {

    private View option(RecyclerView questions, int question, int option) {
        // Each question row holds its own RecyclerView of options; getChildAt reaches only
        // laid-out options.
        RecyclerView options = row(questions, question).findViewById(R.id.item_work_recycleview);
        return options.getChildAt(option);
    }

    private boolean checked(RecyclerView questions, int question, int option) {
        // The cast requires the option title view to implement Checkable.
        return ((Checkable) option(questions, question, option).findViewById(R.id.item_answer_title)).isChecked();
    }

    @Test
    public void answerSubmitAndReviewHomework() {
        ActivityWorksItems works = openFromMine(STUDENT, R.id.fragment_mine_task);
        assertTrue(phone.texts().containsAll(Arrays.asList("作业", "未完成", "已完成")));
        RecyclerView unfinished = tab(works, 0);
        phone.until(() -> unfinished.getAdapter().getItemCount() == 2, WAIT);
        assertEquals(Arrays.asList("第一单元 基础练习", "物理 小测"), texts(unfinished, R.id.item_my_works_text));

        click(row(unfinished, 0));
        ActivityWorkDetails details = phone.await(ActivityWorkDetails.class, WAIT);
        RecyclerView questions = details.findViewById(R.id.list_item_recycleview);
        phone.until(() -> questions.getAdapter().getItemCount() == 3, WAIT);
        assertEquals(Arrays.asList("1. 1 + 1 = ?(单选)", "2. 下列哪些是偶数?(多选)", "3. 水的化学式是?(单选)"),
                texts(questions, R.id.item_work_question));
        // single choice keeps only the last tap; multiple choice toggles each option
        click(option(questions, 0, 0));
        click(option(questions, 0, 1));
        assertFalse(checked(questions, 0, 0));
        assertTrue(checked(questions, 0, 1));
        // Taps A, B, C and then B again, so B toggles off and A and C stay checked.
        for (int o : new int[]{0, 1, 2, 1}) {
            click(option(questions, 1, o));
        }
        assertTrue(checked(questions, 1, 0) && !checked(questions, 1, 1) && checked(questions, 1, 2));

        View submit = details.findViewById(R.id.commom_head_right_button);
        click(submit);
        // The refusal names the first unanswered question, the third.
        phone.awaitToast("请选择第3题", WAIT);
        // A refused submit keeps the details screen on top.
        assertTrue(details == phone.top());
        click(option(questions, 2, 2));
        click(submit);
        phone.awaitToast("提交成功", WAIT);
        phone.await(ActivityWorksItems.class, WAIT);
        // The submitted homework leaves the unfinished list, which goes from 2 items to 1.
        phone.until(() -> unfinished.getAdapter().getItemCount() == 1, WAIT);

        RecyclerView finished = tab(works, 1);
        phone.until(() -> texts(finished, R.id.item_my_works_text).contains("第一单元 基础练习"), WAIT);
        // The row is found by its title, since its position in the finished list is not fixed.
        click(row(finished, texts(finished, R.id.item_my_works_text).indexOf("第一单元 基础练习")));
        ActivityWorkDetails review = phone.await(ActivityWorkDetails.class, WAIT);
        RecyclerView answered = review.findViewById(R.id.list_item_recycleview);
        phone.until(() -> answered.getAdapter().getItemCount() == 3, WAIT);
        // The review screen hides the submit button.
        assertFalse(review.findViewById(R.id.commom_head_right_button).isShown());
        assertEquals(Arrays.asList("B", "AC", "A"), texts(answered, R.id.item_work_answer_right));
        // The third answer differs from the right one: A is right, C was chosen.
        assertEquals(Arrays.asList("B", "AC", "C"), texts(answered, R.id.item_work_answer_yours));
        // right options checked, the student's own selected; taps change nothing
        click(option(answered, 2, 1));
        // The tap on B changed nothing: only the right option A is checked.
        assertTrue(checked(answered, 2, 0) && !checked(answered, 2, 1) && !checked(answered, 2, 2));
        // Selected marks the student's own pick, C.
        assertTrue(option(answered, 2, 2).findViewById(R.id.item_answer_title).isSelected());
        assertFalse(option(answered, 2, 0).findViewById(R.id.item_answer_title).isSelected());
    }

    @Test
    public void homeworkFinishedByAnotherStudentStaysUnfinished() {
        // 小红: 102 was finished by 小明 only
        ActivityWorksItems works = openFromMine("13800000003", R.id.fragment_mine_task);
        // Homework that another student finished stays unfinished for this account.
        RecyclerView unfinished = tab(works, 0);
        phone.until(() -> unfinished.getAdapter().getItemCount() == 2, WAIT);
        assertEquals(Arrays.asList("第一单元 基础练习", "第二单元 常识"), texts(unfinished, R.id.item_my_works_text));
        // The empty image belongs to the finished tab list's parent, not to the list itself.
        View finished = (View) tab(works, 1).getParent();
        phone.until(() -> finished.findViewById(R.id.empty_image).isShown(), WAIT);
    }

    @Test
    public void questionsThatCannotLoadSaySo() {
        ActivityWorksItems works = openFromMine(STUDENT, R.id.fragment_mine_task);
        RecyclerView unfinished = tab(works, 0);
        phone.until(() -> unfinished.getAdapter().getItemCount() == 2, WAIT);
        // The server is shut down after the list has loaded, so only the details request fails.
        server.shutdown();
        click(row(unfinished, 0));
        ActivityWorkDetails details = phone.await(ActivityWorkDetails.class, WAIT);
        phone.awaitToast("服务器连接失败", WAIT);
        // On failure the placeholder is shown and the list holds no questions.
        assertTrue(details.findViewById(R.id.empty_image).isShown());
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.list_item_recycleview)).getAdapter().getItemCount());
    }
}
