/*
 * Maps the list_item_search_video_item layout, rooted in a CardView, onto fields for a date-time
 * text, an IndicatorImage and a title text. inflate builds the view tree and delegates to bind,
 * which resolves the three children and fails fast on the first one it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemSearchVideoItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final FontScaleTextView title;

  public ListItemSearchVideoItemBinding(@NonNull CardView rootView,
      @NonNull FontScaleTextView dateTime, @NonNull IndicatorImage indicatorImg,
      @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.indicatorImg = indicatorImg;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_search_video_item, parent, false);
    // addView places the root after the parent's existing children; parent must be non-null
    // whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // date_time is checked first, then indicator_img, then title, so if two are absent the
    // exception names date_time.
    missingId: {
      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CardView to match the return type of getRoot.
      return new ListItemSearchVideoItemBinding((CardView) rootView, dateTime, indicatorImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
