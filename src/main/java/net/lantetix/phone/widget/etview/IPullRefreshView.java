package net.lantetix.phone.widget.etview;

/**
 * A list page with pull-to-refresh.
 */
public interface IPullRefreshView
{
	/**
	 * Shows or hides the refreshing indicator.
	 */
	void setListRefreshing(boolean refreshing);

	/**
	 * Allows or forbids pulling to refresh.
	 */
	void setListRefreshEnable(boolean enable);
}
