/*
 * Binds the list_item_weather_daily layout, whose LinearLayout root holds four BaseTextView
 * children and one ImageView. inflate builds the tree from the layout resource and hands its root
 * to bind. bind finds the five children by id and stores them, with the root, in final fields. If
 * a child is missing, bind throws a NullPointerException with that id's resource name instead of
 * returning, so an object returned by bind holds no null field.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWeatherDailyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseTextView dailyDateTime;

  @NonNull
  public final BaseTextView dailyTemperatureMaxText;

  @NonNull
  public final BaseTextView dailyTemperatureMinText;

  @NonNull
  public final ImageView dailyWeatherIcon;

  @NonNull
  public final BaseTextView dayOfTheWeek;

  /**
   * Takes the views in the same order bind finds them. Nothing is checked here, so direct callers
   * must supply non-null views themselves.
   */
  public ListItemWeatherDailyBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTextView dailyDateTime, @NonNull BaseTextView dailyTemperatureMaxText,
      @NonNull BaseTextView dailyTemperatureMinText, @NonNull ImageView dailyWeatherIcon,
      @NonNull BaseTextView dayOfTheWeek) {
    this.rootView = rootView;
    this.dailyDateTime = dailyDateTime;
    this.dailyTemperatureMaxText = dailyTemperatureMaxText;
    this.dailyTemperatureMinText = dailyTemperatureMinText;
    this.dailyWeatherIcon = dailyWeatherIcon;
    this.dayOfTheWeek = dayOfTheWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the LinearLayout. When attachment is
    // requested, it is done by addView on the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.list_item_weather_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherDailyBinding bind(@NonNull View rootView) {
    int id;
    // Ids are searched in the order written here, and id is overwritten before each search. If
    // daily_date_time and daily_temperature_max_text are found but daily_temperature_min_text is
    // not, the break leaves id at R.id.daily_temperature_min_text and that name goes into the
    // exception.
    missingId: {
      id = R.id.daily_date_time;
      BaseTextView dailyDateTime = ViewBindings.findChildViewById(rootView, id);
      if (dailyDateTime == null) {
        break missingId;
      }

      id = R.id.daily_temperature_max_text;
      BaseTextView dailyTemperatureMaxText = ViewBindings.findChildViewById(rootView, id);
      if (dailyTemperatureMaxText == null) {
        break missingId;
      }

      id = R.id.daily_temperature_min_text;
      BaseTextView dailyTemperatureMinText = ViewBindings.findChildViewById(rootView, id);
      if (dailyTemperatureMinText == null) {
        break missingId;
      }

      id = R.id.daily_weather_icon;
      ImageView dailyWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (dailyWeatherIcon == null) {
        break missingId;
      }

      id = R.id.day_of_the_week;
      BaseTextView dayOfTheWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfTheWeek == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed; a different root
      // type raises ClassCastException.
      return new ListItemWeatherDailyBinding((LinearLayout) rootView, dailyDateTime,
          dailyTemperatureMaxText, dailyTemperatureMinText, dailyWeatherIcon, dayOfTheWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
