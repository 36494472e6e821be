/*
 * Base activity that gives subclasses a top bar with a back button, a load-status panel and a
 * progress spinner dialog. The panel shows a loading text that turns into a tappable failure
 * message after about four seconds, or it shows no-network or no-data text. init_page_view creates
 * the Handler and starts the timer. The timer thread counts seconds in times and posts message 0
 * at max_time, and the handler then cancels the timer and enables page_view. The no-net, no-data
 * and close methods cancel the timer and drop a queued message 0, so init_page_view must run
 * first.
 */
package com.elbedex.jiaomatravel.Parent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.elbedex.jiaomatravel.R;

import java.util.Timer;
import java.util.TimerTask;

/*
* 页面加载状态显示：加载中，加载失败，没网络，没有数据，进度动画
* */
public class ParentActivity extends FragmentActivity {
    public ImageView fanhui;
    public TextView title_iv,right_title;

    /**
     * Binds the top bar from the layout, sets the title and makes the back image finish the
     * activity.
     */
    public void init_top(String title){
        fanhui=(ImageView)findViewById(R.id.fanhui);
        title_iv=(TextView)findViewById(R.id.title);
        right_title=(TextView)findViewById(R.id.right_title);

        title_iv.setText(title);
        fanhui.setVisibility(View.VISIBLE);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    protected LinearLayout page_view;    //点击刷新
    protected TextView show_text;

    protected Timer timer;
    protected int times = 0;
    private Handler mHandler;
    /**
     * Ticks before failure; with a 1000 ms delay and period, times reaches 4 at about 4000 ms.
     */
    private int max_time = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    protected void init_page_view(){
        page_view=(LinearLayout)findViewById(R.id.page_view);
        show_text=(TextView)findViewById(R.id.show_text);

        times=0;

        // The timer runs on its own thread, so it posts here and this handler updates the views.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        timer.cancel();
                        show_text.setText("加载失败，请点击重新加载!");
                        page_view.setEnabled(true);
                        break;
                }
            }
        };
        init_timer();
    }
    protected void init_timer(){
        // Disabled while loading so taps are ignored; the failure, no-net and no-data states
        // enable it again.
        page_view.setEnabled(false);
        show_text.setText("正在努力加载中...");
        // A cancelled Timer cannot be scheduled again, so each start makes a new one.
        timer = new Timer();

        times=0;
        // 每秒计数一次，到达max_time时显示加载失败
        TimerTask timerTask = new TimerTask() {
            public void run() {
                times++;
                if(times==max_time){
                    mHandler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }
    protected void nonet_page_view(){
        timer.cancel();
        // A failure message the last tick already queued must not replace this state.
        mHandler.removeMessages(0);
        page_view.setEnabled(true);
        show_text.setText("貌似没有网络，请检查！");
        page_view.setVisibility(View.VISIBLE);
    }
    protected void nodata_page_view(){
        timer.cancel();
        mHandler.removeMessages(0);
        page_view.setEnabled(true);
        show_text.setText("没有数据！");
        page_view.setVisibility(View.VISIBLE);
    }
    protected void close_page_view(){
        timer.cancel();
        mHandler.removeMessages(0);
        page_view.setVisibility(View.GONE);
        // After this, page_view is null, so the other status methods need init_page_view again
        // first.
        page_view=null;
    }

    //处理中动画
    public KProgressHUD hud=null;
    protected void show_hud(){
        // Each call builds a new dialog and replaces hud; hide_hud dismisses only the latest one.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("处理中..请稍后!")
                .setCancellable(true);

        hud.show();
    }
    protected void hide_hud(){
        hud.dismiss();
    }

}
