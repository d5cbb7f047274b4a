package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void pinnedIdsKeepTheirValuesAndTheMainLayoutInflates() {
        assertEquals(2131427362, R.layout.activity_main);
        assertEquals(2131165310, R.drawable.btn_collection);
        assertEquals(2131558813, R.mipmap.tab_home_normal);
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(2131427362, null);
        assertNotNull(root.<QMUIViewPager>findViewById(R.id.pager));
        assertNotNull(root.<QMUITabSegment>findViewById(R.id.tabs));
        assertNotNull(root.<FrameLayout>findViewById(R.id.bannerView));
    }
}
