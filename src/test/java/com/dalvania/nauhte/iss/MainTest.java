/*
 * Checks that the main screen's four tabs switch the pager, and supplies the tab lookup and touch
 * helpers that MineTest reuses. tabs walks the view tree under R.id.tabs depth first and collects
 * QMUITabView instances in layout order. tap sends a down and up touch pair and then advances the
 * main looper clock.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalvania.nauhte.iss.activity.MainActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainTest extends AppTest {

    @Test
    public void tappingATabSwitchesThePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        List<QMUITabView> tabs = tabs(main);
        // Exactly four tabs are expected, so index 3 is the last one.
        assertEquals(4, tabs.size());
        tap(tabs.get(3));
        assertEquals(3, pager.getCurrentItem());
        tap(tabs.get(1));
        assertEquals(1, pager.getCurrentItem());
    }

    /** The main screen's tab views, in order. */
    static List<QMUITabView> tabs(Activity main) {
        List<QMUITabView> tabs = new ArrayList<>();
        collect(main.findViewById(R.id.tabs), tabs);
        return tabs;
    }

    /**
     * The search stops at a tab view, so the children of a tab are never searched.
     */
    private static void collect(View view, List<QMUITabView> tabs) {
        if (view instanceof QMUITabView) tabs.add((QMUITabView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), tabs);
        }
    }

    /** A finger's tap on the view (the tabs take touches, not clicks, and confirm a tap after a pause). */
    static void tap(View view) {
        // Pending main-thread work runs first so the view has its size before the centre point is
        // computed.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The touch lands at the centre, for example 45,20 for a 90 by 40 tab, which keeps both
        // events inside the view's bounds.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down event, which makes a short press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the looper clock by one second lets the tab's delayed tap confirmation run
        // before the pager is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
