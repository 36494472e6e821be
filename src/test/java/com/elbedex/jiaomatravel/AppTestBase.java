package com.elbedex.jiaomatravel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elbedex.jiaomatravel.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement backend for each test, points the app at it and resets the app's shared
 * state, which outlives a test in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() {
        server = new BackendServer(0);
        server.start();
        MyApplication.HOST_ADD = "http://127.0.0.1:" + server.getPort();
        MyApplication.key_user_id = "888888";
        MyApplication.key_md5 = "";
        MyApplication.loginBean = null;
        MyApplication.cur_web_url = "";
        MyApplication.cur_goods_id = "";
        MyApplication.cur_order_id = "";
        MyApplication.order_beizhu = "";
        MyApplication.cur_user_name = "";
        MyApplication.cur_user_tel = "";
        MyApplication.cur_user_id_card = "";
        MyApplication.cur_bank_user_name = "";
        MyApplication.cur_bank_user_tel = "";
        MyApplication.cur_bank_user_id_card = "";
        MyApplication.cur_bank_no = "";
        MyApplication.weixin_callback_string = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds: the app's HTTP answers arrive from other threads. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(cond.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity that from asked for last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // butterknife's debouncing listener takes the next click only after the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen with the seeded user test / 123456. */
    protected static LoginActivity login() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name, "test");
        type(login, R.id.user_psw, "123456");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login, R.id.denglu);
        waitFor(() -> MyApplication.loginBean != null);
        return login;
    }
}
