/*
 * Binds the list_item_news_bookmark layout: a LinearLayout root holding a CheckBox, a
 * RelativeLayout and a nested news item whose own views are exposed through a
 * ListItemNewsSmallBinding. inflate creates the view tree and hands it to bind. bind resolves the
 * children in a fixed order and throws on the first one absent, so a returned instance has every
 * field set.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class of list_item_news_bookmark.xml. Use this class to access views in list_item_news_bookmark.xml by calling
 * <pre>
 * ListItemNewsBookmarkBinding binding = ListItemNewsBookmarkBinding.inflate(layoutInflater);
 * binding.getRoot();
 * binding.checkbox;
 * binding.editContainer;
 * binding.newsItem;
 * </pre>
 *
 */
public final class ListItemNewsBookmarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout editContainer;

  /**
   * Holds a binding, not a view; its views are reached through newsItem.getRoot() and the fields
   * of ListItemNewsSmallBinding.
   */
  @NonNull
  public final ListItemNewsSmallBinding newsItem;

  public ListItemNewsBookmarkBinding(@NonNull LinearLayout root, @NonNull CheckBox checkbox,
      @NonNull RelativeLayout editContainer, @NonNull ListItemNewsSmallBinding newsItem) {
    this.root = root;
    this.checkbox = checkbox;
    this.editContainer = editContainer;
    this.newsItem = newsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemNewsBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater derive layout params from
    // it. Attaching is left to addView so that bind receives the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.list_item_news_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was absent:
    // checkbox first, then edit_container, then news_item.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_container;
      RelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.news_item;
      View newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }
      // The nested bind can itself throw NullPointerException when one of the small item's
      // children is missing, and its message then names that inner id rather than news_item.
      ListItemNewsSmallBinding binding_newsItem = ListItemNewsSmallBinding.bind(newsItem);

      return new ListItemNewsBookmarkBinding((LinearLayout) rootView, checkbox, editContainer,
          binding_newsItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
