/*
 * Decides where the app goes after launch: it logs a start event, takes a feed address from the
 * launching intent's "url" extra or a built-in default, and has a background thread download that
 * XML to read the first item's link. The thread reports to a main-thread Handler with message 0 on
 * success or 1 on any exception. The Handler then opens Wv with the link or falls back to Main2,
 * and this activity finishes either way. ad_url is shared state: it first holds the feed address
 * and is then overwritten with the parsed link.
 */
package net.lantetix.ETstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lantetix.lazy.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Main extends Activity {

	ImageLoader imageLoader;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		//GA
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder
				.createEvent("android", // Event category (required)  
						"程式啟動", // Event action (required)  
						"", // Event label  
						null).set("&sc", "start")
						.build()
						);
	

		imageLoader = new ImageLoader(Main.this);
		imageLoader.clearCache();


		// getExtras() returns null when the activity is launched without extras, so the resulting
		// NullPointerException lands in the catch and selects the default feed.
		try {
			
			ad_url = getIntent().getExtras().getString("url");
			Utility.log("ETstar Main 有推播 ad_url " + ad_url);

		} catch (Exception e) {
			ad_url = "http://www.news.example/pad/news_2013/xml/star_ad.xml";
			Utility.log("Main 沒有推播過來的資料：" + e);
		}


		Utility.log("Main 推播或廣告的url:" + ad_url);

		thread_download_do();
	}

	/**
	 * If start() throws because this thread was already started, the old thread is wrapped as a
	 * Runnable in a fresh Thread, and that new thread is started instead.
	 */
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

				sleep(500);

				URL url = new URL(ad_url	); // Address of the XML document

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder newDocumentBuilder = dbf.newDocumentBuilder();
				Document parse = newDocumentBuilder.parse(url.openStream());
				parse.getDocumentElement().normalize();
				NodeList nList = parse.getElementsByTagName("item");
				
				// With indentation whitespace between elements, child 0 of an item is a text node
				// and child 1 is its first element, whose text becomes the new ad_url. An empty
				// feed makes item(0) null, which takes the failure path.
				Utility.log(nList.item(0).getChildNodes().item(1).getTextContent());
				ad_url = nList.item(0).getChildNodes().item(1).getTextContent();
				handler_download.sendEmptyMessage(0);
				
			} catch (Exception e) {
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}
	};
	

	Handler handler_download = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) { // 表示爲執行緒傳遞Handler的狀態
			case 0:
			
				// Links under 10 characters, such as an empty element with length 0, count as
				// invalid and go to Main2 like a failed download.
				if(ad_url.length()<10){
					Utility.log("無效的網址:" + ad_url);
					Intent intent = new Intent();
					intent.setClass(Main.this, Main2.class);
					startActivity(intent); // 跳轉
					finish();
				}else{
					Utility.log("main handler_download 成功 " + ad_url);
					Intent int_wv = new Intent();
					int_wv.setClass(Main.this, Wv.class);
					Bundle bun_wv = new Bundle();
					bun_wv.putString("url", ad_url);
					bun_wv.putString("title", "請點選左方圖示，進入首頁");
					bun_wv.putString("type", "a");
					int_wv.putExtras(bun_wv);
					startActivity(int_wv);
					finish();
				}
				break;
			case 1:
				Utility.log("main handler_download 失敗");
				Intent intent = new Intent();
				intent.setClass(Main.this, Main2.class);
				startActivity(intent); // 跳轉
				finish();
				break;
			}
		}
   };
	
   private String ad_url;
   private String ad_url_push1;
   private String ad_url_push2;
   private String ad_url_push3;
   private String ad_url_push4;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
