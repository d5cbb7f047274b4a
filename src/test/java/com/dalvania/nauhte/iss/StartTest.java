/*
 * StartActivity shows a PrivacyDialog. Agreeing starts LauncherActivity, which starts
 * MainActivity, and refusing finishes with nothing started. next() takes the intent an activity
 * started, asserts its target class and returns it, so the following screen can be built from that
 * intent. Consent has to persist: a second StartActivity in the same test shows no dialog and goes
 * straight on.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalvania.nauhte.iss.activity.LauncherActivity;
import com.dalvania.nauhte.iss.activity.MainActivity;
import com.dalvania.nauhte.iss.activity.StartActivity;
import com.dalvania.nauhte.iss.view.PrivacyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    private static Intent next(Activity activity, Class<?> expected) {
        // Robolectric removes the intent from its queue when this is read, so each started
        // activity is checked once. If nothing was started, the null makes the next line throw a
        // NullPointerException rather than fail an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void consentLeadsToTheMainScreenAndIsAskedOnlyOnce() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next(start, LauncherActivity.class)).setup().get();
        Robolectric.buildActivity(MainActivity.class, next(launcher, MainActivity.class)).setup();

        // This second start sees the consent stored by the first run.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Dialogs from both starts are counted, so 1 means the second start showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).count());
        next(again, LauncherActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theConsentDialogShowsOnceAfterTheLinksAndRefusingFinishes() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // Each pause and resume pair stands for leaving to a linked page and coming back.
        controller.pause().resume().pause().resume(); // back from the agreement, then from the policy
        // distinct() merges the same instance shown again. A count of 1 therefore allows the one
        // dialog to be reshown but rules out a second dialog being created.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).distinct().count());
        StartActivity start = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNegative).performClick();
        assertTrue(start.isFinishing());
        // Refusing starts nothing, so no LauncherActivity follows.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
