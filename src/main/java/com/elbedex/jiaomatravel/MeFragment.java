/*
 * Builds the "me" tab. It shows the signed-in user's name and balance from MyApplication.loginBean
 * and wires each button and row to an activity or to a web page opened through the shared
 * cur_web_url. update_user_info runs when the view is created and again on every onResume, so the
 * values follow loginBean after the user comes back from other screens. The placeholder page
 * closes only once loginBean is present, and tapping it restarts the timer and checks again.
 */
package com.elbedex.jiaomatravel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbedex.jiaomatravel.Parent.ParentFragment;
import com.elbedex.jiaomatravel.pay.ChongzhiActivity;
import com.elbedex.jiaomatravel.pay.CwmxActivity;
import com.elbedex.jiaomatravel.pay.TixianActivity;
import com.elbedex.jiaomatravel.plugin.webview.WebActivity;
import com.elbedex.jiaomatravel.user.SystemSetActivity;

public class MeFragment extends ParentFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me, container, false);

        init_page_view(view);
        // If loginBean is still null when the view is created, the placeholder stays up and this
        // tap is the way to try again.
        page_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init_timer();
                update_user_info();
            }
        });

        //点击
        chongzhi_btn = (Button)view.findViewById(R.id.chongzhi_btn);
        tixian_btn = (Button)view.findViewById(R.id.tixian_btn);

        chongzhi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChongzhiActivity.class);
                startActivity(intent);
            }
        });

        tixian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TixianActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout lxwm = (LinearLayout)view.findViewById(R.id.ll_1);
        //点击
        lxwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/lianxi";
                Intent intent = new Intent(getActivity(), WebActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout stsz = (LinearLayout)view.findViewById(R.id.ll_2);
        //点击
        stsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SystemSetActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout cwmx = (LinearLayout)view.findViewById(R.id.ll_3);
        //点击
        cwmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CwmxActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout wwm = (LinearLayout)view.findViewById(R.id.ll_6);
        //点击
        wwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/about_us";
                Intent intent = new Intent(getActivity(), WebActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout ewm = (LinearLayout)view.findViewById(R.id.ll_4);
        //点击
        ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR page URL is built when tapped and adds the current login's user_sfzh as
                // the user_sfzh query value, so loginBean must be set by then.
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/my_ewm?user_sfzh=" + MyApplication.loginBean.getItem().getUser_sfzh();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout fk = (LinearLayout)view.findViewById(R.id.ll_5);
        //点击
        fk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.cur_web_url = MyApplication.HOST_ADD + "/appweb/feedback";
                Intent intent = new Intent(getActivity(), WebActivity.class);
                startActivity(intent);
            }
        });

        // Both TextViews must be bound before update_user_info runs, both at the end of this
        // method and later in onResume.
        this.user_name = ((TextView) view.findViewById(R.id.user_name));

        this.user_yue = (TextView) view.findViewById(R.id.user_yue);

        // 显示用户信息
        update_user_info();

        return view;
    }

    /**
     * Reads the shared loginBean directly, so a null loginBean changes nothing and leaves the
     * placeholder showing. Otherwise it fills the name and balance and closes the placeholder.
     */
    public void update_user_info() {
        if(MyApplication.loginBean != null) {
            this.user_name.setText(MyApplication.loginBean.getItem().getUser_name());
            // The balance is turned into text with toString, so getUser_yue must not return null.
            this.user_yue.setText(MyApplication.loginBean.getItem().getUser_yue().toString());

            close_page_view();
        }
    }

    /**
     * Refreshing here shows any change made to loginBean while another screen was in front, such
     * as after a recharge or withdrawal screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        update_user_info();
    }

    private TextView user_name;
    private TextView user_yue;

    private Button chongzhi_btn;
    private Button tixian_btn;
}
