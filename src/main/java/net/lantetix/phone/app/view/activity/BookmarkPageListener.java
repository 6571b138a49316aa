/*
 * Ignores scroll callbacks from the bookmark pager and, when a page is selected, calls
 * invalidateOptionsMenu so the activity's menu is prepared again for the new page.
 */
package net.lantetix.phone.app.view.activity;

import androidx.viewpager.widget.ViewPager;

public final class BookmarkPageListener implements ViewPager.OnPageChangeListener {
    public final BookmarkActivity activity;

    public BookmarkPageListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        activity.invalidateOptionsMenu();
    }
}
