package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvania.nauhte.iss.activity.MainActivity;
import com.dalvania.nauhte.iss.activity.QuestionActivity;
import com.dalvania.nauhte.iss.activity.order.ManualServiceActivity;
import com.dalvania.nauhte.iss.dialog.VipExpireDialog;
import com.dalvania.nauhte.iss.loginAndVip.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HomeTest extends AppTest {

    /** The main screen on its home tab, once the six subjects are listed; taps the first one. */
    private static MainActivity tapFirstSubject() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView subjects = main.findViewById(R.id.rvProject);
        waitFor(() -> subjects.getAdapter().getItemCount() == 6);
        subjects.findViewHolderForAdapterPosition(0).itemView.performClick();
        return main;
    }

    @Test
    public void homeListsTheSubjectsAndOpensPractice() {
        login("home");
        Intent practice = shadowOf(tapFirstSubject()).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("1", practice.getStringExtra("subject"));
    }

    @Test
    public void homeIconsOpenManualServiceAndTheServiceOnTheMineTab() {
        login("icons");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivPhotoReview).performClick();
        assertEquals(ManualServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ivCustomService).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(ShadowToast.showedToast("在线客服暂不可用"));
    }

    @Test
    public void aNonVipUserWithFiveDoneInASubjectGetsTheVipTip() throws Exception {
        UserModel user = login("tip");
        String done = "[{\"testQuestionsId\":\"101\"},{\"testQuestionsId\":\"102\"},{\"testQuestionsId\":\"103\"},"
                + "{\"testQuestionsId\":\"104\"},{\"testQuestionsId\":\"105\"}]";
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/addDoneQuestions").post(new FormBody.Builder()
                .add("userId", user.getUserId()).add("doneQuestionsList", done).build()).build()).execute().close();
        MainActivity main = tapFirstSubject();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipExpireDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
