/*
 * Assigns Tab3Fragment's list and banner container from the inflated root. Each required lookup
 * throws with the quoted field name if the view is absent or of another type. No listeners are
 * added, and unbind does nothing.
 */
package com.milelin.idqh.timu.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvania.nauhte.iss.R;

public class Tab3Fragment_ViewBinding implements Unbinder {

    @UiThread
    public Tab3Fragment_ViewBinding(final Tab3Fragment target, View view) {
        target.rv1 = Utils.findRequiredViewAsType(view, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(view, R.id.fl, "field 'fl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
