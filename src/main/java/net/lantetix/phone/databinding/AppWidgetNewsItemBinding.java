/*
 * Binds one news row layout: a date text, an image, a title and a video icon, plus the row root
 * under a second name. The inflate overloads end in bind, which fills every field from the root
 * view or throws a NullPointerException naming the first id not found, so a returned binding never
 * has a null view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class AppWidgetNewsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView image;

  /**
   * The row root itself, the same object as rootView, taken by cast because the child lookups
   * never match the root view.
   */
  @NonNull
  public final RelativeLayout newsItemView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoIcon;

  public AppWidgetNewsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTime,
      @NonNull ImageView image, @NonNull RelativeLayout newsItemView, @NonNull TextView title,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.image = image;
    this.newsItemView = newsItemView;
    this.title = title;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; it is attached only if asked, and then
    // must not be null.
    View root = inflater.inflate(R.layout.app_widget_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing date_time or image is reported before a root
      // of the wrong type throws ClassCastException.
      RelativeLayout newsItemView = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      return new AppWidgetNewsItemBinding((RelativeLayout) rootView, dateTime, image, newsItemView,
          title, videoIcon);
    }
    // Lookup order decides the id shown: with both title and video_icon absent, only title is
    // named, because the first break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
