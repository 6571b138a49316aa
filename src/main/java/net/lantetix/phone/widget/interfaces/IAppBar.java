package net.lantetix.phone.widget.interfaces;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The activity's app bar as seen by its fragments.
 */
public interface IAppBar
{
	void addOnLayoutChangeListener(@Nullable View.OnLayoutChangeListener listener);

	void removeOnLayoutChangeListener(@Nullable View.OnLayoutChangeListener listener);

	int getHeight();

	void setAlpha(float alpha);

	void setTopPadding(int paddingTopPx);
}
