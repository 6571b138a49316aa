package net.lantetix.phone.widget.interfaces;

import androidx.viewpager.widget.ViewPager;

/**
 * The activity's top tab bar, shared by the pager fragments it hosts.
 */
public interface ITabBar
{
	void show();

	void hide();

	/**
	 * Binds the tabs to the pages of the given pager.
	 */
	void setupWithViewPager(ViewPager viewPager);

	/**
	 * Unbinds the tabs from the pager, if they are still bound to it.
	 */
	void releaseTargetViewPager(ViewPager viewPager);

	/**
	 * @param mode TabLayout.MODE_SCROLLABLE or TabLayout.MODE_FIXED
	 */
	void setTabMode(int mode);
}
