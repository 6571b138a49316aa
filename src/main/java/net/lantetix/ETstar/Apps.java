package net.lantetix.ETstar;

import android.app.Activity;

/* 更多APP: the screen the news tabs' "more apps" menu opens; the code holds neither its list nor where it comes from. */
public class Apps extends Activity {
}
