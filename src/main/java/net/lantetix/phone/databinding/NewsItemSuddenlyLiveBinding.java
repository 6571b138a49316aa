/*
 * Binds the news_item_suddenly_live layout, a CardView holding an IndicatorImage, a
 * FontScaleTextView title and a FrameLayout video container, to final fields. Both inflate
 * overloads inflate the layout and then hand it to bind. bind resolves the three children in a
 * fixed order and fails on the first one that is absent. The fields are set once in the
 * constructor and never change.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class NewsItemSuddenlyLiveBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final FontScaleTextView suddenlyLiveTitle;

  @NonNull
  public final FrameLayout videoGroup;

  public NewsItemSuddenlyLiveBinding(@NonNull CardView rootView,
      @NonNull IndicatorImage indicatorImg, @NonNull FontScaleTextView suddenlyLiveTitle,
      @NonNull FrameLayout videoGroup) {
    this.rootView = rootView;
    this.indicatorImg = indicatorImg;
    this.suddenlyLiveTitle = suddenlyLiveTitle;
    this.videoGroup = videoGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemSuddenlyLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemSuddenlyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only borrows layout params from parent. The explicit
    // addView below attaches the root when asked, and a null parent there throws.
    View root = inflater.inflate(R.layout.news_item_suddenly_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemSuddenlyLiveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // searched. For example, if both indicator_img and videoGroup are absent, only indicator_img
    // is reported, because it is checked first.
    missingId: {
      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.suddenly_live_title;
      FontScaleTextView suddenlyLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (suddenlyLiveTitle == null) {
        break missingId;
      }

      id = R.id.videoGroup;
      FrameLayout videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CardView; any other root type throws
      // ClassCastException here.
      return new NewsItemSuddenlyLiveBinding((CardView) rootView, indicatorImg, suddenlyLiveTitle,
          videoGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
