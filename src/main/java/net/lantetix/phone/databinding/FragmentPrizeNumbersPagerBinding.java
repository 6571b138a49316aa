/*
 * Holds typed references to a layout whose root is a RelativeLayout containing one ViewPager. The
 * inflate overloads build the view tree and hand it to bind. bind looks up the pager by id and
 * either returns a binding or throws a NullPointerException naming the missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lantetix.phone.R;

public final class FragmentPrizeNumbersPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewPager invoiceTabPager;

  public FragmentPrizeNumbersPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager invoiceTabPager) {
    this.rootView = rootView;
    this.invoiceTabPager = invoiceTabPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrizeNumbersPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrizeNumbersPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout params, and the root is attached by
    // hand below. If attachToParent is true, parent must not be null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_prize_numbers_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrizeNumbersPagerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a lookup returns null, and id then still
    // holds the id that failed.
    missingId: {
      id = R.id.invoice_tab_pager;
      ViewPager invoiceTabPager = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTabPager == null) {
        break missingId;
      }

      return new FragmentPrizeNumbersPagerBinding((RelativeLayout) rootView, invoiceTabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
