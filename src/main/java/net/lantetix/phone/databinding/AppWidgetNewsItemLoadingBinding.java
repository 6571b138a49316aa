/*
 * Binds the news-row variant that carries only an image and a title, both ImageViews, plus the row
 * root under a second name. The inflate overloads lead to bind, which finds the two children by id
 * and returns the holder, or throws a NullPointerException naming the first id it did not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class AppWidgetNewsItemLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout newsItemView;

  /**
   * An ImageView under the name title, unlike the TextView title of the full news row; code
   * sharing ids between the two layouts must not assume one type.
   */
  @NonNull
  public final ImageView title;

  public AppWidgetNewsItemLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull RelativeLayout newsItemView,
      @NonNull ImageView title) {
    this.rootView = rootView;
    this.image = image;
    this.newsItemView = newsItemView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it is added by hand and
    // must be non-null.
    View root = inflater.inflate(R.layout.app_widget_news_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsItemLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, since the root is not searched; a root that is not a
      // RelativeLayout throws ClassCastException once image has been found.
      RelativeLayout newsItemView = (RelativeLayout) rootView;

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AppWidgetNewsItemLoadingBinding((RelativeLayout) rootView, image, newsItemView,
          title);
    }
    // A lookup that fails stops the search; if image is absent, title is never checked and the
    // message names image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
