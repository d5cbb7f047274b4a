/*
 * Shows the stored user on every resume and on each UserEvent. It also acts on two one-shot flags
 * that other screens set through static setters before the tab is shown. needRefresh asks the
 * server for the user again, and the answer comes back as a UserEvent. showCustomService opens
 * customer service on the next frame. Views and clicks are wired by MineFragment_ViewBinding in
 * initView.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.dalvania.nauhte.iss.R;
import com.dalvania.nauhte.iss.activity.AboutUsActivity;
import com.dalvania.nauhte.iss.activity.PrivacyActivity;
import com.dalvania.nauhte.iss.activity.order.OrderCenterActivity;
import com.dalvania.nauhte.iss.base.BaseFragment;
import com.dalvania.nauhte.iss.helper.AccountHelper;
import com.dalvania.nauhte.iss.loginAndVip.model.UserEvent;
import com.dalvania.nauhte.iss.loginAndVip.model.UserModel;
import com.dalvania.nauhte.iss.session.UserManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 我的 tab: the user and VIP state, login, VIP centre, orders, customer service, feedback,
 * agreement, privacy policy and about. Clicks on the entries wired in MineFragment_ViewBinding all
 * arrive at viewClick.
 */
public class MineFragment extends BaseFragment {

    /**
     * Static so they can be set while no instance of the tab exists; each is cleared when acted
     * on, so one request gives one action.
     */
    private static boolean showCustomService;
    private static boolean needRefresh;

    /**
     * Package-private so MineFragment_ViewBinding can fill them in initView; null before that.
     */
    QMUITopBarLayout topBar;
    TextView tv_person;
    TextView tv_vip;

    /** Asks the tab to open customer service when it is next shown. */
    public static void setShowCustomService(boolean show) {
        showCustomService = show;
    }

    /** Asks the tab to reload the user from the server when it is next shown. */
    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    public void initView() {
        new MineFragment_ViewBinding(this, requireView());
        topBar.setTitle("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is shown at once; the refresh below may replace it later through
        // onUserEvent.
        showUser();
        if (needRefresh) {
            needRefresh = false;
            UserManager.getInstance().refreshUser();
        }
        // Posted: the home tab switches here first and asks for the service right after.
        requireView().post(() -> {
            if (showCustomService) {
                showCustomService = false;
                AccountHelper.getInstance().openContactService();
            }
        });
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        showUser();
    }

    private void showUser() {
        UserModel user = UserManager.getInstance().getCurUser();
        // A null user shows the login prompt; a user without VIP gets the offer instead of an
        // expiry date.
        tv_person.setText(user == null ? "未登录，点击登录" : user.getNickName());
        tv_vip.setText(user == null || !user.isVip() ? "开通VIP会员 >" : "VIP会员 有效期：" + user.getVipExpireTime());
    }

    @OnClick
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_user) {
            // A tap on the user row opens login only when logged out; when logged in it does
            // nothing.
            if (!UserManager.getInstance().isLogin()) LoginIndexActivity.Companion.start(mContext, false);
        } else if (id == R.id.tv_vip) {
            VipCenterActivity.start(mContext);
        } else if (id == R.id.orders) {
            OrderCenterActivity.Companion.start(mContext);
        } else if (id == R.id.service || id == R.id.feedback) {
            // Service and feedback open the same contact screen.
            AccountHelper.getInstance().openContactService();
        } else if (id == R.id.about) {
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
        } else if (id == R.id.policy) {
            // PrivacyActivity gets 1 for policy and 0 for layoutPrivacy.
            PrivacyActivity.start(getContext(), 1);
        } else if (id == R.id.layoutPrivacy) {
            PrivacyActivity.start(getContext(), 0);
        }
    }

}
