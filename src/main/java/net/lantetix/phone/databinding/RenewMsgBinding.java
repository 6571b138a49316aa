/*
 * Binds the renew_msg layout, a LinearLayout with a preference CheckBox and a BaseTextView
 * message, to final fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind finds both children, checkbox first, and either returns a holder or throws naming the first
 * id it could not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class RenewMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox renewPrefCheckbox;

  @NonNull
  public final BaseTextView renewUpdateMsgText;

  public RenewMsgBinding(@NonNull LinearLayout rootView, @NonNull CheckBox renewPrefCheckbox,
      @NonNull BaseTextView renewUpdateMsgText) {
    this.rootView = rootView;
    this.renewPrefCheckbox = renewPrefCheckbox;
    this.renewUpdateMsgText = renewUpdateMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent: the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renew_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewMsgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If the checkbox is missing, the text view is never searched, so the exception names
    // renew_pref_checkbox even when both are absent.
    missingId: {
      id = R.id.renew_pref_checkbox;
      CheckBox renewPrefCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (renewPrefCheckbox == null) {
        break missingId;
      }

      id = R.id.renew_update_msg_text;
      BaseTextView renewUpdateMsgText = ViewBindings.findChildViewById(rootView, id);
      if (renewUpdateMsgText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new RenewMsgBinding((LinearLayout) rootView, renewPrefCheckbox, renewUpdateMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
