/*
 * Holds typed references to the ConstraintLayout root and nineteen child views of the
 * layout_event_toolbar layout, so callers reach them as fields instead of calling findViewById.
 * Both inflate methods build the view tree and pass its root to bind. bind looks up each required
 * id below the root in a fixed order, and it builds the binding only when every id is found. Every
 * field is final and set once in the constructor, and getRoot returns the same ConstraintLayout
 * that bind received.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;
import net.lantetix.phone.widget.etview.impl.EtProportionalImageView;

public final class LayoutEventToolbarBinding implements ViewBinding {
  /**
   * The layout's root is stored as the exact object passed to bind, narrowed there by a cast, and
   * getRoot hands it back.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageViewSwitcher avatar;

  @NonNull
  public final EtProportionalImageView backdrop;

  @NonNull
  public final RelativeLayout collapsingButton;

  @NonNull
  public final BaseTextView description;

  /**
   * A ConstraintLayout Barrier is a layout helper that other views constrain against and draws
   * nothing, but bind still requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier descriptionBarrier;

  @NonNull
  public final View divider;

  @NonNull
  public final BaseTextView dummyToolbarTitle;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final View mask;

  @NonNull
  public final BaseTextView mentorVotes;

  @NonNull
  public final BaseTextView ranking;

  @NonNull
  public final ImageView rankingState;

  @NonNull
  public final ImageView readMoreIcon;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final BaseTextView subtitle;

  @NonNull
  public final BaseTextView totalVotes;

  @NonNull
  public final ImageView upArrow;

  @NonNull
  public final BaseTextView upArrowText;

  public LayoutEventToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageViewSwitcher avatar, @NonNull EtProportionalImageView backdrop,
      @NonNull RelativeLayout collapsingButton, @NonNull BaseTextView description,
      @NonNull Barrier descriptionBarrier, @NonNull View divider,
      @NonNull BaseTextView dummyToolbarTitle, @NonNull ConstraintLayout infoContainer,
      @NonNull View mask, @NonNull BaseTextView mentorVotes, @NonNull BaseTextView ranking,
      @NonNull ImageView rankingState, @NonNull ImageView readMoreIcon,
      @NonNull ConstraintLayout scrollContainer, @NonNull ScrollView scrollView,
      @NonNull BaseTextView subtitle, @NonNull BaseTextView totalVotes, @NonNull ImageView upArrow,
      @NonNull BaseTextView upArrowText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backdrop = backdrop;
    this.collapsingButton = collapsingButton;
    this.description = description;
    this.descriptionBarrier = descriptionBarrier;
    this.divider = divider;
    this.dummyToolbarTitle = dummyToolbarTitle;
    this.infoContainer = infoContainer;
    this.mask = mask;
    this.mentorVotes = mentorVotes;
    this.ranking = ranking;
    this.rankingState = rankingState;
    this.readMoreIcon = readMoreIcon;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.subtitle = subtitle;
    this.totalVotes = totalVotes;
    this.upArrow = upArrow;
    this.upArrowText = upArrowText;
  }

  /**
   * Returns the stored root, the same ConstraintLayout bind was given, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent; the ViewGroup it is
   * later added to supplies defaults unless the caller sets them.
   */
  @NonNull
  public static LayoutEventToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned root is the inflated view and not
    // the parent; a given parent only supplies layout params built from the layout's attributes.
    View root = inflater.inflate(R.layout.layout_event_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the views are already inside the parent if a required one
    // is missing and bind throws.
    return bind(root);
  }

  /**
   * Binds to an already inflated tree; rootView must be a ConstraintLayout, or the final cast
   * throws ClassCastException, and every id below must be found beneath it.
   */
  @NonNull
  public static LayoutEventToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it, and only
    // the return inside leaves without throwing; id is reassigned before each lookup, so after a
    // break it holds the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null; if both backdrop and mask are
      // absent, only backdrop is reported and the later views are never looked up.
      id = R.id.avatar;
      CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backdrop;
      EtProportionalImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.collapsing_button;
      RelativeLayout collapsingButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsingButton == null) {
        break missingId;
      }

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_barrier;
      Barrier descriptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBarrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dummy_toolbar_title;
      BaseTextView dummyToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (dummyToolbarTitle == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.mentor_votes;
      BaseTextView mentorVotes = ViewBindings.findChildViewById(rootView, id);
      if (mentorVotes == null) {
        break missingId;
      }

      id = R.id.ranking;
      BaseTextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.ranking_state;
      ImageView rankingState = ViewBindings.findChildViewById(rootView, id);
      if (rankingState == null) {
        break missingId;
      }

      id = R.id.read_more_icon;
      ImageView readMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (readMoreIcon == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BaseTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.total_votes;
      BaseTextView totalVotes = ViewBindings.findChildViewById(rootView, id);
      if (totalVotes == null) {
        break missingId;
      }

      id = R.id.up_arrow;
      ImageView upArrow = ViewBindings.findChildViewById(rootView, id);
      if (upArrow == null) {
        break missingId;
      }

      id = R.id.up_arrow_text;
      BaseTextView upArrowText = ViewBindings.findChildViewById(rootView, id);
      if (upArrowText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded.
      return new LayoutEventToolbarBinding((ConstraintLayout) rootView, avatar, backdrop,
          collapsingButton, description, descriptionBarrier, divider, dummyToolbarTitle,
          infoContainer, mask, mentorVotes, ranking, rankingState, readMoreIcon, scrollContainer,
          scrollView, subtitle, totalVotes, upArrow, upArrowText);
    }
    // Turns the numeric id into its resource name of the form package:id/entry, so a missing
    // avatar gives a name ending in id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
