/*
 * Holds typed references into the news_item_et_ad layout, whose root is a CardView with one
 * required ETAdInRead child. Callers either use an inflate overload, which always ends in bind, or
 * pass an already inflated root straight to bind. bind checks that the child exists and then
 * builds a holder whose fields never change.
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
import net.lantetix.phone.widget.ETAdInRead;

public final class NewsItemEtAdBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ETAdInRead adView;

  public NewsItemEtAdBinding(@NonNull CardView rootView, @NonNull ETAdInRead adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemEtAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemEtAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it. The add happens separately below, so setting attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.news_item_et_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemEtAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ad_view;
      ETAdInRead adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      return new NewsItemEtAdBinding((CardView) rootView, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
