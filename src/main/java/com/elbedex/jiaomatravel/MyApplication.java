package com.elbedex.jiaomatravel;

import android.app.Application;
import android.util.DisplayMetrics;

import com.elbedex.jiaomatravel.jsonbean.LoginBean;
import com.elbedex.jiaomatravel.jsonbean.MenuBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Shared state of the app: the server address, the signing key of the current user and the
 * values that screens hand to each other.
 */
public class MyApplication extends Application {
    public static String HOST_ADD = "http://127.0.0.1:8080";

    // 888888 is the guest; LoginActivity sets its key, a login replaces both
    public static String key_user_id = "888888";
    public static String key_md5 = "";
    public static LoginBean loginBean = null;

    public static List<MenuBean.type> ticket_area_list;
    public static MenuBean.type cur_ticket_area;
    public static String cur_web_url = "";
    public static String cur_goods_id = "";
    public static String cur_order_id = "";
    public static String order_beizhu = "";

    // 取票人
    public static String cur_user_name = "";
    public static String cur_user_tel = "";
    public static String cur_user_id_card = "";

    // 提现账户
    public static String cur_bank_user_name = "";
    public static String cur_bank_user_tel = "";
    public static String cur_bank_user_id_card = "";
    public static String cur_bank_no = "";

    // set by WXPayEntryActivity when WeChat returns from a payment
    public static String weixin_callback_string = "";
    public static String wx_appid = "";

    public static String sys_v = "1.0";
    public static String from = "android";
    public static String type_model = "jiaoma";
    public static DisplayMetrics dm;
    public static MainActivity mainActivity;

    public static String create_sign(String time) {
        return Fun_util.getMD5String(time + key_md5);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        dm = getResources().getDisplayMetrics();
    }
}
