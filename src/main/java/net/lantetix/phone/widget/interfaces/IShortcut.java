/*
 * Controls a bottom navigation bar built on AHBottomNavigation. It adds and reads items, selects
 * one with or without its callback, and sets the tab listener and per-item notification text. It
 * shows, hides and refreshes the bar and manages a clickable text bubble.
 */
package net.lantetix.phone.widget.interfaces;

import android.view.View;

import androidx.annotation.NonNull;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import java.util.ArrayList;

public interface IShortcut {

    void addBubble(int bubbleId, @NonNull String text, View.OnClickListener onClickListener);

    IBubble getBubble();

    void addItems(ArrayList<AHBottomNavigationItem> items);

    AHBottomNavigationItem getItem(int index);

    void setCurrentItem(int i, boolean shouldUseCallback);

    void setItemListener(AHBottomNavigation.OnTabSelectedListener itemSelectedWithPosition);

    void refresh();

    void hide();

    void show();

    boolean isShowing();

    void setNotification(int itemId, String notificationText);
}
