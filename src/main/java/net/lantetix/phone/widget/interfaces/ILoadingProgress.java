/*
 * Shows or hides a loading progress indicator.
 */
package net.lantetix.phone.widget.interfaces;

public interface ILoadingProgress
{
	void show();

	void hide();
}
