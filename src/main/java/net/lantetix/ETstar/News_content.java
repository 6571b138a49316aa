/*
 * Shows a swipeable series of full news articles, one page per id passed in the launch Intent,
 * starting at the chosen position. onCreate reads parallel id, title, time and image arrays from
 * the extras, and the pager adapter builds one content fragment per id. A page change updates the
 * action-bar title and subtitle, stores the new position and sends an analytics screen view. The
 * share item builds a link from the time and id at the current position. The static me field lets
 * the page fragments reach this activity.
 */
package net.lantetix.ETstar;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class News_content extends FragmentActivity {
	/**
	 * Set in onCreate, onStart and onResume, so it points at the instance that most recently came
	 * forward.
	 */
	public static News_content me; 
	public ActionBar actionBar;
	int position;
	String[] news_id_ary;
	String[] title_ary;
	String[] time_ary;
	String[] img_ary;
	String page_name;
	ViewPager news_content_vp;   //分頁
	SectionsPagerAdapter mSectionsPagerAdapter;  //說明頁面的集合
	EasyTracker easyTracker; 
	String screen_name;
	
	SubMenu subMenu0;			//建立上方menu item
	MenuItem subMenu0Item;  	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);		

		me = this;
		
		//GAV2
		easyTracker = EasyTracker.getInstance(this);
		
		//取得傳過來值
		final Bundle bundle = getIntent().getExtras();
		// The extras must hold news_id_ary and title_ary of equal length, with position inside
		// them, and time_ary for sharing. A missing array is null, and the lines below then throw.
		position = bundle.getInt("position");
		page_name = bundle.getString("page_name");
		news_id_ary = bundle.getStringArray("news_id_ary");
		title_ary = bundle.getStringArray("title_ary");
		time_ary = bundle.getStringArray("time_ary");
		img_ary = bundle.getStringArray("img_ary");
		screen_name = bundle.getString("screen_name");
		
		//設定標題列
		actionBar = getActionBar();
		// The position is zero-based but shown one-based: position 2 with five ids reads "name (3
		// of 5)".
		actionBar.setTitle(page_name+" ("+(position+1)+" of "+news_id_ary.length+")");
		actionBar.setSubtitle(title_ary[position]);
		//displayHomeAsUp
        actionBar.setDisplayHomeAsUpEnabled(true);
		
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());  //管理多個ＴＡＢ說明頁面集合
        findViews();
        setListener();
        news_content_vp.setAdapter(mSectionsPagerAdapter);   //將新聞詳細內容加入頁面
        // Without this the pager would open at page 0 instead of the chosen article.
        news_content_vp.setCurrentItem(position);  //將第一次進來的文章
	}

	/* 找尋view裡面的物件 */
	private void findViews() {
		news_content_vp = (ViewPager)findViewById(R.id.news_content_vp);
	}  
	
	/* 設定集合事件 */
	private void setListener() { 
		news_content_vp.setOnPageChangeListener(news_content_vp_change);
	}  
	
	ViewPager.OnPageChangeListener news_content_vp_change =new ViewPager.OnPageChangeListener() { //設定ＴＡＢ變換時的動作		
		@Override
		public void onPageSelected(int arg0) {
            actionBar.setTitle(page_name+" ("+(arg0+1)+" of "+(news_id_ary.length)+")");
            actionBar.setSubtitle(title_ary[arg0]);
			// position tracks the visible page so that news_btn_menu_click shares the article on
			// screen.
			position = arg0;
			
			//GA
			Utility.log("position:"+position);
			Utility.log("GAV3_screen:"+screen_name+"/"+title_ary[arg0]);			
			easyTracker.set("&cd",screen_name + "/內文/" +title_ary[arg0]);  //GAV2(頁面追踨)
			easyTracker.send(MapBuilder.createAppView().build());  //換頁紀錄

		}						
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}	    			
	};	
	
	
	/* 當BACK KEY 被點及 */   //從上方按鍵離開此頁面
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// The share item is handled here but not consumed. Its item id 0 does not match home, so
		// it still reaches the superclass call.
		if(item.getGroupId() == 98){
			news_btn_menu_click();
	    	Utility.log("按下右上方分享按鈕");
		}
		
        switch (item.getItemId()) {
        case android.R.id.home:
            Utility.log("按下返回鍵");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }   	
   
	/* 當ACTION BAR按鈕出現　新增ITEM */
	public boolean onCreateOptionsMenu(Menu menu) {
	
		subMenu0 = menu.addSubMenu(98,0, 0, "分享");	//group 98作為分享選單						
		subMenu0Item = subMenu0.getItem();	
		subMenu0Item.setIcon(R.drawable.share_btn);
		subMenu0Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT); //顯示按鍵的方式
		
        return super.onCreateOptionsMenu(menu);
    }	
	/*按了右上按扭*/
    public void news_btn_menu_click(){  
    	String shareurl;
        shareurl="";
       	// Takes characters 0–3, 5–6 and 8–9, so a time beginning YYYY-MM-DD becomes YYYYMMDD in
       	// the link path. A time shorter than 10 characters throws.
       	shareurl+=time_ary[position].substring(0,4);
       	shareurl+=time_ary[position].substring(5,7);
    	shareurl+=time_ary[position].substring(8,10);
    	shareurl="http://www.news-portal.example/news/"+shareurl+"/"+news_id_ary[position]+".htm?from=android_share";
    	Utility.log("News_content share_url:"+time_ary[position]+"-"+shareurl);
    	
    	Intent sendIntent = new Intent();
		sendIntent.setType("text/plain");
		// The activity that handles the share is removed from this task when the task is reset.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title_ary[position]);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareurl);
		startActivity(sendIntent);   	
    }	     
	
	/* 當ＴＡＢ頁面變換時　抓取變換資料 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/* 建立各個ＴＡＢ頁面　位置與內容 */
		@Override
		public Fragment getItem(int position) { 			
			// Each page gets the shared page name and the id at its own index.
			return News_content_pager_fragment.newInstance(page_name,news_id_ary[position]);
		}
		
		/* 頁面數量 */
		@Override
		public int getCount() {  
			// The page count follows news_id_ary, so title_ary must be at least as long for
			// getPageTitle and onPageSelected.
			return news_id_ary.length;	
		}
		
		/* 建立各個ＴＡＢ頁面　抓取ＴＡＢ頁面標題 */
		@Override
		public CharSequence getPageTitle(int position) {  
			return title_ary[position];
		}  
	}	 
    
    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this); // Google Analytics
    	Utility.log("News_content onStop");
        super.onStop();
        
        	
    }    
    
    @Override
    protected void onStart() {
	    me = this;
	    EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }
    
    @Override
    protected void onResume() {
	    me = this;        
        super.onResume();
    }    
    
}
