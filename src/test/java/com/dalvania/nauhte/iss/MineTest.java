/*
 * Opens the main screen on its fourth tab with MainTest's helpers and checks which screen each
 * entry on that page starts. Logged out, the user row leads to login. Logged in, each entry leads
 * to its own screen, and the two PrivacyActivity entries differ only by the type extra.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvania.nauhte.iss.activity.AboutUsActivity;
import com.dalvania.nauhte.iss.activity.MainActivity;
import com.dalvania.nauhte.iss.activity.PrivacyActivity;
import com.dalvania.nauhte.iss.activity.order.OrderCenterActivity;
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity;
import com.dalvania.nauhte.iss.loginAndVip.ui.VipCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineTest extends AppTest {

    private MainActivity main;

    /** Taps an entry of the 我的 tab and returns the screen it opened. */
    private Intent open(int entry, Class<?> expected) {
        main.findViewById(entry).performClick();
        // Idling lets posted navigation happen before the intent is read. getNextStartedActivity
        // also removes the intent, so each call sees only its own click.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void showMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 is the fourth tab, the one that holds these entries.
        MainTest.tap(MainTest.tabs(main).get(3));
    }

    @Test
    public void mineOpensLoginWhenLoggedOut() {
        showMine();
        open(R.id.tv_user, LoginIndexActivity.class);
    }

    @Test
    public void mineOpensOrdersVipCentreAboutAgreementAndPrivacy() {
        login("mine");
        showMine();
        open(R.id.orders, OrderCenterActivity.class);
        open(R.id.tv_vip, VipCenterActivity.class);
        open(R.id.about, AboutUsActivity.class);
        // policy starts PrivacyActivity with type 1 and layoutPrivacy with type 0. The default of
        // -1 would mean the extra was missing.
        assertEquals(1, open(R.id.policy, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(0, open(R.id.layoutPrivacy, PrivacyActivity.class).getIntExtra("type", -1));
    }
}
