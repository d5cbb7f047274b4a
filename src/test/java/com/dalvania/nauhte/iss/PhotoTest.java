/*
 * Drives the photo flow under Robolectric: the spec grid, the tip screen with its file-size range,
 * the guide banner, the camera, the adjust screen with its cut-out, and the album picker. Screens
 * are chained by taking the intent the previous activity started (next) and building the following
 * activity from it, so each step depends on the earlier click having started exactly that screen.
 * The camera image, the picker directory and the segmentation URL reach the app through system
 * properties, and the tests set them before the screens that read them are opened. portrait draws
 * the PNG that both the camera and album paths read.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.activity.PhotoToolsFragment;
import com.dalvania.nauhte.iss.activity.guide.GuidePhotoActivity;
import com.dalvania.nauhte.iss.activity.order.ManualServiceActivity;
import com.dalvania.nauhte.iss.activity.photo.CameraActivity;
import com.dalvania.nauhte.iss.activity.photo.PhotoAdjustActivity;
import com.dalvania.nauhte.iss.activity.photo.PhotoTipActivity;
import com.dalvania.nauhte.iss.entity.IdPhoto;
import com.dalvania.nauhte.iss.util.IdPhotoDao;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Native graphics mode makes Bitmap, Canvas and PNG compression real, so portrait writes actual
 * pixels and the cut-out assertions can read alpha values back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTest {

    @After
    public void clearSettings() {
        // System properties are JVM-wide, so clearing all three after every test stops one test's
        // image, directory or URL from steering the next.
        System.clearProperty("iss.cameraImage");
        System.clearProperty("iss.pickerDir");
        System.clearProperty("iss.segUrl");
    }

    /** A portrait: dark head and body on a plain light-blue background. */
    private static File portrait(File dir) throws Exception {
        // 300x400 is a 3:4 picture, the shape the camera test's qualifier comment relies on.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Every pixel not covered by the head or body keeps this colour, so after the cut-out the
        // corner pixel (2, 2) is expected to be transparent.
        canvas.drawColor(Color.rgb(150, 200, 255));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(120, 40, 20));
        // The circle centred at (150, 180) with radius 60 spans y 120 to 240, and the source's
        // centre (150, 200) is 20 px from it and so lies inside. The rectangle starting at y 220
        // overlaps the circle and is clipped at the bottom edge of 400, which means 533 only
        // carries the body down to the border.
        canvas.drawCircle(150, 180, 60, paint);
        canvas.drawRect(100, 220, 200, 533, paint);
        // Each test passes its own cache subdirectory name, and mkdirs creates it on first use.
        dir.mkdirs();
        File file = new File(dir, "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the drawn colours are read back
            // unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static PhotoTipActivity tip(String title) {
        // The spec is looked up by title and passed under params_model, the key the tip, camera
        // and adjust screens all read; setup takes the activity through create and resume so its
        // views are ready.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTipActivity.class)
                .putExtra("params_model", IdPhotoDao.findByTitle(title));
        return Robolectric.buildActivity(PhotoTipActivity.class, intent).setup().get();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so repeated calls see successive starts; if
        // nothing was started the null intent fails here with a NullPointerException rather than
        // an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        // Runs everything queued on the paused main looper, so posted clicks, dialogs and adapter
        // bindings take effect before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridListsTheDatabaseSpecsAndOpensTipsAndManualReview() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhotoToolsFragment()).commitNow();
        idle();
        RecyclerView grid = host.findViewById(R.id.rvPhotoSize);
        // The grid holds one item per spec the database yields, eight here, and position 1 is
        // expected to open 二寸.
        assertEquals(8, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("二寸", next(host, PhotoTipActivity.class).<IdPhoto>getParcelableExtra("params_model").getTitle());
        // The 公务员 banner and the manual review button sit outside the grid, and each is checked by
        // the screen it starts.
        host.findViewById(R.id.ivCivilServant).performClick();
        assertEquals("公务员", next(host, PhotoTipActivity.class).<IdPhoto>getParcelableExtra("params_model").getTitle());
        host.findViewById(R.id.ivManualReview).performClick();
        next(host, ManualServiceActivity.class);
    }

    @Test
    public void tipShowsTheSpecAndTakesAPresetSizeRange() {
        PhotoTipActivity activity = tip("一寸");
        // For 一寸 the three fields show its pixel size, its print size and, because it has no
        // preset range, 无要求.
        assertEquals("295x413px", activity.<TextView>findViewById(R.id.tvPixel).getText().toString());
        assertEquals("25x35mm", activity.<TextView>findViewById(R.id.tvPrinting).getText().toString());
        assertEquals("无要求", activity.<TextView>findViewById(R.id.tvSize).getText().toString());
        activity.findViewById(R.id.tvSizeUpdate).performClick();
        idle();
        // The preset list lives in the most recent dialog; the third preset (position 2) must set
        // the range to 20KB-50KB.
        RecyclerView presets = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerSize);
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("20KB-50KB", activity.<TextView>findViewById(R.id.tvSize).getText().toString());
    }

    @Test
    public void typedSizeRangeIsCheckedMinimumThenCapThenOrder() throws Exception {
        PhotoTipActivity activity = tip("公务员");
        // 公务员 comes with a preset range of 10KB-20KB, which the typed values replace.
        assertEquals("10KB-20KB", activity.<TextView>findViewById(R.id.tvSize).getText().toString());
        activity.findViewById(R.id.tvSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row fails exactly one check, in the order the test name gives. 5 is below the
        // minimum of 6. 6 passes, but 2000000 is over the cap. 60 and 30 each pass alone and only
        // break the order. After every rejected entry the dialog must still be showing.
        String[][] cases = {{"5", "2000000", "最小文件值不能小于6KB"}, {"6", "2000000", "最大文件值不能超过1,572,864KB"},
                {"60", "30", "最小文件值不能超过最大文件值"}};
        for (String[] c : cases) {
            dialog.<EditText>findViewById(R.id.etSizeMin).setText(c[0]);
            dialog.<EditText>findViewById(R.id.etSizeMax).setText(c[1]);
            dialog.findViewById(R.id.qibSure).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Keeps successive clicks on qibSure more than 200 ms apart, the window in which a
            // repeated tap is dropped.
            Thread.sleep(250);
        }
        dialog.<EditText>findViewById(R.id.etSizeMin).setText("6");
        // Both bounds exactly at their limits are accepted, and the label shows the number without
        // the grouping commas the toast uses.
        dialog.<EditText>findViewById(R.id.etSizeMax).setText("1572864");
        dialog.findViewById(R.id.qibSure).performClick();
        assertEquals("6KB-1572864KB", activity.<TextView>findViewById(R.id.tvSize).getText().toString());
    }

    @Test
    public void guideShowsFiveStepsAndCloses() {
        GuidePhotoActivity activity = Robolectric.buildActivity(GuidePhotoActivity.class).setup().get();
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        // getRealCount excludes the looping banner's extra pages; with the extra leading page,
        // item 5 is the fifth real page, which tvStep must then name.
        assertEquals(5, banner.getRealCount());
        banner.setCurrentItem(5);
        idle();
        assertEquals("第五步：", activity.<TextView>findViewById(R.id.tvStep).getText().toString());
        activity.findViewById(R.id.qibKnow).performClick();
        // qibKnow closes the guide by finishing its activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's shape: the 3:4 picture is wider than the preview
    public void cameraPictureIsAdjustedAndCutOutOnATransparentBackground() throws Exception {
        // The camera takes its picture from the file named in iss.cameraImage, so the shutter
        // yields the portrait; camera and storage permissions are granted up front so the screen
        // can proceed without asking.
        System.setProperty("iss.cameraImage", portrait(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cam")).getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoTipActivity tip = tip("一寸");
        tip.findViewById(R.id.qibCamera).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next(tip, CameraActivity.class)).setup().get();
        idle();
        // top_bar_right_image1 toggles the torch, and clicking the other top-bar button must clear
        // its selected state.
        ImageView torch = camera.findViewById(R.id.top_bar_right_image1);
        torch.performClick();
        assertTrue(torch.isSelected());
        // Waits past the tap guard before the next top-bar click.
        Thread.sleep(250);
        camera.findViewById(R.id.top_bar_right_image).performClick();
        assertFalse(torch.isSelected());
        camera.findViewById(R.id.rbCameraBeauty).performClick();
        camera.findViewById(R.id.qibPhotograph).performClick();
        // Taking the picture finishes the camera asynchronously, so the test polls before reading
        // the intent it started.
        waitFor(camera::isFinishing);
        PhotoAdjustActivity adjust = Robolectric.buildActivity(PhotoAdjustActivity.class, next(camera, PhotoAdjustActivity.class)).setup().get();
        // The adjust screen loads its image asynchronously, so qibNext is pressed only once
        // ivImage has a drawable.
        waitFor(() -> adjust.<ImageView>findViewById(R.id.ivImage).getDrawable() != null);
        adjust.findViewById(R.id.qibNext).performClick();
        waitFor(adjust::isFinishing);
        // The cut-out's path is in the intent adjust started; it is decoded from the PNG so its
        // alpha channel can be inspected.
        byte[] png = Files.readAllBytes(Paths.get(shadowOf(adjust).getNextStartedActivity().getStringExtra("params_path")));
        Bitmap cut = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The background corner must be fully transparent and the centre, inside the drawn head,
        // fully opaque.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(255, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
    }

    @Test
    public void failedCutOutShowsAnErrorAndStaysOnAdjust() throws Exception {
        // Points the segmentation request at a path on the test server that the test expects to
        // fail.
        System.setProperty("iss.segUrl", server.baseUrl() + "no/such/service");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAdjustActivity.class)
                .putExtra("params_model", IdPhotoDao.findByTitle("一寸")).putExtra("params_path", portrait(new File(RuntimeEnvironment.getApplication().getCacheDir(), "err")).getPath());
        PhotoAdjustActivity adjust = Robolectric.buildActivity(PhotoAdjustActivity.class, intent).setup().get();
        waitFor(() -> adjust.<ImageView>findViewById(R.id.ivImage).getDrawable() != null);
        adjust.findViewById(R.id.qibNext).performClick();
        // The error surfaces as a toast, and the adjust screen must not finish.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(adjust.isFinishing());
    }

    @Test
    public void albumPickGoesOnToAdjust() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
        String path = portrait(dir).getPath();
        // The picker lists iss.pickerDir, where portrait has just written the only picture this
        // test creates.
        System.setProperty("iss.pickerDir", dir.getPath());
        PhotoTipActivity tip = tip("二寸");
        tip.findViewById(R.id.qibAlbum).performClick();
        // Confirming the album dialog with tvPositive lets the picker return that picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        idle();
        Intent intent = next(tip, PhotoAdjustActivity.class);
        assertEquals(path, intent.getStringExtra("params_path"));
        assertEquals("二寸", intent.<IdPhoto>getParcelableExtra("params_model").getTitle());
        // Picking hands the spec and the picked file's path on to adjust unchanged and finishes
        // the tip screen.
        assertTrue(tip.isFinishing());
    }

    @Test
    public void adjustFrameHasTheSpecRatio() throws Exception {
        IdPhoto spec = IdPhotoDao.findByTitle("二寸");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAdjustActivity.class)
                .putExtra("params_model", spec).putExtra("params_path", portrait(new File(RuntimeEnvironment.getApplication().getCacheDir(), "adj")).getPath());
        PhotoAdjustActivity adjust = Robolectric.buildActivity(PhotoAdjustActivity.class, intent).setup().get();
        idle();
        ImageView frame = adjust.findViewById(R.id.ivImage);
        // The frame's width over height must match electronicWidth over electronicHeight within
        // 0.01; the float casts keep integer division from truncating both ratios.
        assertEquals(spec.getElectronicWidth() / (float) spec.getElectronicHeight(), frame.getWidth() / (float) frame.getHeight(), 0.01f);
    }
}
