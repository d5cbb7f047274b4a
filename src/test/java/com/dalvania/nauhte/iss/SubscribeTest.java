/*
 * Checks picking from the province list and its CityListDialog, the five-area limit, duplicate
 * picks and removal after a confirm. Each result is checked twice: in the chips on screen and in
 * what the test server holds for the user. The test instance registers itself with EventBus to
 * collect the tag of each EventBusBean posted in the first test. Server state is set and read with
 * direct OkHttp form posts that use the same userId the app logs in with. open() and
 * serverSubscribe() share that field and log in only once, so any areas a test needs already in
 * place are set by serverSubscribe before open().
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.activity.AddSubscribeActivity;
import com.dalvania.nauhte.iss.dialog.CityListDialog;
import com.dalvania.nauhte.iss.entity.event.EventBusBean;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Subscribing areas in AddSubscribeActivity and its city picker. */
public class SubscribeTest extends AppTest {

    /**
     * Filled by onEvent only while the test is registered, which happens only in the first test.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Set by whichever of open() or serverSubscribe() runs first.
     */
    private String userId;
    private AddSubscribeActivity activity;

    /**
     * EventBus finds this method by its Subscribe annotation once the instance is registered. With
     * no threadMode given, it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(EventBusBean event) {
        events.add(event.getTag());
    }

    @Test
    public void subscribesAProvinceAndACityAndRemovesOneAfterTheConfirm() {
        open();
        EventBus.getDefault().register(this);
        pick(3, 0); // 浙江省 itself
        // Waiting on the chip count rather than the click allows for an add that completes after
        // the click returns.
        waitFor(() -> chips().getAdapter().getItemCount() == 1);
        pick(2, 1); // 江苏省 · 南京市
        waitFor(() -> chips().getAdapter().getItemCount() == 2);
        // The title counts areas against the limit: 2 picked gives (2/5).
        assertEquals("已订阅地区（2/5）", ((TextView) activity.findViewById(R.id.tvTitle1)).getText().toString());
        // The delete opens a confirm dialog, and the removal goes through its tvRightBtn.
        chips().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRightBtn).performClick();
        waitFor(() -> chips().getAdapter().getItemCount() == 1);
        // Unregistering here keeps any later post out of events.
        EventBus.getDefault().unregister(this);
        // Removing the first chip leaves only the city picked second, 320100, on the server.
        assertEquals("[\"320100\"]", subscribed());
        assertEquals("江苏省 · 南京市", ((TextView) chips().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_province)).getText());
        // The test makes three changes, two adds and one removal, and three events arrive, all
        // tagged 10003.
        assertEquals(List.of(10003, 10003, 10003), events);
    }

    @Test
    public void atMostFiveAreas() {
        // Fills the five-area limit on the server before the screen opens.
        for (String id : new String[]{"110000", "310000", "320000", "330000", "370000"}) serverSubscribe(id);
        open();
        waitFor(() -> chips().getAdapter().getItemCount() == 5);
        // Tapping a sixth province must give a toast and no city picker.
        tapProvince(5);
        assertEquals("最多订阅5个地区", ShadowToast.getTextOfLatestToast());
        // This also passes when no dialog was ever shown, since null is an instance of nothing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CityListDialog);
    }

    @Test
    public void anAreaIsSubscribedOnlyOnce() {
        serverSubscribe("330000");
        open();
        waitFor(() -> chips().getAdapter().getItemCount() == 1);
        // Picking the already subscribed province must be refused and leave the single chip.
        pick(3, 0);
        assertEquals("该地区已订阅", ShadowToast.getTextOfLatestToast());
        assertEquals(1, chips().getAdapter().getItemCount());
    }

    @Test
    public void choosingTheProvinceAfterACitySubscribesTheProvince() {
        open();
        tapProvince(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView cities = dialog.findViewById(R.id.rvCity);
        // Row 2 selects a city, and the title then shows it as province / city.
        cities.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("浙江省 / 宁波市", ((TextView) dialog.findViewById(R.id.tvTitle1)).getText().toString());
        // Row 0 switches back to the province itself, so the commit must store 330000, not the
        // city.
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> chips().getAdapter().getItemCount() == 1);
        assertEquals("[\"330000\"]", subscribed());
        assertEquals("浙江省", ((TextView) chips().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_province)).getText());
    }

    private void open() {
        // Skips the login when serverSubscribe has already done it, so both use one userId.
        if (userId == null) userId = login("radar-user").getUserId();
        activity = Robolectric.buildActivity(AddSubscribeActivity.class).setup().get();
        RecyclerView provinces = activity.findViewById(R.id.rvProvince);
        // Eight shown province rows is taken as loaded. The tests tap positions up to 5, and
        // findViewHolderForAdapterPosition gives null for a row that is not bound.
        waitFor(() -> provinces.getChildCount() == 8);
    }

    private RecyclerView chips() {
        return activity.findViewById(R.id.rvSubscribeArea);
    }

    private void tapProvince(int position) {
        RecyclerView provinces = activity.findViewById(R.id.rvProvince);
        provinces.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true);
    }

    /** Taps a province, then row `row` of its city picker (0 = the province itself), then commit. */
    private void pick(int province, int row) {
        tapProvince(province);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the latest dialog is not a showing CityListDialog, rather than reading
        // rows from some other dialog.
        assertTrue(dialog instanceof CityListDialog && dialog.isShowing());
        RecyclerView cities = dialog.findViewById(R.id.rvCity);
        cities.findViewHolderForAdapterPosition(row).itemView.performClick();
        dialog.findViewById(R.id.tvCommit).performClick();
    }

    private String post(String path, String provinceId) {
        try {
            FormBody.Builder form = new FormBody.Builder().add("userId", userId);
            // provinceId is left out when null, as for the read call, which needs only the user.
            if (provinceId != null) form.add("provinceId", provinceId);
            return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build())
                    .execute().body().string();
        } catch (Exception e) {
            // Any network or I/O failure becomes an AssertionError, so the calling test fails at
            // this point.
            throw new AssertionError(e);
        }
    }

    private void serverSubscribe(String provinceId) {
        if (userId == null) userId = login("radar-user").getUserId();
        post("api/addUserSubscriberProvince", provinceId);
    }

    /** The provinceIds the server holds for the user, as a JSON array. */
    private String subscribed() {
        List<String> ids = new ArrayList<>();
        // Collects data[].provinceId from the response and writes the ids back out with Gson, so
        // tests compare one plain string such as ["320100"].
        JsonParser.parseString(post("api/getUserSubscriberProvince", null)).getAsJsonObject().getAsJsonArray("data")
                .forEach(e -> ids.add(e.getAsJsonObject().get("provinceId").getAsString()));
        return new com.google.gson.Gson().toJson(ids);
    }
}
