/*
 * Robolectric tests of the money screens. They cover recharge checks and the WeChat and bank
 * channels plus the default one, withdrawal with an account picked on the bank screen, and the
 * filtered, paged account-details list. Screens are driven through ActivityController, so one
 * screen can be paused while another opens and then resumed to refresh, as the app does when the
 * user returns to it. The test user starts at 500.00. Bank payments are completed with the test
 * server's markPaid, and balances are read back from the screens. Private helpers wrap the
 * repeated steps: starting a recharge, opening and picking on the bank screen, choosing a
 * drop-down entry and waiting for labels or list titles.
 */
package com.elbedex.jiaomatravel;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedex.jiaomatravel.pay.BankActivity;
import com.elbedex.jiaomatravel.pay.ChongzhiActivity;
import com.elbedex.jiaomatravel.pay.CwmxActivity;
import com.elbedex.jiaomatravel.pay.TixianActivity;
import com.elbedex.jiaomatravel.plugin.webview.WebActivity;
import com.elbedex.jiaomatravel.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.elbedex.jiaomatravel.MeTest.me;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge (job 13), withdrawal (14), bank account screen (15) and account details (16). */
public class MoneyTest extends AppTestBase {
    /**
     * The test user's ID card number and withdrawal account, as the bank screen lists them.
     */
    private static final String CARD = "110101199001011237", ACCOUNT = "6222020200001234567";
    /**
     * The label that the buy button falls back to when a recharge is refused or left unpaid, with
     * the button enabled again.
     */
    private static final String RECHARGE_FAILED = "充值失败,重新充值";

