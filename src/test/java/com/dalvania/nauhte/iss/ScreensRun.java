/*
 * Builds each screen with Robolectric from the intent the previous one started, from StartActivity
 * through LauncherActivity to MainActivity. It draws the consent dialog and then every main tab
 * into a PNG. Tabs are found and switched with MainTest's static tabs and tap helpers, so this run
 * follows whatever those do. Nothing is asserted apart from the load wait; the output is the
 * images, rendered with native graphics at the Config size of 360 by 740 dp, xxhdpi.
 */
package com.dalvania.nauhte.iss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.activity.LauncherActivity;
import com.dalvania.nauhte.iss.activity.MainActivity;
import com.dalvania.nauhte.iss.activity.StartActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command: the app from its launcher with the stub server, through consent to the main
 * screen, each tab tapped and saved as target/screens/*.png. Run it with
 * {@code mvn -B -ntp install -Dtest=ScreensRun -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreensRun extends AppTest {

    @Test
    public void run() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The dialog has its own window, so it is drawn from that window's decor view rather than
        // the activity's.
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0-consent");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView subjects = main.findViewById(R.id.rvProject);
        // Waits until the subject list holds more than one item, so the home shot is not taken
        // before the data arrives.
        waitFor(() -> subjects.getAdapter().getItemCount() > 1);
        List<QMUITabView> tabs = MainTest.tabs(main);
        // There is one file name per tab, so more than four tabs would run past this array.
        String[] names = {"1-home", "2-radar", "3-photo", "4-mine"};
        for (int i = 0; i < tabs.size(); i++) {
            MainTest.tap(tabs.get(i));
            save(main.getWindow().getDecorView(), names[i]);
        }
    }

    private static void save(View view, String name) throws Exception {
        // The bitmap takes the view's laid-out size. A view with zero width or height makes
        // Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens and any missing parents. If the folder already exists the call
        // returns false, and the result is not checked.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so Android ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
