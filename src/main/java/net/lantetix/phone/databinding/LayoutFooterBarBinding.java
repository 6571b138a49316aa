/*
 * Holds typed references to the ConstraintLayout root and eleven child views of the
 * layout_footer_bar layout. The one-argument inflate delegates to the three-argument one with no
 * parent, and that method inflates the tree, optionally adds it to a parent and hands its root to
 * bind. bind looks up each id below the root in declaration order. It either builds the binding
 * with all eleven views or throws with the name of the first one missing, and every field is final
 * and set only by the constructor.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class LayoutFooterBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind only requires that this Lottie view exists, not that an animation is set on it.
   */
  @NonNull
  public final LottieAnimationView countdownAnimation;

  @NonNull
  public final BaseTextView countdownCountText;

  @NonNull
  public final BaseTextView etFooterBtnBookmark;

  @NonNull
  public final ImageView etFooterBtnCommentIcon;

  @NonNull
  public final BaseTextView etFooterBtnCommentText;

  /**
   * An ImageSwitcher swaps between at most two child views; bind checks only the switcher itself,
   * not its children.
   */
  @NonNull
  public final ImageSwitcher etFooterBtnMoodIconSwitcher;

  @NonNull
  public final BaseTextView etFooterBtnMoodText;

  @NonNull
  public final BaseTextView etFooterBtnNativeShare;

  /**
   * A ConstraintLayout Group draws nothing; changing its visibility changes that of the views it
   * references in the layout.
   */
  @NonNull
  public final Group haveReadGroup;

  @NonNull
  public final BaseTextView haveReadTitle;

  @NonNull
  public final BaseTextView haveReadUnitText;

  /**
   * Stores the views with no null checks; bind is the route that ensures all twelve are non-null.
   */
  public LayoutFooterBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView countdownAnimation, @NonNull BaseTextView countdownCountText,
      @NonNull BaseTextView etFooterBtnBookmark, @NonNull ImageView etFooterBtnCommentIcon,
      @NonNull BaseTextView etFooterBtnCommentText,
      @NonNull ImageSwitcher etFooterBtnMoodIconSwitcher,
      @NonNull BaseTextView etFooterBtnMoodText, @NonNull BaseTextView etFooterBtnNativeShare,
      @NonNull Group haveReadGroup, @NonNull BaseTextView haveReadTitle,
      @NonNull BaseTextView haveReadUnitText) {
    this.rootView = rootView;
    this.countdownAnimation = countdownAnimation;
    this.countdownCountText = countdownCountText;
    this.etFooterBtnBookmark = etFooterBtnBookmark;
    this.etFooterBtnCommentIcon = etFooterBtnCommentIcon;
    this.etFooterBtnCommentText = etFooterBtnCommentText;
    this.etFooterBtnMoodIconSwitcher = etFooterBtnMoodIconSwitcher;
    this.etFooterBtnMoodText = etFooterBtnMoodText;
    this.etFooterBtnNativeShare = etFooterBtnNativeShare;
    this.haveReadGroup = haveReadGroup;
    this.haveReadTitle = haveReadTitle;
    this.haveReadUnitText = haveReadUnitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFooterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the footer root itself; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_footer_bar, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; id was set just
    // before that lookup, so it names the failing view.
    missingId: {
      // Order affects only what is reported: with countdown_animation and have_read_title both
      // absent, the message names countdown_animation.
      id = R.id.countdown_animation;
      LottieAnimationView countdownAnimation = ViewBindings.findChildViewById(rootView, id);
      if (countdownAnimation == null) {
        break missingId;
      }

      id = R.id.countdown_count_text;
      BaseTextView countdownCountText = ViewBindings.findChildViewById(rootView, id);
      if (countdownCountText == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_bookmark;
      BaseTextView etFooterBtnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnBookmark == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_comment_icon;
      ImageView etFooterBtnCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnCommentIcon == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_comment_text;
      BaseTextView etFooterBtnCommentText = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnCommentText == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_mood_icon_switcher;
      ImageSwitcher etFooterBtnMoodIconSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnMoodIconSwitcher == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_mood_text;
      BaseTextView etFooterBtnMoodText = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnMoodText == null) {
        break missingId;
      }

      id = R.id.et_footer_btn_native_share;
      BaseTextView etFooterBtnNativeShare = ViewBindings.findChildViewById(rootView, id);
      if (etFooterBtnNativeShare == null) {
        break missingId;
      }

      id = R.id.have_read_group;
      Group haveReadGroup = ViewBindings.findChildViewById(rootView, id);
      if (haveReadGroup == null) {
        break missingId;
      }

      id = R.id.have_read_title;
      BaseTextView haveReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (haveReadTitle == null) {
        break missingId;
      }

      id = R.id.have_read_unit_text;
      BaseTextView haveReadUnitText = ViewBindings.findChildViewById(rootView, id);
      if (haveReadUnitText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise a ClassCastException
      // escapes even though every child was found.
      return new LayoutFooterBarBinding((ConstraintLayout) rootView, countdownAnimation,
          countdownCountText, etFooterBtnBookmark, etFooterBtnCommentIcon, etFooterBtnCommentText,
          etFooterBtnMoodIconSwitcher, etFooterBtnMoodText, etFooterBtnNativeShare, haveReadGroup,
          haveReadTitle, haveReadUnitText);
    }
    // getResourceName gives the package:id/entry form, ending in id/have_read_group when that
    // group is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
