/*
 * Binds the list_item_member_center_daily_task layout, whose root is a CardView, into typed
 * fields: text views, a lock image and a ConstraintLayout Group, a point icon and count, a
 * HorizontalProgressBar and a task button text. The inflate overloads pass the new tree to bind.
 * bind casts the root, then looks up ten children in a fixed order, throwing NullPointerException
 * that names the first missing id. Here cardRoot is the root view itself, while root is a child
 * ConstraintLayout found by id.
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

public final class ListItemMemberCenterDailyTaskBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same CardView as rootView; bind fills it by casting, not by a lookup.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final ImageView lock;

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
   * Unlike cardRoot, this is a descendant ConstraintLayout found by the id root, not the binding's
   * root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView taskBtn;

  @NonNull
  public final BaseTextView title;

  public ListItemMemberCenterDailyTaskBinding(@NonNull CardView rootView,
      @NonNull CardView cardRoot, @NonNull BaseTextView description, @NonNull ImageView lock,
      @NonNull Group lockGroup, @NonNull BaseTextView lockText, @NonNull BaseTextView pointCount,
      @NonNull ImageView pointIcon, @NonNull HorizontalProgressBar progressBar,
      @NonNull ConstraintLayout root, @NonNull BaseTextView taskBtn, @NonNull BaseTextView title) {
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
  public static ListItemMemberCenterDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_member_center_daily_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing-view check can run.
      CardView cardRoot = (CardView) rootView;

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
      // A Group is a ConstraintLayout helper view with its own id, so it is found like any other
      // child.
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

      // Looking up the id root finds a descendant, not rootView, so this can still break if the
      // layout lacks that child.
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

      return new ListItemMemberCenterDailyTaskBinding((CardView) rootView, cardRoot, description,
          lock, lockGroup, lockText, pointCount, pointIcon, progressBar, root, taskBtn, title);
    }
    // Only reached by a break, with id holding the lookup that failed; the thrown message names it
    // as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
