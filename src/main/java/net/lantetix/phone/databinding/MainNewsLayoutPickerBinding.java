/*
 * Binds the main_news_layout_picker layout, rooted in a LinearLayout, which holds two parallel
 * sets of views, large and small, each with a container, a board, an image and a title. Around
 * them sit a picker title, a toolbar and seven guidelines. bind searches seventeen IDs in
 * alphabetical order, from et_toolbar to small_title, and wraps the toolbar view in
 * EtToolbarBinding. Any absent ID aborts the search with a NullPointerException that carries that
 * ID's resource name. Only a full set of views reaches the constructor.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class MainNewsLayoutPickerBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is not found by ID; it is the view passed to bind, cast at
   * construction.
   */
  public final LinearLayout root;

  /**
   * A binding over the toolbar view rather than the view, so toolbar children are reached through
   * it.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  /**
   * Guidelines are looked up and kept like any other view, so the layout must contain all seven
   * for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLargeLeft;

  @NonNull
  public final Guideline guidelineLargeRight;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineSmallLeft;

  @NonNull
  public final Guideline guidelineSmallRight;

  /**
   * Declared as plain View, so the lookup accepts whatever view class carries the large_board ID;
   * the same holds for smallBoard.
   */
  @NonNull
  public final View largeBoard;

  @NonNull
  public final ConstraintLayout largeContainer;

  @NonNull
  public final ImageView largeImg;

  @NonNull
  public final BaseTextView largeTitle;

  @NonNull
  public final BaseTextView pickerTitle;

  @NonNull
  public final View smallBoard;

  @NonNull
  public final ConstraintLayout smallContainer;

  @NonNull
  public final ImageView smallImg;

  @NonNull
  public final BaseTextView smallTitle;

  /**
   * Stores each argument without checks; bind is the path that rejects nulls before calling it.
   */
  public MainNewsLayoutPickerBinding(LinearLayout rootView,
      EtToolbarBinding etToolbar, Guideline guidelineBottom,
      Guideline guidelineLargeLeft, Guideline guidelineLargeRight,
      Guideline guidelineLeft, Guideline guidelineRight,
      Guideline guidelineSmallLeft, Guideline guidelineSmallRight,
      View largeBoard, ConstraintLayout largeContainer,
      ImageView largeImg, BaseTextView largeTitle,
      BaseTextView pickerTitle, View smallBoard,
      ConstraintLayout smallContainer, ImageView smallImg,
      BaseTextView smallTitle) {
    this.root = rootView;
    this.etToolbar = etToolbar;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLargeLeft = guidelineLargeLeft;
    this.guidelineLargeRight = guidelineLargeRight;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineSmallLeft = guidelineSmallLeft;
    this.guidelineSmallRight = guidelineSmallRight;
    this.largeBoard = largeBoard;
    this.largeContainer = largeContainer;
    this.largeImg = largeImg;
    this.largeTitle = largeTitle;
    this.pickerTitle = pickerTitle;
    this.smallBoard = smallBoard;
    this.smallContainer = smallContainer;
    this.smallImg = smallImg;
    this.smallTitle = smallTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainNewsLayoutPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewsLayoutPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the inflated root without attaching it; addView
    // attaches the root afterwards, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.main_news_layout_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewsLayoutPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of their IDs, which decides which name is reported when
    // several are missing. For example, if both large_img and small_img are absent, id is
    // R.id.large_img at the break and small_img is never searched.
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built right after its view is found, so a failure inside it
      // ends bind before any guideline is searched.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_large_left;
      Guideline guidelineLargeLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLargeLeft == null) {
        break missingId;
      }

      id = R.id.guideline_large_right;
      Guideline guidelineLargeRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLargeRight == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_small_left;
      Guideline guidelineSmallLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSmallLeft == null) {
        break missingId;
      }

      id = R.id.guideline_small_right;
      Guideline guidelineSmallRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSmallRight == null) {
        break missingId;
      }

      id = R.id.large_board;
      View largeBoard = ViewBindings.findChildViewById(rootView, id);
      if (largeBoard == null) {
        break missingId;
      }

      id = R.id.large_container;
      ConstraintLayout largeContainer = ViewBindings.findChildViewById(rootView, id);
      if (largeContainer == null) {
        break missingId;
      }

      id = R.id.large_img;
      ImageView largeImg = ViewBindings.findChildViewById(rootView, id);
      if (largeImg == null) {
        break missingId;
      }

      id = R.id.large_title;
      BaseTextView largeTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeTitle == null) {
        break missingId;
      }

      id = R.id.picker_title;
      BaseTextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.small_board;
      View smallBoard = ViewBindings.findChildViewById(rootView, id);
      if (smallBoard == null) {
        break missingId;
      }

      id = R.id.small_container;
      ConstraintLayout smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      id = R.id.small_img;
      ImageView smallImg = ViewBindings.findChildViewById(rootView, id);
      if (smallImg == null) {
        break missingId;
      }

      id = R.id.small_title;
      BaseTextView smallTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after all seventeen lookups have already succeeded.
      return new MainNewsLayoutPickerBinding((LinearLayout) rootView, binding_etToolbar,
          guidelineBottom, guidelineLargeLeft, guidelineLargeRight, guidelineLeft, guidelineRight,
          guidelineSmallLeft, guidelineSmallRight, largeBoard, largeContainer, largeImg, largeTitle,
          pickerTitle, smallBoard, smallContainer, smallImg, smallTitle);
    }
    // Only a break reaches this point, so id is always the ID whose lookup returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
