package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalvania.nauhte.iss.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutUsTest extends AppTest {

    @Test
    public void aboutShowsTheVersionAndTheServiceQqAndBackCloses() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V2.2.3", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_customer_service)).getText().toString().contains("1234567890"));
        activity.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
