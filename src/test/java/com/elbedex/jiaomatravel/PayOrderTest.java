/*
 * Books goods 1002 through the ticket detail screen, then pays the order on a fresh payment screen
 * by balance, Alipay or WeChat. order() drives the booking and returns the payment screen's
 * controller rather than the activity, so a test can still pause and resume that same instance.
 * buy() selects a channel row and waits for the buy button's final label. Each outcome is checked
 * in three places: the screen texts, the balance cached in MyApplication.loginBean, and the
 * server's last SMS to the contact's phone. Each test logs in first.
 */
package com.elbedex.jiaomatravel;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elbedex.jiaomatravel.pay.PayOrderActivity;
import com.elbedex.jiaomatravel.ticket.TicketShowActivity;
import com.elbedex.jiaomatravel.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: paying an order made through the ticket detail screen. */
public class PayOrderTest extends AppTestBase {
    /**
     * The same phone as the contact 王同行 already on the test account. lastSms(TEL) therefore reads
     * the e-ticket text sent for each order.
     */
    static final String TEL = "13700000001";

    /**
     * Callers poll this inside waitFor while a server answer is still pending, so it must read the
     * view's current text on every call.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Books num of goods for the contact 王同行 on tel through the ticket detail; the payment screen, loaded. */
    static ActivityController<PayOrderActivity> order(String goods, int num, String tel) throws Exception {
        // These three cur_user_* fields are the ones the contacts screen writes on confirm (see
        // TicketTest.contactsFillClearDeleteAndConfirm). Setting them before start acts as if a
        // contact had been picked.
        MyApplication.cur_goods_id = goods;
        MyApplication.cur_user_name = "王同行";
        MyApplication.cur_user_tel = tel;
        MyApplication.cur_user_id_card = "320102199203034567";
        TicketShowActivity show = start(TicketShowActivity.class);
        // The 预订: price label is filled from the goods answer, so the count is typed only after
        // the goods have loaded.
        waitFor(() -> text(show, R.id.goods_order_price).startsWith("预订:"));
        type(show, R.id.order_num, String.valueOf(num));
        click(show, R.id.order_buy_btn);
        // The detail screen finishes once the order is accepted, and only then is the payment
        // intent queued.
        waitFor(show::isFinishing);
        // getNextStartedActivity takes the queued intent off the queue, so the payment screen
        // below is built from exactly the intent the detail screen sent.
        Intent intent = shadowOf(show).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible. The controller is kept so the WeChat
        // test can pause and resume it.
        ActivityController<PayOrderActivity> c = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        waitFor(() -> text(c.get(), R.id.od_num).endsWith("张"));
        return c;
    }

    /**
     * channel is the id of the payment row to select, and it is clicked before buy. The label in
     * buttonText is the only completion signal waited on.
     */
    static void buy(PayOrderActivity pay, int channel, String buttonText) throws Exception {
        click(pay, channel);
        click(pay, R.id.buy);
        waitFor(() -> buttonText.equals(text(pay, R.id.buy)));
    }

    @Test
    public void balancePaymentLowersBalanceAndSendsTheETicket() throws Exception {
        login();
        PayOrderActivity pay = order("1002", 1, TEL).get();
        assertEquals("古城墙", text(pay, R.id.goods_name));
        // Goods 1002 books at 120 per ticket, and the test account holds 500.00.
        assertEquals("￥120.00", text(pay, R.id.od_mount));
        assertEquals("1张", text(pay, R.id.od_num));
        assertEquals("姓名:王同行", text(pay, R.id.user_name));
        assertEquals("手机:" + TEL, text(pay, R.id.user_tel));
        assertEquals("￥500.00", text(pay, R.id.user_yue));

        // 500.00 - 120.00 leaves 380.00, both on screen and in the cached login data. The button
        // stays disabled once the order is paid.
        buy(pay, R.id.yue_ll, "支付完成");
        assertFalse(pay.findViewById(R.id.buy).isEnabled());
        assertEquals("380.00", text(pay, R.id.user_yue).replace("￥", ""));
        assertEquals("380.00", MyApplication.loginBean.getItem().getUser_yue());
        waitForToast("电子票发送成功,稍有延时,请耐心等待!");
        // The e-ticket SMS names the goods followed by the count, so 古城墙1张 matches this order.
        assertTrue(server.lastSms(TEL).contains("古城墙1张"));
    }

    @Test
    public void balanceTooLowIsRefusedAndTheButtonComesBack() throws Exception {
        login();
        // Five tickets at 120 cost 600.00, more than the 500.00 balance, so the balance payment is
        // refused with the server's message.
        PayOrderActivity pay = order("1002", 5, TEL).get();
        assertEquals("￥600.00", text(pay, R.id.od_mount));
        click(pay, R.id.yue_ll);
        click(pay, R.id.buy);
        waitForToast("余额不足，请选择其他支付方式或先充值");
        // A refusal changes nothing: the screen balance, the cached balance and the SMS record
        // stay as they were.
        assertEquals("￥500.00", text(pay, R.id.user_yue));
        assertEquals("500.00", MyApplication.loginBean.getItem().getUser_yue());
        assertNull(server.lastSms(TEL));
        // the user must be able to try again (another channel, after a recharge)
        assertTrue("buy button stays '" + text(pay, R.id.buy) + "' and disabled",
                pay.findViewById(R.id.buy).isEnabled());
    }

    @Test
    public void cancelledAlipayAsksTheServerAndOffersARetry() throws Exception {
        login();
        PayOrderActivity pay = order("1002", 1, TEL).get();
        // The Alipay attempt ends in 支付失败, and the button is re-enabled with a retry label instead
        // of staying disabled.
        buy(pay, R.id.zhifubao_ll, "支付失败,重新支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.findViewById(R.id.buy).isEnabled());
        // A failed channel moves no money: the cached balance is still 500.00 and no e-ticket SMS
        // exists.
        assertEquals("500.00", MyApplication.loginBean.getItem().getUser_yue());
        assertNull(server.lastSms(TEL));
    }

    @Test
    public void weChatReturnAsksTheServerOnResume() throws Exception {
        login();
        ActivityController<PayOrderActivity> c = order("1002", 1, TEL);
        PayOrderActivity pay = c.get();
        click(pay, R.id.weixin_ll);
        click(pay, R.id.buy);
        // peekNextStartedActivity leaves the intent queued, so follow below can still start
        // WXPayEntryActivity from it.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity().getComponent().getClassName().endsWith("WXPayEntryActivity"));
        c.pause();
        WXPayEntryActivity wx = follow(pay, WXPayEntryActivity.class);
        // The entry screen finishes at once and leaves -2 in weixin_callback_string. Nothing has
        // confirmed the payment yet, so the button still reads 支付中.. at this point.
        assertTrue(wx.isFinishing());
        assertEquals("-2", MyApplication.weixin_callback_string);
        assertEquals("支付中..", text(pay, R.id.buy));

        // markPaid accepts the ticket order id as well as a payment id, and marks the pending
        // WeChat payment paid on the server.
        server.markPaid(MyApplication.cur_order_id);
        // Resuming is the step under test. Afterwards the button reaches 支付完成 and the callback
        // string is emptied. The SMS gets its own wait because it can arrive later.
        c.resume();
        waitFor(() -> "支付完成".equals(text(pay, R.id.buy)));
        assertEquals("", MyApplication.weixin_callback_string);
        waitFor(() -> server.lastSms(TEL) != null);
        assertTrue(server.lastSms(TEL).contains("古城墙1张"));
    }
}
