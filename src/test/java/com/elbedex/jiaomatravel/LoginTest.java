package com.elbedex.jiaomatravel;

import android.content.Intent;
import android.widget.CheckBox;

import com.elbedex.jiaomatravel.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    @Test
    public void launcherIsTheLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elbedex.jiaomatravel");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class);
        assertTrue(login.findViewById(R.id.user_name).isShown());
        assertEquals("888888", MyApplication.key_user_id);
    }

    @Test
    public void passwordLoginOpensTheMainScreen() throws Exception {
        LoginActivity login = login();
        assertEquals("test", MyApplication.loginBean.getItem().getUser_name());
        assertNotEquals("888888", MyApplication.key_user_id);
        assertTrue(login.isFinishing());
        MainActivity main = follow(login, MainActivity.class);
        assertEquals(main, MyApplication.mainActivity);
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.denglu);
        assertEquals("请输入账号及密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.user_name, "test");
        type(login, R.id.user_psw, "wrong");
        click(login, R.id.denglu);
        assertEquals("请勾选同意用户协议及隐私说明！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login, R.id.denglu);
        waitFor(() -> !"请勾选同意用户协议及隐私说明！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, MyApplication.loginBean);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
