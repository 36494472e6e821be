/*
 * Fragment version of ParentActivity's load-status panel. The same four-second timer posts message
 * 0 to a Handler that shows the failure text and enables page_view. The no-net, no-data and close
 * methods cancel the timer and drop any queued message 0. Views come from the root view passed to
 * init_page_view, which must run before the other methods. Unlike the activity version,
 * close_page_view keeps page_view, so the panel can be shown again.
 */
package com.elbedex.jiaomatravel.Parent;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbedex.jiaomatravel.R;

import java.util.Timer;
import java.util.TimerTask;

/*
页面加载状态显示：加载中，加载失败，没网络，没有数据
*/
public class ParentFragment extends Fragment {
    protected LinearLayout page_view;    //点击刷新
    protected TextView show_text;

    protected Timer timer;
    protected int times = 0;
    /**
     * Created in init_page_view; the timer thread posts message 0 through it so views change only
     * on the handler's thread.
     */
    private Handler mHandler;
    private int max_time = 4;

    protected void init_page_view(View view){
        page_view=(LinearLayout)view.findViewById(R.id.page_view);
        show_text=(TextView)view.findViewById(R.id.show_text);

        times=0;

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
        // Disabled during loading; the failure handler and the no-net and no-data states enable it
        // again.
        page_view.setEnabled(false);
        show_text.setText("正在努力加载中...");
        timer = new Timer();

        times=0;
        // 每秒计数一次，到达max_time时显示加载失败
        TimerTask timerTask = new TimerTask() {
            public void run() {
                times++;
                // Checks for equality, not greater-or-equal, so the failure message is posted
                // once, at the fourth tick.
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
        // Hides the panel but keeps the reference, so init_timer or the other status methods can
        // reuse it.
        page_view.setVisibility(View.GONE);
    }

}
