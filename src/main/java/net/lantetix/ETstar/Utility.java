/*
 * Static helpers for logging under one fixed tag, converting density-independent pixels to pixels,
 * and resolving an image content URI to a file path.
 */
package net.lantetix.ETstar;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;

public class Utility {
	public static final String TAG = "star";
	
	public static void log(String T){	
		Log.v(TAG,T);
	}

	public static int getPixels(int dipValue,Resources res) {
		Resources r = res;
		
		// applyDimension multiplies by the display density and the cast truncates, so 50 dp at
		// density 1.5 gives 75 px and at 1.33 gives 66.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue, r.getDisplayMetrics());
		return px;
	}
	
	public static String getRealPathFromURI(Uri contentUri, Activity act) { //相片的URI 路徑
	  String[] proj = { MediaStore.Images.Media.DATA };
	  // managedQuery ties the cursor to the activity's lifecycle; the query must return at least
	  // one row for the first-row read below.
	  Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
	  int column_index
	    = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	  cursor.moveToFirst();
	  return cursor.getString(column_index);
	}
}
