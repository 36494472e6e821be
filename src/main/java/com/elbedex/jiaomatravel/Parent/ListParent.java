/*
 * Base activity for screens that show a paged list with pull-to-refresh and an optional row of
 * drop-down filter menus. A subclass calls init_list to bind the refresh layout and list. Before
 * init_menu it fills headers, and fills listData with one option array per header. It overrides
 * loadData and menuClick. Refresh resets cur_page to 1 and load-more advances it, and each calls
 * loadData after a delay. A menu pick is stored in cur_header_str, and a pick in the first menu
 * also sets the application's current ticket area.
 */
package com.elbedex.jiaomatravel.Parent;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.plugin.menu.DropDownMenu;
import com.elbedex.jiaomatravel.plugin.menu.ListDropDownAdapter;
import com.elbedex.jiaomatravel.plugin.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListParent extends ParentActivity implements PullToRefreshLayout.OnRefreshListener {
    public PullToRefreshLayout ptrl=null;
    public ListView listView=null;
    public List<View> popupViews =new ArrayList<>();
    public List<ListDropDownAdapter> listAdapter =new ArrayList<>();
    /**
     * Option arrays, one per entry in headers and in the same order; init_menu reads
     * listData.get(i) for each header index i, so this must be filled first.
     */
    public List<String[]> listData =new ArrayList<>();

    public String[] headers;
    /**
     * Page for loadData to fetch: 1 after a refresh, then 2, 3, ... for each load-more.
     */
    public int cur_page=1;
    /**
     * While "yes", load-more skips loadData and finishes with status 2; any other value loads the
     * next page.
     */
    public String yesno="no";

    public void init_list(){
        ptrl=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        listView=(ListView)findViewById(R.id.content_view);
    }
    /**
     * Posts a message delayed 2000 ms through a Handler on the calling thread's looper, so the
     * reload runs later on that thread.
     */
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                cur_page=1;
                loadData();
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The counter rises even when yesno is "yes", so every load-more attempt raises
                // cur_page.
                cur_page=cur_page+1;
                if(yesno.equals("yes")){
                    pullToRefreshLayout.loadmoreFinish(2);
                }else{
                    loadData();
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
    /**
     * Empty hook for subclasses; without an override, refresh and load-more only change cur_page
     * and close the spinner.
     */
    public void loadData(){
    }

    protected DropDownMenu mDropDownMenu;
    public String[] cur_header_str;

    public void init_menu(){
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        // cur_header_str is the same array as headers, not a copy, so each selection also
        // overwrites the matching headers entry.
        cur_header_str=headers;
        for(int i=0;i<headers.length;i++) {
            // A final copy of the index lets each click listener know which menu it belongs to.
            final int j=i;
            ListView areaView = new ListView(this);
            listAdapter.add(new ListDropDownAdapter(this, Arrays.asList(listData.get(i))));
            areaView.setDividerHeight(0);
            areaView.setAdapter(listAdapter.get(i));
            popupViews.add(areaView);
            areaView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking row 2 of menu 1, for example, checks that row, shows
                    // listData.get(1)[2] on the tab and stores it in cur_header_str[1].
                    listAdapter.get(j).setCheckItem(position);
                    mDropDownMenu.setTabText(listData.get(j)[position]);
                    mDropDownMenu.closeMenu();
                    cur_header_str[j]=listData.get(j)[position];

                    // Only the first menu updates the current ticket area. position indexes
                    // ticket_area_list, so that list must line up with listData.get(0). Every
                    // menu then calls menuClick.
                    if(j==0){
                        MyApplication.cur_ticket_area=MyApplication.ticket_area_list.get(position);
                    }
                    menuClick();
                }
            });
        }
        LinearLayout ll=(LinearLayout)findViewById(R.id.list_ll);
        // A view can have only one parent, so the refresh layout is detached from list_ll before
        // setDropDownMenu places it as the content under the tabs.
        ll.removeView(ptrl);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, ptrl);
    }
    /**
     * Hook run after every menu selection, once cur_header_str holds the new value.
     */
    public void menuClick(){
    }
    public void onBackPressed() {
        // The back key closes an open menu before leaving the screen. A screen that never ran
        // init_menu has no menu and just leaves.
        if (mDropDownMenu != null && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

}
