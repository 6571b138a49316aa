/*
 * Supplies the bookmark pages to a ViewPager, building a fresh BookmarkFragment for each position
 * with arguments taken from the matching tab and the activity title. Page titles get a count
 * suffix when the tab's count is positive. The adapter keeps the fragment the pager last marked as
 * primary in primaryFragment.
 */
package net.lantetix.phone.app.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import net.lantetix.module.common.extensions.NumberExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.BookmarkFragment;


public final class BookmarkPagerAdapter extends FragmentStatePagerAdapter {
    public final BookmarkActivity activity;
    public final BookmarkTab[] tabs;
    public Fragment primaryFragment;

    public BookmarkPagerAdapter(BookmarkActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        // Array order fixes the pager positions: 0 is news with type 1 and 1 is video with type 2.
        // Both getItem and getPageTitle index this array directly by position.
        BookmarkTab[] bookmarkTabs = new BookmarkTab[2];
        bookmarkTabs[0] = new BookmarkTab(activity, 1, activity.getString(R.string.type_news));
        bookmarkTabs[1] = new BookmarkTab(activity, 2, activity.getString(R.string.type_video));
        this.tabs = bookmarkTabs;
        primaryFragment = null;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public @Nullable
    Fragment getItem(int position) {
        Fragment fragment = null;
        // Any other position yields null; getCount limits the pager to these two.
        if (position == 0 || position == 1) {
            fragment = new BookmarkFragment();
            Bundle bundle = new Bundle(4);
            bundle.putString("title", (String) tabs[position].title);
            bundle.putString("m1_title", activity.title);
            bundle.putInt("net.lantetix.ETstar.BookmarkType", tabs[position].type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BookmarkTab tab = tabs[position];

        if (tab.count > 0) {
            // The count is formatted by toLimitCountTextWithBrackets with a limit of 99 before it
            // is appended. A count of 0 or less shows the bare title.
            String countText = NumberExtensionsKt.toLimitCountTextWithBrackets(tab.count, 99);
            return tab.title + countText;
        }

        return (String) tab.title;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Set after the superclass has handled the call; it holds null until the pager first picks
        // a primary item.
        primaryFragment = (Fragment) object;
    }
}
