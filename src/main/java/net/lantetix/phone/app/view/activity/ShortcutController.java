/*
 * Drives the activity's bottom shortcut bar, reached through BaseActivity.getShortcutContainer,
 * along with its shadow and the content frame padding. Most methods skip silently when the
 * container is null. show and hide switch the bar, its shadow and the content frame's padding
 * together, so content is not left under the bar. addBubble sets text and a click handler on the
 * bubble view, then defers further work until that view's next layout through a
 * OneShotLayoutListener.
 */
package net.lantetix.phone.app.view.activity;

import android.view.View;

import androidx.annotation.Nullable;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import java.util.ArrayList;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BubbleView;
import net.lantetix.phone.widget.interfaces.IBubble;
import net.lantetix.phone.widget.interfaces.IShortcut;


public final class ShortcutController implements IShortcut {
    public final BaseActivity activity;
    public final BubbleController2 bubble;

    public ShortcutController(BaseActivity activity) {
        this.activity = activity;
        bubble = new BubbleController2(this, 16);
    }

    @Override
    public void addBubble(int position, String message, View.OnClickListener listener) {
        // Unlike the other methods, this check assumes the container exists; only positions at or
        // past the item count are rejected.
        if (position >= BaseActivity.getShortcutContainer(activity).getItemsCount()) {
            return;
        }

        // The bubble view is looked up and stored on the activity on every call, so the
        // getBubbleView calls below and in the layout listener all see this instance.
        BaseActivity.setBubbleView(activity, (BubbleView) activity.findViewById(R.id.bubble_view));
        BaseActivity.getBubbleView(activity).setText(message);
        BaseActivity.getBubbleView(activity).setOnClickListener(new com.google.android.material.snackbar.ClickHandler(1, this, listener));
        // Each call registers a new listener, which removes itself after the first layout change
        // it sees.
        BaseActivity.getBubbleView(activity).addOnLayoutChangeListener(new OneShotLayoutListener(this, position));
    }

    @Override
    public void addItems(ArrayList<AHBottomNavigationItem> items) {
        if (BaseActivity.getShortcutContainer(activity) != null && items != null) {
            // Existing items are cleared first, so the bar ends up holding exactly the given list.
            // A null list leaves the current items in place.
            BaseActivity.getShortcutContainer(activity).removeAllItems();
            BaseActivity.getShortcutContainer(activity).addItems(items);
        }
    }

    @Override
    public IBubble getBubble() {
        return bubble;
    }

    @Override
    public @Nullable
    AHBottomNavigationItem getItem(int index) {
        // Returns null when the container is missing or the index is at or past the item count.
        if (BaseActivity.getShortcutContainer(activity) != null && BaseActivity.getShortcutContainer(activity).getItemsCount() > index) {
            return BaseActivity.getShortcutContainer(activity).getItem(index);
        }
        return null;
    }

    @Override
    public void hide() {
        // Acts only when the bar is not already GONE, so repeated calls do not touch the padding
        // again.
        if (BaseActivity.getShortcutContainer(activity) != null && BaseActivity.getShortcutContainer(activity).getVisibility() != View.GONE) {
            BaseActivity.getShortcutContainer(activity).setVisibility(View.GONE);
            BaseActivity.getShortcutShadow(activity).setVisibility(View.GONE);

            View contentView = activity.findViewById(R.id.content_frame);
            if (contentView != null) {
                // All four padding sides are set to zero, not just the bottom.
                contentView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Both INVISIBLE and GONE count as not showing.
        return BaseActivity.getShortcutContainer(activity) != null && BaseActivity.getShortcutContainer(activity).getVisibility() == View.VISIBLE;
    }

    @Override
    public void refresh() {
        if (BaseActivity.getShortcutContainer(activity) != null) {
            BaseActivity.getShortcutContainer(activity).refresh();
        }
    }

    @Override
    public void setCurrentItem(int index, boolean smoothScroll) {
        if (BaseActivity.getShortcutContainer(activity) != null) {
            BaseActivity.getShortcutContainer(activity).setCurrentItem(index, smoothScroll);
        }
    }

    @Override
    public void setItemListener(AHBottomNavigation.OnTabSelectedListener listener) {
        if (BaseActivity.getShortcutContainer(activity) != null) {
            BaseActivity.getShortcutContainer(activity).setOnTabSelectedListener(listener);
        }
    }

    @Override
    public void setNotification(int index, String text) {
        // Indexes outside the item range are dropped silently.
        if (BaseActivity.getShortcutContainer(activity) != null && index >= 0 && index < BaseActivity.getShortcutContainer(activity).getItemsCount()) {
            BaseActivity.getShortcutContainer(activity).setNotification(text, index);
        }
    }

    @Override
    public void show() {
        // A bar with no items is never shown, and a bar that is already visible is left as it is.
        if (BaseActivity.getShortcutContainer(activity) != null && BaseActivity.getShortcutContainer(activity).getVisibility() != View.VISIBLE && BaseActivity.getShortcutContainer(activity).getItemsCount() > 0) {
            BaseActivity.getShortcutContainer(activity).setVisibility(View.VISIBLE);
            BaseActivity.getShortcutShadow(activity).setVisibility(View.VISIBLE);

            View contentView = activity.findViewById(R.id.content_frame);
            if (contentView != null) {
                // The bottom padding equals shortcut_height, so the content frame ends above the
                // bar; the other sides become zero.
                contentView.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.shortcut_height));
            }
        }
    }
}
