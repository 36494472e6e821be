/*
 * Tests the ticket list, the ticket detail and the contacts screen against the server. The static
 * helpers at the end are also called by other tests in the package. A test reaches its screen
 * through list(), show() or start(), waits for the server's answer with waitFor, then checks view
 * texts, adapters, dialogs and the intents the screen queued. Robolectric queues started
 * activities instead of running them, so getNextStartedActivity and follow are how a test moves
 * on. show() opens goods 1002 directly through MyApplication.cur_goods_id, while list() goes
 * through home() and the 市区门票 button.
 */
package com.elbedex.jiaomatravel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedex.jiaomatravel.Parent.ParentActivity;
import com.elbedex.jiaomatravel.pay.PayOrderActivity;
import com.elbedex.jiaomatravel.plugin.webview.WebActivity;
import com.elbedex.jiaomatravel.ticket.LianxirenActivity;
import com.elbedex.jiaomatravel.ticket.TicketListActivity;
import com.elbedex.jiaomatravel.ticket.TicketShowActivity;
import com.elbedex.jiaomatravel.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticket list (job 6), ticket detail (job 7) and the contacts screen (job 8). */
public class TicketTest extends AppTestBase {

    @Test
    public void listPagesRefreshesAndSwitchesArea() throws Exception {
        TicketListActivity list = list();
        assertEquals("市区门票", text(list, R.id.title));
        // Area 1 (市区门票) has 12 goods and a page shows 10 rows. The first load therefore gives 10
        // rows, and load-more adds the last 2, ending with 千年古寺 at index 11.
        assertEquals(10, rows(list));
        assertEquals("城市博物馆", row(list.listView, 0, R.id.goods_name));

        list.onLoadMore(list.ptrl);
        idle(1000);
        waitFor(() -> rows(list) == 12);
        assertEquals("千年古寺", row(list.listView, 11, R.id.goods_name));
        // Refresh goes back to the first page, so the count drops back to 10.
        list.onRefresh(list.ptrl);
        idle(2000);
        waitFor(() -> rows(list) == 10);

        list.onLoadMore(list.ptrl);
        idle(1000);
        waitFor(() -> rows(list) == 12);
        // popupViews entry 0 is the area menu, and item 1 is the second ticket area, 郊区门票, which
        // has 2 goods.
        ListView areas = (ListView) list.popupViews.get(0);
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        // Switching area replaces the 12 loaded rows instead of appending to them, so the count
        // lands on 2.
        waitFor(() -> rows(list) == 2);
        assertEquals("郊区门票", text(list, R.id.title));
        assertEquals("竹海景区", row(list.listView, 0, R.id.goods_name));
    }

    @Test
    public void listRowOpensDetailAndCartIconAddsToCart() throws Exception {
        TicketListActivity list = list();
        // Row 1 is the second goods of area 1, which has id 1002.
        tap(list.listView, 1);
        assertEquals("1002", MyApplication.cur_goods_id);
        TicketShowActivity show = follow(list, TicketShowActivity.class);
        waitFor(() -> "古城墙".equals(text(show, R.id.goods_name)));

        // Without a convertView, getView builds a fresh row bound to row 0 (goods 1001), and its
        // cart icon posts the add.
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        row.findViewById(R.id.cart_iv).performClick();
        waitForToast("添加成功!");
        // The icon is hidden after a successful add.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.cart_iv).getVisibility());
        // the server has it: a second add is refused
        list.listView.getAdapter().getView(0, row, list.listView).findViewById(R.id.cart_iv).performClick();
        waitForToast("该门票已在购物车中");
    }

    @Test
    public void detailShowsGoodsAndTotal() throws Exception {
        login();
        TicketShowActivity s = show();
        assertEquals("古城墙", text(s, R.id.title));
        // Goods 1002 lists at 140 and books at 120 per ticket.
        assertEquals("挂牌:140", text(s, R.id.goods_price));
        assertEquals("预订:120", text(s, R.id.goods_order_price));
        assertEquals("08:30-17:30", text(s, R.id.goods_yy_time));
        type(s, R.id.order_num, "3");
        // 3 × 120 gives 合计:360元.
        assertEquals("合计:360元", text(s, R.id.order_sum));
        type(s, R.id.order_num, "0");
        // A count of 0 is cleared from the field, and the total falls to 0.
        assertEquals("", text(s, R.id.order_num));
        assertEquals("合计:0元", text(s, R.id.order_sum));
    }

    @Test
    public void detailAnsweredBeforeTheLoadTimerGivesUpIsShown() throws Exception {
        login();
        MyApplication.cur_goods_id = "1002";
        TicketShowActivity s = Robolectric.buildActivity(TicketShowActivity.class).create().get();
        Thread.sleep(4500); // the answer waits on the main looper while the load timer posts its failure
        // Idling runs the queued answer and the timer's failure in their queue order. The test
        // requires the goods answer to count: the name is shown and page_view ends GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("古城墙", text(s, R.id.goods_name));
        assertEquals(View.GONE, s.findViewById(R.id.page_view).getVisibility());
    }

