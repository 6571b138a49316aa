/*
 * Binds the news_item_coverage layout, whose CardView root holds a top bar, two RecyclerViews (a
 * main list and a tag list) and three FontScaleTextViews. inflate hands the tree to bind, which
 * resolves the six children in a fixed order. It builds the holder only when all are found and
 * otherwise throws a NullPointerException naming the first id that was absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;

public final class NewsItemCoverageBinding implements ViewBinding {
  /**
   * This is the CardView getRoot returns. bind gets it by casting its argument, so the layout root
   * must be a CardView.
   */
  public final CardView rootView;

  @NonNull
  public final LinearLayout coverageTopBar;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FontScaleTextView seeAllButton;

  @NonNull
  public final RecyclerView tagListView;

  @NonNull
  public final FontScaleTextView tagText;

  @NonNull
  public final FontScaleTextView title;

  public NewsItemCoverageBinding(CardView rootView,
      LinearLayout coverageTopBar, RecyclerView listView,
      FontScaleTextView seeAllButton, RecyclerView tagListView,
      FontScaleTextView tagText, FontScaleTextView title) {
    this.rootView = rootView;
    this.coverageTopBar = coverageTopBar;
    this.listView = listView;
    this.seeAllButton = seeAllButton;
    this.tagListView = tagListView;
    this.tagText = tagText;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemCoverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemCoverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned root is the card itself, added to parent afterwards when
    // asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.news_item_coverage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemCoverageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.coverageTopBar;
      LinearLayout coverageTopBar = ViewBindings.findChildViewById(rootView, id);
      if (coverageTopBar == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      FontScaleTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // If the earlier ids all resolve but tagListView does not, the break leaves id =
      // R.id.tagListView and the message names it. tagText and title are then never looked up.
      id = R.id.tagListView;
      RecyclerView tagListView = ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tagText;
      FontScaleTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewsItemCoverageBinding((CardView) rootView, coverageTopBar, listView, seeAllButton,
          tagListView, tagText, title);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/tagListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
