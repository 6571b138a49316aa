/*
 * Gives typed access to the point_task_reward_dlg layout: a CardView holding a background image,
 * close and reward buttons, a notice group with its icon and message, reward points, and task text
 * inside a ConstraintLayout. Both inflate paths end in bind, which resolves nine children one
 * after another. The holder is built only when all nine exist; any missing one stops the chain and
 * raises a NullPointerException naming it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.MatrixFitImageView;

public final class PointTaskRewardDlgBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final MatrixFitImageView backgroundView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * A ConstraintLayout Group is a view in the hierarchy, so it is found by id like the widgets and
   * must exist in the layout.
   */
  @NonNull
  public final Group noticeGroup;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView noticeMsg;

  @NonNull
  public final Button rewardBtn;

  @NonNull
  public final BaseTextView rewardPoints;

  /**
   * Held separately from rootView: the card root and this inner ConstraintLayout are different
   * views, obtained by different means.
   */
  @NonNull
  public final ConstraintLayout taskConstraintLayout;

  @NonNull
  public final BaseTextView taskMsg;

  public PointTaskRewardDlgBinding(@NonNull CardView rootView,
      @NonNull MatrixFitImageView backgroundView, @NonNull ImageView closeBtn,
      @NonNull Group noticeGroup, @NonNull ImageView noticeIcon, @NonNull TextView noticeMsg,
      @NonNull Button rewardBtn, @NonNull BaseTextView rewardPoints,
      @NonNull ConstraintLayout taskConstraintLayout, @NonNull BaseTextView taskMsg) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.closeBtn = closeBtn;
    this.noticeGroup = noticeGroup;
    this.noticeIcon = noticeIcon;
    this.noticeMsg = noticeMsg;
    this.rewardBtn = rewardBtn;
    this.rewardPoints = rewardPoints;
    this.taskConstraintLayout = taskConstraintLayout;
    this.taskMsg = taskMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PointTaskRewardDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointTaskRewardDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the card layout params suited to
    // parent. Attachment, if requested, happens through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.point_task_reward_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointTaskRewardDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order of the constructor parameters, from background_view to task_msg.
    // When several views are absent, only the earliest one in this order appears in the exception.
    missingId: {
      id = R.id.background_view;
      MatrixFitImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.notice_group;
      Group noticeGroup = ViewBindings.findChildViewById(rootView, id);
      if (noticeGroup == null) {
        break missingId;
      }

      id = R.id.notice_icon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.notice_msg;
      TextView noticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsg == null) {
        break missingId;
      }

      id = R.id.reward_btn;
      Button rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = R.id.reward_points;
      BaseTextView rewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (rewardPoints == null) {
        break missingId;
      }

      id = R.id.task_constraint_layout;
      ConstraintLayout taskConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskConstraintLayout == null) {
        break missingId;
      }

      id = R.id.task_msg;
      BaseTextView taskMsg = ViewBindings.findChildViewById(rootView, id);
      if (taskMsg == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new PointTaskRewardDlgBinding((CardView) rootView, backgroundView, closeBtn,
          noticeGroup, noticeIcon, noticeMsg, rewardBtn, rewardPoints, taskConstraintLayout,
          taskMsg);
    }
    // Example: if reward_points is the only missing view, the six earlier lookups succeed and the
    // seventh breaks out with id set to R.id.reward_points. The message then ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
