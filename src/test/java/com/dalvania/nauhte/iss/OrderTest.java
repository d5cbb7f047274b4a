/*
 * Covers the order list, the contact form that follows a paid manual-service order, and the order
 * details screen, all against the test server. paidOrder creates an order over plain OkHttp,
 * outside the app, reads its number from the JSON data object and marks it paid, so the screens
 * find it already on the server. The form test carries the order saved by one form into a second
 * form. The last test swaps the RxHttp client so one page request fails, then restores the app's
 * own HTTP setup.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.dalvania.nauhte.iss.activity.order.ManualServiceWriteActivity;
import com.dalvania.nauhte.iss.activity.order.OrderCenterActivity;
import com.dalvania.nauhte.iss.activity.order.OrderDetailsActivity;
import com.dalvania.nauhte.iss.adapter.OrderAdapter;
import com.dalvania.nauhte.iss.dialog.MsgDialog;
import com.dalvania.nauhte.iss.entity.ServerOrderDataModel;
import com.dalvania.nauhte.iss.util.HttpClientInit;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.param.RxHttp;

public class OrderTest extends AppTest {

    /** A manual-service order bought at the server and marked paid there. */
    private ServerOrderDataModel paidOrder(String userId) throws IOException {
        // The reply body is JSON with the new order's number under data.orderNo. The call throws
        // on a failed request, and the test fails with it.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/pay/createOrder")
                .post(new FormBody.Builder().add("userId", userId).add("serverType", "1").add("payType", "wxpay").build())
                .build()).execute().body().string();
        ServerOrderDataModel order = new ServerOrderDataModel();
        order.setOrderNo(new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data").get("orderNo").getAsString());
        // The name is set only on the local object handed to the form. It is not sent to the
        // server.
        order.setServerName("证件照人工审核");
        server.setPaid(order.getOrderNo());
        return order;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The adapter is cast to OrderAdapter so the tests read the loaded data and its load-more
     * module directly rather than through views.
     */
    private static OrderAdapter adapter(Activity activity) {
        return (OrderAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerOrder)).getAdapter();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /**
     * The form is built through its createIntent factory, so the extras match what
     * ManualServiceWriteActivity reads.
     */
    private static ManualServiceWriteActivity form(ServerOrderDataModel order) {
        Intent intent = ManualServiceWriteActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), order);
        return Robolectric.buildActivity(ManualServiceWriteActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsAPaidOrder() throws IOException {
        paidOrder(login("buyer").getUserId());
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerOrder);
        // Waits until the first row is bound, not merely present, since tv_content may not exist
        // on it yet.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_content) != null);
        // The row text is the service name with 订单 (order) appended.
        assertEquals("证件照人工审核订单", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theFormSavesTheContactInfoAndIsLockedAfterwards() throws IOException {
        String userId = login("buyer").getUserId();
        ServerOrderDataModel order = paidOrder(userId);
        ManualServiceWriteActivity activity = form(order);
        // tvCut copies the support contact to the clipboard and shows a toast with the selection
        // icon.
        activity.findViewById(R.id.tvCut).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("support_demo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ImageView icon = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_icon);
        assertEquals(R.drawable.selection_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Back before submitting must not close the form. It only shows a warning that the service
        // information was not submitted.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("未提交服务信息\n将无法正常为您服务", toastText());
        ((EditText) activity.findViewById(R.id.etWechat)).setText("wx1");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.etQQ)).setText("10001");
        // Commit shows a MsgDialog, and its negative button is what finishes the form with
        // RESULT_OK.
        activity.findViewById(R.id.qibCommit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNegative).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // The result carries the order with its contact info. A form opened on that saved order
        // must be read-only: commit is INVISIBLE, the fields have input type TYPE_NULL, and back
        // closes the form at once.
        ServerOrderDataModel saved = shadowOf(activity).getResultIntent().getParcelableExtra("params_model");
        ManualServiceWriteActivity again = form(saved);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.qibCommit).getVisibility());
        assertEquals(InputType.TYPE_NULL, ((EditText) again.findViewById(R.id.etPhone)).getInputType());
        again.onBackPressed();
        assertTrue(again.isFinishing());

        // A fresh list must hold exactly one order carrying the phone just entered, which shows
        // the form's data reached the server.
        OrderCenterActivity list = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        waitFor(() -> adapter(list).getData().size() == 1);
        assertEquals("13800000000", adapter(list).getData().get(0).getUserPhone());
    }

    @Test
    public void theFormAsksForEveryField() throws IOException {
        ManualServiceWriteActivity activity = form(paidOrder(login("buyer").getUserId()));
        ((EditText) activity.findViewById(R.id.etWechat)).setText("wx1");
        // With only WeChat filled in, commit stops at the phone check before any dialog appears.
        // Phone is checked before QQ, since both are empty and the phone message is the one shown.
        activity.findViewById(R.id.qibCommit).performClick();
        assertEquals("请填写手机号", toastText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDetailsShowTheOrderAndItsStatus() {
        // No server is involved here. The order is built locally and passed through createIntent.
        ServerOrderDataModel order = new ServerOrderDataModel();
        order.setOrderNo("SO1");
        order.setServerName("证件照人工审核");
        order.setAuditingStatus("1");
        Intent intent = OrderDetailsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), order);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        assertEquals("订单号：SO1", text(activity, R.id.tvOrderId));
        // An auditing status of "1" is shown as 正在处理 (in progress).
        assertEquals("正在处理", text(activity, R.id.tvStauts));
        activity.findViewById(R.id.qibContactService).performClick();
        // The contact button only shows a toast saying online support is unavailable.
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterAFailedPageTheNextLoadAsksForThatPage() throws IOException {
        String userId = login("buyer").getUserId();
        // 21 orders is one more than the first page of 20, so exactly one order is left for a
        // second page.
        for (int i = 0; i < 21; i++) paidOrder(userId);
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        OrderAdapter adapter = adapter(activity);
        BaseLoadMoreModule more = adapter.getLoadMoreModule();
        // Waits for the first page and for load-more to leave Loading, so the triggers below start
        // from a settled state.
        waitFor(() -> adapter.getData().size() == 20 && more.getLoadMoreStatus() != LoadMoreStatus.Loading);

        // Installs an RxHttp client whose interceptor always throws, so the next page request
        // fails as if the device were offline.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        more.loadMoreToLoading();
        waitFor(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        // Restores the app's normal HTTP setup before the retry.
        HttpClientInit.initHttp(RuntimeEnvironment.getApplication());
        more.loadMoreToLoading();
        waitFor(() -> more.getLoadMoreStatus() != LoadMoreStatus.Loading);
        // 21 distinct numbers in 21 rows means the retry fetched the page that failed. Had the
        // page number advanced past it, the list would stay at 20. Had page one been fetched
        // again, there would be 40 rows with only 20 distinct numbers.
        assertEquals(21, adapter.getData().stream().map(ServerOrderDataModel::getOrderNo).collect(Collectors.toSet()).size());
        assertEquals(21, adapter.getData().size());
    }
}
