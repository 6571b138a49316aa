package net.lantetix.phone.widget.interfaces;

import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker;

/**
 * Implemented by the application: lets screens follow the app-wide activity counts.
 */
public interface IActivityTrackerSetter
{
	void addTrackers(ActiveActivitiesTracker.IActiveActivitiesTracker tracker);

	void removeTrackers(ActiveActivitiesTracker.IActiveActivitiesTracker tracker);

	/**
	 * @return true once the app has come to the foreground at least once
	 */
	boolean isAppEnteredForeground();
}
