/*
 * Ties the fragment_find_email_password layout to typed fields for an edit text, an image view,
 * three text views and a button. inflate creates the view tree and passes the root to bind. bind
 * fetches each child by ID in a fixed order and constructs the binding only when all six exist.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing ID,
 * and getRoot returns the same root view that was bound.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FragmentFindEmailPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the view reference is held here; any text in it is read from the view itself.
   */
  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final BaseTextView backLogin;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final Button enterBtn;

  @NonNull
  public final BaseTextView provideEmail;

  public FragmentFindEmailPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEditText, @NonNull BaseTextView backLogin,
      @NonNull BaseTextView description, @NonNull ImageView emailIcon,
      @NonNull Button enterBtn, @NonNull BaseTextView provideEmail) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.backLogin = backLogin;
    this.description = description;
    this.emailIcon = emailIcon;
    this.enterBtn = enterBtn;
    this.provideEmail = provideEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, leaving the returned root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params; attaching happens in the next step, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find_email_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindEmailPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failure: id holds the ID of the lookup that just
    // failed, so the message after the block names it; for example, a layout lacking enter_btn
    // reports that ID after the first four views were found.
    missingId: {
      id = R.id.account_edit_text;
      EditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.back_login;
      BaseTextView backLogin = ViewBindings.findChildViewById(rootView, id);
      if (backLogin == null) {
        break missingId;
      }

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.enter_btn;
      Button enterBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterBtn == null) {
        break missingId;
      }

      id = R.id.provide_email;
      BaseTextView provideEmail = ViewBindings.findChildViewById(rootView, id);
      if (provideEmail == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException when bind gets a root of another
      // type.
      return new FragmentFindEmailPasswordBinding((ConstraintLayout) rootView, accountEditText,
          backLogin, description, emailIcon, enterBtn, provideEmail);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message, and throws if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
