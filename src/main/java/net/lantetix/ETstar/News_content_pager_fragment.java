/*
 * Shows one news article in a WebView. It loads the portal's article page for the fragment's news
 * id when a network is available, and a bundled error page when not. A WebChromeClient drives the
 * progress bar. A WebViewClient routes every clicked link, keeps portal links in the WebView, and
 * arms a delayed check that loads the error page if the last page did not finish. Back-key presses
 * go through the handler to step back in WebView history, and JavaScript is switched on in onStart
 * and onResume and off in onPause and onStop.
 */
package net.lantetix.ETstar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Locale;

public class News_content_pager_fragment extends Fragment {
   RelativeLayout v;   
   private WebView wv;	   
   private ProgressBar pb;
   /**
    * Static, so all instances share them; each onCreateView overwrites them with its own
    * arguments.
    */
   public static String page_name,news_id;
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	v = (RelativeLayout)inflater.inflate(R.layout.news_content_pager_fragment, container, false);       
    	
         
	    //從上一個頁面取得值
    	page_name = this.getArguments().getString("page_name");
    	news_id = this.getArguments().getString("news_id");
    	
	    
	    findViews();
	    setListener();
	    
    	Utility.log("onCreateView:"+news_id+":"+page_name);	        
	    wv.getSettings().setJavaScriptEnabled(true);
	    /* 啟動HTML网页插件 */
	    wv.getSettings().setPluginsEnabled(true); 	  
    	// isOnline goes through News_content.me, so that activity must have been created before
    	// this fragment's view.
    	if(isOnline() == true){  //如果有網路就連到指定網址 	    
	    	/* 以下讓webview連到指定网站 */
	    	wv.loadUrl("http://www.news-portal.example/pad/star/android-news.php?news_id="+news_id);    	
    	}else {   //沒網路時，連到等待網頁
    		wv.loadUrl("file:///android_asset/error.htm");
    	}
	    /* 以下讓進度提示條出現 進度未滿100%時 出現進度提示 */    
	    wv.setWebChromeClient(new WebChromeClient() {
	        @Override
	        public void onProgressChanged(WebView view, int progress) {
	        	Utility.log(""+progress);
	        	// The bar is shown again whenever a load reports less than 100, and hidden once it
	        	// reaches 100.
	        	if(progress<100 && pb.getVisibility() == ProgressBar.GONE){
	                pb.setVisibility(ProgressBar.VISIBLE);
	            }
	            pb.setProgress(progress);
	            if(progress == 100) {
	                pb.setVisibility(ProgressBar.GONE);
	            }
	        }
	    }); 	  
	    wv.setWebViewClient(new WebViewClient() {
	    	// Cleared in onPageFinished and set again by onReceivedError; timeoutCheck loads the
	    	// error page only if this is still true when it runs.
	    	boolean timeout = true;  
	    	Runnable timeoutCheck = new Runnable() {
	    		public void run() {
	    			if(timeout) {
	    				Utility.log("if timeout");
	    				wv.loadUrl("file:///android_asset/error.htm");
	    			}
	    		}
	    	};
	    	
	     @Override
	     public boolean shouldOverrideUrlLoading(WebView view, final String url) { 
	    	Intent int_wv = new Intent();
			int_wv.setClass(News_content.me, Wv.class);
	    	Bundle bun_wv = new Bundle();
	    	bun_wv.putString("url", url);
	    	bun_wv.putString("type", "");
	    	// Matched social hosts open in the Wv activity with the URL and a title, while other
	    	// outside links are sent out with ACTION_VIEW.
	    	if (url.indexOf("facebook.com") > -1){//被打開時，繼承原網址
	    		bun_wv.putString("title", "facebook");	    		
	    		int_wv.putExtras(bun_wv);				
				startActivity(int_wv);
			}else if (url.indexOf("line.naver") > -1){ //line
				Intent ie = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
	    		startActivity(ie);			
			}else if (url.indexOf("google.com") > -1){//被打開時，繼承原網址
	    		bun_wv.putString("title", "google");
	    		int_wv.putExtras(bun_wv);				
				startActivity(int_wv);
			}else if (url.indexOf("mailto") > -1){ //mailto
				Intent ie = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
	    		startActivity(ie);			
			}else if (url.indexOf("v.t.sina.com.cn") > -1){//被打開時，繼承原網址
	    		bun_wv.putString("title", "sina");
	    		int_wv.putExtras(bun_wv);	
				startActivity(int_wv);
			}else if (isPortalHost(url)) {
	           view.loadUrl(url);  //在原本的webview中開啟
	        }else {
	        	Intent ie = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
	    		startActivity(ie);	
	        }   
		     return true;
	     }
	     // Page finish to load 
	     @Override
	     public void onPageFinished(WebView view, String url) {
	      timeout = false;
	      super.onPageFinished(view, url);
	     }   
	     
	     @Override
	     public void onPageStarted (WebView view, String url, Bitmap favicon) {
	      Utility.log("onPageStarted");
	      // Count the webpage request timeout on the UI thread 
	      Utility.log("sleep");
	      handler.removeCallbacks(timeoutCheck);
	      // Removing the earlier callback first leaves only one pending check, timed from the
	      // latest page start.
	      handler.postDelayed(timeoutCheck, 999999000);
	      super.onPageStarted(view, url, favicon);
	     }
	     
	     @Override
	     public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
	      super.onReceivedError(view, errorCode, description, failingUrl);
	      Utility.log("onReceivedError");        
	         timeout = true;
	     }
	    });   
	    
	    wv.setOnKeyListener(new View.OnKeyListener() { 
	     @Override 
	     public boolean onKey(View v, int keyCode, KeyEvent event) { 
	      boolean navReturn = true; 
	      // Consumes the back key only when the WebView has history; returning false otherwise
	      // leaves the key to the activity.
	      if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) { 
	       handler.sendEmptyMessage(1); 
	      }else { 
	       navReturn = false; 
	      } 
	      return navReturn; 
	     } 
	    });    
    	                             
        return v;
    }   
    
    /* 找尋view裡面的Views */
    private void findViews() {
        wv = (WebView)v.findViewById(R.id.news_content_pager_fragment_wv01); 	     
        pb = (ProgressBar) v.findViewById(R.id.wv_pb01);   
    }    
    
    /* 設定集合事件 */
	private void setListener() {

	}
	/* 執行onStart */
	@Override
	public void onStart() {
		wv.getSettings().setJavaScriptEnabled(true); 	
	    Utility.log("onStart:"+news_id+":"+page_name);
		super.onStart();
	}

	/* 執行onResume */
	@Override
	public void onResume() {
		wv.getSettings().setJavaScriptEnabled(true); 		
	    Utility.log("onResume:"+news_id+":"+page_name);    
		super.onResume();
	}

	/* 執行onPause */
	@Override
	public void onPause() {
		wv.getSettings().setJavaScriptEnabled(false); 		
	    Utility.log("onPause:"+news_id+":"+page_name);    
		super.onPause();
	}

	/* 執行onStop */
	@Override
	public void onStop() {
		wv.getSettings().setJavaScriptEnabled(false); 		
	    Utility.log("onStop:"+news_id+":"+page_name);    
		super.onStop();
	} 

	@Override
	public void onDestroyView() {
		// Drops the pending timeout check and any back messages so they cannot touch the WebView
		// after its view is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	 private static boolean isPortalHost(String url) {
		 String host = Uri.parse(url).getHost();
		 if (host == null) {
			 return false;
		 }
		 host = host.toLowerCase(Locale.ROOT);
		 return host.equals("news-portal.example") || host.endsWith(".news-portal.example");
	 }

	 public boolean isOnline() { 
	        ConnectivityManager cm =  
	            (ConnectivityManager) News_content.me.getSystemService(Context.CONNECTIVITY_SERVICE); 
	        NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
	        // isConnectedOrConnecting also counts a connection that is still being set up as
	        // online.
	        if (netInfo != null && netInfo.isConnectedOrConnecting()) { 
	            return true; 
	        } 
	        return false; 
	    } 	
	 
		/* 將BACK KEY做成HANDLER物件　做page回到前一頁 */
		private Handler handler = new Handler() { 
			public void handleMessage(Message msg) { 
				switch (msg.what) { 
				case 1: 	
				  webViewGoBack(); 
				  break;
				} 
			} 
		}; 
		
		/* 往前一頁 */
		private void webViewGoBack() {
			wv.goBack(); 
		} 	
		
	    /**
	     * The arguments keep the page name and news id across re-creation; onCreateView reads them
	     * back under the same keys.
	     */
	    public static News_content_pager_fragment newInstance(String p_name,String n_id) {
	    	final News_content_pager_fragment f = new News_content_pager_fragment();
	    	//Use fragment arguments to pass values
	        final Bundle args = new Bundle();

	        args.putString("page_name", p_name);
	        args.putString("news_id", n_id);

	        f.setArguments(args);
	    	return f;
	    }	 
}
