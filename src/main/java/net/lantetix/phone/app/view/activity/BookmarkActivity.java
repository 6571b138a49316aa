/*
 * Shows bookmarks in tabs on a swipeable pager and lets the user switch the visible tab's list
 * into an edit mode to select and remove entries. The options menu is rebuilt from two flags,
 * editMode and hasSelection, and from the per-tab counts held by the pager adapter; list fragments
 * report counts back through the IListUpdate callbacks, which update those values and invalidate
 * the menu. Entering edit mode collapses the tab bar, locks swiping and tells the visible
 * fragment; both back paths leave edit mode before leaving the screen. The up intent picks a main
 * page entry from the current tab and a launch extra.
 */
package net.lantetix.phone.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;


import net.lantetix.phone.R;
import net.lantetix.phone.app.model.state.LiveState;
import net.lantetix.phone.utils.EtIntent;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.ExpandAnimation;
import net.lantetix.phone.widget.interfaces.IBookmarkList;
import net.lantetix.phone.widget.viewpager.AppViewPager;

public class BookmarkActivity extends BaseActivity implements IBookmarkList.IListUpdate {

    /**
     * True while the visible list is in edit mode; changed only through setEditMode.
     */
    public boolean                 editMode;
    /**
     * Whether at least one item is selected in edit mode; it enables the delete action and is
     * reset on every mode change.
     */
    public boolean                 hasSelection;

    /**
     * The normal title, put back when edit mode ends.
     */
    public String                  title;
    public AppViewPager            viewPager;
    public BookmarkPagerAdapter pagerAdapter;

    /**
     * Created in the constructor so it exists before onCreate registers it with the pager.
     */
    public final BookmarkPageListener pageChangeListener;
    public ExpandAnimation expandAnimation;

    public BookmarkActivity() {
        editMode    = false;
        pageChangeListener = new BookmarkPageListener(this);
    }

    public final void setEditMode(boolean isEdit, boolean delete) {
        editMode            = isEdit;
        if (!isEdit) {
            // The tabs collapse while editing and swiping is turned off below, so the tab being
            // edited cannot change until edit mode ends.
            expandAnimation.expand();
        } else {
            expandAnimation.collapse();
        }

        viewPager.setSwipeEnabled(!isEdit);
        hasSelection        = false;
        // Rebuilds the menu through onCreateOptionsMenu with the new editMode and a cleared
        // selection.
        invalidateOptionsMenu();
        int currentTab      = viewPager.getCurrentItem();
        // Only the adapter's primary fragment, the visible page, is told of the change; other
        // pages are left as they are.
        Fragment fragment   = pagerAdapter.primaryFragment;

        if (fragment instanceof IBookmarkList) {
            if (isEdit) {
                getIActionBar().setTitle(getString(R.string.bookmark_edit));
                ((IBookmarkList) fragment).enterEditMode();
            } else {
                // delete tells the fragment whether the exit came from the delete action (true) or
                // from cancel or back (false).
                getIActionBar().setTitle(title);
                ((IBookmarkList) fragment).leaveEditMode(delete);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_bookmark);
        getIntent().getExtras();

        title = getResources().getString(R.string.default_title_type_g);
        initActionBar();
        getIToolbarBehavior().setScrolling(false);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_bar_background));

        pagerAdapter        = new BookmarkPagerAdapter(this, getSupportFragmentManager());
        viewPager           = (AppViewPager) findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout.setupWithViewPager(viewPager);

        GATracker.setCurrentScreen(this, getString(R.string.ga_menu_type_g));

        // Built last; setEditMode uses it, so edit mode cannot be entered before onCreate has run.
        expandAnimation = new ExpandAnimation(tabLayout);
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem menuItem;

