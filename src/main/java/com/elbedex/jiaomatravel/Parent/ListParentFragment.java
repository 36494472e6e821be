/*
 * Fragment counterpart of ListParent, with the same pull-to-refresh paging and drop-down menu
 * setup. Views are looked up in the root view passed to init_list and init_menu, and the host
 * activity is the context. Refresh sets cur_page to 1 and load-more raises it by one, and each
 * then calls loadData unless yesno is "yes". Unlike the activity version, a menu pick does not
 * change the current ticket area, and there is no back-key handling.
 */
package com.elbedex.jiaomatravel.Parent;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.plugin.menu.DropDownMenu;
import com.elbedex.jiaomatravel.plugin.menu.ListDropDownAdapter;
import com.elbedex.jiaomatravel.plugin.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListParentFragment extends ParentFragment implements PullToRefreshLayout.OnRefreshListener {
    public PullToRefreshLayout ptrl=null;
    public ListView listView=null;
    public List<View> popupViews =new ArrayList<>();
    public List<ListDropDownAdapter> listAdapter =new ArrayList<>();
    public List<String[]> listData =new ArrayList<>();

    public String[] headers;
    public int cur_page=1;
    public String yesno="no";

    /**
     * Must run before init_menu, which takes ptrl out of list_ll and hands it to the menu.
     */
    public void init_list(View view){
        ptrl=(PullToRefreshLayout)view.findViewById(R.id.refresh_view);
        listView=(ListView)view.findViewById(R.id.content_view);
    }
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Refresh always restarts at page 1, 2000 ms after the pull.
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
                // Increments before the yesno check, so cur_page grows on every load-more, even
                // when loading is skipped.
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
     * Empty hook; subclasses fetch page cur_page here.
     */
    public void loadData(){
    }

    protected DropDownMenu mDropDownMenu;
    public String[] cur_header_str;

    public void init_menu(View view){
        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

        // Same array as headers, so a selection overwrites the headers entry too.
        cur_header_str=headers;
        for(int i=0;i<headers.length;i++) {
            final int j=i;
            // getActivity supplies the context, so this must run while the fragment is attached.
            ListView areaView = new ListView(getActivity());
            // Each header gets its own adapter over listData.get(i); listData must have at least
            // headers.length arrays.
            listAdapter.add(new ListDropDownAdapter(getActivity(), Arrays.asList(listData.get(i))));
            areaView.setDividerHeight(0);
            areaView.setAdapter(listAdapter.get(i));
            popupViews.add(areaView);
            areaView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listAdapter.get(j).setCheckItem(position);
                    mDropDownMenu.setTabText(listData.get(j)[position]);
                    mDropDownMenu.closeMenu();
                    // As in the activity version, every menu calls menuClick after its selection
                    // is stored.
                    cur_header_str[j]=listData.get(j)[position];

                    menuClick();
                }
            });
        }
        LinearLayout ll=(LinearLayout)view.findViewById(R.id.list_ll);
        // Detached first because a view can have only one parent before setDropDownMenu reuses it
        // as the content view.
        ll.removeView(ptrl);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, ptrl);
    }
    /**
     * Hook run after each menu selection.
     */
    public void menuClick(){
    }

}
