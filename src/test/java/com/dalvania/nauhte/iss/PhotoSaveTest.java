/*
 * Exercises the save screen for a finished ID photo: the standard JPEG and the print sheet, a
 * member's remaining saves counting down, and the purchase panel for users without saves. It also
 * covers compression under a size limit, saving every background colour, and the back-button
 * prompts. Server state is set over plain HTTP through post, and payment success is decided by
 * PayStandIn's payer, which the After method clears. remain reads the dialog shown after a save,
 * and the tests wait on it together with the JPEG count in the target folder.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvania.nauhte.iss.activity.photo.PhotoSaveActivity;
import com.dalvania.nauhte.iss.dialog.EditSavePreviewDialog;
import com.dalvania.nauhte.iss.entity.Background;
import com.dalvania.nauhte.iss.entity.IdPhoto;
import com.dalvania.nauhte.iss.loginAndVip.model.UserModel;
import com.dalvania.nauhte.iss.session.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pay.PayStandIn;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSaveTest extends AppTest {

    static JsonObject post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Params are name and value pairs. An odd count makes params[i + 1] throw.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build())
                .execute().body().string();
        return new Gson().fromJson(body, JsonObject.class);
    }

    /** A user with a bought monthly VIP (10 saves). */
    UserModel member(String account) throws Exception {
        String userId = login(account).getUserId();
        // The order is created and marked paid directly on the server. A second login then fetches
        // the account again, so the session returned reflects the purchase.
        server.setPaid(post("api/pay/createOrder", "userId", userId, "goodsId", "3", "payType", "wxpay")
                .getAsJsonObject("data").get("orderNo").getAsString());
        return login(account);
    }

    static PhotoSaveActivity open(IdPhoto spec) throws Exception {
        return Robolectric.buildActivity(PhotoSaveActivity.class, PhotoSaveActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                PhotoEditTest.cutOut(), spec, Background.Companion.loadBase().get(0), true)).setup().get();
    }

    static File[] jpegs(String dir) {
        File[] files = new File(dir).listFiles((d, name) -> name.endsWith(".jpg"));
        // listFiles returns null when the folder does not exist. That case becomes an empty array
        // so a count can be awaited from zero.
        return files == null ? new File[0] : files;
    }

    /** JPEG colours come back close, not exact. */
    static void assertColor(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 6 each; alpha is not
        // compared.
        for (int shift = 0; shift < 24; shift += 8) assertEquals(expected >> shift & 255, actual >> shift & 255, 6);
    }

    static TextView remain() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog, or only a dismissed one, is on top, so waits on remain
        // pass only while the result dialog is showing.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvRemain);
    }

    @Test
    public void withSavesLeftTheStandardPhotoAndThePrintSheetAreWrittenAndOneSaveIsUsed() throws Exception {
        member("saver");
        IdPhoto spec = PhotoRulesTest.spec(25, 35);
        // The saved standard file must meet this limit, checked below as 20 × 1024 bytes.
        spec.setMaxSize(20);
        PhotoSaveActivity activity = open(spec);
        // Choosing the print sheet shows the preview dialog. Save is then clicked on the
        // activity's own button.
        activity.findViewById(R.id.llTypesettingPhoto).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EditSavePreviewDialog);
        activity.findViewById(R.id.clBtnSave).performClick();
        waitFor(() -> remain() != null && jpegs(App.getInstance().getSaveDir()).length == 1);
        // One save takes the count from 10 to 9 in the dialog, in the session, and on the server,
        // where a fresh login returns it as the string 9.
        assertEquals("证件照保存成功，剩余9次", remain().getText().toString());
        assertEquals(9, UserManager.getInstance().getVipTimes());
        assertEquals("9", login("saver").getVipTimes());
        File standard = jpegs(App.getInstance().getSaveDir())[0];
        assertTrue(standard.length() <= 20 * 1024);
        Bitmap photo = BitmapFactory.decodeFile(standard.getPath());
        // The standard photo keeps the spec's 295-pixel electronic width.
        assertEquals(295, photo.getWidth());
        // Pixel 2,2 lies outside the figure, so it carries the background colour within JPEG
        // tolerance.
        assertColor(0xFF438DDB, photo.getPixel(2, 2));
        Bitmap sheet = BitmapFactory.decodeFile(jpegs(App.getInstance().getImageSavePath())[0].getPath());
        // The sheet is the 1440 by 960 canvas that PhotoRulesTest lays out.
        assertEquals(1440, sheet.getWidth());
        assertEquals(960, sheet.getHeight());

        // Confirm in the result dialog closes the screen.
        remain().getRootView().findViewById(R.id.tvConfirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSavesThePurchasePanelShowsAndOnlyAPaidOrderSaves() throws Exception {
        String userId = login("visitor").getUserId();
        PhotoSaveActivity activity = open(PhotoRulesTest.spec(25, 35));
        // Without saves, the save area stays hidden and the pay button shows once the VIP price
        // has loaded.
        assertFalse(activity.findViewById(R.id.clSave).isShown());
        TextView pay = activity.findViewById(R.id.tvPay);
        waitFor(() -> pay.getText().toString().equals("¥68.00 立即开通"));
        assertTrue(pay.isShown());
        pay.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付未完成", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        // The unpaid attempt still leaves exactly one order on the server, because the order is
        // created before payment.
        assertEquals(1, server.orders(userId).size());
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(activity.findViewById(R.id.clSave).isShown());

        PayStandIn.setPayer(orderNo -> {
            server.setPaid(orderNo);
            return true;
        });
        // Once payment succeeds, saving follows without another click. 98 left after that single
        // save implies 99 before it.
        pay.performClick();
        waitFor(() -> remain() != null);
        assertTrue(UserManager.getInstance().isVip());
        assertEquals("证件照保存成功，剩余98次", remain().getText().toString());
    }

    @After
    public void unsetPayer() {
        PayStandIn.setPayer(null);
    }

    /** A save screen for a noisy picture, far over a 60 KB limit as JPEG. */
    static ActivityController<PhotoSaveActivity> openNoise() throws Exception {
        // Each pixel gets a random colour from a fixed seed of 1, so the picture is the same on
        // every run, and noise compresses poorly enough that the JPEG exceeds 60 KB.
        Bitmap noise = Bitmap.createBitmap(300, 420, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 420; y++) for (int x = 0; x < 300; x++) noise.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
        File file = new File(App.getInstance().getCacheDir(), "noise.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IdPhoto spec = PhotoRulesTest.spec(25, 35);
        spec.setMaxSize(60);
        // Unlike open, this uses the second base background and false as the last argument, and it
        // returns the controller so a test can drive the lifecycle.
        return Robolectric.buildActivity(PhotoSaveActivity.class, PhotoSaveActivity.Companion.createIntent(
                App.getInstance(), file.getPath(), spec, Background.Companion.loadBase().get(1), false)).setup();
    }

    @Test
    public void aStandardPhotoOverTheSizeLimitIsCompressedUnderIt() throws Exception {
        member("compact");
        PhotoSaveActivity activity = openNoise().get();
        ((CheckBox) activity.findViewById(R.id.cbPrint)).setChecked(false);
        activity.findViewById(R.id.clBtnSave).performClick();
        waitFor(() -> remain() != null && jpegs(App.getInstance().getSaveDir()).length == 1);
        // The temp copy is over 60 × 1024 bytes, so meeting the limit in the save folder really
        // required compression.
        assertTrue(jpegs(App.getInstance().getTempDir())[0].length() > 60 * 1024);
        assertTrue(jpegs(App.getInstance().getSaveDir())[0].length() <= 60 * 1024);
    }

    @Test
    public void everyColourReachesTheSaveFolderThoughConfirmClosesTheScreenAtOnce() throws Exception {
        member("colours");
        ActivityController<PhotoSaveActivity> controller = openNoise();
        ((CheckBox) controller.get().findViewById(R.id.cbPrint)).setChecked(false);
        ((CheckBox) controller.get().findViewById(R.id.cbBackground)).setChecked(true);
        controller.get().findViewById(R.id.clBtnSave).performClick();
        waitFor(() -> remain() != null);
        // Confirm is followed by the full lifecycle down to destroy. The JPEG count must still
        // reach the number of base backgrounds, so saving does not depend on the screen staying
        // alive.
        remain().getRootView().findViewById(R.id.tvConfirm).performClick();
        controller.pause().stop().destroy();
        waitFor(() -> jpegs(App.getInstance().getSaveDir()).length == Background.Companion.loadBase().size());
    }

    @Test
    public void backAsksBeforeDiscardingAndOffersAClaimedCouponOnlyOnce() throws Exception {
        String userId = login("leaver").getUserId();
        PhotoSaveActivity first = open(PhotoRulesTest.spec(25, 35));
        // Waits until the VIP goods have loaded so back is pressed with them known.
        waitFor(() -> !first.isVipGoodsNull());
        // Without a coupon, back asks the user to confirm giving up the photo.
        first.onBackPressed();
        assertEquals("您确定放弃制作证件照吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());

        // Claims a coupon for this user on the server before a second screen opens, and that
        // screen then shows the coupon row.
        post("api/vip/receiveCoupon", "userId", userId);
        PhotoSaveActivity activity = open(PhotoRulesTest.spec(25, 35));
        waitFor(() -> activity.findViewById(R.id.llCoupon).isShown());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer shows the price 58.00 with its buy-now label.
        assertEquals("58.00立即开通", ((TextView) offer.findViewById(R.id.tv_buy_now)).getText().toString());
        // After declining, a second back finishes at once. The offer is still the latest dialog,
        // so no new one appeared and the offer is shown only once.
        offer.findViewById(R.id.tv_not_input).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertSame(offer, ShadowDialog.getLatestDialog());
    }
}