        // In edit mode the only item added is delete, enabled only with a selection, and the home
        // indicator becomes a close icon.
        if (editMode) {
            menuItem        = menu.add(Menu.NONE, R.id.et_action_delete, Menu.NONE, R.string.cancel_collection);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setEnabled(hasSelection);

            Drawable d      = ContextCompat.getDrawable(this, R.drawable.main_ic_menu_dark_delete);
            if (!hasSelection) {
                d.mutate();
                // 179 of 255 is about 70% opacity, a dimmed look for a disabled item; mutate()
                // comes first so the alpha does not reach other users of the same drawable.
                d.setAlpha(179);
            }
            menuItem.setIcon(d);
            getIActionBar().setCustomHomeIndicatorResId(R.drawable.main_ic_menu_dark_close);

        } else {
            menuItem        = menu.add(Menu.NONE, R.id.et_action_edit, Menu.NONE, null);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            boolean isEmpty = true;

            // If the menu is built before the adapter exists the edit item stays disabled;
            // otherwise it is enabled only when the current tab holds bookmarks, so a count of 0
            // gives a dimmed, disabled icon.
            if (pagerAdapter != null) {
                int currentItem = viewPager.getCurrentItem();
                if (pagerAdapter.tabs[currentItem].count > 0) {
                    isEmpty     = false;
                }
            }

            boolean available   = !isEmpty;
            menuItem.setEnabled(available);

            Drawable d          = ContextCompat.getDrawable(this, R.drawable.main_ic_menu_dark_edit);
            if (!available) {
                d.mutate();
                d.setAlpha(179);
            }
            menuItem.setIcon(d);
            // 0 puts back the theme's default up indicator in place of the close icon.
            getIActionBar().setCustomHomeIndicatorResId(0);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;

        switch (item.getItemId()) {
            case R.id.et_action_edit:
                setEditMode(true, false);
                break;

            case R.id.et_action_delete:
                // The delete action ends edit mode with delete set to true.
                setEditMode(false, true);
                break;

            default:
                // Other items, including home, go to BaseActivity.
                processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        getIActionBar().setDisplayHomeAsUpEnabled(true);
        getIActionBar().setTitle(title);
    }

    @Nullable
    @Override
    public Intent getParentActivityIntent() {
        Intent it           = super.getParentActivityIntent();
        if (it != null) {
            // With the ViewMoreBookmark extra, tab 0 opens main page 0 and tab 1 opens page 1 with
            // the default live channel, while any other tab adds no entry; without the extra, page
            // 4 is used.
            int currentTab  = viewPager.getCurrentItem();
            it.setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE);

            if(getIntent().getBooleanExtra("net.lantetix.ETstar.ViewMoreBookmark", false)){
                if(currentTab==0){
                    MainPageActivity.EntryBuilder.Companion.with(0).into(it);
                }else if(currentTab==1){
                    MainPageActivity.EntryBuilder.Companion.with(1, LiveState.getDefaultChannelId(false) )
                            .into(it);
                }
            }else{
                MainPageActivity.EntryBuilder.Companion.with(4).into(it);
            }

        }
        return it;
    }

    //
    // ## IBookmarkList implementation
    //

    @Override
    public void onSelectedCountChanged(int tab, int counts) {
        // The menu is rebuilt only when the selection goes between none and some: going from 2 to
        // 3 selected does nothing, while 1 to 0 disables delete.
        boolean hasSelected = counts > 0;
        if (hasSelected == hasSelection) {
            return;
        }

        hasSelection        = hasSelected;
        invalidateOptionsMenu();
    }

    @Override
    public void onListCountChanged(int tab, int counts) {
        if (pagerAdapter == null) {
            return;
        }

        BookmarkTab[] tabs  = pagerAdapter.tabs;
        // Tabs are matched by id, not by position; the adapter is refreshed only when the count
        // really changes, and the loop stops at the first match.
        for (BookmarkTab bookmarkTab : tabs) {
            if (bookmarkTab.id == tab) {
                if (bookmarkTab.count != counts) {
                    bookmarkTab.count = counts;
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        int currentTab      = viewPager.getCurrentItem();
        // The menu depends only on the current tab's count, so changes in other tabs do not
        // rebuild it.
        if (pagerAdapter.tabs[currentTab].id == tab) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onActionBackPressed() {
        // Up in edit mode cancels editing without deleting instead of leaving the screen.
        if (editMode) {
            setEditMode(false, false);
        } else {
            super.onActionBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key acts the same way as up.
        if (editMode) {
            setEditMode(false, false);
        } else {
            super.onBackPressed();
        }
    }
}
