package net.lantetix.ETstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/* 網頁: shows the page of "url" under "title"; the icon at the top left leaves it, and after the launch ad (type "a") enters the home page. */
public class Wv extends Activity {
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");

		WebView wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient());  //連結在本頁開啟
		wv.loadUrl(bundle.getString("url"));
		setContentView(wv);

		setTitle(bundle.getString("title"));
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if ("a".equals(type)) {
				startActivity(new Intent(this, Main2.class));  //廣告後進入首頁
			}
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