    @Test
    public void rechargeAmountChecks() throws Exception {
        login();
        ChongzhiActivity c = start(ChongzhiActivity.class);
        assertEquals("500.00", text(c, R.id.user_yue));
        click(c, R.id.buy);
        assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());
        // Zero, one fen above the 10000 limit, and a lone dot each get the same refusal; the toast
        // is reset first so an earlier toast cannot satisfy the check.
        for (String amount : new String[]{"0", "10000.01", "."}) {
            ShadowToast.reset();
            type(c, R.id.chongzhi_jine, amount);
            click(c, R.id.buy);
            assertEquals("请输入合理的金额!充值最多10000元", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("立即充值", text(c, R.id.buy));
        assertTrue(c.findViewById(R.id.buy).isEnabled());
        // a part of a fen passes this screen's check; the server refuses it and the button comes back
        type(c, R.id.chongzhi_jine, "0.001");
        click(c, R.id.buy);
        // The label changes only when the server answers, so the test waits for it instead of
        // reading it at once.
        waitForText(c, R.id.buy, RECHARGE_FAILED);
        assertTrue(c.findViewById(R.id.buy).isEnabled());
    }

    @Test
    public void alipayRechargeCancelledStaysUnpaid() throws Exception {
        // Channel 0 taps no channel and leaves the screen's default; in this run that payment ends
        // as failed and the balance is unchanged.
        ChongzhiActivity c = recharge(0, "50").get();
        waitForText(c, R.id.buy, RECHARGE_FAILED);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("500.00", text(c, R.id.user_yue));
        assertTrue(c.findViewById(R.id.buy).isEnabled());
    }

    @Test
    public void wechatRechargeReturnAsksTheStatus() throws Exception {
        ActivityController<ChongzhiActivity> cc = recharge(R.id.weixin_ll, "50");
        ChongzhiActivity c = cc.get();
        // The WeChat channel starts another activity, and the test waits for that start before
        // pausing the recharge screen as leaving it would.
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        cc.pause();
        assertTrue(follow(c, WXPayEntryActivity.class).isFinishing());
        // While paused, the label stays at the in-progress text; only the resume makes the screen
        // ask again and fall back to the failure label.
        assertEquals("充值中..", text(c, R.id.buy));
        cc.resume();
        waitForText(c, R.id.buy, RECHARGE_FAILED);
        assertEquals("500.00", text(c, R.id.user_yue));
    }

    @Test
    public void bankRechargePaidShowsTheNewBalance() throws Exception {
        ActivityController<ChongzhiActivity> cc = recharge(R.id.nonghang_ll, "50");
        ChongzhiActivity c = cc.get();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        cc.pause();
        WebActivity web = follow(c, WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The bank page URL must be exactly the host's payOrder path with an order number and
        // amount 50; Pattern.quote keeps the dots of the host literal, and group 1 keeps the order
        // number for markPaid.
        Matcher m = Pattern.compile(Pattern.quote(MyApplication.HOST_ADD + "/nonghang/payOrder?OrderNo=")
                + "(\\w+)&OrderAmount=50").matcher(url);
        assertTrue(url, m.matches());
        // Resuming before payment shows the failure label, like an unpaid return from the bank
        // page.
        cc.resume();
        waitForText(c, R.id.buy, RECHARGE_FAILED);

        // Once the order is paid, a pause and resume makes the screen ask again, so 500 + 50 shows
        // as 550.00 and the button stays disabled.
        server.markPaid(m.group(1));
        cc.pause().resume();
        waitForText(c, R.id.buy, "充值完成");
        assertEquals("550.00", text(c, R.id.user_yue));
        assertFalse(c.findViewById(R.id.buy).isEnabled());
    }

    @Test
    public void bankScreenFillsTheWithdrawalAccount() throws Exception {
        login();
        // The withdrawal screen stays under a controller so that openBank can pause it and the
        // test can resume it after the bank screen closes.
        ActivityController<TixianActivity> tc = Robolectric.buildActivity(TixianActivity.class).setup();
        BankActivity b = openBank(tc);
        ListView list = b.findViewById(R.id.listView);
        // The test user has one saved account; its row is built straight from the adapter rather
        // than read from the screen.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList("张测试", "13800000000", CARD, ACCOUNT), Arrays.asList(text(row, R.id.user_name),
                text(row, R.id.user_tel), text(row, R.id.user_id_card), text(row, R.id.user_bank_no)));
        // The account field stays empty until a row is tapped.
        assertEquals("", text(b, R.id.user_no));
        list.performItemClick(row, 0, 0);
        assertEquals(Arrays.asList("张测试", "13800000000", CARD, ACCOUNT), Arrays.asList(text(b, R.id.user_name),
                text(b, R.id.user_tel), text(b, R.id.user_id_card), text(b, R.id.user_no)));
        // Confirming finishes the bank screen and stores the account in MyApplication's cur_bank
        // fields, which the withdrawal screen shows once it is resumed.
        click(b, R.id.queding);
        assertTrue(b.isFinishing());
        assertEquals(Arrays.asList("张测试", "13800000000", CARD, ACCOUNT), Arrays.asList(MyApplication.cur_bank_user_name,
                MyApplication.cur_bank_user_tel, MyApplication.cur_bank_user_id_card, MyApplication.cur_bank_no));
        tc.resume();
        TixianActivity t = tc.get();
        assertEquals("张测试", text(t, R.id.bank_name));
        assertEquals(ACCOUNT, text(t, R.id.bank_account));
        // opened again, the screen shows the kept account
        assertEquals(ACCOUNT, text(openBank(tc), R.id.user_no));
    }

