/*
 * Contract for the screen's action bar: search entry, logo, title and subtitle, home button,
 * collapsing backdrop and scrim, title colour, visibility, back handling and a background mode.
 * The constants give the modes setBackgroundMode takes.
 */
package net.lantetix.phone.widget.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

public interface IActionBar
{
	void setSearchEntryVisibility(boolean visible);

	void setDisplayUseLogoEnabled(boolean useLogo);

	void setLogo(Context context, @DrawableRes int resID);

	void setCollapsingBackdrop(Drawable drawable, int dim);

	void setContentScrimColor(int color);

	int getHeight();

	void setTitleTextColor(int color);

	void setTitle(CharSequence title);

	void setSubtitle(CharSequence subtitle);

	void setCustomHomeIndicatorResId(@DrawableRes int resId);

	void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

	void setHomeButtonEnabled(boolean enabled);

	void setBackgroundMode(int mode);

	void onBackPressed();

	void setVisibility(boolean visible);

	/**
	 * Values 0 to 5 for setBackgroundMode.
	 */
	int BACKGROUND_MODE_STANDARD             = 0;

	int BACKGROUND_MODE_FULLSCREEN           = 1;

	int BACKGROUND_MODE_TRANSPARENT          = 2;

	int BACKGROUND_MODE_DARK                 = 3;

	int BACKGROUND_MODE_COLLAPSE             = 4;

	int BACKGROUND_MODE_TRANSPARENT_FOR_PET  = 5;
}
