/*
 * Tests QuestionWrongActivity, which serves both the wrong-answer book and the favourites. The
 * tests check that practice results fill it, that it loads more when the reader reaches the last
 * loaded question, that the collect state follows its question, and that a failed collect request
 * reverts the toggle. Wrong answers reach the server either through a practice exit or through
 * answerWrong, which posts to the same endpoint directly.
 */
package com.dalvania.nauhte.iss;

import static com.dalvania.nauhte.iss.QuestionPracticeTest.host;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.item;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.list;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.open;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.pause;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.started;
import static com.dalvania.nauhte.iss.QuestionPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.dalvania.nauhte.iss.activity.QuestionActivity;
import com.dalvania.nauhte.iss.activity.QuestionResultActivity;
import com.dalvania.nauhte.iss.activity.QuestionWrongActivity;
import com.dalvania.nauhte.iss.adapter.QuestionAdapter;
import com.dalvania.nauhte.iss.entity.DoneQuestionRecordModel;
import com.dalvania.nauhte.iss.entity.QuestionType;
import com.dalvania.nauhte.iss.util.HttpClientInit;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.StringJoiner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.param.RxHttp;

import static org.robolectric.Shadows.shadowOf;

public class QuestionWrongTest extends AppTest {

    private static QuestionWrongActivity book(int type) {
        Activity host = host();
        QuestionWrongActivity.Companion.start(host, type);
        // The book of the given type is started from a host activity, then the test waits for its
        // first page.
        QuestionWrongActivity a = Robolectric.buildActivity(QuestionWrongActivity.class, started(host)).setup().get();
        waitFor(() -> list(a, R.id.recycler_question).getChildCount() > 0);
        return a;
    }

    private static QuestionAdapter adapter(Activity a) {
        return (QuestionAdapter) list(a, R.id.recycler_question).getAdapter();
    }

    /** Answers the questions wrong at the server, as an exit upload does. */
    private static void answerWrong(String user, int... ids) throws IOException {
        StringJoiner done = new StringJoiner(",", "[", "]");
        // Each id becomes a record with its id as a string and resultStatus 0, which marks it as
        // answered wrong.
        for (int id : ids) done.add("{\"testQuestionsId\":\"" + id + "\",\"resultStatus\":\"0\"}");
        // The request uses a fresh OkHttpClient rather than the app's RxHttp client; closing the
        // response releases its connection.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/addDoneQuestions").post(new FormBody.Builder()
                .add("userId", user).add("doneQuestionsList", done.toString()).build()).build()).execute().close();
    }

    @Test
    public void practiceFillsTheWrongBookAndTheFavourites() {
        login("book");
        QuestionActivity a = open(QuestionType.TYPE_QUICK_TEST.getValue(), "");
        // Answers 101 wrong and collects it, then exits with confirmation so that the record is
        // uploaded.
        item(a, R.id.recycler_question, 0).findViewById(R.id.select_layout_a).performClick();
        a.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        waitFor(() -> LitePal.findAll(DoneQuestionRecordModel.class).isEmpty());

        // Both the wrong book and the favourites must then hold 101 alone.
        for (int type : new int[]{QuestionType.TYPE_WRONG.getValue(), QuestionType.TYPE_COLLECT.getValue()}) {
            QuestionWrongActivity b = book(type);
            assertEquals("1/1", text(b.getWindow().getDecorView(), R.id.qtv_menu));
            assertEquals("101", adapter(b).getItem(0).getId());
        }
    }

    @Test
    public void readingTheLastLoadedQuestionLoadsTheNextPage() throws IOException {
        String user = login("pages").getUserId();
        int[] all = new int[42];
        // Ids run 101 to 107, 201 to 207 and so on up to 601 to 607: for i = 40, 40 / 7 = 5 and 40
        // % 7 = 5 give 606, and i = 41 gives 607.
        for (int i = 0; i < 42; i++) all[i] = (i / 7 + 1) * 100 + i % 7 + 1;
        answerWrong(user, all);

        QuestionWrongActivity a = book(QuestionType.TYPE_WRONG.getValue());
        // The first load returns 40 questions; scrolling to the 40th with 20 seconds of looper
        // time must fetch the remaining two, 606 and 607, and the counter then reads 40/42.
        assertEquals(40, adapter(a).getItemCount());
        list(a, R.id.recycler_question).smoothScrollToPosition(39);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> adapter(a).getItemCount() == 42);
        assertEquals("606", adapter(a).getItem(40).getId());
        assertEquals("607", adapter(a).getItem(41).getId());
        assertEquals("40/42", text(a.getWindow().getDecorView(), R.id.qtv_menu));
    }

    @Test
    public void aCollectedQuestionShowsCollectedWhenTurnedBackTo() throws IOException {
        // Two wrong answers give the book two questions to turn between.
        answerWrong(login("return").getUserId(), 101, 102);
        QuestionWrongActivity a = book(QuestionType.TYPE_WRONG.getValue());
        a.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int position : new int[]{1, 0}) {
            a.findViewById(R.id.qtv_menu).performClick();
            // Opens the sheet from the counter, jumps to the position, and pauses before the next
            // move.
            item(Robolectric.buildActivity(QuestionResultActivity.class, started(a)).setup().get(), R.id.recyclerMenu, position).performClick();
            item(a, R.id.recycler_question, position);
            pause(600);
        }
        assertEquals("1/2", text(a.getWindow().getDecorView(), R.id.qtv_menu));
        // The first question's collected state must be restored after turning back to it.
        assertTrue(a.findViewById(R.id.top_bar_right_image).isSelected());
    }

    @Test
    public void theCollectToggleRevertsWhenTheRequestFails() throws IOException {
        answerWrong(login("offline").getUserId(), 101);
        QuestionWrongActivity a = book(QuestionType.TYPE_WRONG.getValue());
        // Requests are made to fail only after the book has loaded, so the only request affected
        // is the collect.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> { throw new IOException("offline"); }).build());
        a.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The app's HTTP setup is restored once the failure toast has appeared.
        HttpClientInit.initHttp(RuntimeEnvironment.getApplication());
        // The toast carries the exception's message, and the toggle must be back to unselected.
        assertEquals("收藏失败：offline", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.top_bar_right_image).isSelected());
    }
}
