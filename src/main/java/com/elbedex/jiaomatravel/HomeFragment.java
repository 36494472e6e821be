/*
 * Builds the home tab from one server request: it fills three menu name arrays, the banner image
 * URLs and the notice text, then adds a banner, three HomeMenu rows, a service image and a notice
 * bar to home_ll. The placeholder page_view from ParentFragment stays up until a response
 * succeeds. A network error switches it to the no-network state through nonet_page_view, and
 * tapping it restarts the timer and asks again. menuclick routes a menu button by its text: ticket
 * titles pick a ticket area and open the ticket list, and other titles open a web page through the
 * shared cur_web_url.
 */
package com.elbedex.jiaomatravel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Parent.ParentFragment;
import com.elbedex.jiaomatravel.customui.HomeMenu;
import com.elbedex.jiaomatravel.jsonbean.MenuBean;
import com.elbedex.jiaomatravel.plugin.banner.ADInfo;
import com.elbedex.jiaomatravel.plugin.banner.ImageCycleView;
import com.elbedex.jiaomatravel.plugin.webview.WebActivity;
import com.elbedex.jiaomatravel.ticket.TicketListActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends ParentFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home, container, false);

        super.init_page_view(view);
        // Tapping the placeholder calls init_timer and repeats the same request, which works as
        // the retry path after a failure.
        page_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init_timer();
                getSystemType();
            }
        });

        callBack = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                nonet_page_view();
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxx", response);
                Gson gson = new Gson();
                try {
                    MenuBean menuBean = gson.fromJson(response, MenuBean.class);
                    // There is no else branch, so a code other than "0" shows no message and
                    // leaves the placeholder page up.
                    if(menuBean.getCode().equals("0")) {
                        // The ticket areas are also kept in MyApplication.ticket_area_list, which
                        // menuclick later searches by name. Names fill slots from 0, so with 3
                        // areas slots 3 to 9 of homeMenuArray1 stay null.
                        List<MenuBean.type> type_list = menuBean.getTicket_area();
                        MyApplication.ticket_area_list = type_list;
                        for (int i = 0; i < type_list.size(); i++) {
                            MenuBean.type temp_type = type_list.get(i);
                            homeMenuArray1[i] = temp_type.getType_name();
                        }

                        List<MenuBean.type> type_list_hotel = menuBean.getHotel_area();
                        for (int i = 0; i < type_list_hotel.size(); i++) {
                            MenuBean.type temp_type = type_list_hotel.get(i);
                            homeMenuArray2[i] = temp_type.getType_name();
                        }

                        List<MenuBean.type> type_list_line = menuBean.getLine_area();
                        for (int i = 0; i < type_list_line.size(); i++) {
                            MenuBean.type temp_type = type_list_line.get(i);
                            homeMenuArray3[i] = temp_type.getType_name();
                        }

                        banner_list = menuBean.getBanner();
                        // imageUrls is sized to the banner count, so 3 banners give a 3-element
                        // array, which init_view then walks.
                        imageUrls = new String[banner_list.size()];
                        for (int i = 0; i < banner_list.size(); i++) {
                            imageUrls[i] = banner_list.get(i).getBanner_url();
                        }
                        gg_str = menuBean.getInfo();
                        String info_app = menuBean.getInfo_app();
                        // The dialog appears only when info_app is non-empty. A null value would
                        // make equals throw, and the catch below would handle it.
                        if(!info_app.equals("")) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("角马")
                                    .setMessage(info_app)
                                    .setPositiveButton("知道了", null)
                                    .show();
                        }

                        // Runs only after the menu arrays, imageUrls and gg_str are filled,
                        // because init_view reads all of them.
                        init_view(view);

                        // 检查新版本
                        if(!menuBean.getApp_v().equals(MyApplication.sys_v)) {

                        }

                        // The placeholder closes only after the views are built, so a failure
                        // anywhere above leaves it showing.
                        close_page_view();

                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };

        getSystemType();

        return view;
    }

    /**
     * If the text contains "门票", the ticket area list is searched for an exact name match. The
     * last match is stored in cur_ticket_area, and with no match the old value stays while
     * TicketListActivity still opens. Other titles choose the hotel page when they contain "酒店"
     * and the line page otherwise, and both are opened in WebActivity.
     */
    public void menuclick(Button v) {
        String title = v.getText().toString();
        if(title.indexOf("门票") > -1) {
            for (int i = 0; i < MyApplication.ticket_area_list.size(); i++) {
                if(title.equals(MyApplication.ticket_area_list.get(i).getType_name())) {
                    MyApplication.cur_ticket_area = MyApplication.ticket_area_list.get(i);
                }
            }

            Intent intent = new Intent(getActivity(), TicketListActivity.class);
            startActivity(intent);
        }
        else {
            if(title.indexOf("酒店") > -1) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/hotel";
            }
            else {
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/line";
            }
            Intent intent = new Intent(getActivity(), WebActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Reads imageUrls, the three menu arrays and gg_str, so it must run after the response has
     * filled them. Views are added to home_ll and entries to the infos field, and neither is
     * cleared first.
     */
    private void init_view(View view) {
        LinearLayout home_ll = ((LinearLayout)view.findViewById(R.id.home_ll));


        //banner
        for(int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            // Each banner entry is labelled by its index, so the first one reads "top-->0".
            info.setContent("top-->" + i);
            infos.add(info);
        }

        mAdView = new ImageCycleView(getActivity());
        RelativeLayout ad = (RelativeLayout)view.findViewById(R.id.ad_rl);
        // The hosting activity must be MainActivity, because its mAdCycleViewListener is passed to
        // the banner as its listener.
        MainActivity activity = (MainActivity)getActivity();
        mAdView.setImageResources(infos, activity.mAdCycleViewListener);
        ad.addView(mAdView);


        // icon menu
        HomeMenu homeMenu1 = new HomeMenu(getActivity(), homeMenuArray1, ContextCompat.getColor(getActivity(), R.color.colorHomeMenu1Bg));
        homeMenu1.homeFragment = this;
        home_ll.addView(homeMenu1);

        HomeMenu homeMenu2 = new HomeMenu(getActivity(), homeMenuArray2, ContextCompat.getColor(getActivity(), R.color.colorHomeMenu2Bg));
        homeMenu2.homeFragment = this;
        home_ll.addView(homeMenu2);

        HomeMenu homeMenu3 = new HomeMenu(getActivity(), homeMenuArray3, ContextCompat.getColor(getActivity(), R.color.colorHomeMenu3Bg));
        homeMenu3.homeFragment = this;
        home_ll.addView(homeMenu3);



        // 地接服务
        ImageView dijie = new ImageView(getActivity());

        // The width is the screen width minus bigtabspace pixels on each side, so a 1080 px screen
        // gives 1072 px. The height is 35 dp converted to pixels by dip2px.
        LinearLayout.LayoutParams dijie_lp = new LinearLayout.LayoutParams(MyApplication.dm.widthPixels - bigtabspace * 2,
                Fun_util.dip2px(getActivity(), 35));

        dijie.setScaleType(ImageView.ScaleType.FIT_XY);
        // The left and top margins use the same raw 4 px as the width reduction, so the image sits
        // centered with 4 px on either side.
        dijie_lp.setMargins(bigtabspace, bigtabspace, 0, 0);

        dijie.setLayoutParams(dijie_lp);

        dijie.setImageResource(R.drawable.dijie);

        home_ll.addView(dijie);

        //点击
        dijie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/info_list";
                Intent intent = new Intent(getActivity(), WebActivity.class);
                startActivity(intent);
            }
        });

        // 公告
        LinearLayout tz_ll = new LinearLayout(getActivity());
        tz_ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams tzlp = new LinearLayout.LayoutParams(MyApplication.dm.widthPixels - bigtabspace * 2,
                Fun_util.dip2px(getActivity(), 35));
        tzlp.setMargins(bigtabspace, bigtabspace, 0, 0);

        tz_ll.setLayoutParams(tzlp);

        tz_ll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGongGaoBg));

        ImageView tz_iv = new ImageView(getActivity());
        // The notice icon is 20 dp square, offset 10 dp from the left and 5 dp from the top of the
        // bar.
        LinearLayout.LayoutParams tz_iv_lp = new LinearLayout.LayoutParams(Fun_util.dip2px(getActivity(), 20),
                Fun_util.dip2px(getActivity(), 20));
        tz_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        tz_iv_lp.setMargins(Fun_util.dip2px(getActivity(), 10), Fun_util.dip2px(getActivity(), 5), 0, 0);

        tz_iv.setLayoutParams(tz_iv_lp);
        tz_iv.setImageResource(R.drawable.gonggao);

        tz_ll.addView(tz_iv);

        TextView gg_tv = new TextView(getActivity());
        gg_tv.setText(gg_str);
        // setX and setY shift where the text is drawn by 5 dp without changing its layout size
        // inside the bar.
        gg_tv.setY(Fun_util.dip2px(getActivity(), 5));
        gg_tv.setX(Fun_util.dip2px(getActivity(), 5));
        gg_tv.setTextSize(13);

        tz_ll.addView(gg_tv);

        //点击
        tz_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/info_list";
                Intent intent = new Intent(getActivity(), WebActivity.class);
                startActivity(intent);
            }
        });

        home_ll.addView(tz_ll);
    }

    // 从服务器取数据 接口名：/system/getsystemtype
    private boolean getSystemType() {
        String time = Fun_util.getTimeString();
        boolean result = false;

        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/system/getsystemtype")
                    .addParams("from","android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .build()
                    .execute(callBack);

            result = true;
        }
        catch (Exception e) {
        }

        return result;

    }

    /**
     * Keeps growing with each init_view call, because entries are appended and never cleared.
     */
    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
    com.zhy.http.okhttp.callback.Callback callBack = null;
    private ImageCycleView mAdView;
    private String[] imageUrls;
    /**
     * Each menu row holds up to 10 names, and slots the response does not fill stay null.
     */
    private String[] homeMenuArray1 = new String[10];
    private String[] homeMenuArray2 = new String[10];
    private String[] homeMenuArray3 = new String[10];
    /**
     * This value is in raw pixels, not dp. It is used both as the margin and, doubled, as the
     * width reduction.
     */
    private int bigtabspace = 4;
    public List<MenuBean.banner> banner_list;
    /**
     * Shown only if init_view runs without the response replacing it, and every successful
     * response sets it from getInfo.
     */
    private String gg_str = "暂无信息";
}