    @Test
    public void withdrawChecks() throws Exception {
        login();
        ActivityController<TixianActivity> tc = Robolectric.buildActivity(TixianActivity.class).setup();
        TixianActivity t = tc.get();
        // The checks run in order: the amount first, then whether an account has been picked.
        click(t, R.id.buy);
        assertEquals("请输入提现金额!", ShadowToast.getTextOfLatestToast());
        type(t, R.id.tixian_jine, "100");
        click(t, R.id.buy);
        assertEquals("请选择提现的本人支付宝账户！", ShadowToast.getTextOfLatestToast());
        pickAccount(tc);
        // With an account picked, the same three bad amounts as for recharge are refused, and the
        // label and balance stay unchanged.
        for (String amount : new String[]{"0", "10000.01", "."}) {
            ShadowToast.reset();
            type(t, R.id.tixian_jine, amount);
            click(t, R.id.buy);
            assertEquals("请输入合理的金额!提现最大10000元", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("申请提现", text(t, R.id.buy));
        assertEquals("500.00", text(t, R.id.user_yue));
    }

    @Test
    public void withdrawLowersTheBalanceAndRefusesMoreThanIt() throws Exception {
        // The main screen is built from the intent that the login screen started, so it can be
        // paused while the withdrawal runs and resumed to refresh the me tab.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login()).getNextStartedActivity()).setup();
        MainActivity main = mc.get();
        click(main, R.id.tab_me);
        me(main).findViewById(R.id.tixian_btn).performClick();
        mc.pause();
        // The withdrawal screen is built from the intent that the tixian_btn tap started on the
        // main screen.
        ActivityController<TixianActivity> tc = Robolectric.buildActivity(TixianActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TixianActivity t = tc.get();
        pickAccount(tc);
        type(t, R.id.tixian_jine, "100");
        click(t, R.id.buy);
        waitForText(t, R.id.buy, "提现完成");
        // 500.00 minus the withdrawn 100 gives 400.00, and the button stays disabled after
        // completion.
        assertEquals("400.00", text(t, R.id.user_yue));
        assertFalse(t.findViewById(R.id.buy).isEnabled());
        tc.pause();
        mc.resume();
        // Resuming the main screen must refresh the me tab to the lowered balance.
        assertEquals("400.00", MeTest.text(me(main), R.id.user_yue));

        TixianActivity again = start(TixianActivity.class);
        // A new withdrawal screen already shows the account kept by the earlier pick.
        assertEquals(ACCOUNT, text(again, R.id.bank_account));
        // 400.01 is one fen above the balance, so the server refuses it with the
        // insufficient-balance toast.
        type(again, R.id.tixian_jine, "400.01");
        click(again, R.id.buy);
        waitForText(again, R.id.buy, "提现失败,重新提现");
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());
        assertEquals("400.00", text(again, R.id.user_yue));
    }

    @Test
    public void accountDetailsFilterByCategoryAndDate() throws Exception {
        // The area list is cleared, so the wait below passes only after it is filled again
        // following this login.
        MyApplication.ticket_area_list = null;
        follow(login(), MainActivity.class);
        waitFor(() -> MyApplication.ticket_area_list != null);
        CwmxActivity c = start(CwmxActivity.class);
        // All four titles must appear in exactly this order: the pending withdrawal, a ticket
        // payment and two recharges.
        waitForTitles(c, "提现到 " + ACCOUNT + "(处理中)", "门票支付(余额)-老街戏楼", "账户充值(微信)", "账户充值(支付宝)");
        View first = c.listView.getAdapter().getView(0, null, c.listView);
        assertEquals("-", text(first, R.id.p_caiwu));
        assertEquals("￥200.00", text(first, R.id.p_amount));

        choose(c, 0, 1); // 类别: 充值
        waitForTitles(c, "账户充值(微信)", "账户充值(支付宝)");
        // The drop-down's first child is the tab bar, and its first tab now shows the chosen
        // category.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) c.findViewById(R.id.dropDownMenu)).getChildAt(0);
        assertEquals("充值", ((TextView) tabs.getChildAt(0)).getText().toString());
        choose(c, 2, 3); // 日期: 一年 (issue 4: the date menu reloads too)
        waitForTitles(c, "账户充值(微信)");
    }

    @Test
    public void accountDetailsPageAndSortMenuReloadsPageOne() throws Exception {
        login();
        // Seven withdrawals of 1 sent through the API, added to the four existing rows, make 11
        // records: one more than a page of 10.
        for (int i = 0; i < 7; i++) {
            post("/pay/tixian", "order_id", "w" + i, "od_amount", "1", "pay_style", "1", "bank_name", "张测试",
                    "bank_account", ACCOUNT, "bank_tel", "13800000000", "bank_id_card", CARD);
        }
        CwmxActivity c = start(CwmxActivity.class);
        waitFor(() -> rows(c) == 10);
        // onLoadMore is called directly with the pull layout, and a second of idle time lets its
        // delayed work run before the next page is awaited.
        c.onLoadMore(c.ptrl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> rows(c) == 11);
        choose(c, 1, 1); // 排序 (issue 4): a new page-1 request replaces the rows
        waitFor(() -> rows(c) == 10);
    }

    /**
     * Logs in, drops the main-screen intent, starts the recharge screen, taps a channel unless
     * channel is 0, enters the amount and taps buy; the controller is returned so callers can
     * pause and resume.
     */
    private ActivityController<ChongzhiActivity> recharge(int channel, String amount) throws Exception {
        shadowOf(login()).getNextStartedActivity(); // the main screen, not opened here
        ActivityController<ChongzhiActivity> cc = Robolectric.buildActivity(ChongzhiActivity.class).setup();
        ChongzhiActivity c = cc.get();
        if (channel != 0) {
            click(c, channel);
        }
        type(c, R.id.chongzhi_jine, amount);
        click(c, R.id.buy);
        return cc;
    }

    /** Taps bank_ll on the withdrawal screen and opens the bank screen it asks for, with its list loaded. */
    private static BankActivity openBank(ActivityController<TixianActivity> tc) throws Exception {
        click(tc.get(), R.id.bank_ll);
        // Pausing mirrors leaving the withdrawal screen; the bank list's adapter is set only once
        // its accounts have loaded, hence the wait.
        tc.pause();
        BankActivity b = follow(tc.get(), BankActivity.class);
        waitFor(() -> ((ListView) b.findViewById(R.id.listView)).getAdapter() != null);
        return b;
    }

    private static void pickAccount(ActivityController<TixianActivity> tc) throws Exception {
        BankActivity b = openBank(tc);
        ListView list = b.findViewById(R.id.listView);
        // Taps the first and only account, confirms it, and resumes the withdrawal screen so it
        // shows the pick.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(b, R.id.queding);
        tc.resume();
    }

    private static void choose(CwmxActivity c, int menu, int pos) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) c.findViewById(R.id.dropDownMenu)).getChildAt(0);
        // The menu tab is clicked first, then the entry at pos is clicked in that menu's popup
        // list, with pos also used as the item id.
        tabs.getChildAt(menu).performClick();
        ListView lv = (ListView) c.popupViews.get(menu);
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    private static int rows(CwmxActivity c) {
        // A list without an adapter counts as having no rows.
        return c.listView.getAdapter() == null ? 0 : c.listView.getAdapter().getCount();
    }

