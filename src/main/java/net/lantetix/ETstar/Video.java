/*
 * Shows a scrolling list of videos read from an XML feed whose URL arrives as url_news among the
 * arguments from newInstance. onCreateView records a screen view and starts thread_download, which
 * parses each item element into five parallel arrays and posts a message to handler_download. On
 * success the handler builds one row per video, with a YouTube thumbnail, inserting an ad WebView
 * after the third row. Tapping a row logs an analytics event and opens the video in a YouTube
 * handler, or in the browser when no app takes the vnd.youtube scheme.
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

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lantetix.lazy.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Video extends Fragment{	
	ProgressDialog d;
	EasyTracker easyTracker;
	RelativeLayout v;
	LinearLayout ll01;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private String page_name,url_news,url_ad,screen_name;
	/**
	 * Parallel arrays: index i in each describes the same video and equals the view id of row i.
	 */
	private String v_id_ary[],v_name_ary[],img_url_ary[],time_ary[],youtube_code_ary[];  
	/**
	 * Working lists filled by the download thread, then copied into the arrays.
	 */
	private ArrayList<String> v_id_list = new ArrayList<String>();  
	private ArrayList<String> v_name_list = new ArrayList<String>();
	private ArrayList<String> time_list = new ArrayList<String>();
	private ArrayList<String> img_url_list = new ArrayList<String>(); 
	private ArrayList<String> youtube_code_list = new ArrayList<String>();
		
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
		// The "&cd" field names the screen for the app view hit sent on the next line.
		easyTracker.set("&cd", screen_name+"/列表");
		easyTracker.send(MapBuilder.createAppView().build());
		
		findViews();
		setListener();
		// findViews runs first, so ll01 is set before any row can be added.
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
		// A running thread is left alone; a thread that has already finished cannot be started
		// again, so the catch wraps it as a Runnable in a new Thread to repeat the same run().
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
				// Cleared so a repeated run does not append to the previous results.
				v_id_list.clear();  
				v_name_list.clear();
				time_list.clear();
				img_url_list.clear();
				youtube_code_list.clear();
				
				Utility.log("影音 xml:" + url_news);
				//解析XML	
				URL url=new URL(url_news);			
				DocumentBuilder documentBuilder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document document=documentBuilder.parse(url.openStream());
				document.getDocumentElement().normalize();
				NodeList nodeList=document.getElementsByTagName("item");
				// Positions 1, 3, 5, 7 and 9 skip the even positions, which hold whitespace text
				// when the feed is indented, giving id, name, time, image URL and YouTube code in
				// that order.
				for(int i=0;i<nodeList.getLength();i++){
					Utility.log("v_id:"+nodeList.item(i).getChildNodes().item(1).getTextContent() );
					v_id_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent());
					v_name_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
					time_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());
					img_url_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());
					
					youtube_code_list.add(nodeList.item(i).getChildNodes().item(9).getTextContent());
				}					  

				v_id_ary = v_id_list.toArray(new String[v_id_list.size()]);  
				v_name_ary = v_name_list.toArray(new String[v_name_list.size()]);  
				time_ary = time_list.toArray(new String[time_list.size()]);  
				img_url_ary = img_url_list.toArray(new String[img_url_list.size()]);
				youtube_code_ary = youtube_code_list.toArray(new String[youtube_code_list.size()]);
				
				// what 0 reports success; any exception, including an item with too few children,
				// sends what 1.
				handler_download.sendEmptyMessage(0);
			}catch(Exception e){
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}			
	};
	/**
	 * Bound to the looper of the thread that constructs the fragment, so the row views are built
	 * there rather than on the download thread.
	 */
	Handler handler_download = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				Utility.log("handler_download "+url_news+" 成功");
				// The row count comes from v_id_ary; the other arrays have the same length because
				// each loop pass adds to all five lists.
				for(int i=0;i<v_id_ary.length;i++)
				{
					Utility.log("新聞標題："+v_id_ary[i]);
					RelativeLayout RL = (RelativeLayout)mInflater.inflate(R.layout.news_item,null);
					ImageView news_item_iv01 = (ImageView)RL.findViewById(R.id.news_item_iv01);
					TextView news_item_tv01 = (TextView)RL.findViewById(R.id.news_item_tv01);
					TextView news_item_tv02 = (TextView)RL.findViewById(R.id.news_item_tv02);
					
					// The thumbnail is built from the YouTube code, so img_url_ary is parsed but
					// not used for display.
					imageLoader.DisplayImage("http://i1.ytimg.com/vi/"+youtube_code_ary[i]+"/mqdefault.jpg", news_item_iv01);
					
					news_item_tv01.setText(v_name_ary[i]);
					news_item_tv02.setText(time_ary[i]);
					
					// The index doubles as the view id so RL_click can read the matching array
					// entries.
					RL.setId(i);
					RL.setOnClickListener(RL_click);
					
					ll01.addView(RL);
					
					// Only feeds with three or more videos get the ad, placed after the third row;
					// 320 by 50 dp becomes 640 by 100 px at density 2.0.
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
							// Returning true keeps links out of the ad WebView and hands them to
							// ACTION_VIEW; a link no app can open is only logged.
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
				// Failure only logs, leaving the list empty.
				Utility.log("handler_download 失敗 "+url_news);
				break;		
			}
		}			
	};
	View.OnClickListener RL_click = new View.OnClickListener(){
		@Override
		public void onClick(View v)
		{
			Utility.log("點擊影音："+ v_id_ary[v.getId()] + "-" + v_name_ary[v.getId()]); 
			
			// Sends an event labelled with the video name, and "&sc" set to "start" begins a new
			// analytics session with this hit.
			easyTracker.send(MapBuilder.createEvent("android",   // Event category (required)
					"影音",  											// Event action (required)
					v_name_ary[v.getId()],   							// Event label
					null)     											// Event value
                .set("&sc", "start")
                .build()
                );
			
			try {
			    // The vnd.youtube scheme needs an installed app that handles it; when none exists
			    // startActivity throws and the catch opens the watch page URL instead.
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+youtube_code_ary[v.getId()]));
			    startActivity(intent);
			    MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			} catch (ActivityNotFoundException ex) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+youtube_code_ary[v.getId()]));
			    startActivity(intent);
			    MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			}
			
		}
	};
	
	
    /**
     * Puts the four values under the keys onCreateView reads back; the feed URL goes under
     * "url_news".
     */
    public static Video newInstance(String page_name,String url_news,String url_ad,String screen_name) { 
    	Video f = new Video();
        Bundle args = new Bundle();
        args.putString("page_name", page_name);
        args.putString("url_news", url_news);
        args.putString("url_ad", url_ad);
        args.putString("screen_name", screen_name);
        f.setArguments(args);
        return f;
    }
    
}
