/*
 * Robolectric tests of the login screen: which activity the launcher opens, password and SMS-code
 * sign-in against the test server held by the base class, the agreement and privacy dialogs, and
 * what a request signed with a replaced key leads to. Each test starts LoginActivity through the
 * base class's helpers. Results are read from MyApplication's static fields, the latest toast and
 * the next started activity. The base class's login() helper is also the first step of the last
 * test here and of the other test classes.
 */
package com.elbedex.jiaomatravel;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elbedex.jiaomatravel.ticket.TicketShowActivity;
import com.elbedex.jiaomatravel.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    @Test
    public void launcherIsTheLoginScreen() {
        // The launch intent comes from the package manager, so the check follows whichever
        // activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elbedex.jiaomatravel");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class);
        assertTrue(login.findViewById(R.id.user_name).isShown());
        // Before any sign-in the user id holds 888888, and the password test checks that a login
        // replaces it.
        assertEquals("888888", MyApplication.key_user_id);
    }

    @Test
    public void passwordLoginOpensTheMainScreen() throws Exception {
        // login() hands back the login screen after a successful password sign-in, which is why it
        // can be checked for finishing.
        LoginActivity login = login();
        assertEquals("test", MyApplication.loginBean.getItem().getUser_name());
        assertNotEquals("888888", MyApplication.key_user_id);
        // The login screen finishes once it has started the main screen, and the main screen that
        // follows must be the one kept in MyApplication.mainActivity.
        assertTrue(login.isFinishing());
        MainActivity main = follow(login, MainActivity.class);
        assertEquals(main, MyApplication.mainActivity);
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Refusals come in a fixed order: empty fields are checked first, then the agreement box,
        // and only then does a request go out.
        click(login, R.id.denglu);
        assertEquals("请输入账号及密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.user_name, "test");
        type(login, R.id.user_psw, "wrong");
        click(login, R.id.denglu);
        assertEquals("请勾选同意用户协议及隐私说明！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login, R.id.denglu);
        // The wrong password is answered asynchronously, so the test waits until another toast
        // replaces the agreement one; after that, no login bean and no started activity may exist.
        waitFor(() -> !"请勾选同意用户协议及隐私说明！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, MyApplication.loginBean);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // yzm_btn switches the form from user name and password to phone number and code fields.
        click(login, R.id.yzm_btn);
        assertTrue(login.findViewById(R.id.user_tel).isShown());
        assertFalse(login.findViewById(R.id.user_psw).isShown());
        Button send = login.findViewById(R.id.send_yzm_btn);
        // Ten digits is one short of a mobile number, so the send button stays enabled and no code
        // is sent.
        type(login, R.id.user_tel, "1380000000");
        click(login, R.id.send_yzm_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        type(login, R.id.user_tel, "13800000000");
        click(login, R.id.send_yzm_btn);
        // A valid number disables the button at once; once its label leaves the default text it
        // reads 29s and stays disabled during the countdown.
        assertFalse(send.isEnabled());
        waitFor(() -> !"验证码".contentEquals(send.getText()));
        assertEquals("29s", send.getText().toString());
        assertFalse(send.isEnabled());
        waitForToast("验证码已发送，请注意查收");
        // The four-digit code is taken from the last SMS the test server holds for this number.
        Matcher m = Pattern.compile("验证码是(\\d{4})").matcher(server.lastSms("13800000000"));
        assertTrue(m.find());
        String code = m.group(1);

        // Three digits fail the screen's own check before any request goes out.
        type(login, R.id.user_yzm, code.substring(1));
        click(login, R.id.denglu);
        assertEquals("请输入正确的手机号及验证码", ShadowToast.getTextOfLatestToast());
        // A four-digit code that differs from the real one: 1234 becomes 1235, and 9999 wraps
        // through % 10000 and %04d to 0000.
        type(login, R.id.user_yzm, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(login, R.id.denglu);
        waitForToast("验证码错误或已过期");
        assertEquals(null, MyApplication.loginBean);

        type(login, R.id.user_yzm, code);
        click(login, R.id.denglu);
        // The right code signs in asynchronously, so the test waits for the login bean rather than
        // a toast.
        waitFor(() -> MyApplication.loginBean != null);
        assertEquals("test", MyApplication.loginBean.getItem().getUser_name());
        assertTrue(login.isFinishing());
        follow(login, MainActivity.class);
    }

    @Test
    public void agreementAndPrivacyDialogsShowTheAssetTexts() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Each pair holds the expected dialog title and the asset file whose whole text the dialog
        // must show.
        String[][] links = {{"用户协议", "yhsyxy.txt"}, {"隐私政策", "yszc.txt"}};
        int[] ids = {R.id.tv_xieyi, R.id.tv_yinsi};
        for (int i = 0; i < 2; i++) {
            click(login, ids[i]);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(links[i][0], ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
            TextView content = d.findViewById(R.id.tv_content);
            // The asset is read as UTF-8 and compared in full with the dialog's content text.
            try (InputStream in = login.getAssets().open(links[i][1])) {
                assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), content.getText().toString());
            }
            // Tapping the content closes the dialog, so on the next pass getLatestDialog returns
            // the new one.
            content.performClick();
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void aRequestWithAnOldKeySendsTheUserToLogin() throws Exception {
        login();
        // The second login must issue a new key; writing the first key back makes later requests
        // carry a key the server no longer accepts.
        String oldKey = MyApplication.key_md5;
        MyApplication.loginBean = null; // so that login() waits for the second answer
        login();
        assertNotEquals(oldKey, MyApplication.key_md5);
        MyApplication.key_md5 = oldKey;
        // A goods id is set before the start so that the ticket screen has something to request,
        // and that request carries the old key.
        MyApplication.cur_goods_id = "1002";
        TicketShowActivity show = start(TicketShowActivity.class);
        waitForToast("您的账号已在别处登陆，请重新登陆");
        // After the refusal toast, the ticket screen must send the user back to LoginActivity.
        follow(show, LoginActivity.class);
    }
}
