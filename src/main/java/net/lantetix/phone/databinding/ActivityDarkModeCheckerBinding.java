/*
 * Gives typed access to the two views of the activity_dark_mode_checker layout. inflate builds
 * that layout and passes its root to bind. bind finds the button and the current_mode text by ID
 * and returns them with the ConstraintLayout root, or throws naming the first ID that is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ActivityDarkModeCheckerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView currentMode;

  public ActivityDarkModeCheckerBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView currentMode) {
    this.rootView = rootView;
    this.button = button;
    this.currentMode = currentMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent only supplies layout
    // params, and attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.activity_dark_mode_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeCheckerBinding bind(@NonNull View rootView) {
    int id;
    // If button is missing, the break skips the current_mode lookup, so only button's name appears
    // in the exception.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.current_mode;
      TextView currentMode = ViewBindings.findChildViewById(rootView, id);
      if (currentMode == null) {
        break missingId;
      }

      return new ActivityDarkModeCheckerBinding((ConstraintLayout) rootView, button, currentMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
