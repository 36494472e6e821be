/*
 * Robolectric tests of the main screen's orders and cart tabs. Orders are created and paid with
 * PayOrderTest's helpers, and each order row is checked through orderRow, which folds the status
 * and both buttons into one string. The cart is filled by tapping cart icons on the ticket list
 * opened from the home tab's 市区门票 button. Paging and the drop-down menus are driven by calling
 * onLoadMore and popupViews directly, to check that a filter or a delete reloads the first page.
 */
package com.elbedex.jiaomatravel;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedex.jiaomatravel.Parent.ListParentFragment;
import com.elbedex.jiaomatravel.pay.PayOrderActivity;
import com.elbedex.jiaomatravel.ticket.TicketListActivity;
import com.elbedex.jiaomatravel.ticket.TicketShowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.elbedex.jiaomatravel.PayOrderTest.TEL;
import static com.elbedex.jiaomatravel.PayOrderTest.buy;
import static com.elbedex.jiaomatravel.PayOrderTest.order;
import static com.elbedex.jiaomatravel.PayOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10 (orders tab) and job 11 (cart tab) of the main screen. */
public class OrdersTest extends AppTestBase {
    private static MainActivity main() throws Exception {
        // Logs in and returns the main screen that the login screen started.
        return follow(login(), MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity main, int tab, Class<T> cls) {
        click(main, tab);
        // Clicking the tab first makes its fragment exist; the first fragment of the asked class
        // is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static int count(ListView l) {
        // -1 marks a list without an adapter, so waiting for 0 rows means waiting for a loaded
        // empty list.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    private static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    private static String tv(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void choose(ListParentFragment f, int menu, int option) {
        // popupViews holds one ListView per drop-down menu, indexed by menu, and the option
        // position doubles as the item id.
        ListView l = (ListView) f.popupViews.get(menu);
        l.performItemClick(row(l, option), option, option);
    }

    /** Pulls up at the end of the list: the page counter moves on, then the list loads or ends. */
    private static void loadMore(ListParentFragment f) {
        f.onLoadMore(f.ptrl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The status label and the state of the two buttons of an order row, e.g. "正常|退订|发送电子票". */
    private static String orderRow(View r) {
        Button t = r.findViewById(R.id.tuiding_btn), p = r.findViewById(R.id.pay_btn);
        // A hidden button shows as -, and the status loses its 订单状态: prefix, so a paid row reads
        // 正常|退订|发送电子票.
        return tv(r, R.id.order_status).replace("订单状态:", "") + "|" + (t.getVisibility() == View.VISIBLE ? t.getText() : "-")
                + "|" + (p.getVisibility() == View.VISIBLE ? p.getText() : "-");
    }

    @Test
    public void ordersTabShowsStatusesAndButtonsPaysAndSendsETickets() throws Exception {
        MainActivity main = main();
        // One paid order of goods 1002 and one unpaid order of 1001 join the account's existing
        // taken-ticket order, so the tab shows 3 rows with the newest, unpaid one first.
        buy(order("1002", 1, TEL).get(), R.id.yue_ll, "支付完成");
        order("1001", 1, TEL);
        OrderFragment f = tab(main, R.id.tab_order, OrderFragment.class);
        waitFor(() -> count(f.listView) == 3);
        View unpaid = row(f.listView, 0), paid = row(f.listView, 1);
        assertEquals("未支付|-|支付", orderRow(unpaid));
        assertEquals("城市博物馆", tv(unpaid, R.id.goods_name));
        assertEquals("正常|退订|发送电子票", orderRow(paid));
        assertEquals("已取票|-|-", orderRow(row(f.listView, 2)));
        assertEquals("老街戏楼", tv(row(f.listView, 2), R.id.goods_name));

        unpaid.findViewById(R.id.pay_btn).performClick();
        // Tapping pay on a row stores that row's hidden order id in cur_order_id before
        // PayOrderActivity opens.
        assertEquals(tv(unpaid, R.id.order_hid), MyApplication.cur_order_id);
        PayOrderActivity pay = follow(main, PayOrderActivity.class);
        waitFor(() -> text(pay, R.id.goods_name).equals("城市博物馆"));
        buy(pay, R.id.yue_ll, "支付完成");
        // 500 minus 120 for goods 1002 minus 80 for goods 1001 leaves 300.00.
        assertEquals("300.00", text(pay, R.id.user_yue).replace("￥", ""));
        // Paying sends the e-ticket, so the last SMS to TEL must contain the row's ticket number.
        waitFor(() -> server.lastSms(TEL).contains(tv(unpaid, R.id.piaohao)));

        // On a paid row the same pay_btn resends the e-ticket instead of paying.
        paid.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> server.lastSms(TEL).contains(tv(paid, R.id.piaohao)));
        waitForToast("电子票发送成功,稍有延时,请耐心等待!");
    }

    @Test
    public void refundShowsRefundedAndCreditsTheBalance() throws Exception {
        MainActivity main = main();
        buy(order("1002", 1, TEL).get(), R.id.yue_ll, "支付完成");
        OrderFragment f = tab(main, R.id.tab_order, OrderFragment.class);
        waitFor(() -> count(f.listView) == 2);
        row(f.listView, 0).findViewById(R.id.tuiding_btn).performClick();
        // A refund keeps the row in the list with the refunded status and both buttons hidden.
        waitFor(() -> orderRow(row(f.listView, 0)).equals("已退订|-|-"));
        assertEquals("退订成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(f.listView));

        // 380.00 after paying; the refund puts the 120 back, and the Me tab shows it
        MeFragment me = tab(main, R.id.tab_me, MeFragment.class);
        assertEquals("500.00", ((TextView) me.getView().findViewById(R.id.user_yue)).getText().toString());
    }

    @Test
    public void statusAndDateMenusReloadTheFirstPageFiltered() throws Exception {
        MainActivity main = main();
        order("1001", 1, TEL);
        OrderFragment f = tab(main, R.id.tab_order, OrderFragment.class);
        waitFor(() -> count(f.listView) == 2);
        // The two rows fit one page, so loadMore moves the page counter past the end, and the
        // menus below must still load page 1.
        loadMore(f);

        // Status option 4 leaves the taken-ticket order; date option 1 drops it, leaving none;
        // status 0 under that date keeps only the new unpaid order, and date 0 brings both back.
        choose(f, 0, 4);
        waitFor(() -> count(f.listView) == 1);
        assertEquals("已取票|-|-", orderRow(row(f.listView, 0)));
        choose(f, 1, 1);
        waitFor(() -> count(f.listView) == 0);
        choose(f, 0, 0);
        waitFor(() -> count(f.listView) == 1);
        assertEquals("未支付|-|支付", orderRow(row(f.listView, 0)));
        choose(f, 1, 0);
        waitFor(() -> count(f.listView) == 2);
    }

    /** Opens 市区门票 from the home tab and adds the goods of the given rows to the cart with their cart icons. */
    private static TicketListActivity addToCart(MainActivity main, int... rows) throws Exception {
        Button[] area = new Button[1];
        // The button is searched for by its text until the home tab has laid it out; the
        // one-element array lets the lambda hand the button back.
        waitFor(() -> (area[0] = find(main.getWindow().getDecorView(), "市区门票")) != null);
        area[0].performClick();
        TicketListActivity list = follow(main, TicketListActivity.class);
        waitFor(() -> count(list.listView) == 10);
        for (int i : rows) {
            // A row beyond the first page of 10 triggers one load more, after which the list must
            // hold 12 rows.
            if (i >= count(list.listView)) {
                list.onLoadMore(list.ptrl);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                waitFor(() -> count(list.listView) == 12);
            }
            View icon = row(list.listView, i).findViewById(R.id.cart_iv);
            icon.performClick();
            // The icon turns invisible once the goods is in the cart, which marks the request as
            // done.
            waitFor(() -> icon.getVisibility() == View.INVISIBLE);
        }
        return list;
    }

    private static Button find(View v, String text) {
        // The search goes depth first and returns the first Button whose text matches exactly, or
        // null.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    @Test
    public void cartTabDeletesAndOpensTheTicketDetail() throws Exception {
        MainActivity main = main();
        addToCart(main, 0, 1);
        CartFragment f = tab(main, R.id.tab_cart, CartFragment.class);
        waitFor(() -> count(f.listView) == 2);
        // The cart lists the newest addition first, so ticket-list row 1 comes before row 0.
        assertEquals("古城墙", tv(row(f.listView, 0), R.id.goods_name));
        assertEquals("城市博物馆", tv(row(f.listView, 1), R.id.goods_name));

        // In the cart, the cart icon deletes the item.
        row(f.listView, 0).findViewById(R.id.cart_iv).performClick();
        waitForToast("删除成功!");
        waitFor(() -> count(f.listView) == 1);
        View left = row(f.listView, 0);
        assertEquals("城市博物馆", tv(left, R.id.goods_name));

        // Tapping a row stores its goods id and opens that goods' ticket detail.
        f.listView.performItemClick(left, 0, 0);
        assertEquals("1001", MyApplication.cur_goods_id);
        TicketShowActivity show = follow(main, TicketShowActivity.class);
        waitFor(() -> text(show, R.id.goods_name).equals("城市博物馆"));
    }

    @Test
    public void cartPagesAndReloadsTheFirstPageAfterADelete() throws Exception {
        MainActivity main = main();
        addToCart(main, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        CartFragment f = tab(main, R.id.tab_cart, CartFragment.class);
        waitFor(() -> count(f.listView) == 10);
        // Twelve goods, ids 1012 down to 1001 newest first: page 1 holds 1012 to 1003, and page 2
        // adds 1002 and 1001.
        assertEquals("1012", tv(row(f.listView, 0), R.id.goods_hid));
        loadMore(f);
        waitFor(() -> count(f.listView) == 12);
        assertEquals("1001", tv(row(f.listView, 11), R.id.goods_hid));

        row(f.listView, 0).findViewById(R.id.cart_iv).performClick();
        waitForToast("删除成功!");
        waitFor(() -> count(f.listView) == 10);
        // Deleting 1012 reloads page 1 alone, so the ten rows run 1011 down to 1002 and the second
        // page is dropped.
        for (int i = 0; i < 10; i++) assertEquals(String.valueOf(1011 - i), tv(row(f.listView, i), R.id.goods_hid));
    }
}
