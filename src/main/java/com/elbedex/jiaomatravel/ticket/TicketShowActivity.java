/*
 * Shows one ticket's details, lets the user pick a visit date and a quantity, and posts an order.
 * onCreate builds two response callbacks and then requests the goods info. A successful reply
 * fills the views through showTicket and stores the unit price, which onOrderNumChange multiplies
 * by the typed quantity. The buy button posts the order with the chosen date and count plus
 * contact data held in MyApplication statics, and a reply that carries an order id hands off to
 * PayOrderActivity and closes this screen. A date-picker dialog writes its choice straight into
 * order_date, and the title-bar button shares the loaded ticket.
 */
package com.elbedex.jiaomatravel.ticket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ParentActivity;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.AddOrderBean;
import com.elbedex.jiaomatravel.jsonbean.GoodsBean;
import com.elbedex.jiaomatravel.pay.PayOrderActivity;
import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.CalendarDay;
import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.DayViewDecorator;
import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.DayViewFacade;
import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.MaterialCalendarView;
import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.OnDateSelectedListener;
import com.elbedex.jiaomatravel.plugin.webview.WebActivity;
import com.elbedex.jiaomatravel.user.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class TicketShowActivity extends ParentActivity {
    /**
     * Uses the Chinese date format whatever the device locale. onDateSelected strips 年/月/日 from it,
     * so a "yyyy年M月d日" string becomes "yyyy-M-d".
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance(DateFormat.DEFAULT, Locale.CHINA);
    @Bind(R.id.goods_name) TextView goods_name;
    @Bind(R.id.goods_price) TextView goods_price;
    @Bind(R.id.goods_order_price) TextView goods_order_price;
    @Bind(R.id.order_sum) TextView order_sum;
    @Bind(R.id.order_num) EditText order_num;
    @Bind(R.id.goods_images) ImageView goods_images;
    @Bind(R.id.order_date) TextView order_date;
    @Bind(R.id.goods_yy_time) TextView goods_yy_time;
    @Bind(R.id.goods_add) TextView goods_add;
    @Bind(R.id.goods_zhuyi) TextView goods_zhuyi;
    @Bind(R.id.goods_js) LinearLayout goods_js_ll;
    @Bind(R.id.goods_zy) LinearLayout goods_zy_ll;
    /**
     * Handles the goods-info reply; it is kept as a field so that a retry from page_view reuses
     * it.
     */
    Callback callBack = null;//回掉
    Callback callback_addorder = null;//回掉
    private KProgressHUD hud;
    /**
     * Unit booking price in whole units, set by showTicket; it stays 0 until a goods reply parses,
     * so totals read 0 before then.
     */
    private int cur_order_price = 0;
    private int od_amount = 0;
    /**
     * Fixed once per screen in onCreate and sent with every order post, so repeated buy taps on
     * the same screen send the same value.
     */
    private String extra_para = "";
    /**
     * Null until showTicket runs; the share handler checks it before reading the first item.
     */
    private List<GoodsBean.goodsShowInfo> cur_list = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come first so the view fields exist before order_date gets its
        // default, the string from Fun_util.getYmdString.
        setContentView(R.layout.activity_ticket_show);
        ButterKnife.bind(this);
        order_date.setText(Fun_util.getYmdString());
        extra_para = Fun_util.getTimeString();
        //先给出回掉方法
        callBack = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                nonet_page_view();
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson = new Gson();
                // Any exception while parsing or handling, including a missing code or a bad price
                // in showTicket, ends here with a generic toast.
                try {
                    GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                    // The same reply is also read as AddOrderBean. When it carries an order id,
                    // the screen stores it, clears the order note, opens payment and finishes
                    // itself; without an id only the ticket is shown and close_page_view runs.
                    if (goodsBean.getCode().equals("0")) {
                        List<GoodsBean.goodsShowInfo> goodsShowInfoList =  goodsBean.getGoods_show_info();
                        if (goodsShowInfoList!=null){
                            showTicket(goodsShowInfoList);
                        }
                        AddOrderBean addOrderBean = gson.fromJson(response,AddOrderBean.class);
                        if (addOrderBean.getOrder_id() != null){
                            MyApplication.cur_order_id = addOrderBean.getOrder_id();
                            MyApplication.order_beizhu = "";
                            Intent intent = new Intent(TicketShowActivity.this,PayOrderActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        close_page_view();
                    } else {
                        // Code 10014 also opens LoginActivity; the server message is toasted for
                        // every non-zero code.
                        if (goodsBean.getCode().equals("10014")) {
                            Intent intent = new Intent(TicketShowActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        Toast.makeText(TicketShowActivity.this, goodsBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(TicketShowActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Handles the add-order reply. hide_hud runs on error, on reply and on a parse failure, so
        // the HUD that Addorder shows is dismissed in each case.
        callback_addorder = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                hide_hud();
                Toast.makeText(TicketShowActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                hide_hud();
                Gson gson = new Gson();
                try {
                    GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                    // Unlike callBack, success here leaves order_beizhu untouched; a code-0 reply
                    // without an order id changes nothing on screen.
                    if (goodsBean.getCode().equals("0")) {
                        AddOrderBean addOrderBean = gson.fromJson(response,AddOrderBean.class);
                        if (addOrderBean.getOrder_id() != null){
                            MyApplication.cur_order_id = addOrderBean.getOrder_id();
                            Intent intent = new Intent(TicketShowActivity.this,PayOrderActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // For 10014 two toasts are queued: the fixed re-login text first, then the
                        // server message.
                        if (goodsBean.getCode().equals("10014")){
                            Toast.makeText(TicketShowActivity.this, "您的账号已在别的登陆了，请重新登陆!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(TicketShowActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                        Toast.makeText(TicketShowActivity.this, goodsBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    hide_hud();
                    Toast.makeText(TicketShowActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };
        //获取商品信息
        getGoodsInfo();
        super.onCreate(savedInstanceState);
        super.init_top("门票详情");
        super.init_page_view();
        // Tapping the page view calls init_timer and resends the goods request with the same
        // callback.
        page_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init_timer();
                getGoodsInfo();
            }
        });
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                if (cur_list == null || cur_list.isEmpty()) {
                    return;
                }
                UMImage image = new UMImage(TicketShowActivity.this, cur_list.get(0).getGoods_images());
                String url = MyApplication.HOST_ADD+"/html5web/ticket_show?user_id="+MyApplication.key_user_id+"&goods_id="+cur_list.get(0).getGoods_id();
                String title = cur_list.get(0).getGoods_name()+" "+cur_list.get(0).getGoods_share();
                new ShareAction(TicketShowActivity.this).withText("角马旅行").withTitle(title).withMedia(image)
                        .withTargetUrl(url)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE )
                        .setCallback(umShareListener).open();
            }
        });
    }


    /**
     * Disables each calendar day whose date is at or before the moment shouldDecorate runs; a
     * fresh current time is taken on each call.
     */
    private static class PastDayDisableDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            Date date = new Date();
            return day.getDate().getTime() <= date.getTime();
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }
    /**
     * Date picker opened by onSimpleCalendarDialogClick. It must be hosted by TicketShowActivity,
     * because onDateSelected casts getActivity to that type and writes into its order_date.
     */
    public static class SimpleCalendarDialogFragment extends AppCompatDialogFragment implements
            OnDateSelectedListener {

        private TextView textView;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_basic, null);

            textView = (TextView) view.findViewById(R.id.textView);

            MaterialCalendarView widget = (MaterialCalendarView) view.findViewById(R.id.calendarView);
            widget.setOnDateChangedListener(this);
            widget.addDecorator(new PastDayDisableDecorator());
            Calendar calendar = Calendar.getInstance();
            // The widget starts with today selected. The OK button has no listener and only closes
            // the dialog, since each selection is already pushed to the activity.
            widget.setSelectedDate(calendar.getTime());
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_activity_disable)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDateSelected(
                @NonNull MaterialCalendarView widget,
                @NonNull CalendarDay date,
                boolean selected) {
            String new_select_date = FORMATTER.format(date.getDate()).replace("年","-").replace("月","-").replace("日","");
            textView.setText(new_select_date);
            TicketShowActivity ticket = (TicketShowActivity)getActivity();
            // order_date is what Addorder sends as visit_date, so the picked day takes effect at
            // once, without confirmation.
            ticket.order_date.setText(new_select_date);
        }
    }

    @OnTextChanged(R.id.order_num)
    void onOrderNumChange() {
        // Example: with cur_order_price 120, typing 3 gives od_amount 360 and shows 合计:360元.
        // Typing 0 clears the field, which fires the watcher again with an empty string and shows
        // 合计:0元.
        String cur_order_num = order_num.getText().toString();
        if (cur_order_num.equals("0")){
            order_num.setText("");
            order_sum.setText("合计:0元");
        } else if (cur_order_num.equals("") || order_num.equals(null)){
            order_sum.setText("合计:0元");
        } else {
            od_amount = Integer.parseInt(order_num.getText().toString()) * cur_order_price;
            order_sum.setText("合计:"+Integer.toString(od_amount)+"元");
        }

    }
    @OnClick(R.id.middle_ll)
    void onClickHomell(View v) {
        // Hides the soft keyboard using the tapped view's window token, so tapping this area
        // dismisses it while the quantity field is being edited.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @OnClick(R.id.order_date_btn)
    void onSimpleCalendarDialogClick() {
        // A new dialog fragment is created on each tap, and the dialog label is used as its
        // fragment tag.
        SimpleCalendarDialogFragment dialog = new SimpleCalendarDialogFragment();
        dialog.show(getSupportFragmentManager(), "选择游玩日期");
    }

    @OnClick(R.id.order_lxr_btn)
    void onClickOrder_lxr_btn() {
        // Opens the contact screen. Addorder later reads user_tel, user_name and id_card from
        // MyApplication statics, not from this screen.
        Intent intent = new Intent(this,LianxirenActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.order_buy_btn)
    void buy_tn() {
        // When key_user_id equals "888888" the login screen is opened and no order is posted.
        if (MyApplication.key_user_id.equals("888888")){
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            return;
        }
        Addorder();
    }

    /**
     * Only the first list item is used. An empty list throws, and callBack catches that and
     * reports a data error; the order price is parsed as an int, so a value such as 99.5 fails
     * there too.
     */
    private void showTicket(List<GoodsBean.goodsShowInfo> list){
        cur_list = list;
        goods_name.setText(list.get(0).getGoods_name());
        goods_price.setText("挂牌:"+list.get(0).getGoods_price());
        goods_order_price.setText("预订:"+list.get(0).getGoods_order_price());
        cur_order_price = Integer.parseInt(list.get(0).getGoods_order_price());
        goods_yy_time.setText(list.get(0).getGoods_yy_time());
        goods_add.setText(list.get(0).getGoods_add());
        goods_zhuyi.setText(list.get(0).getGoods_zhuyi());
        title_iv.setText(list.get(0).getGoods_name());
        // Both detail links are attached only here, after a successful load, and build their URLs
        // from MyApplication.cur_goods_id rather than from the loaded item. The URL goes through
        // the static cur_web_url, set just before WebActivity starts.
        goods_js_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD+"/appweb/goods_show?goods_id="+MyApplication.cur_goods_id;
                Intent intent = new Intent(TicketShowActivity.this,WebActivity.class);
                startActivity(intent);
            }
        });
        goods_zy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD+"/appweb/goods_show_xuzhi?goods_id="+MyApplication.cur_goods_id;
                Intent intent = new Intent(TicketShowActivity.this,WebActivity.class);
                startActivity(intent);
            }
        });
        ImageLoader.getInstance().displayImage(list.get(0).getGoods_images(),goods_images);
    }

    /**
     * Returns true once the request is built and queued, not when the server answers; the reply
     * goes to callBack. from and type_model come from MyApplication, and sign is computed from the
     * same time value that is sent.
     */
    private boolean getGoodsInfo(){
        boolean tag = false;
        String time = Fun_util.getTimeString();
        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/goodsapi/getgoodsinfo")
                    .addParams("from",MyApplication.from)
                    .addParams("type_model",MyApplication.type_model)
                    .addParams("time",time)
                    .addParams("sign",MyApplication.create_sign(time))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("goods_id",MyApplication.cur_goods_id)
                    .build()
                    .execute(callBack);
            tag = true;
        } catch (Exception e) {
            tag = false;
        }
        return tag;
    }


    /**
     * Shows the HUD, then posts the order with 30-second connect, read and write timeouts; the
     * reply goes to callback_addorder. from and type_model are fixed strings here, and order_num
     * and visit_date are the current text of their views.
     */
    private boolean Addorder(){
        show_hud();
        boolean tag = false;
        String time = Fun_util.getTimeString();
        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/orderapi/addorder")
                    .addParams("from","android")
                    .addParams("type_model","jiaoma")
                    .addParams("time",time)
                    .addParams("sign",MyApplication.create_sign(time))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("goods_id",MyApplication.cur_goods_id)
                    .addParams("order_num",order_num.getText().toString())
                    .addParams("user_tel",MyApplication.cur_user_tel)
                    .addParams("user_name",MyApplication.cur_user_name)
                    .addParams("id_card",MyApplication.cur_user_id_card)
                    .addParams("beizhu",MyApplication.order_beizhu)
                    .addParams("visit_date",order_date.getText().toString())
                    .addParams("extra_para",extra_para)
                    .build()
                    .connTimeOut(30*1000)
                    .readTimeOut(30*1000)
                    .writeTimeOut(30*1000)
                    .execute(callback_addorder);
            tag = true;
        } catch (Exception e) {
            // If building the request fails, the HUD is hidden here so the screen is not left
            // blocked.
            hide_hud();
            tag = false;
        }
        return tag;
    }
    /**
     * Reports each share outcome with a toast naming the platform; on error it also logs the
     * throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(TicketShowActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TicketShowActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TicketShowActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
