/*
 * Tracks status bar height for a view and sets the bar colour.
 */
package net.lantetix.phone.widget.interfaces;

import android.view.View;

import androidx.annotation.NonNull;

public interface IStatusBar
{
	void monitorStatusBarHeight(@NonNull View view);

	void setColor(int color);

}
