/*
 * Holds typed references to the views of a list item whose root is a CardView, created by inflate
 * or by calling bind on an existing view. bind resolves seven children by ID in a fixed order,
 * beginning with a Barrier. It returns a binding only when all seven are found; otherwise it
 * throws naming the first ID that found nothing. rootView and cardRoot are the same CardView
 * instance.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemMemberCenterNewTaskBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * A ConstraintLayout helper that places itself at the edge of the views it references and draws
   * nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final BaseTextView pointCount;

  @NonNull
  public final ImageView pointIcon;

  /**
   * Child ConstraintLayout with the ID root, separate from rootView, which is the card itself.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView taskBtn;

  @NonNull
  public final BaseTextView title;

  public ListItemMemberCenterNewTaskBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull CardView cardRoot, @NonNull BaseTextView description,
      @NonNull BaseTextView pointCount, @NonNull ImageView pointIcon,
      @NonNull ConstraintLayout root, @NonNull BaseTextView taskBtn, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardRoot = cardRoot;
    this.description = description;
    this.pointCount = pointCount;
    this.pointIcon = pointIcon;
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
  public static ListItemMemberCenterNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterNewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams; attachToRoot is false, so the inflated root, not
    // parent, goes to bind.
    View root = inflater.inflate(R.layout.list_item_member_center_new_task, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterNewTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      // The barrier is checked first, so a layout missing both barrier and title reports barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a CardView throws ClassCastException here, but
      // only after the barrier was found.
      CardView cardRoot = (CardView) rootView;

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      return new ListItemMemberCenterNewTaskBinding((CardView) rootView, barrier, cardRoot,
          description, pointCount, pointIcon, root, taskBtn, title);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
