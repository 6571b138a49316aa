/*
 * Binds the list_related_video_item layout, whose root is a LinearLayout, to typed fields for its
 * image, time and title views. Inflating and binding an existing view both end in bind, which
 * checks the required children by id and builds the object. The root is also exposed a second time
 * under the name root. Missing children raise a NullPointerException with the resource name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListRelatedVideoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorImage indicatorImg;

  /**
   * Same LinearLayout as rootView; bind takes it from the root cast, not a child lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FontScaleTextView time;

  @NonNull
  public final FontScaleTextView title;

  public ListRelatedVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorImage indicatorImg, @NonNull LinearLayout root,
      @NonNull FontScaleTextView time, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.indicatorImg = indicatorImg;
    this.root = root;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRelatedVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRelatedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned to bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_related_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRelatedVideoItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      // The cast happens before the time and title lookups, so a root that is not a LinearLayout
      // throws ClassCastException even if those children exist.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.time;
      FontScaleTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListRelatedVideoItemBinding((LinearLayout) rootView, indicatorImg, root, time,
          title);
    }
    // id holds the last looked-up id, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
