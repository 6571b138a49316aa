/*
 * Binds the list_item_horoscope_large layout: a CardView root holding header, footer and source
 * dividers, a tab layout, a screenshot text view and a source text view. bind confirms each
 * required child by id before building the binding. It throws a NullPointerException naming the
 * first absent child, so callers get either a complete binding or an exception.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;

public final class ListItemHoroscopeLargeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View headerDivider;

  /**
   * The same CardView as rootView; it is the layout's root, not a child found by id.
   */
  @NonNull
  public final CardView horoscopeContainer;

  @NonNull
  public final BaseTextView screenshotBtn;

  @NonNull
  public final View sourceDivider;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final BaseTextView textSource;

  public ListItemHoroscopeLargeBinding(@NonNull CardView rootView, @NonNull View footerDivider,
      @NonNull View headerDivider, @NonNull CardView horoscopeContainer,
      @NonNull BaseTextView screenshotBtn, @NonNull View sourceDivider,
      @NonNull BoldSelectedTabLayout tabLayout, @NonNull BaseTextView textSource) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.headerDivider = headerDivider;
    this.horoscopeContainer = horoscopeContainer;
    this.screenshotBtn = screenshotBtn;
    this.sourceDivider = sourceDivider;
    this.tabLayout = tabLayout;
    this.textSource = textSource;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHoroscopeLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHoroscopeLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_horoscope_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHoroscopeLargeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labelled block can report which
    // view was missing.
    int id;
    missingId: {
      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // A cast of the root, so it cannot fail the id search. It runs after both divider lookups,
      // so a missing divider is reported before a root that is not a CardView raises
      // ClassCastException here.
      CardView horoscopeContainer = (CardView) rootView;

      id = R.id.screenshot_btn;
      BaseTextView screenshotBtn = ViewBindings.findChildViewById(rootView, id);
      if (screenshotBtn == null) {
        break missingId;
      }

      id = R.id.source_divider;
      View sourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (sourceDivider == null) {
        break missingId;
      }

      // findChildViewById casts to the requested type. A view with id tab_layout of another type
      // therefore makes this assignment fail with ClassCastException rather than the missing-view
      // error.
      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_source;
      BaseTextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      return new ListItemHoroscopeLargeBinding((CardView) rootView, footerDivider, headerDivider,
          horoscopeContainer, screenshotBtn, sourceDivider, tabLayout, textSource);
    }
    // Only reached by a break; turns the last assigned id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
