package net.lantetix.ETstar;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/* 相簿: the drawer's album page; the code holds its arguments (as Video's) but not its feed's form, so it shows nothing. */
public class Album extends Fragment {

	public static Album newInstance(String page_name, String url_news, String url_ad, String screen_name) {
		Album f = new Album();
		Bundle args = new Bundle();
		args.putString("page_name", page_name);
		args.putString("url_news", url_news);
		args.putString("url_ad", url_ad);
		args.putString("screen_name", screen_name);
		f.setArguments(args);
		return f;
	}
}
