/*
 * Contract for a tag search panel. It holds a RecyclerView adapter and a search tag, and switches
 * between list, progress, error and empty pages. It takes reload and close listeners and shows or
 * hides the panel, with or without animation.
 */
package net.lantetix.phone.widget.interfaces;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.widget.WarningPageView;

public interface ITagSearchView {

    void setListAdapter(RecyclerView.Adapter adapter);

    void setSearchTag(CharSequence tag);

    void setErrorText(@StringRes int res);

    void setEmptyText(@StringRes int res);

    void showListViewIfNeed();

    void showPageProgress(boolean isShow);

    void showPageView(int id);

    void setReloadButtonClickListener(WarningPageView.OnButtonClickListener onButtonClickListener);

    void show(boolean animate);

    void hide(boolean animate);

    void setCloseButtonClickListener(View.OnClickListener closeButtonClickListener);

    void performCloseButtonClick();

}
