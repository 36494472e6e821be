/*
 * Tests the settings screen reached from the main screen's Me tab: logging out through a confirm
 * dialog, and changing the password. After the change the old password is refused and the new one
 * logs in. settings() keeps the main screen in main so both tests can check it finishes along with
 * the screen that ended the session. Dialog buttons are pressed through button(), which then
 * drains the main looper.
 */
package com.elbedex.jiaomatravel;

import android.app.AlertDialog;
import android.os.Looper;

import com.elbedex.jiaomatravel.user.EditPswActivity;
import com.elbedex.jiaomatravel.user.LoginActivity;
import com.elbedex.jiaomatravel.user.SystemSetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {
    private MainActivity main;

    /** Logs in and opens the settings screen from the Me tab. */
    private SystemSetActivity settings() throws Exception {
        main = follow(login(), MainActivity.class);
        click(main, R.id.tab_me);
        click(main, R.id.ll_2);
        return follow(main, SystemSetActivity.class);
    }

    private static void button(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // The click's follow-up work, such as closing the dialog, is posted to the main looper.
        // Without this idle it would not have run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutAfterConfirmation() throws Exception {
        SystemSetActivity set = settings();
        click(set, R.id.exit_ll);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要退出系统吗?", shadowOf(d).getMessage().toString());
        // Cancelling must leave all as it was: the dialog closed, no screen started, settings
        // still open and the login data kept.
        button(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(set.isFinishing());
        assertTrue(MyApplication.loginBean != null);

        click(set, R.id.exit_ll);
        // Confirming clears loginBean, finishes both settings and main, and opens the login screen
        // with its user-name field shown.
        button(AlertDialog.BUTTON_POSITIVE);
        assertNull(MyApplication.loginBean);
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        LoginActivity login = follow(set, LoginActivity.class);
        assertTrue(login.findViewById(R.id.user_name).isShown());
    }

    @Test
    public void changePassword() throws Exception {
        SystemSetActivity set = settings();
        click(set, R.id.edit_psw_ll);
        EditPswActivity edit = follow(set, EditPswActivity.class);
        // Each row holds the first field, the second field and the expected toast. An empty second
        // field gets the same toast as an empty first one, and equal entries of only 2 characters
        // are still refused.
        String[][] refused = {{"", "", "请输入新的密码!"}, {"abc", "", "请输入新的密码!"},
                {"abc", "abd", "两次密码输入不正确!"}, {"ab", "ab", "密码至少3位!"}};
        for (String[] r : refused) {
            type(edit, R.id.user_psw1, r[0]);
            type(edit, R.id.user_psw2, r[1]);
            click(edit, R.id.edit_btn);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
            // A refused entry never closes the screen.
            assertFalse(edit.isFinishing());
        }

        type(edit, R.id.user_psw1, "abc");
        type(edit, R.id.user_psw2, "abc");
        click(edit, R.id.edit_btn);
        // A successful change ends the session the same way a log-out does.
        waitForToast("密码修改成功，请从新登陆系统!");
        assertNull(MyApplication.loginBean);
        assertTrue(edit.isFinishing());
        assertTrue(main.isFinishing());
        LoginActivity login = follow(edit, LoginActivity.class);

        // The account's old password 123456 must now be refused, and the new password abc must log
        // in.
        type(login, R.id.user_name, "test");
        type(login, R.id.user_psw, "123456");
        ((android.widget.CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login, R.id.denglu);
        waitForToast("账号或密码错误");
        assertNull(MyApplication.loginBean);
        type(login, R.id.user_psw, "abc");
        click(login, R.id.denglu);
        waitFor(() -> MyApplication.loginBean != null);
        follow(login, MainActivity.class);
    }
}
