/*
 * Binds the list_item_video_channel_category_video_list layout. inflate builds the view tree, and
 * bind pulls out the RecyclerView with id video_list. If that view is absent, bind throws a
 * NullPointerException naming the id. The root is exposed twice, as rootView and as cardView,
 * because both fields receive the same CardView object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemVideoChannelCategoryVideoListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView videoList;

  public ListItemVideoChannelCategoryVideoListBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated CardView instead of the parent.
    // Attaching happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoListBinding bind(@NonNull View rootView) {
    // The root needs no lookup: cardView is the root cast to CardView, and the cast throws
    // ClassCastException if the top view has another type.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      return new ListItemVideoChannelCategoryVideoListBinding((CardView) rootView, cardView,
          videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
