/*
 * Binds a view tree inflated from the list_item_video layout, whose root is a CardView, to typed
 * fields for its date, indicator image and title views. inflate builds the tree and passes its
 * root to bind, or bind is called on a tree that already exists. bind looks up the three ids in
 * order and fails on the first one absent with a NullPointerException naming it.
 * ListItemVideoBookmarkBinding also calls bind here on its own news_item child.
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

public final class ListItemVideoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final FontScaleTextView title;

  public ListItemVideoBinding(@NonNull CardView rootView, @NonNull FontScaleTextView dateTime,
      @NonNull IndicatorImage indicatorImg, @NonNull FontScaleTextView title) {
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
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the call returns the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.list_item_video, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // Lookups run date_time, indicator_img, then title, so when several are absent the earliest
      // is reported.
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

      // The root is cast to CardView only after all three lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ListItemVideoBinding((CardView) rootView, dateTime, indicatorImg, title);
    }
    // id still holds the failing lookup; a missing indicator_img yields "Missing required view
    // with ID: " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
