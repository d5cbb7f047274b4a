package com.milelin.idqh.timu.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.dalvania.nauhte.iss.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View view) {
        target.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The field is named tv_person but comes from the view with id tv_user.
        target.tv_person = c.c(view, R.id.tv_user, "field 'tv_person'", TextView.class);
        // Each clickable id gets its own listener that calls viewClick with the clicked view. A
        // new case in viewClick needs a matching listener here, or its click never arrives.
        View feedbackView = c.b(view, R.id.feedback, "method 'viewClick'");
        feedbackView.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.viewClick(clicked);
            }
        });
        View policyView = c.b(view, R.id.policy, "method 'viewClick'");
        policyView.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.viewClick(clicked);
            }
        });
        View privacyView = c.b(view, R.id.layoutPrivacy, "method 'viewClick'");
        privacyView.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.viewClick(clicked);
            }
        });
        View aboutView = c.b(view, R.id.about, "method 'viewClick'");
        aboutView.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.viewClick(clicked);
            }
        });
    }

}
