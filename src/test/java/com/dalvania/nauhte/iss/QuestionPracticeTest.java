/*
 * Exercises the practice question screen, its answer sheet and the upload on exit, and provides
 * the helpers that QuestionTimeTest and QuestionWrongTest import. Each screen is launched into a
 * bare host activity, and the intent it starts is then built into the real activity. item idles
 * the main looper for two seconds before reading a view holder, so scrolls and posted callbacks
 * have settled. Grading is read from the counter views and text colours; tap and pause reproduce a
 * user's touch and pace where performClick would skip the enabled check or a quick repeat would be
 * dropped.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.activity.QuestionActivity;
import com.dalvania.nauhte.iss.activity.QuestionResultActivity;
import com.dalvania.nauhte.iss.dialog.VipExpireDialog;
import com.dalvania.nauhte.iss.entity.DoneQuestionRecordModel;
import com.dalvania.nauhte.iss.entity.QuestionType;
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

public class QuestionPracticeTest extends AppTest {

    static Intent started(Activity from) {
        // Consumes the next started intent; it is null if nothing was started.
        return shadowOf(from).getNextStartedActivity();
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The page or grid cell at a position, after the pending scrolls and posts have run. */
    static View item(Activity a, int listId, int position) {
        // Two seconds of looper time covers smooth scrolls and delayed posts; if the position is
        // still not laid out, findViewHolderForAdapterPosition returns null and the call fails
        // with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return list(a, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int colour(View root, int id) {
        // Returns the text colour as an ARGB int, so tests compare it with literal values.
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }

    /** A finger tap: unlike performClick it does nothing on a disabled view. */
    static void tap(View v) {
        // Both events share one timestamp and touch at (1, 1) inside the view, giving a complete
        // press and release; idling then runs the click that the touch handling posts.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's pace: the app drops a second tap on a view within 200 ms. */
    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of silently shortening the pause.
            throw new AssertionError(e);
        }
    }

    static Activity host() {
        // A bare activity that only serves as the source of launch intents.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static QuestionActivity open(int type, String subject) {
        Activity host = host();
        QuestionActivity.QuestionLauncher.launch(host, type, "", subject);
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class, started(host)).setup().get();
        // Questions arrive asynchronously, so the method waits until the first page is laid out.
        waitFor(() -> list(a, R.id.recycler_question).getChildCount() > 0);
        return a;
    }

    /** Opens the answer sheet from the counter. */
    private static QuestionResultActivity sheet(Activity a) {
        // The counter opens QuestionResultActivity, which is built here from the intent it starts.
        a.findViewById(R.id.qtv_menu).performClick();
        return Robolectric.buildActivity(QuestionResultActivity.class, started(a)).setup().get();
    }

    @Test
    public void practiceGradesAnswersAndUploadsTheDoneRecordsOnExit() {
        String user = login("practice").getUserId();
        QuestionActivity a = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        View first = item(a, R.id.recycler_question, 0);
        // b is the right answer to question 101: the right count becomes 1 and b takes the
        // right-answer colour.
        first.findViewById(R.id.select_layout_b).performClick();
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_correct_count));
        assertEquals(0xFF4793EB, colour(first, R.id.select_tv_value_b));
        View second = item(a, R.id.recycler_question, 1);
        // a is wrong for the second question, so it counts as wrong and takes a different colour,
        // while c, the right answer, takes the colour b took above.
        second.findViewById(R.id.select_layout_a).performClick();
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_wrong_count));
        assertEquals(0xFFFF4444, colour(second, R.id.select_tv_value_a));
        assertEquals(0xFF4793EB, colour(second, R.id.select_tv_value_c));

        // Leaving asks for confirmation; once confirmed, the local done records are uploaded and
        // deleted, and the test waits for the deletion before checking what the server holds.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        waitFor(() -> LitePal.findAll(DoneQuestionRecordModel.class).isEmpty());
        // Both answered ids reach the server, and only 102, the wrong one, lands among the wrong
        // questions.
        assertEquals(Set.of("101", "102"), server.doneQuestions(user));
        assertEquals(Set.of("102"), server.wrongQuestions(user));
        assertTrue(a.isFinishing());
    }

    @Test
    public void practiceOpenedAgainStartsAtItsFirstQuestion() {
        login("again");
        Activity host = host();
        QuestionActivity.QuestionLauncher.launch(host, QuestionType.TYPE_QUICK_TEST.getValue(), "", "");
        ActivityController<QuestionActivity> left = Robolectric.buildActivity(QuestionActivity.class, started(host)).setup();
        waitFor(() -> list(left.get(), R.id.recycler_question).getChildCount() > 0);
        int[] rightAnswers = {R.id.select_layout_b, R.id.select_layout_c, R.id.select_layout_a}; // each moves on to the next
        // Three right answers move the screen on to question 4 before it is torn down.
        for (int i = 0; i < 3; i++) item(left.get(), R.id.recycler_question, i).findViewById(rightAnswers[i]).performClick();
        // The lifecycle is ended without the exit dialog, and the reopened practice must still
        // start at 1/10.
        left.pause().stop().destroy();
        QuestionActivity again = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        assertEquals("1/10", text(again.getWindow().getDecorView(), R.id.qtv_menu));
    }

    @Test
    public void subjectPracticeNeedsLoginAndStopsANonVipUserAtAPaidQuestion() {
        Activity host = host();
        QuestionActivity.QuestionLauncher.launch(host, QuestionType.TYPE_SUBJECT.getValue(), "", "1");
        // Without a login the launcher starts LoginIndexActivity instead of the question screen.
        assertEquals(LoginIndexActivity.class.getName(), started(host).getComponent().getClassName());

        login("subject");
        QuestionActivity a = open(QuestionType.TYPE_SUBJECT.getValue(), "1");
        // A non-VIP user scrolling towards index 3 is held at index 2, where the counter reads 3/7
        // and VipExpireDialog is showing.
        list(a, R.id.recycler_question).smoothScrollToPosition(3);
        item(a, R.id.recycler_question, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipExpireDialog);
        assertEquals("3/7", text(a.getWindow().getDecorView(), R.id.qtv_menu));
    }

    @Test
    public void theAnswerSheetShowsTheCountsAndJumpsToATappedQuestion() {
        login("sheet");
        QuestionActivity a = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        item(a, R.id.recycler_question, 0).findViewById(R.id.select_layout_b).performClick();
        // Reading item 1 lets the auto-advance after the right answer settle, so the sheet reports
        // 2/10.
        item(a, R.id.recycler_question, 1);
        QuestionResultActivity s = sheet(a);
        assertEquals("1", text(s.getWindow().getDecorView(), R.id.tvCorrectCount));
        assertEquals("2/10", text(s.getWindow().getDecorView(), R.id.tvQuestionResult));
        // Tapping cell 4 closes the sheet and moves the practice to the fifth question.
        item(s, R.id.recyclerMenu, 4).performClick();
        assertTrue(s.isFinishing());
        item(a, R.id.recycler_question, 4);
        assertEquals("5/10", text(a.getWindow().getDecorView(), R.id.qtv_menu));
    }

    @Test
    public void multipleChoiceIsGradedByTheSumOfTheTickedOptions() {
        login("multi");
        QuestionActivity a = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        QuestionResultActivity s = sheet(a);
        // Jumps through the sheet to index 3, a multiple-choice page.
        item(s, R.id.recyclerMenu, 3).performClick();
        View page = item(a, R.id.recycler_question, 3);
        // Submitting with nothing ticked is refused with a toast.
        page.findViewById(R.id.btn_multi_submit).performClick();
        assertEquals("请先选择！", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.select_layout_a, R.id.select_layout_c, R.id.select_layout_b}) {
            // Real taps tick a, c and b in that order; they are separate views, so the per-view
            // tap guard does not drop them, and the shown answer is ABC.
            tap(page.findViewById(id));
        }
        pause(200);
        page.findViewById(R.id.btn_multi_submit).performClick();
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_correct_count));
        assertEquals("ABC", text(page, R.id.tv_your_answer));
    }

    @Test
    public void aCollectedQuestionShowsCollectedWhenTurnedBackTo() {
        login("turn");
        QuestionActivity a = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        // Collects the first question and waits until the dialog its request shows has closed.
        a.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int position : new int[]{1, 0}) {
            // Turns to question 2 and back to question 1 through the sheet, pausing between the
            // moves.
            item(sheet(a), R.id.recyclerMenu, position).performClick();
            item(a, R.id.recycler_question, position);
            pause(600);
        }
        assertEquals("1/10", text(a.getWindow().getDecorView(), R.id.qtv_menu));
        // Question 1's collected state must be shown again after turning back to it.
        assertTrue(a.findViewById(R.id.top_bar_right_image).isSelected());
    }

    @Test
    public void aTickKeptOverARebindIsTakenBackByTheNextTap() {
        login("untick");
        QuestionActivity a = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        item(sheet(a), R.id.recyclerMenu, 3).performClick();
        tap(item(a, R.id.recycler_question, 3).findViewById(R.id.select_layout_a));
        // refreshUi rebinds the pages; the tick on a must survive the rebind, so that the next tap
        // on a removes it and leaves nothing to submit.
        a.refreshUi();
        pause(200);
        View page = item(a, R.id.recycler_question, 3);
        tap(page.findViewById(R.id.select_layout_a));
        page.findViewById(R.id.btn_multi_submit).performClick();
        assertEquals("请先选择！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnsweredQuestionIsNotGradedAgainAfterARebind() {
        login("twice");
        QuestionActivity a = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        // a is wrong for the first question; after the rebind, tapping the right answer b must not
        // grade it again, so the counts stay at 0 right and 1 wrong.
        tap(item(a, R.id.recycler_question, 0).findViewById(R.id.select_layout_a));
        a.refreshUi();
        tap(item(a, R.id.recycler_question, 0).findViewById(R.id.select_layout_b));
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.tv_correct_count));
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_wrong_count));
    }
}
