/*
 * Binds a view tree inflated from the list_item_video_bookmark layout, whose root is a
 * LinearLayout, to typed fields. inflate builds the tree and passes its root to bind, or bind is
 * called on an existing tree. bind finds checkbox, edit_container and news_item by id and passes
 * news_item to ListItemVideoBinding.bind, so a single call binds both layers. The first absent id
 * ends with a NullPointerException that names it.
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

public final class ListItemVideoBookmarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout editContainer;

  /**
   * Nested ListItemVideoBinding over the news_item child; its fields reach that item's date,
   * indicator and title views.
   */
  @NonNull
  public final ListItemVideoBinding newsItem;

  public ListItemVideoBookmarkBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull RelativeLayout editContainer, @NonNull ListItemVideoBinding newsItem) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.editContainer = editContainer;
    this.newsItem = newsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the call still returns the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.list_item_video_bookmark, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoBookmarkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view that was not
      // found.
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
      // ListItemVideoBinding.bind casts news_item to CardView and checks date_time, indicator_img
      // and title inside it, so a news_item missing any of these throws from that inner call,
      // naming the inner id.
      ListItemVideoBinding binding_newsItem = ListItemVideoBinding.bind(newsItem);

      // A root that is not a LinearLayout throws ClassCastException here, after every lookup has
      // passed.
      return new ListItemVideoBookmarkBinding((LinearLayout) rootView, checkbox, editContainer,
          binding_newsItem);
    }
    // For example, a missing edit_container gives "Missing required view with ID: " followed by
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
