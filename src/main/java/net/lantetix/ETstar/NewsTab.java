/*
 * Shows news sections as action-bar tabs over a swipeable pager, with the section list fetched
 * from a remote XML menu when the view is created. onCreateView starts a background thread that
 * parses the menu into parallel lists and arrays, then posts to handler_download. That handler
 * builds the pager adapter, and makePagerAdapter adds one tab per section. Tab taps and page
 * swipes are kept in step in both directions. The tabs live on MainActivity's shared action bar,
 * so the lifecycle callbacks switch its navigation mode between tabs and standard.
 */
package net.lantetix.ETstar;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class NewsTab extends Fragment implements ActionBar.TabListener{
	RelativeLayout v;
	SectionsPagerAdapter mSectionsPagerAdapter; //下方切換分頁
	SubMenu subMenu0;			//建立上方menu item
	MenuItem subMenu0Item;  		//建立上方menuItem物件
	ProgressDialog d; //讀取中的轉圈圈
    ViewPager news_vp;  //在layout上的view
	String xml_url;
	EasyTracker easyTracker;  //GAV2
	int newsTab_type;
	
    //建立tab分頁的項目　動態的變數
	private ArrayList<String> name_list = new ArrayList<String>();
	private ArrayList<String> type_list = new ArrayList<String>();
	private ArrayList<String> url1_list = new ArrayList<String>();
	private ArrayList<String> url2_list = new ArrayList<String>();
    /**
     * Copies of the four lists, taken at the end of a successful download. Index i in every list
     * and array belongs to the same kept XML item, and the adapter reads name_ary and url2_ary by
     * page position.
     */
    private String name_ary[], type_ary[], url1_ary[], url2_ary[]; 
   
    
    /* 當頁面生成，首先呼叫此method */   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	    	
	   	super.onCreate(savedInstanceState);
	   	setHasOptionsMenu(true);
	   	
		// The action bar belongs to MainActivity and is shared with other screens, so tab mode is
		// set here and again in onResume, and undone in onPause and onStop.
		MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	    
		//GAV2
		easyTracker = EasyTracker.getInstance(MainActivity.me);
	  
	   	v = (RelativeLayout)inflater.inflate(R.layout.news_tab, container, false);  //找尋layout１
      
	   	findViews();  //找尋view的元件
	   	setListener(); //設定Listener
	   	// The pager adapter and tabs do not exist yet when the view is returned; they appear only
	   	// after the download thread reports success through handler_download.
	   	thread_download_do();  //要求資料下載
	   	return v; 
    }
    
    /* 找尋view裡面的Views */
    private void findViews() {
    	news_vp = (ViewPager) v.findViewById(R.id.news_tab_pager); //說明頁面的viewpage
    }
    
    /* 設定集合事件 */
	private void setListener() { } 
	
	/* 自動分配上下ＴＡＢ頁面 */
	private void makePagerAdapter(){
		// The adapter is set before any tab is added because the first addTab selects that tab,
		// which calls onTabSelected and moves the pager to page 0.
		news_vp.setAdapter(mSectionsPagerAdapter);
		
        // Clearing first keeps a repeated download from leaving duplicate tabs.
        MainActivity.me.getActionBar().removeAllTabs();   	

		// 自動產生TAB　MENU   			   			 
        for (int i = 0 ; i < mSectionsPagerAdapter.getCount() ; i++) {			 
            MainActivity.me.getActionBar().addTab(MainActivity.me.getActionBar().newTab()
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this)); 
        }
        
        // Swiping selects the matching tab, and onTabSelected moves the pager, so tab index and
        // page index must stay equal.
        news_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	//1.頁面滑動
            	MainActivity.me.getActionBar().setSelectedNavigationItem(position);
            }
        });
	}
	
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
//下方新聞分頁建立
        @Override
        public Fragment getItem(int position) { 
        	   Utility.log("News_pager_fragment.java > getItemgetItemgetItem:"+position);
        	   // Each page gets the section name, that section's second URL, a fixed ad URL and
        	   // "android/" plus the name as its screen path.
        	   News_pager_fragment pager_fragment = News_pager_fragment.newInstance(name_ary[position],url2_ary[position],"http://www.news-portal.example/pad/news_2013/ad/ads.php?type=all&aid=star_320x50_1","android/"+name_ary[position]);
        	   return pager_fragment;
        }

        @Override
        public int getCount() {  
            // Counts name_list rather than name_ary; after a download both have the same length
            // because the arrays are copied from the lists.
            return name_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {  //抓取ＴＡＢ頁面標題
            return name_ary[position];
        }
    }
   
	/* 從ＸＭＬ下載可用頁面資料 */ 
	Thread thread_download = new Thread() {
		@SuppressWarnings("deprecation") 
		public void run() {
			// Runs off the UI thread because it opens a network stream. The lists are cleared
			// first so a rerun does not append to an earlier result.
			try {			
				name_list.clear();
				type_list.clear();
				url1_list.clear();
				url2_list.clear();
				//建立XMLIO物件				
				URL url = new URL("http://www.news-portal.example/data/app/star/index_menu.xml"); 
				DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputStream inputStream = url.openStream();
				Document document;
				try {
					document = documentBuilder.parse(inputStream);
				} finally {
					// Closing in finally releases the stream even when parse throws; that
					// exception still reaches the outer catch.
					inputStream.close();
				}
				document.getDocumentElement().normalize(); 
				
			    //抓取XML才的資料
				NodeList nodeList = document.getElementsByTagName("item"); 
				// With no item elements, item(0) is null and this line throws, so an empty menu
				// ends in the failure message rather than in zero tabs.
				Utility.log(nodeList.item(0).getChildNodes().item(1).getTextContent());
				 
				int type_chk;  //用來判斷XML裡的狀態欄　0沒用 其他有用
			
				//抓取節點 0沒用 其他有用
				for (int i = 0; i < nodeList.getLength(); i++) { 
				   // Children are read at indexes 1, 3, 5 and 7, so each item's name, type, first
				   // URL and second URL must appear in that order with one node, such as
				   // indentation text, before each. A type that is not an integer throws and fails
				   // the whole download.
				   type_chk = Integer.parseInt(nodeList.item(i).getChildNodes().item(3).getTextContent());	
				   // Example: items with types 1, 0 and 2 keep the first and third items, giving
				   // two tabs.
				   if (type_chk != 0) {   //當狀態不是0時才加入
					   name_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent()); 
					   type_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());  
					   url1_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());  
					   url2_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());  
				   }
				} 				   	  	  
				
				//整理資料
				name_ary = name_list.toArray(new String[name_list.size()]);  
				type_ary = type_list.toArray(new String[type_list.size()]);  
				url1_ary = url1_list.toArray(new String[url1_list.size()]);  
				url2_ary = url2_list.toArray(new String[url2_list.size()]);  

				// Sent only after all four arrays are assigned, so the handler reads complete
				// arrays.
				handler_download.sendEmptyMessage(0);
									
			} catch (Exception e) {
				Utility.log("thread_type error:" + e);				
				// Network, parse and index errors all land here; the handler only logs them, so
				// the screen keeps an empty pager with no tabs.
				handler_download.sendEmptyMessage(1); //失敗
			}
		}
	};
	
	/* 資料下載處理 */
	Handler handler_download = new Handler() {
		// The Handler is bound to the looper of the thread that constructs the fragment, so
		// adapter and tab changes run there instead of on the download thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: //下載成功				
				Utility.log("tab 資料下載 成功");
                for(int i = 0 ; i<name_ary.length ; i++){
                	Utility.log("首頁："+ name_ary[i]);
                }
                //資料不存資料庫,管理類別
                mSectionsPagerAdapter = new SectionsPagerAdapter(MainActivity.me.getSupportFragmentManager());
                //資料不存資料庫,抓網址
                makePagerAdapter();
				break;
			case 1: //下載失敗
				Utility.log("tab 資料下載 失敗");
				break;
			} 
		    
		}
	};	  
	
	/* 執行XML檔案下載網址 */
	private void thread_download_do() {
		// A download still in progress is not started a second time.
		if(thread_download.isAlive()) return;
		try {
			// start throws if this Thread object has already run. The catch then wraps it in a new
			// Thread, which runs the same run method because a Thread is also a Runnable.
			thread_download.start();
		} catch (Exception e) {
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}	
	
	
	
	
	/* 當ACTION BAR按鈕出現　新增ITEM */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		subMenu0 = menu.addSubMenu(98,0, 0, "更多APP");	//group 98作為更多APP選單						
		subMenu0Item = subMenu0.getItem();	
		subMenu0Item.setIcon(R.drawable.ic_action_etapps);
		subMenu0Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT); //顯示按鍵的方式				

		super.onCreateOptionsMenu(menu, inflater);
    }

	
	/* 當更多APP MENU按鈕被點到 */	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A group-98 item logs an analytics event and opens the Apps activity, then still falls
		// through to the superclass call.
		if(item.getGroupId() == 98){
        	easyTracker.send(
					  MapBuilder.createEvent("android",     // Event category (required)(分類)
					                         "APP",  // Event action (required)(動作)
					                         "",   // Event label(標籤)
					                          null)            // Event value(值)
					                            .set("&sc", "start")
					                            .build()
					        );	
			Utility.log("按下右上方更多app");
    		Intent intent = new Intent(MainActivity.me,Apps.class);
    		startActivity(intent);
		}

		return super.onOptionsItemSelected(item);
	
	}    
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		news_vp.setCurrentItem(tab.getPosition()); 
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}	
	
	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me); //GAV2
	}
	
	@Override
	public void onResume() {
	    super.onResume();
		MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	    EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me); //GAV2  //Google Analytics..
	}  
	
    /**
     * Storing the type in the fragment arguments lets it survive re-creation of the fragment by
     * the system.
     */
    public static NewsTab newInstance(int newsTab_type) {
    	final NewsTab f = new NewsTab();
    	//Use fragment arguments to pass values
        final Bundle args = new Bundle();

        args.putInt("newsTab_type", newsTab_type);

        f.setArguments(args);


    	return f;
    }    
}
