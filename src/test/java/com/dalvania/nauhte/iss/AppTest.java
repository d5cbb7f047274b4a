package com.dalvania.nauhte.iss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvania.nauhte.iss.loginAndVip.model.UserModel;
import com.dalvania.nauhte.iss.session.UserManager;
import com.dalvania.nauhte.iss.util.ClickThrottle;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * Base of the app's tests: one stub server on this machine for the whole run, the app's base URL
 * pointed at it, its state and the login cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            StubServer started = StubServer.start(0);
            System.setProperty("iss.baseUrl", started.baseUrl());
            return started;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void clearState() {
        server.reset();
        ClickThrottle.checkRapidClick(-2, 0); // the click throttle is app-wide: no click of another test counts
        UserManager.getInstance().saveUser(null, false);
    }

    /** Signs an account in at the server, as the login screen does, and keeps the user. */
    protected UserModel login(String account) {
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/user/login")
                    .post(new FormBody.Builder().add("account", account).build()).build()).execute().body().string();
            UserModel user = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), UserModel.class);
            UserManager.getInstance().saveUser(user, false);
            return user;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
