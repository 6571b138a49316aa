/*
 * Gives typed access to the five required child views of the fragment_check_prize layout, held as
 * final fields. The inflate overloads inflate that layout and hand its root to bind; callers who
 * already have the root can call bind directly. bind resolves each child by ID and builds the
 * object only when every child is found. Otherwise it throws, naming the first missing ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FragmentCheckPrizeBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts the incoming view to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView displayOutput;

  @NonNull
  public final RecyclerView inputPad;

  @NonNull
  public final TableLayout prizeLast3digits;

  @NonNull
  public final ImageView sorryImage;

  @NonNull
  public final LinearLayout sorryMessage;

  public FragmentCheckPrizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView displayOutput, @NonNull RecyclerView inputPad,
      @NonNull TableLayout prizeLast3digits, @NonNull ImageView sorryImage,
      @NonNull LinearLayout sorryMessage) {
    this.rootView = rootView;
    this.displayOutput = displayOutput;
    this.inputPad = inputPad;
    this.prizeLast3digits = prizeLast3digits;
    this.sorryImage = sorryImage;
    this.sorryMessage = sorryMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which is the view bind needs. parent is still passed so the root's layout params are
    // resolved against it. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_check_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPrizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view not
    // found. Lookups run in declaration order. For example, if input_pad and sorry_image are both
    // absent, id holds R.id.input_pad at the break and only input_pad is reported.
    missingId: {
      id = R.id.display_output;
      BaseTextView displayOutput = ViewBindings.findChildViewById(rootView, id);
      if (displayOutput == null) {
        break missingId;
      }

      id = R.id.input_pad;
      RecyclerView inputPad = ViewBindings.findChildViewById(rootView, id);
      if (inputPad == null) {
        break missingId;
      }

      id = R.id.prize_last_3digits;
      TableLayout prizeLast3digits = ViewBindings.findChildViewById(rootView, id);
      if (prizeLast3digits == null) {
        break missingId;
      }

      id = R.id.sorry_image;
      ImageView sorryImage = ViewBindings.findChildViewById(rootView, id);
      if (sorryImage == null) {
        break missingId;
      }

      id = R.id.sorry_message;
      LinearLayout sorryMessage = ViewBindings.findChildViewById(rootView, id);
      if (sorryMessage == null) {
        break missingId;
      }

      return new FragmentCheckPrizeBinding((ConstraintLayout) rootView, displayOutput, inputPad,
          prizeLast3digits, sorryImage, sorryMessage);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // reads as text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
