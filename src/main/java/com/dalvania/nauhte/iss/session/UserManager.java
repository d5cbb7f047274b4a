/*
 * Keeps one process-wide user: getInstance loads it from the "user" preferences file as JSON on
 * first use, and saveUser writes it back and posts UserEvent. refreshUser reloads the user from
 * the server through saveUser. A null user means logged out, and every query answers from that
 * field.
 */
package com.dalvania.nauhte.iss.session;

import android.content.Context;

import com.dalvania.nauhte.iss.App;
import com.dalvania.nauhte.iss.loginAndVip.model.UserEvent;
import com.dalvania.nauhte.iss.loginAndVip.model.UserModel;
import com.dalvania.nauhte.iss.loginAndVip.model.UserResp;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * The one login state: the signed-in user, kept in preferences, and refreshed from the server.
 */
public class UserManager {

    private static UserManager instance;
    private UserModel user;

    /**
     * synchronized so only one instance is made and loaded, even when called from several threads
     * at once.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            String json = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", null);
            instance.user = json == null ? null : new Gson().fromJson(json, UserModel.class);
        }
        return instance;
    }

    public boolean isLogin() {
        return user != null;
    }

    public boolean isVip() {
        return user != null && user.isVip();
    }

    public String getUserId() {
        return user == null ? "" : user.getUserId();
    }

    /**
     * "3" gives 3; an empty, null or non-number value gives 0, as does no user.
     */
    public int getVipTimes() {
        try {
            return user == null ? 0 : Integer.parseInt(user.getVipTimes());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public UserModel getCurUser() {
        return user;
    }

    /** Keeps the user (null logs out); with notify, screens hear of it through UserEvent. */
    public void saveUser(UserModel user, boolean notify) {
        this.user = user;
        // A null string removes the key, so the next start reads null and begins logged out; apply
        // writes in the background.
        App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user", user == null ? null : new Gson().toJson(user)).apply();
        // Posted on the calling thread; MineFragment asks for delivery on the main thread.
        if (notify) EventBus.getDefault().post(new UserEvent());
    }

    public void refreshUser() {
        refreshUser(null);
    }

    /** Asks the server for the user again; done, if given, runs once the answer is in. */
    public void refreshUser(Runnable done) {
        // When logged out, no request is made and done never runs.
        if (!isLogin()) return;
        // Captured now so the answer can be matched with the user still signed in.
        String userId = getUserId();
        RxHttp.postForm("api/user/info").add("userId", userId).asClass(UserResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // An answer for a user who has since logged out (or changed) is dropped.
                    if (resp.getCode() == 200 && resp.getData() != null && userId.equals(getUserId())) {
                        saveUser(resp.getData(), true);
                    }
                    // done runs after any answer, saved or not, but not when the request fails.
                    if (done != null) done.run();
                }, error -> { });
    }
}
