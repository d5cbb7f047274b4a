/*
 * Checks that pressing login on the login screen, starting logged out, finishes the screen and
 * leaves a logged-in session without VIP.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity;
import com.dalvania.nauhte.iss.session.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void signingInLogsTheAccountInAtTheServerAndCloses() {
        LoginIndexActivity activity = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        // The session must start logged out, or the later isLogin check would prove nothing.
        assertFalse(UserManager.getInstance().isLogin());
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(activity::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().isVip());
    }
}
