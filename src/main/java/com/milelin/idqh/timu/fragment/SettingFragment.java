package com.milelin.idqh.timu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvania.nauhte.iss.R;
import com.milelin.idqh.timu.activity.AboutActivity;
import com.milelin.idqh.timu.activity.FeedbackActivity;
import com.milelin.idqh.timu.activity.PrivacyActivity;
import com.milelin.idqh.timu.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Random;

/**
 * Settings screen. Clicks on the four entries wired in SettingFragment_ViewBinding all arrive at
 * viewClick.
 */
public class SettingFragment extends BaseFragment {

    @BindView
    QMUITopBarLayout topBar;
    @BindView
    TextView tv_person;

    /**
     * Returns a value in [min, max), so randomInt(0, 1000) gives 0 to 999. max must be greater
     * than min, or nextInt throws IllegalArgumentException.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        topBar.m("我的");
        // A new number is drawn every time initView runs and is not stored, so the label can
        // change when the view is rebuilt.
        tv_person.setText("用户" + randomInt(0, 1000));
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            // Both privacy entries open PrivacyActivity and differ only in the int passed: 1 here,
            // 0 below.
            case R.id.policy:
                PrivacyActivity.launch(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.launch(getContext(), 0);
                break;
        }
    }

}
