package net.lantetix.ETstar;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import at.bartinger.list.item.EntryAdapter;
import at.bartinger.list.item.EntryItem;
import at.bartinger.list.item.Item;
import at.bartinger.list.item.SectionItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class MainActivity extends FragmentActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	public static MainActivity me;
	EasyTracker easyTracker;

	//EntryAdapter
	
	EntryAdapter adapter;
	/**
	 * Drawer rows, filled by handler_download and then wrapped in a new EntryAdapter.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		me = new MainActivity();
		easyTracker = EasyTracker.getInstance(this);
		
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		
		thread_download_do();
	}

	private void thread_download_do() {
		try {
			thread_download.start();
		} catch (Exception e) {
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	Thread thread_download = new Thread() { // 宣告一個新的執行續

		public void run() { // 執行緒的執行程式碼
			try {

				// Lists are cleared so that a rerun of this thread does not append a second copy
				// of the menu.
				menu_type_list.clear();
				title_list.clear();
				logo_list.clear();
				xml_url_list.clear();
				link_url_list.clear();
			
				URL url = new URL("http://www.news.example/data/app/menu/menu_4.xml"); // Address of the XML document
				

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder newDocumentBuilder = dbf.newDocumentBuilder();
				Document parse = newDocumentBuilder.parse(url.openStream());
				parse.getDocumentElement().normalize();
				NodeList nList = parse.getElementsByTagName("item");

				Utility.log(nList.item(0).getChildNodes().item(1).getTextContent());

				 // Children are read at odd indices 1, 3, 5, 7 and 9. With indentation whitespace
				 // between elements, these are the first five element children of an item: type,
				 // title, logo, feed value and link, in that order. The five lists therefore stay
				 // index-aligned, so drawer position i maps to the same i in every array.
				 for (int i = 0; i < nList.getLength(); i++) {
				        	
				       // Section 1 menu_type
				       menu_type_list.add(nList.item(i).getChildNodes().item(1).getTextContent());
				        // Entry 1 title
				       title_list.add(nList.item(i).getChildNodes().item(3).getTextContent());
				       // Entry 1 logo
				       logo_list.add(nList.item(i).getChildNodes().item(5).getTextContent());
				       // Entry 1 xml_url
				       xml_url_list.add(nList.item(i).getChildNodes().item(7).getTextContent());
				       // Entry 1 link_url
				       link_url_list.add(nList.item(i).getChildNodes().item(9).getTextContent());
				        	
				       }
				 
				 // The arrays are built before message 0 is sent, so the Handler reads complete
				 // arrays. Any parse error skips this step and sends 1 instead.
				 menu_type_ary = menu_type_list.toArray(new String[menu_type_list.size()]);
				 title_ary = title_list.toArray(new String[title_list.size()]);
				 logo_ary = logo_list.toArray(new String[logo_list.size()]);
				 xml_url_ary = xml_url_list.toArray(new String[xml_url_list.size()]);
				 link_url_ary = link_url_list.toArray(new String[link_url_list.size()]);
				 
				
				handler_download.sendEmptyMessage(0);
				
			} catch (Exception e) {
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}
	};
	   // 宣告下載Handler
	   Handler handler_download = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				
				// Stored so that selectItem, which runs later on each tap, knows which way the
				// menu was built.
				handler_download_ok = msg.what;
				switch (msg.what) { // 表示爲執行緒傳遞Handler的狀態
				case 0:
					Utility.log("MainActivity handler_download 側欄下載 成功");
					
					for( int i=0; i<menu_type_ary.length; i++) {
						
						Utility.log(menu_type_ary[i]);
						// Type "2" marks a section header with only a title. Every other type
						// becomes an entry row with its logo.
						if( menu_type_ary[i].equals("2")) { //Section
							items.add(new SectionItem(title_ary[i]));
					    }else{ //Entry
					    	items.add(new EntryItem(title_ary[i], "", 0, logo_ary[i]));
					    }
					}  
				    
					break;
				case 1:
					Utility.log("MainActivity handler_download 側欄下載 失敗");
					// 下載失敗
					
					title_ary = new String[1];
					title_ary[0] = getResources().getString(R.string.app_name);
					items.add(new EntryItem("網路有問題喔，請點這裡重新下載", "", R.drawable.ic_launcher, ""));
					break;
				}
				
				// The adapter, click listener and drawer toggle are created here for both
				// outcomes, once the download thread has reported.
				adapter = new EntryAdapter(MainActivity.this, items);
			    mDrawerList.setAdapter(adapter);
			    mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
			    
			    // enable ActionBar app icon to behave as action to toggle nav drawer
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getActionBar().setHomeButtonEnabled(true);

				mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, 
						mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
						R.string.drawer_close) {

					
					  public void onDrawerClosed(View view) { 
						  getActionBar().setTitle(mTitle); 
						  invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu() 
						  } 

					  public void onDrawerOpened(View drawerView) {
						  getActionBar().setTitle(mDrawerTitle);
						  invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
					 }
				};
				mDrawerLayout.setDrawerListener(mDrawerToggle);
				mDrawerToggle.syncState();
			
				// Only a successful download opens position 0 automatically; after a failure the
				// user taps the retry row.
				if( msg.what==0 ) {
					//預設開啟第一個選單
					selectItem(0);
				}
			}
	 };
	 
	 private ArrayList<String> menu_type_list = new ArrayList<String>();
	 private String[]          menu_type_ary;
	 private ArrayList<String> title_list = new ArrayList<String>();
	 private String[]          title_ary;
	 private ArrayList<String> logo_list = new ArrayList<String>();
	 private String[]          logo_ary;
	 private ArrayList<String> xml_url_list = new ArrayList<String>();
	 private String[]          xml_url_ary;
     private ArrayList<String> link_url_list = new ArrayList<String>();
	 private String[]          link_url_ary;
	 
     int handler_download_ok;
     
	private String[] array(String string, String string2) {
		return null;
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Utility.log("MenuItem 按下又上方 icon");
		 // Every action bar item press, including the drawer icon, is logged as a menu event
		 // before the toggle handles it.
		 easyTracker.send(MapBuilder
					.createEvent("android",     // Event category (required)
					             "選單", // Event action (required)
					             "",   // Event label
					             null)            // Event value
					             .set("&sc", "start")
					             .build()
					   );
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	/**
	 * Routes a drawer position. In state 0 the menu type and feed value pick the target; in state
	 * 1 any tap restarts the activity to repeat the download. Afterwards the row is checked, its
	 * title shown and the drawer closed.
	 */
	private void selectItem(int position) {
		// update the main content by replacing fragments
		Utility.log("selectItem position:" + position);
		 easyTracker.send(MapBuilder
					.createEvent("android",     // Event category (required)
					             "選單", // Event action (required)
					             title_ary[position],   // Event label
					             null)            // Event value
					             .set("&sc", "start")
					             .build()
					   );
		 
		switch (handler_download_ok) { // 表示爲執行緒傳遞Handler的狀態
		case 0:
			//正常下載 
		     Utility.log("menu_type_ary:"+ menu_type_ary[position]);
		     Utility.log("selectItem xml:" + xml_url_ary[position] );
		     Utility.log("xml_url_ary check fb://::" + xml_url_ary[position].indexOf("fb://"));
		     
		     // Position 0 is always the tab screen, whatever its type. It commits with state loss
		     // allowed because the Handler calls this path directly, not only on a tap.
		     if( position ==0 ){
		    	 NewsTab content = NewsTab.newInstance(1);
			                	    
			     FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			     ft.replace(R.id.content_frame, content);
			     ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			     ft.commitAllowingStateLoss();
			     
		     }else if(menu_type_ary[position].equals("1") && xml_url_ary[position].equals("3")){ //專輯 相簿
		    	 Album content = Album.newInstance(title_ary[position], "http://www.news.example/data/app/star/album-kind-1.xml", "http://www.news.example/pad/news_2013/ad/ads.php?type=all&aid=star_320x50_11", "android/"+title_ary[position]);
			                	    
			     FragmentTransaction ft = me.getSupportFragmentManager().beginTransaction();
			     ft.replace(R.id.content_frame, content );
			     ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			     ft.commit();
			   
		     }else if(menu_type_ary[position].equals("1") && xml_url_ary[position].equals("4")){ //影音
		    	 Video content = Video.newInstance(title_ary[position], "http://www.news.example/data/app/star/video_2.xml", "http://www.news.example/pad/news_2013/ad/ads.php?type=all&aid=star_320x50_12", "android/"+title_ary[position]);
			                	    
			     FragmentTransaction ft = me.getSupportFragmentManager().beginTransaction();
			     ft.replace(R.id.content_frame, content );
			     ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			     ft.commit();
				 
		     }else if(menu_type_ary[position].equals("1") && xml_url_ary[position].equals("88")){ //致編輯
		    	 // 寄信
		    	 Intent intent = new Intent(Intent.ACTION_SEND);  
		    	 // Sends to a fixed editor address, with the subject and body taken from string
		    	 // resources.
		    	 intent.setType("plain/text");  
		    	 intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "editor@news.example" });  
		    	 intent.putExtra(Intent.EXTRA_SUBJECT, me.getString(R.string.email_subject) );  
		    	 intent.putExtra(Intent.EXTRA_TEXT, me.getString(R.string.email_content));  
		    	 startActivity(intent);
		     }else if(menu_type_ary[position].equals("1") && position != 0){ //新聞類
		     
		     News_pager_fragment content = News_pager_fragment.newInstance(title_ary[position], xml_url_ary[position], "http://www.news.example/pad/news_2013/ad/ads.php?type=all&aid=star_320x50_1", "android/"+title_ary[position]);
		                	    
		     FragmentTransaction ft = me.getSupportFragmentManager().beginTransaction();
		     ft.replace(R.id.content_frame, content );
		     ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		     ft.commit();
		     
		     }else if(menu_type_ary[position].equals("3") && position != 0){
		    	 
		    	 if(xml_url_ary[position].indexOf("fb://")!=-1) { //選單 推薦FB粉絲專頁
		    		 Uri uri = Uri.parse(xml_url_ary[position]); 
		    		 Intent it = new Intent(Intent.ACTION_VIEW, uri);
		    		 startActivity(it);
		    	 }
		    	 else{ 
			    	 Intent int_wv = new Intent();
			    	 int_wv.setClass(this, Wv.class);
			    	 Bundle bun_wv = new Bundle();
			    	 bun_wv.putString("url", xml_url_ary[position]);
			    	 bun_wv.putString("title", title_ary[position]);
			    	 bun_wv.putString("type", "");
			    	 int_wv.putExtras(bun_wv);
				     startActivity(int_wv);
		    	 }
		     }
		     break;
		// A tap after a failed download starts a fresh MainActivity with a slide animation and
		// finishes this one, which runs the menu download again.
		case 1:
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			MainActivity.this.overridePendingTransition(
	                android.R.anim.slide_in_left, 
	                android.R.anim.slide_out_right);
			MainActivity.this.finish();
			break;
		}
		
		     
		     // Runs for both states. In state 1, title_ary has one element, matching the single
		     // retry row.
		     mDrawerList.setItemChecked(position, true);
		     setTitle(title_ary[position]);
		     mDrawerLayout.closeDrawer(mDrawerList);
	

	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		// selectItem's fragment transactions and string lookups go through me, so it is pointed at
		// this running instance; onResume does the same.
		me = this;
		// Paired with activityStop in onStop so that analytics tracks the period this activity is
		// started.
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		 me  = this;
		super.onResume();
	}

}
