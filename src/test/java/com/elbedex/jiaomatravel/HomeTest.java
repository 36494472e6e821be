/*
 * Robolectric tests of MainActivity's home tab, run against the local backend that AppTestBase
 * starts. They reuse TicketTest's helpers to open home, find views by class and text, read texts
 * and read the URL a view opens. One test walks the area buttons, the web links and the banner.
 * The other starts with an unreachable host and checks that tapping page_view loads the home
 * again.
 */
package com.elbedex.jiaomatravel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedex.jiaomatravel.ticket.TicketListActivity;
import com.elbedex.jiaomatravel.ticket.TicketShowActivity;
import com.elbedex.jiaomatravel.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.elbedex.jiaomatravel.TicketTest.find;
import static com.elbedex.jiaomatravel.TicketTest.home;
import static com.elbedex.jiaomatravel.TicketTest.text;
import static com.elbedex.jiaomatravel.TicketTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    /**
     * The notice row is found by this text.
     */
    private static final String NOTICE = "欢迎使用角马旅行：门票在线预订，凭身份证入园，未取票可随时退订。";

    @Test
    public void homeTabLeadsToAreasPagesAndBannerGoods() throws Exception {
        MainActivity main = home();
        // Each of the six area buttons must be present; the button text doubles as the failure
        // message.
        for (String t : new String[]{"市区门票", "乐园门票", "市区酒店", "民宿酒店", "一日游", "自驾游"}) {
            assertNotNull(t, find(main, Button.class, t));
        }
        // page_view stays hidden once the home data has loaded.
        assertEquals(View.GONE, main.findViewById(R.id.page_view).getVisibility());
        assertEquals("冬季景区开放时间有调整，请以门票详情为准。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The click starts TicketListActivity; follow builds it from that intent and checks its
        // class.
        find(main, Button.class, "郊区门票").performClick();
        TicketListActivity list = follow(main, TicketListActivity.class);
        assertEquals("郊区门票", text(list, R.id.title));

        // Expected URLs are built from HOST_ADD, which points at this test's server.
        String host = MyApplication.HOST_ADD;
        assertEquals(host + "/appweb/hotel", web(main, find(main, Button.class, "机场酒店")));
        assertEquals(host + "/appweb/line", web(main, find(main, Button.class, "两日游")));
        View notice = (View) find(main, TextView.class, NOTICE).getParent();
        assertEquals(host + "/appweb/info_list", web(main, notice));
        ViewGroup homeLl = main.findViewById(R.id.home_ll);
        // The row just before the notice in home_ll must also open info_list.
        View dijie = homeLl.getChildAt(homeLl.indexOfChild(notice) - 1);
        assertEquals(host + "/appweb/info_list", web(main, dijie));

        // the banner's pages: the first one shown is the first banner's goods
        ImageView banner = find(main.findViewById(R.id.ad_rl), ImageView.class, null);
        banner.performClick();
        assertEquals("1001", MyApplication.cur_goods_id);
        follow(main, TicketShowActivity.class);
        // Calls the banner listener directly with position 2, which is expected to select goods
        // 1019.
        main.mAdCycleViewListener.onImageClick(null, 2, null);
        assertEquals("1019", MyApplication.cur_goods_id);
        follow(main, TicketShowActivity.class);
    }

    @Test
    public void homeWithoutNetworkRetriesOnTap() throws Exception {
        LoginActivity login = login();
        String host = MyApplication.HOST_ADD;
        // With port 1 the home requests fail, so the no-network text appears in show_text.
        MyApplication.HOST_ADD = "http://127.0.0.1:1";
        MainActivity main = follow(login, MainActivity.class);
        waitFor(() -> "貌似没有网络，请检查！".equals(text(main, R.id.show_text)));

        // The real host is restored before the tap, so the retry reaches the server.
        MyApplication.HOST_ADD = host;
        main.findViewById(R.id.page_view).performClick();
        // Waits for the area buttons, because the reload's answer arrives on another thread.
        waitFor(() -> find(main, Button.class, "市区门票") != null);
        assertEquals(View.GONE, main.findViewById(R.id.page_view).getVisibility());
    }
}
