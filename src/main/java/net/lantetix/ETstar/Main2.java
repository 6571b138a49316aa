package net.lantetix.ETstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/* 進入首頁: the launch screen Main comes here when there is no ad; it opens the home page, MainActivity. */
public class Main2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
