/*
 * Edits a generated cut-out portrait on a fixed 360 by 760 dp screen with native graphics, so
 * bitmaps are really drawn and their pixels can be checked. The test picks a background colour and
 * a clothing sticker, and sees Next send a logged-out user to login. After logging in, it checks
 * the PhotoSaveActivity intent and the composited picture that intent names. cutOut is also used
 * by PhotoSaveTest.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.activity.photo.PhotoEditActivity;
import com.dalvania.nauhte.iss.activity.photo.PhotoSaveActivity;
import com.dalvania.nauhte.iss.entity.Background;
import com.dalvania.nauhte.iss.entity.EditRecord;
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity;
import com.dalvania.nauhte.iss.view.stickers.StickerView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class PhotoEditTest extends AppTest {

    /** A cut-out portrait: an opaque figure in the upper part, transparent elsewhere. */
    static String cutOut() throws Exception {
        // A new ARGB_8888 bitmap starts fully transparent, so every pixel outside the rectangle
        // drawn below stays clear.
        Bitmap bitmap = Bitmap.createBitmap(300, 420, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(0xFF884422);
        // The figure spans x 90 to 210 and y 40 to 250 of 420, which is the upper part. The rest
        // stays transparent so the background shows through.
        new Canvas(bitmap).drawRect(90, 40, 210, 250, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cutout.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the alpha channel, which JPEG would drop.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void click(RecyclerView list, int position) {
        // Idling lets the list bind its rows. findViewHolderForAdapterPosition returns null for an
        // unbound position, and the click would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aBackgroundAndAStickerGoIntoTheSavedPictureAfterLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("params_model", PhotoRulesTest.spec(25, 35)).putExtra("params_path", cutOut());
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        // The background at position 2 is the one the later assertions expect by colour name.
        click(activity.findViewById(R.id.recyclerColor), 2);
        // This is a real-time sleep, not a looper idle, so wall-clock time passes before the next
        // tab is chosen.
        Thread.sleep(650);
        activity.findViewById(R.id.rbEditClothing).performClick();
        click(activity.findViewById(R.id.recyclerClothing), 1);
        StickerView stickers = activity.findViewById(R.id.stickerView);
        // The sticker view is awaited until it holds a sticker after the clothing pick.
        waitFor(() -> !stickers.isNoneSticker());

        activity.findViewById(R.id.qibNext).performClick();
        // Without a session, Next starts login instead of the save screen.
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login("editor");
        Thread.sleep(250);
        activity.findViewById(R.id.qibNext).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("红色", ((Background) save.getParcelableExtra("background")).getColorName());
        assertTrue(save.getBooleanExtra("has_clothing", false));
        Bitmap saved = BitmapFactory.decodeFile(save.getStringExtra("params_path"));
        // Just above the bottom centre lies outside the figure, so that pixel must be the chosen
        // background's colour. A quarter of the way down the centre lies inside the figure, so its
        // pixel must be 0xFF884422, which shows the cut-out was drawn over the background.
        assertEquals(0xFF7B2C3B, saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 2));
        assertEquals(0xFF884422, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));

        // Returning RESULT_OK with a saved path makes the edit screen store an EditRecord with
        // that path and then finish.
        shadowOf(activity).receiveResult(save, Activity.RESULT_OK, new Intent().putExtra("params_path", "/saved.jpg"));
        assertEquals("/saved.jpg", LitePal.findAll(EditRecord.class).get(0).getSavePath());
        assertTrue(activity.isFinishing());
    }
}