    @Test
    public void calendarDisablesPastDaysAndSetsVisitDate() throws Exception {
        login();
        TicketShowActivity s = show();
        click(s, R.id.order_date_btn);
        // The date button opens a dialog holding the calendar. The 100 ms idle lets it show before
        // the latest dialog is read.
        idle(100);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        List<View> yesterday = days(root, day);
        // days() can return more than one view for a date, so every view for yesterday must be
        // disabled, and there must be at least one.
        assertFalse(yesterday.isEmpty());
        for (View d : yesterday) {
            assertFalse(d.isEnabled());
        }
        // Going back 1 day and then forward 2 lands on tomorrow.
        day.add(Calendar.DATE, 2);
        View tomorrow = null;
        for (View d : days(root, day)) {
            // The last enabled view for tomorrow is kept. If none is enabled, tomorrow stays null
            // and performClick throws.
            tomorrow = d.isEnabled() ? d : tomorrow;
        }
        tomorrow.performClick();
        // The expected text uses a 1-based month, and neither month nor day is zero-padded.
        String ymd = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE);
        assertEquals(ymd, text(s, R.id.order_date));
    }

    @Test
    public void detailOpensPagesContactsAndShare() throws Exception {
        login();
        TicketShowActivity s = show();
        String host = MyApplication.HOST_ADD;
        // Both info buttons open the web screen on server pages keyed by goods_id=1002, under
        // MyApplication.HOST_ADD.
        assertEquals(host + "/appweb/goods_show?goods_id=1002", web(s, s.findViewById(R.id.goods_js)));
        assertEquals(host + "/appweb/goods_show_xuzhi?goods_id=1002", web(s, s.findViewById(R.id.goods_zy)));
        click(s, R.id.order_lxr_btn);
        assertEquals(LianxirenActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.right_title.performClick();
        // The share from right_title ends cancelled here, which the QQ toast reports.
        waitForToast("QQ 分享取消了");
    }

    @Test
    public void buyNeedsContactThenOpensPayment() throws Exception {
        login();
        TicketShowActivity s = show();
        type(s, R.id.order_num, "2");
        click(s, R.id.order_buy_btn);
        // With no contact chosen, the order is refused with the name message and no payment screen
        // is queued.
        waitForToast("请填写取票人姓名");
        assertNull(shadowOf(s).getNextStartedActivity());

        click(s, R.id.order_lxr_btn);
        LianxirenActivity c = follow(s, LianxirenActivity.class);
        // Row 1 is the contact 王同行. Confirming copies that contact back and finishes the contacts
        // screen.
        tap(contacts(c), 1);
        click(c, R.id.queding);
        assertTrue(c.isFinishing());
        click(s, R.id.order_buy_btn);
        waitFor(s::isFinishing);
        // Server order ids start with T.
        assertTrue(MyApplication.cur_order_id.startsWith("T"));
        PayOrderActivity pay = follow(s, PayOrderActivity.class);
        // Once the payment screen has loaded the order, 2 × 120 shows as ￥240.00.
        waitFor(() -> "￥240.00".equals(text(pay, R.id.od_mount)));
        assertEquals("姓名:王同行", text(pay, R.id.user_name));
    }

    @Test
    public void guestBuyGoesToLogin() throws Exception {
        // No login here, so the detail screen is used as a guest.
        start(LoginActivity.class);
        TicketShowActivity s = show();
        type(s, R.id.order_num, "1");
        click(s, R.id.order_buy_btn);
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertNull("no order is posted for a guest", ((ParentActivity) s).hud);
        assertFalse(s.isFinishing());
    }

    @Test
    public void buyWithKeyReplacedByAnotherLoginAsksToLogInAgain() throws Exception {
        login();
        TicketShowActivity s = show();
        String key = MyApplication.key_md5;
        MyApplication.loginBean = null;
        // Logging in again gives the account a new key on the server and moves the old key into
        // its set of replaced keys.
        login(); // the account logs in on another device
        // Restoring the old key makes this screen sign the order with it. The server recognises a
        // replaced key and answers with the 别处登陆 refusal. The app shows that refusal, then its own
        // toast, then opens login.
        MyApplication.key_md5 = key; // this screen still signs with the old key
        type(s, R.id.order_num, "1");
        click(s, R.id.order_buy_btn);
        waitForToast("您的账号已在别处登陆，请重新登陆");
        assertTrue(ShadowToast.showedToast("您的账号已在别的登陆了，请重新登陆!"));
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsFillClearDeleteAndConfirm() throws Exception {
        login();
        LianxirenActivity c = start(LianxirenActivity.class);
        ListView lv = contacts(c);
        // The test account starts with two contacts, 张测试 and 王同行, in that order.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("张测试", row(lv, 0, R.id.user_name));
        tap(lv, 1);
        assertEquals("王同行", text(c, R.id.user_name));
        assertEquals("13700000001", text(c, R.id.user_tel));
        assertEquals("320102199203034567", text(c, R.id.user_id_card));
        click(c, R.id.clear);
        assertEquals("", text(c, R.id.user_name) + text(c, R.id.user_tel) + text(c, R.id.user_id_card));

        View first = lv.getAdapter().getView(0, null, lv);
        // A long click on row 0 asks for confirmation before deleting 张测试.
        lv.getOnItemLongClickListener().onItemLongClick(lv, first, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要删除此取票人信息吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功!");
        // The server deletes the contact and the list reloads with one row, leaving 王同行 at
        // position 0.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("王同行", row(lv, 0, R.id.user_name));

        tap(lv, 0);
        click(c, R.id.queding);
        // Confirming writes the chosen contact into the three MyApplication fields that
        // PayOrderTest.order sets by hand.
        assertEquals("王同行", MyApplication.cur_user_name);
        assertEquals("13700000001", MyApplication.cur_user_tel);
        assertEquals("320102199203034567", MyApplication.cur_user_id_card);
        assertTrue(c.isFinishing());
    }

    // ---- helpers, also used by HomeTest ----

    /** Logs in and waits for the home tab that /system/getsystemtype builds. */
    static MainActivity home() throws Exception {
        MainActivity main = follow(login(), MainActivity.class);
        // The 市区门票 button exists only after the home tab has been built from the server's area
        // list.
        waitFor(() -> find(main, Button.class, "市区门票") != null);
        return main;
    }

    /** Taps v, starts the web screen it asked for and returns the address the web view loaded. */
    static String web(Activity from, View v) {
        v.performClick();
        WebActivity web = follow(from, WebActivity.class);
        // The URL is read from the web view's shadow, so the page does not have to render.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends View> T find(Activity a, Class<T> cls, String text) {
        return find(a.getWindow().getDecorView(), cls, text);
    }

    /** The first view of cls under v with the given text (any, if null). */
    static <T extends View> T find(View v, Class<T> cls, String text) {
        // When text is given, cls must be TextView or a subclass, because the match casts v to
        // TextView.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return cls.cast(v);
        }
        // The search is depth-first with children in order, and v itself is tested before its
        // children. A view that is not a ViewGroup ends the loop at once. The method returns null
        // when nothing matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every message posted with a delay that
        // falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TicketListActivity list() throws Exception {
        MainActivity main = home();
        find(main, Button.class, "市区门票").performClick();
        TicketListActivity list = follow(main, TicketListActivity.class);
        // The adapter is set only once the first page has arrived, so this is the signal that the
        // list has loaded.
        waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    private static int rows(TicketListActivity list) {
        return list.listView.getAdapter().getCount();
    }

    private static String row(ListView lv, int pos, int id) {
        // Builds a fresh row for pos without a convertView, so the text comes from the adapter's
        // data at that moment.
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    private static TicketShowActivity show() throws Exception {
        MyApplication.cur_goods_id = "1002";
        TicketShowActivity s = start(TicketShowActivity.class);
        waitFor(() -> text(s, R.id.goods_name).length() > 0);
        // Each call takes one intent off the queue, so this loop empties it. Later asserts then
        // see only intents that this screen starts.
        while (shadowOf(s).getNextStartedActivity() != null) {
            // drop the screens asked for before (e.g. the main screen after login)
        }
        return s;
    }

    private static ListView contacts(LianxirenActivity c) throws Exception {
        ListView lv = c.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    private static void tap(ListView lv, int pos) {
        // The position is also passed as the row id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** The calendar's day views (library DayView) showing the day of c. */
    private static List<View> days(View v, Calendar c) throws Exception {
        List<View> out = new ArrayList<>();
        if (v.getClass().getSimpleName().equals("DayView")) {
            // DayView is matched by simple name and getDate is read by reflection. setAccessible
            // lets invoke succeed even if the class is not public.
            java.lang.reflect.Method m = v.getClass().getMethod("getDate");
            m.setAccessible(true);
            com.prolificinteractive.materialcalendarview.CalendarDay d =
                    (com.prolificinteractive.materialcalendarview.CalendarDay) m.invoke(v);
            if (d.getYear() == c.get(Calendar.YEAR) && d.getMonth() == c.get(Calendar.MONTH) && d.getDay() == c.get(Calendar.DATE)) {
                out.add(v);
            }
        }
        // Recurses into every child, so all views for the date are collected, not just the first
        // one.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(days(((ViewGroup) v).getChildAt(i), c));
        }
        return out;
    }
}