    private static void waitForTitles(CwmxActivity c, String... titles) throws Exception {
        // Every poll rebuilds all the titles and passes only when they equal the given ones in
        // order; a null adapter gives an empty list.
        waitFor(() -> {
            List<String> l = new ArrayList<>();
            Adapter a = c.listView.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                l.add(text(a.getView(i, null, c.listView), R.id.p_title));
            }
            return l.equals(Arrays.asList(titles));
        });
    }

    private static void waitForText(Activity a, int id, String text) throws Exception {
        waitFor(() -> text.equals(text(a, id)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return MeTest.text(v, id);
    }

    /** Sends a signed API call of the logged-in user straight to the server (setup only). */
    private static void post(String path, String... kv) throws Exception {
        // Each call is signed over the current time string with the app's create_sign and carries
        // the logged-in user id, so login must run first.
        String time = Fun_util.getTimeString();
        FormBody.Builder f = new FormBody.Builder().add("time", time).add("sign", MyApplication.create_sign(time))
                .add("g_user_id", MyApplication.key_user_id);
        // kv must hold key and value pairs, so it needs an even number of strings.
        for (int i = 0; i < kv.length; i += 2) {
            f.add(kv[i], kv[i + 1]);
        }
        Request r = new Request.Builder().url(MyApplication.HOST_ADD + path).post(f.build()).build();
        try (Response resp = new OkHttpClient().newCall(r).execute()) {
            String body = resp.body().string();
            // When the body lacks code 0, it becomes the assertion message.
            assertTrue(body, body.contains("\"code\":\"0\""));
        }
    }
}
