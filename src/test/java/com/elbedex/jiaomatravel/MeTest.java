/*
 * Robolectric test of the main screen's me tab: after a password login it checks the shown user
 * name and balance. It then taps each entry of the tab and checks the activity that opens, or for
 * web entries the exact URL the WebActivity loads. The static helpers me and text are also used by
 * MoneyTest.
 */
package com.elbedex.jiaomatravel;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elbedex.jiaomatravel.pay.ChongzhiActivity;
import com.elbedex.jiaomatravel.pay.CwmxActivity;
import com.elbedex.jiaomatravel.pay.TixianActivity;
import com.elbedex.jiaomatravel.plugin.webview.WebActivity;
import com.elbedex.jiaomatravel.user.SystemSetActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestBase {
    @Test
    public void meTabShowsTheUserAndOpensItsScreens() throws Exception {
        MainActivity main = follow(login(), MainActivity.class);
        click(main, R.id.tab_me);
        assertEquals("test", text(me(main), R.id.user_name));
        assertEquals("500.00", text(me(main), R.id.user_yue));

        open(main, R.id.chongzhi_btn, ChongzhiActivity.class);
        open(main, R.id.tixian_btn, TixianActivity.class);
        open(main, R.id.ll_3, CwmxActivity.class);
        open(main, R.id.ll_2, SystemSetActivity.class);
        String host = MyApplication.HOST_ADD;
        assertWeb(main, R.id.ll_1, host + "/appweb/lianxi");
        // The ll_4 URL carries the test user's ID card number, the same value MoneyTest keeps as
        // CARD.
        assertWeb(main, R.id.ll_4, host + "/appweb/my_ewm?user_sfzh=110101199001011237");
        assertWeb(main, R.id.ll_5, host + "/appweb/feedback");
        assertWeb(main, R.id.ll_6, host + "/appweb/about_us");
    }

    /** The view of the me tab's fragment. */
    static View me(MainActivity main) {
        // The tab's fragment is found by type among the activity's fragments, so tab order does
        // not matter; if the tab was never opened, the assertion error is raised.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("me tab not shown");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(MainActivity main, int id, Class<T> cls) {
        me(main).findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the started activity is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return follow(main, cls);
    }

    private static void assertWeb(MainActivity main, int id, String url) {
        WebActivity web = open(main, id, WebActivity.class);
        // The WebView's shadow records the last loaded URL, and it must match exactly, query
        // string included.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
