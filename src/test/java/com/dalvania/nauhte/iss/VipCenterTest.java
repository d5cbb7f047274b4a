/*
 * Covers the VIP centre against the test server: the login detour when logged out, the price and
 * countdown, the agreement check, refusal for an existing VIP, the coupon on leaving, and both
 * ways a payment can end through PayStandIn. open() builds the activity and waits for the total
 * price text, which the tests take as the sign of a loaded screen. acceptAgreement() ticks the
 * agreement by invoking the first ClickableSpan in buyNow's text. server.orders shows whether a
 * payment was attempted, because each attempt leaves an order.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalvania.nauhte.iss.dialog.BuyProtocolTipDialog;
import com.dalvania.nauhte.iss.loginAndVip.model.UserModel;
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity;
import com.dalvania.nauhte.iss.loginAndVip.ui.VipCenterActivity;
import com.dalvania.nauhte.iss.session.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pay.PayStandIn;

public class VipCenterTest extends AppTest {

    private VipCenterActivity open() {
        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tvTotalPrice).length() > 0);
        return activity;
    }

    private static String text(VipCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void acceptAgreement(VipCenterActivity activity) {
        TextView buyNow = activity.findViewById(R.id.buyNow);
        Spanned text = (Spanned) buyNow.getText();
        // Calls the span's onClick directly, as a tap would. Index [0] relies on the agreement
        // being the first span in the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(buyNow);
    }

    @Test
    public void loggedOutTheVipCentreGoesThroughLogin() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // No one is logged in, so start must route to LoginIndexActivity instead of the VIP
        // centre.
        VipCenterActivity.start(screen);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginIndexActivity.class.getName(), login.getComponent().getClassName());
        LoginIndexActivity activity = Robolectric.buildActivity(LoginIndexActivity.class, login).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(activity::isFinishing);
        // After the login, the login screen finishes and forwards to the VIP centre it was opened
        // for.
        assertEquals(VipCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPurchaseEndsUnpaidWithoutVip() {
        String userId = login("buyer").getUserId();
        VipCenterActivity activity = open();
        // ¥68.00 is the price before any coupon; the coupon test expects 10 less.
        assertEquals("¥68.00", text(activity, R.id.tvTotalPrice));
        assertTrue(activity.findViewById(R.id.viewCountDown).isShown());
        acceptAgreement(activity);
        activity.findViewById(R.id.openVip).performClick();
        // With no payer set, the payment does not complete. One order is left on the server and
        // the user stays without VIP.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.orders(userId).size());
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void withATestPayerThePurchaseEndsVip() {
        login("buyer");
        // This payer marks the order paid on the server and reports success, after which the app
        // must see the user as VIP.
        PayStandIn.setPayer(orderNo -> {
            server.setPaid(orderNo);
            return true;
        });
        try {
            VipCenterActivity activity = open();
            acceptAgreement(activity);
            activity.findViewById(R.id.openVip).performClick();
            waitFor(() -> UserManager.getInstance().isVip());
        } finally {
            // PayStandIn's payer is set through a static call, so it is cleared in finally, even
            // when the wait fails, to keep it from other tests.
            PayStandIn.setPayer(null);
        }
    }

    @Test
    public void payingAsksForTheAgreementFirst() {
        String userId = login("buyer").getUserId();
        VipCenterActivity activity = open();
        // Paying before accepting the agreement shows BuyProtocolTipDialog and creates no order.
        activity.findViewById(R.id.openVip).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyProtocolTipDialog);
        assertTrue(server.orders(userId).isEmpty());
    }

    @Test
    public void aVipIsRefusedASecondPurchase() {
        UserModel user = login("buyer");
        // Makes the logged-in user a VIP and saves it before the screen opens.
        user.setVip(true);
        UserManager.getInstance().saveUser(user, false);
        VipCenterActivity activity = open();
        acceptAgreement(activity);
        activity.findViewById(R.id.openVip).performClick();
        assertEquals("您已经是会员了", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any order is made.
        assertTrue(server.orders(user.getUserId()).isEmpty());
    }

    @Test
    public void leavingOffersTheCouponWhichLowersThePrice() {
        login("buyer");
        VipCenterActivity activity = open();
        activity.findViewById(R.id.mkmaster_allpaya_ui_50).performClick();
        // Clicking this view opens a dialog offering the coupon, and tvPositive takes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        // 68.00 minus the 10 coupon gives ¥58.00.
        waitFor(() -> "¥58.00".equals(text(activity, R.id.tvTotalPrice)));
        assertEquals("10优惠券立减10", text(activity, R.id.tvCouponDesc));
        assertTrue(activity.findViewById(R.id.viewTimeTip).isShown());
        // Taking the coupon keeps the screen open instead of leaving.
        assertFalse(activity.isFinishing());
    }
}
