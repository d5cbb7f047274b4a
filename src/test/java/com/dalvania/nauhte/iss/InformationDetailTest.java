/*
 * Drives the news detail screen through Robolectric against the test server. It covers opening an
 * item by id, the blur lock and its unlock button, the attachment dialog and its downloads, an
 * iframe body and the share poster. Each test builds a fresh screen with open, which stores it in
 * the activity field that every helper and waitFor condition reads. The attachment and download
 * helpers fetch dialogs through ShadowDialog.getLatestDialog, so they must run after the click
 * that shows the dialog. Downloaded bytes are compared with the copies under /data/files on the
 * test classpath.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.activity.InformationDetailActivity;
import com.dalvania.nauhte.iss.activity.PosterActivity;
import com.dalvania.nauhte.iss.view.DownloadProgressView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The news detail with its lock and attachments, and the poster. */
public class InformationDetailTest extends AppTest {

    /**
     * Set by open. Every later lookup reads whichever screen was opened last, so open must come
     * first in each test.
     */
    private InformationDetailActivity activity;

    /**
     * Each test starts logged in as a non-VIP account. The tests below write downloads and a
     * poster to storage, so the write permission is granted before any screen is built.
     */
    @Before
    public void signIn() {
        login("radar-user");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void lockedForNonVipUntilTheRewardVideoAndAnAttachmentIsDownloaded() throws Exception {
        // Item 1 starts blurred for this user. The blur is awaited rather than asserted at once
        // because it appears only after the detail has loaded.
        open("1");
        waitFor(() -> activity.findViewById(R.id.blurView).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.tvOpenVipUnlock).isShown());
        // Clicking the unlock text must lift the blur, and the VIP badge must then be hidden as
        // well.
        activity.findViewById(R.id.tvOpenVipUnlock).performClick();
        waitFor(() -> activity.findViewById(R.id.blurView).getVisibility() == View.GONE);
        assertFalse(activity.findViewById(R.id.ivOpenVip).isShown());
        Dialog attachments = attachments();
        RecyclerView rows = attachments.findViewById(R.id.rvAttachment);
        assertEquals("岗位表.pdf", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // Clicking the first row downloads that one file. It is stored under its display name,
        // while the server copy is gw.pdf.
        rows.getChildAt(0).findViewById(R.id.llParentView).performClick();
        waitForDownloads();
        assertArrayEquals(serverFile("gw.pdf"), Files.readAllBytes(downloaded("岗位表.pdf").toPath()));
    }

    @Test
    public void downloadAllGoesOnPastAFileAlreadyThere() throws Exception {
        // A stale file with the same name is planted first. The download-all run must leave its
        // content untouched and still go on to the next attachment.
        Files.write(downloaded("岗位表.pdf").toPath(), "old".getBytes());
        open("1");
        waitFor(() -> activity.findViewById(R.id.ivAttachment).isShown());
        attachments().findViewById(R.id.tvAllDownload).performClick();
        // Both the maximum and the progress reaching 200 shows the run finished every attachment,
        // the skipped one included, rather than stopping at the existing file.
        DownloadProgressView progress = waitForDownloads().findViewById(R.id.progressAttachment);
        assertEquals(200, progress.getMaxValue());
        assertEquals(200, progress.getProgress());
        assertArrayEquals("old".getBytes(), Files.readAllBytes(downloaded("岗位表.pdf").toPath()));
        assertArrayEquals(serverFile("bm.txt"), Files.readAllBytes(downloaded("报名表.txt").toPath()));
    }

    @Test
    public void anIframeBodyPointsToTheAttachmentWithoutTheBlur() {
        // Item 31 has an iframe body, so it needs no lock; only the VIP badge is awaited.
        open("31");
        waitFor(() -> activity.findViewById(R.id.ivOpenVip).isShown());
        // The WebView is loaded with Base64-encoded data, so the last load is decoded before it is
        // searched. It must carry the notice that points to the attachment, and the iframe must
        // have been removed.
        String page = new String(Base64.decode(shadowOf((WebView) activity.findViewById(R.id.wvInformation)).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(page.contains("具体公告内容请查看附件"));
        assertFalse(page.contains("iframe"));
        assertEquals(View.GONE, activity.findViewById(R.id.blurView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvOpenVipUnlock).getVisibility());
    }

    @Test
    public void thePosterIsSavedAsAJpeg() throws Exception {
        open("1");
        // The title has to have loaded before sharing, because the poster screen shows it.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvInfoTitle)).length() > 0);
        activity.findViewById(R.id.ivShare).performClick();
        // The share click only starts PosterActivity. The test builds that activity itself from
        // the captured intent, because Robolectric does not launch started activities.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        assertEquals("2024年杭州市属事业单位公开招聘公告", ((TextView) poster.findViewById(R.id.tvTitle)).getText().toString());
        poster.findViewById(R.id.ivDownloadPoster).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only .jpg files in the image save path count, and exactly one means a single poster was
        // written.
        File[] saved = new File(App.getInstance().getImageSavePath()).listFiles((d, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // A JPEG begins with the bytes FF D8, so checking them proves the format and not only the
        // extension.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    private void open(String id) {
        activity = Robolectric.buildActivity(InformationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtra("params_id", id)).setup().get();
    }

    /**
     * Returns whichever dialog was shown last, so it relies on the icon click being what shows the
     * attachment list.
     */
    private Dialog attachments() {
        activity.findViewById(R.id.ivAttachment).performClick();
        waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the download dialog to say it is done, and returns it. */
    private Dialog waitForDownloads() {
        // The latest dialog is read again on each check because the download dialog may appear
        // after the first poll. A null title means another dialog is still on top.
        waitFor(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvDownloadTitle);
            return title != null && title.getText().toString().equals("下载完成");
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Downloads land in the app's download directory under their display names.
     */
    private File downloaded(String name) {
        return new File(App.getInstance().getDownloadDir(), name);
    }

    /**
     * Reads the server's copy from the test resources. A missing resource makes in null, and the
     * readAllBytes call then throws.
     */
    private byte[] serverFile(String name) throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/data/files/" + name)) {
            return in.readAllBytes();
        }
    }
}
