/*
 * Wraps the list_item_weather_large layout, whose root CardView is the only view it binds. inflate
 * creates the tree, and bind casts the root and stores the same object in both rootView and
 * weatherContainer.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class ListItemWeatherLargeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView weatherContainer;

  public ListItemWeatherLargeBinding(@NonNull CardView rootView,
      @NonNull CardView weatherContainer) {
    this.rootView = rootView;
    this.weatherContainer = weatherContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeatherLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeatherLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets inflate return the CardView itself; addView then attaches it, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.list_item_weather_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherLargeBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this explicit check is what rejects a null root, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CardView weatherContainer = (CardView) rootView;

    return new ListItemWeatherLargeBinding((CardView) rootView, weatherContainer);
  }
}
