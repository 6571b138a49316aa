/*
 * Binds the get-more-votes dialog layout, a LinearLayout root that holds a ScrollView, a
 * description and three text-view buttons. The constructor is private, so instances come only from
 * inflate or bind, and inflate always passes its result to bind. Bind checks five children in
 * order and stops at the first absent one. The linearLayout field is not looked up: it is the root
 * itself, so it and getRoot return the same object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgNeventGetMoreVotesBinding implements ViewBinding {
  /**
   * Private here, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTextView cancelButton;

  @NonNull
  public final BaseTextView description;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final BaseTextView pushButton;

  @NonNull
  public final BaseTextView refButton;

  @NonNull
  public final ScrollView scrollView;

  private DlgNeventGetMoreVotesBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTextView cancelButton, @NonNull BaseTextView description,
      @NonNull LinearLayout linearLayout, @NonNull BaseTextView pushButton,
      @NonNull BaseTextView refButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.description = description;
    this.linearLayout = linearLayout;
    this.pushButton = pushButton;
    this.refButton = refButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNeventGetMoreVotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNeventGetMoreVotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root rather than the parent only because attachToRoot is false
    // here. The explicit addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_nevent_get_more_votes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNeventGetMoreVotesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      BaseTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root itself is used for this field, so no lookup and no missing-ID check is done for
      // it.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.push_button;
      BaseTextView pushButton = ViewBindings.findChildViewById(rootView, id);
      if (pushButton == null) {
        break missingId;
      }

      id = R.id.ref_button;
      BaseTextView refButton = ViewBindings.findChildViewById(rootView, id);
      if (refButton == null) {
        break missingId;
      }

      // Reaching here means the four earlier lookups succeeded, so if scroll_view is absent the
      // message names scroll_view.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new DlgNeventGetMoreVotesBinding((LinearLayout) rootView, cancelButton, description,
          linearLayout, pushButton, refButton, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
