/*
 * Wires Tab2Fragment's views by looking each one up in the inflated root and assigning it into the
 * fragment's package-visible fields. The qib1 button also gets a click listener that forwards to
 * the fragment's onClick. Each required lookup throws with the quoted field description if the
 * view is missing or has the wrong type. unbind does nothing.
 */
package com.milelin.idqh.timu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab2Fragment_ViewBinding implements Unbinder {

    @UiThread
    public Tab2Fragment_ViewBinding(final Tab2Fragment target, View view) {
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // One lookup serves both the field cast and the click listener.
        View qibView = Utils.findRequiredView(view, com.dalvania.nauhte.iss.R.id.qib1, "field 'qib1' and method 'onClick'");
        target.qib1 = Utils.castView(qibView, com.dalvania.nauhte.iss.R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
        // The debouncing listener drops rapid repeated clicks, so a double tap opens RlActivity
        // once.
        qibView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.rv1 = Utils.findRequiredViewAsType(view, com.dalvania.nauhte.iss.R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(view, com.dalvania.nauhte.iss.R.id.rv2, "field 'rv2'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(view, com.dalvania.nauhte.iss.R.id.fl, "field 'fl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
