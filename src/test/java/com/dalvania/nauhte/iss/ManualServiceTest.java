/*
 * Runs the paid manual-service purchase through Robolectric. buy opens the screen, checks the
 * price, confirms and picks WeChat Pay, and each test then observes what follows. Whether payment
 * succeeds is decided by the callback given to PayStandIn.setPayer; with none set, the purchase
 * ends unpaid. The After method clears the callback so no test inherits another's payer.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalvania.nauhte.iss.activity.order.ManualServiceActivity;
import com.dalvania.nauhte.iss.activity.order.ManualServiceWriteActivity;
import com.dalvania.nauhte.iss.entity.ServerOrderDataModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pay.PayStandIn;

public class ManualServiceTest extends AppTest {

    @After
    public void unsetPayer() {
        PayStandIn.setPayer(null);
    }

    /** Opens the service, confirms, picks WeChat Pay; answers the screen. */
    private ManualServiceActivity buy() {
        ManualServiceActivity activity = Robolectric.buildActivity(ManualServiceActivity.class).setup().get();
        TextView price = activity.findViewById(R.id.tvPrice);
        // The price arrives asynchronously, so the test waits for text before comparing.
        waitFor(() -> price.length() > 0);
        assertEquals("¥19.90", price.getText().toString());
        activity.findViewById(R.id.tvBuy).performClick();
        // The screen's buy click opens a confirm dialog whose own tvBuy opens the payment dialog.
        // Each lookup takes the latest dialog, so the order of these clicks matters.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBuy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWechatPay).performClick();
        return activity;
    }

    @Test
    public void buyingEndsUnpaidAndOpensNoForm() {
        login("buyer");
        ManualServiceActivity activity = buy();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from toast_message. The expected
        // message says payment was not completed.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("支付未完成", message.getText().toString());
        // No started activity means the contact form was not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPaidPurchaseOpensTheContactFormForTheOrder() {
        String userId = login("buyer").getUserId();
        // The payer marks the order paid on the server before it reports success, so the order is
        // already paid when the app continues.
        PayStandIn.setPayer(orderNo -> {
            server.setPaid(orderNo);
            return true;
        });
        ManualServiceActivity activity = buy();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualServiceWriteActivity.class.getName(), form.getComponent().getClassName());
        ServerOrderDataModel order = form.getParcelableExtra("params_model");
        // The order handed to the form must be the user's first order on the server, the one this
        // purchase created.
        assertEquals(server.orders(userId).get(0), order.getOrderNo());
    }
}
