/*
 * Binds a rank tab layout: a ConstraintLayout root that also serves as the sub tab bar, plus a
 * RadioGroup, three radio buttons, two dividers, two text views and a constraint Group. Creation
 * runs through inflate into bind. bind finds each child by id in a fixed order, stops at the first
 * one missing and reports its resource name. Callers then work on the public fields; the binding
 * keeps no state beyond these references.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class LayoutEventParticipantRankBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper whose visibility is applied to the views it references;
   * it has no content of its own.
   */
  @NonNull
  public final Group groupTitle;

  @NonNull
  public final RadioGroup rankGroup;

  /**
   * Same object as rootView, set by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout subTabBar;

  @NonNull
  public final View subTabDividerLeft;

  @NonNull
  public final View subTabDividerRight;

  @NonNull
  public final RadioButton subTabTextCenter;

  @NonNull
  public final RadioButton subTabTextLeft;

  @NonNull
  public final RadioButton subTabTextRight;

  @NonNull
  public final BaseTextView subTabTitle;

  @NonNull
  public final BaseTextView subTabTitleDetailIcon;

  /**
   * Stores whatever views it receives. Only bind ensures that subTabBar is the root itself.
   */
  public LayoutEventParticipantRankBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Group groupTitle,
      @NonNull RadioGroup rankGroup,
      @NonNull ConstraintLayout subTabBar,
      @NonNull View subTabDividerLeft,
      @NonNull View subTabDividerRight,
      @NonNull RadioButton subTabTextCenter,
      @NonNull RadioButton subTabTextLeft,
      @NonNull RadioButton subTabTextRight,
      @NonNull BaseTextView subTabTitle,
      @NonNull BaseTextView subTabTitleDetailIcon) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.rankGroup = rankGroup;
    this.subTabBar = subTabBar;
    this.subTabDividerLeft = subTabDividerLeft;
    this.subTabDividerRight = subTabDividerRight;
    this.subTabTextCenter = subTabTextCenter;
    this.subTabTextLeft = subTabTextLeft;
    this.subTabTextRight = subTabTextRight;
    this.subTabTitle = subTabTitle;
    this.subTabTitleDetailIcon = subTabTitleDetailIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventParticipantRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventParticipantRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes layout params; adding the root depends
    // on attachToParent.
    View root = inflater.inflate(R.layout.layout_event_participant_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventParticipantRankBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as group_title, rank_group, then the two dividers, the three buttons and the two
    // titles. If rank_group and sub_tab_title are both absent, the exception names rank_group,
    // because the block breaks at the first null.
    missingId: {
      id = R.id.group_title;
      Group groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.rank_group;
      RadioGroup rankGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankGroup == null) {
        break missingId;
      }

      // The root layout is also the sub tab bar.
      ConstraintLayout subTabBar = (ConstraintLayout) rootView;

      // The sub tab bar was taken from the root by a cast, since findChildViewById looks only
      // among descendants. A root that is not a ConstraintLayout throws ClassCastException there,
      // after group_title and rank_group were found.
      id = R.id.sub_tab_divider_left;
      View subTabDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (subTabDividerLeft == null) {
        break missingId;
      }

      id = R.id.sub_tab_divider_right;
      View subTabDividerRight = ViewBindings.findChildViewById(rootView, id);
      if (subTabDividerRight == null) {
        break missingId;
      }

      // Buttons are fetched center first, then left and right. The order only decides which id a
      // failure reports.
      id = R.id.sub_tab_text_center;
      RadioButton subTabTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (subTabTextCenter == null) {
        break missingId;
      }

      id = R.id.sub_tab_text_left;
      RadioButton subTabTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (subTabTextLeft == null) {
        break missingId;
      }

      id = R.id.sub_tab_text_right;
      RadioButton subTabTextRight = ViewBindings.findChildViewById(rootView, id);
      if (subTabTextRight == null) {
        break missingId;
      }

      id = R.id.sub_tab_title;
      BaseTextView subTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTabTitle == null) {
        break missingId;
      }

      // Both title views are BaseTextView; the detail icon is checked last, so it is reported only
      // when everything before it was found.
      id = R.id.sub_tab_title_detail_icon;
      BaseTextView subTabTitleDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (subTabTitleDetailIcon == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object already held as subTabBar.
      return new LayoutEventParticipantRankBinding((ConstraintLayout) rootView, groupTitle,
          rankGroup, subTabBar, subTabDividerLeft, subTabDividerRight, subTabTextCenter,
          subTabTextLeft, subTabTextRight, subTabTitle, subTabTitleDetailIcon);
    }
    // The message is built from the id left by the last lookup that failed, never from a later
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
