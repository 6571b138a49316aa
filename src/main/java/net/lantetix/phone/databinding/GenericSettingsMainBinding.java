/*
 * Builds the view binding for generic_settings_main, whose root is itself a RecyclerView, so bind
 * looks nothing up and root and recyclerView hold the same object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class GenericSettingsMainBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  public GenericSettingsMainBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static GenericSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches the list and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.generic_settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSettingsMainBinding bind(@NonNull View view) {
    // An explicit check, so a null argument fails with the message rootView before the cast.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a RecyclerView throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) view;
    return new GenericSettingsMainBinding((RecyclerView) view, recyclerView);
  }
}
