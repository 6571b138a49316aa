/*
 * Holds typed references to the views of one list item whose root is a CardView, so callers read
 * fields instead of looking views up. A binding comes from inflate, which inflates the layout and
 * hands the result to bind, or from bind called on an existing view. bind resolves ten children by
 * ID and either builds the binding with all of them or throws. rootView and cardRoot hold the same
 * CardView instance, and getRoot returns it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.HorizontalProgressBar;

public final class ListItemMemberCenterDailyTaskExpendedBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both, so changes through either
   * field affect one view.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final ImageView lock;

  /**
   * A ConstraintLayout Group, which applies its own visibility to whichever views it references in
   * the layout.
   */
  @NonNull
  public final Group lockGroup;

  @NonNull
  public final BaseTextView lockText;

  @NonNull
  public final BaseTextView pointCount;

  @NonNull
  public final ImageView pointIcon;

  @NonNull
  public final HorizontalProgressBar progressBar;

  /**
   * Inner ConstraintLayout found under the ID root below the card, so it is a different object
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView taskBtn;

  @NonNull
  public final BaseTextView title;

  public ListItemMemberCenterDailyTaskExpendedBinding(@NonNull CardView rootView,
      @NonNull CardView cardRoot, @NonNull BaseTextView description, @NonNull ImageView lock,
      @NonNull Group lockGroup, @NonNull BaseTextView lockText, @NonNull BaseTextView pointCount,
      @NonNull ImageView pointIcon, @NonNull HorizontalProgressBar progressBar,
      @NonNull ConstraintLayout root, @NonNull BaseTextView taskBtn,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.description = description;
    this.lock = lock;
    this.lockGroup = lockGroup;
    this.lockText = lockText;
    this.pointCount = pointCount;
    this.pointIcon = pointIcon;
    this.progressBar = progressBar;
    this.root = root;
    this.taskBtn = taskBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskExpendedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater turns none of the root's layout_ attributes into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskExpendedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams suited to that parent,
    // while still returning the inflated root rather than parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.list_item_member_center_daily_task_expended, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskExpendedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      // A cast, not a lookup: a root that is not a CardView throws ClassCastException here, before
      // any ID is checked.
      CardView cardRoot = (CardView) rootView;

      // id is set before each lookup, so after a break it still holds the ID that failed. Lookups
      // run in this fixed order: with both lock and title absent, the message names lock.
      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.lock_group;
      Group lockGroup = ViewBindings.findChildViewById(rootView, id);
      if (lockGroup == null) {
        break missingId;
      }

      id = R.id.lock_text;
      BaseTextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.point_count;
      BaseTextView pointCount = ViewBindings.findChildViewById(rootView, id);
      if (pointCount == null) {
        break missingId;
      }

      id = R.id.point_icon;
      ImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      HorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.task_btn;
      BaseTextView taskBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBtn == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemMemberCenterDailyTaskExpendedBinding((CardView) rootView, cardRoot,
          description, lock, lockGroup, lockText, pointCount, pointIcon, progressBar, root, taskBtn,
          title);
    }
    // getResourceName gives the full package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
