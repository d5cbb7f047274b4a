/*
 * Looks up the tab's views by id and stores them in MineFragment's fields. It also gives each
 * clickable entry a listener that forwards to viewClick. It runs from initView on the inflated
 * view, so every id it asks for must be in that layout.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvania.nauhte.iss.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View view) {
        // findRequiredViewAsType throws when the id is absent or the view is of another type, so a
        // layout change shows up at once.
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The field is named tv_person but comes from the view with id tv_user.
        target.tv_person = Utils.findRequiredViewAsType(view, R.id.tv_user, "field 'tv_person'", TextView.class);
        target.tv_vip = Utils.findRequiredViewAsType(view, R.id.tv_vip, "field 'tv_vip'", TextView.class);
        // Each clickable id gets its own listener that calls viewClick with the clicked view. A
        // new case in viewClick needs a matching listener here, or its click never arrives.
        View feedbackView = Utils.findRequiredView(view, R.id.feedback, "method 'viewClick'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
        // handled the current one, so a quick double tap gives one call.
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        View policyView = Utils.findRequiredView(view, R.id.policy, "method 'viewClick'");
        policyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        View privacyView = Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'");
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        View aboutView = Utils.findRequiredView(view, R.id.about, "method 'viewClick'");
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        // The remaining four entries get the same forwarding listener in a loop.
        for (int id : new int[]{R.id.tv_user, R.id.tv_vip, R.id.orders, R.id.service}) {
            Utils.findRequiredView(view, id, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.viewClick(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
    }
}
