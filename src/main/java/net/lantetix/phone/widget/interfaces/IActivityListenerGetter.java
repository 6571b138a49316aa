/*
 * Hands out the activity's shared UI controllers, one getter per controller interface.
 */
package net.lantetix.phone.widget.interfaces;

public interface IActivityListenerGetter
{
	IActionBar getIActionBar();

	IStatusBar getIStatusBar();

	ITabBar getITabBar();

	IShowcase getIShowcase();

	IAppBar getIAppBar();

	IShortcut getIShortcut();

	IToolbarBehavior getIToolbarBehavior();

	IPromotion getIPromotion();

	ILoadingProgress getILoadingProgress();
}
