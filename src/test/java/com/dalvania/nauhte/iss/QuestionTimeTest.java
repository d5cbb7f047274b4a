/*
 * Covers the timed test: answering, handing in from the answer sheet, the result screen, and the
 * review of wrong answers. It also checks that the collect toggle stays with its question and that
 * leaving asks for confirmation only before hand-in. Each screen is built from the intent the
 * previous one started, using QuestionPracticeTest's helpers.
 */
package com.dalvania.nauhte.iss;

import static com.dalvania.nauhte.iss.QuestionPracticeTest.host;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.item;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.list;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.pause;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.started;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvania.nauhte.iss.activity.QuestionTimeActivity;
import com.dalvania.nauhte.iss.activity.QuestionTimeFinishActivity;
import com.dalvania.nauhte.iss.activity.QuestionTimeResultActivity;
import com.dalvania.nauhte.iss.entity.QuestionModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class QuestionTimeTest extends AppTest {

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static QuestionTimeActivity startTest() {
        Activity host = host();
        QuestionTimeActivity.Companion.start(host);
        QuestionTimeActivity a = build(QuestionTimeActivity.class, started(host));
        // Questions arrive asynchronously, so the method waits for the first page to be laid out.
        waitFor(() -> list(a, R.id.recycler_question).getChildCount() > 0);
        return a;
    }

    @Test
    public void aHandedInTestShowsItsResultAndReviewsOnlyTheWrongAnswers() {
        login("exam");
        QuestionTimeActivity a = startTest();
        item(a, R.id.recycler_question, 0).findViewById(R.id.select_layout_b).performClick();
        item(a, R.id.recycler_question, 1).findViewById(R.id.select_layout_a).performClick();
        // question_finish on any page opens the hand-in sheet, which lists all 18 questions.
        item(a, R.id.recycler_question, 2).findViewById(R.id.question_finish).performClick();
        QuestionTimeFinishActivity sheet = build(QuestionTimeFinishActivity.class, started(a));
        assertEquals(18, list(sheet, R.id.recyclerMenu).getAdapter().getItemCount());
        // Handing in finishes the test screen and starts the result screen.
        sheet.findViewById(R.id.tvCommitResult).performClick();
        assertTrue(a.isFinishing());

        QuestionTimeResultActivity result = build(QuestionTimeResultActivity.class, started(sheet));
        View root = result.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.tvRightCount));
        assertEquals("/18", text(root, R.id.tvQuestionTotal));
        assertEquals("1/18 is cut to 0.05, not rounded", "5.0%", text(root, R.id.tvAccuracy));
        assertEquals("six ticks of the timer", "00:06\n用时", text(root, R.id.tvUseTime));
        assertEquals(18, list(result, R.id.recyclerMenu).getAdapter().getItemCount());

        // The wrong-answer review reopens QuestionTimeActivity with only question 102, which is
        // already counted as wrong.
        result.findViewById(R.id.tvWrongQuestion).performClick();
        QuestionTimeActivity review = build(QuestionTimeActivity.class, started(result));
        List<QuestionModel> shown = (List<QuestionModel>) review.getIntent().getSerializableExtra("list");
        assertEquals(1, shown.size());
        assertEquals("102", shown.get(0).getId());
        assertEquals("1/1", text(review.getWindow().getDecorView(), R.id.qtv_menu));
        assertEquals("1", text(review.getWindow().getDecorView(), R.id.tv_wrong_count));
    }

    @Test
    public void theCollectStateStaysWithItsQuestionUpToTheLast() {
        login("collect");
        QuestionTimeActivity a = startTest();
        View collect = a.findViewById(R.id.top_bar_right_image);
        // Collects the first question, then goes through the sheet to the last, the 18th.
        collect.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        item(a, R.id.recycler_question, 0).findViewById(R.id.question_finish).performClick();
        item(build(QuestionTimeFinishActivity.class, started(a)), R.id.recyclerMenu, 17).performClick();
        item(a, R.id.recycler_question, 17).findViewById(R.id.select_layout_b).performClick(); // right, and the last
        // The last question itself is not collected.
        assertFalse(collect.isSelected());
        pause(200);
        a.onAutoNext(); // the auto-advance the adapter posts 100 ms after a right answer
        collect.performClick(); // before the next frame settles the page
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The auto-advance from the last question opens the hand-in sheet, and the collect made
        // just before it must belong to question 18.
        QuestionTimeFinishActivity sheet = build(QuestionTimeFinishActivity.class, started(a));
        assertTrue(collect.isSelected());
        pause(600);
        // After a pause, the sheet returns to the first question, which must show its own
        // collected state.
        item(sheet, R.id.recyclerMenu, 0).performClick();
        item(a, R.id.recycler_question, 0);
        assertEquals("1/18", text(a.getWindow().getDecorView(), R.id.qtv_menu));
        assertTrue("the first question was collected", collect.isSelected());
    }

    @Test
    public void leavingAsksForConfirmationOnlyBeforeHandIn() {
        login("leave");
        QuestionTimeActivity a = startTest();
        a.onBackPressed();
        // Before hand-in, back shows a QMUIDialog and the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertFalse(a.isFinishing());

        Activity host = host();
        // A test started with a list is treated as already handed in, so back finishes it at once.
        QuestionTimeActivity.Companion.startWithList(host, new ArrayList<>(List.of(new QuestionModel())));
        QuestionTimeActivity review = build(QuestionTimeActivity.class, started(host));
        review.onBackPressed();
        assertTrue(review.isFinishing());
    }
}
