/*
 * Shows a scrolling list of news items read from an XML feed whose URL, together with an ad page
 * URL, a page name and an analytics screen name, arrives in the arguments set by newInstance.
 * onCreateView records a screen view and starts thread_download, which fetches and parses the feed
 * into four parallel arrays and then posts a message to handler_download. On success the handler
 * inflates one row per item into ll01 and inserts an ad WebView after the third row. Tapping a row
 * opens News_content with that row's index and the arrays.
 */
package net.lantetix.ETstar;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lantetix.lazy.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class News_pager_fragment extends Fragment{	
	ProgressDialog d;
	EasyTracker easyTracker;
	RelativeLayout v;
	LinearLayout ll01;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private String page_name,url_news,url_ad,screen_name;
	/**
	 * Parallel arrays filled by thread_download: index i in each refers to the same news item, and
	 * i is also the view id of row i, which RL_click uses to look them up.
	 */
	private String news_id_ary[],title_ary[],img_url_ary[],time_ary[];  
	/**
	 * Working lists that the download thread appends to before copying them into the arrays.
	 */
	private ArrayList<String> news_id_list = new ArrayList<String>();  
	private ArrayList<String> title_list = new ArrayList<String>();
	private ArrayList<String> time_list = new ArrayList<String>();
	private ArrayList<String> img_url_list = new ArrayList<String>(); 
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {             
		super.onCreate(savedInstanceState);
		v = (RelativeLayout)inflater.inflate(R.layout.news_pager_fragment, container, false);
		imageLoader = new ImageLoader(MainActivity.me.getApplicationContext());			
		mInflater = this.getLayoutInflater(savedInstanceState);
		page_name = getArguments().getString("page_name");
		url_news = getArguments().getString("url_news");
		url_ad = getArguments().getString("url_ad");
		screen_name = getArguments().getString("screen_name");
		
		easyTracker = EasyTracker.getInstance(MainActivity.me);	
		
		Utility.log("GAV3_screen:"+screen_name);
		// The "&cd" field sets the screen name carried by the app view hit sent next, here the
		// screen name with a list suffix.
		easyTracker.set("&cd", screen_name+"/列表");
		easyTracker.send(MapBuilder.createAppView().build());
		
		// findViews runs before the download starts, so ll01 is already set when the handler adds
		// rows.
		findViews();
		setListener();
		thread_download_do();
		
		return v;
    }	  
	
	private void findViews()
	{
		ll01 = (LinearLayout)v.findViewById(R.id.news_pager_fragment_ll01);
	}
	private void setListener()
	{
		
	}
	
	
//執行緒相關//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void thread_download_do()
	{
		// A running thread is left alone. Thread.start throws when the thread has already run
		// once, so the catch wraps the old object as a Runnable in a fresh Thread, which runs the
		// same run() again.
		if(thread_download.isAlive()) return;
		try{
			thread_download.start();
		}catch(Exception e){
			thread_download = new Thread(thread_download);
			thread_download.start();	
		}
	}
	Thread thread_download = new Thread(){
		public void run() {
			try{	
				// Cleared first so that a repeated run rebuilds the lists instead of adding
				// duplicates.
				news_id_list.clear();  
				title_list.clear();
				time_list.clear();
				img_url_list.clear();
				
				Utility.log("新聞  xml:" + url_news);
				//解析XML	
				URL url=new URL(url_news);			
				DocumentBuilder documentBuilder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputStream is=url.openStream();
				Document document;
				try{
					// Parsing sits inside try so the stream is closed whether it succeeds or
					// throws.
					document=documentBuilder.parse(is);
				}finally{
					is.close();
				}
				document.getDocumentElement().normalize();
				NodeList nodeList=document.getElementsByTagName("news");
				// Positions 1, 3, 5 and 7 are the second, fourth, sixth and eighth child nodes;
				// when whitespace text separates the child elements, these are the first four
				// elements, read as id, title, time and image URL.
				for(int i=0;i<nodeList.getLength();i++){
					news_id_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent());
					title_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
					time_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());
					img_url_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());
				}					  

				news_id_ary = news_id_list.toArray(new String[news_id_list.size()]);  
				title_ary = title_list.toArray(new String[title_list.size()]);  
				time_ary = time_list.toArray(new String[time_list.size()]);  
				img_url_ary = img_url_list.toArray(new String[img_url_list.size()]);
				
				// what 0 means success; any exception during fetch or parse sends what 1 instead,
				// and the arrays are not reassigned.
				handler_download.sendEmptyMessage(0);
			}catch(Exception e){
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}			
	};
	/**
	 * A Handler made with no Looper binds to the thread that creates the fragment, so
	 * handleMessage runs there and the views are changed only here, never on the download thread.
	 */
	Handler handler_download = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				Utility.log("handler_download "+url_news+" 成功");
				for(int i=0;i<title_ary.length;i++)
				{
					Utility.log("新聞標題："+title_ary[i]);
					RelativeLayout RL = (RelativeLayout)mInflater.inflate(R.layout.news_item,null);
					ImageView news_item_iv01 = (ImageView)RL.findViewById(R.id.news_item_iv01);
					TextView news_item_tv01 = (TextView)RL.findViewById(R.id.news_item_tv01);
					TextView news_item_tv02 = (TextView)RL.findViewById(R.id.news_item_tv02);
					
					imageLoader.DisplayImage(img_url_ary[i], news_item_iv01);
					
					news_item_tv01.setText(title_ary[i]);
					news_item_tv02.setText(time_ary[i]);
					
					// The row's id is its index, the only link RL_click has back into the arrays.
					RL.setId(i);
					RL.setOnClickListener(RL_click);
					
					ll01.addView(RL);
					
					// The ad appears only when the feed has at least three items, right after the
					// third row. Sizes are in dp: at density 2.0 the box is 640 by 100 px with 12
					// px margins.
					if(i==2)
					{
						LinearLayout.LayoutParams lp =
								new LinearLayout.LayoutParams(Utility.getPixels(320,MainActivity.me.getResources()),Utility.getPixels(50,MainActivity.me.getResources()));
						lp.topMargin = Utility.getPixels(6,MainActivity.me.getResources());
						lp.bottomMargin = Utility.getPixels(6,MainActivity.me.getResources());
						WebView wv = new WebView(MainActivity.me);
						wv.setLayoutParams(lp);
						wv.getSettings().setJavaScriptEnabled(true);
						wv.getSettings().setPluginsEnabled(true);
						wv.loadUrl(url_ad);
						wv.setWebViewClient(new WebViewClient() {
							// Returning true stops the WebView from loading the link itself; the
							// link goes to another app through ACTION_VIEW, and if none can handle
							// it the error is only logged.
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								Utility.log("廣告："+url);			
								Intent ie = new Intent("android.intent.action.VIEW",
										Uri.parse(url));
								try {
									startActivity(ie);
								} catch (ActivityNotFoundException ex) {
									Utility.log("廣告 error:" + ex);
								}
								
								return true;
								
							}
				        });
						ll01.addView(wv);
					}
				}

				break;
			case 1:
				// On failure only a log line is written and ll01 stays empty.
				Utility.log("handler_download 失敗 "+url_news);
				break;		
			}
		}			
	};
	View.OnClickListener RL_click = new View.OnClickListener(){
		@Override
		public void onClick(View v)
		{
			Utility.log("點擊新聞："+ news_id_ary[v.getId()] + "-" + title_ary[v.getId()]); 	
			
			Intent intent = new Intent();
			intent.setClass(MainActivity.me,News_content.class);
			
			Bundle bundle = new Bundle();
			// News_content receives the whole arrays plus the tapped position; the image URLs are
			// not passed.
			bundle.putInt("position",v.getId());
			bundle.putString("page_name",page_name);
			bundle.putStringArray("news_id_ary", news_id_ary);
			bundle.putStringArray("title_ary", title_ary);
			bundle.putStringArray("time_ary", time_ary);	
			bundle.putString("screen_name",screen_name);
			intent.putExtras(bundle);
	
	        startActivity(intent);
	        // Called after startActivity so the slide animations apply to this transition.
	        MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		}
	};
	
	
    /**
     * Stores the four values under the keys that onCreateView reads back with getArguments.
     */
    public static News_pager_fragment newInstance(String page_name,String url_news,String url_ad,String screen_name) { 
    	News_pager_fragment f = new News_pager_fragment();
        Bundle args = new Bundle();
        args.putString("page_name", page_name);
        args.putString("url_news", url_news);
        args.putString("url_ad", url_ad);
        args.putString("screen_name", screen_name);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onStart() {
      super.onStart();
      // Starts and stops analytics activity tracking in step with the fragment's visibility,
      // always against MainActivity.me.
      EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me);
    }
    @Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me);
    } 
    
}
