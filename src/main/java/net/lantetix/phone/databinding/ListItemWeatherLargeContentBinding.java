/*
 * Binds the list_item_weather_large_content layout, a ConstraintLayout root with sixteen child
 * views found by id: ten BaseTextViews, two ImageViews, two plain Views, a LinearLayout and a
 * LottieAnimationView. inflate creates the tree and passes the root to bind. bind searches each id
 * in turn and then hands every reference to the constructor. Any id that is not found stops bind
 * with a NullPointerException naming it. The container field is not looked up; it is the root
 * itself, so container and rootView refer to one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWeatherLargeContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView airQualityStatus;

  @NonNull
  public final BaseTextView airQualityTitle;

  @NonNull
  public final BaseTextView celsiusText;

  /**
   * Same object as rootView, set by casting the root in bind rather than by an id search.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BaseTextView dateTime;

  @NonNull
  public final LottieAnimationView iconAnimation;

  @NonNull
  public final BaseTextView locationText;

  @NonNull
  public final View pm25Background;

  @NonNull
  public final BaseTextView pm25Status;

  @NonNull
  public final BaseTextView pm25Title;

  @NonNull
  public final View separationLine;

  @NonNull
  public final ImageView temperatureMaxIcon;

  @NonNull
  public final BaseTextView temperatureMaxText;

  @NonNull
  public final ImageView temperatureMinIcon;

  @NonNull
  public final BaseTextView temperatureMinText;

  @NonNull
  public final BaseTextView temperatureText;

  @NonNull
  public final LinearLayout weekWeatherGroup;

  /**
   * Takes eighteen views in the order bind finds them, root first. No argument is checked, so code
   * calling this directly must pass the right, non-null views.
   */
  public ListItemWeatherLargeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView airQualityStatus, @NonNull BaseTextView airQualityTitle,
      @NonNull BaseTextView celsiusText, @NonNull ConstraintLayout container,
      @NonNull BaseTextView dateTime, @NonNull LottieAnimationView iconAnimation,
      @NonNull BaseTextView locationText, @NonNull View pm25Background,
      @NonNull BaseTextView pm25Status, @NonNull BaseTextView pm25Title,
      @NonNull View separationLine, @NonNull ImageView temperatureMaxIcon,
      @NonNull BaseTextView temperatureMaxText, @NonNull ImageView temperatureMinIcon,
      @NonNull BaseTextView temperatureMinText, @NonNull BaseTextView temperatureText,
      @NonNull LinearLayout weekWeatherGroup) {
    this.rootView = rootView;
    this.airQualityStatus = airQualityStatus;
    this.airQualityTitle = airQualityTitle;
    this.celsiusText = celsiusText;
    this.container = container;
    this.dateTime = dateTime;
    this.iconAnimation = iconAnimation;
    this.locationText = locationText;
    this.pm25Background = pm25Background;
    this.pm25Status = pm25Status;
    this.pm25Title = pm25Title;
    this.separationLine = separationLine;
    this.temperatureMaxIcon = temperatureMaxIcon;
    this.temperatureMaxText = temperatureMaxText;
    this.temperatureMinIcon = temperatureMinIcon;
    this.temperatureMinText = temperatureMinText;
    this.temperatureText = temperatureText;
    this.weekWeatherGroup = weekWeatherGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeatherLargeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeatherLargeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the ConstraintLayout rather than the parent. The
    // manual addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_weather_large_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherLargeContentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break carries the id that failed. For a layout missing only
    // temperature_min_icon, the first twelve searches succeed, the break leaves id at
    // R.id.temperature_min_icon, and the last three ids are not searched.
    missingId: {
      id = R.id.air_quality_status;
      BaseTextView airQualityStatus = ViewBindings.findChildViewById(rootView, id);
      if (airQualityStatus == null) {
        break missingId;
      }

      id = R.id.air_quality_title;
      BaseTextView airQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (airQualityTitle == null) {
        break missingId;
      }

      id = R.id.celsius_text;
      BaseTextView celsiusText = ViewBindings.findChildViewById(rootView, id);
      if (celsiusText == null) {
        break missingId;
      }

      // This cast sits between lookups but sets no id. It throws ClassCastException if the root is
      // not a ConstraintLayout, and it does so before date_time and later ids are searched. So a
      // wrong root type is reported even when one of those children is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.date_time;
      BaseTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.icon_animation;
      // The LottieAnimationView comes from the same child search as the text views. A view with
      // this id but another class fails with ClassCastException at the assignment instead of
      // reaching the break.
      LottieAnimationView iconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (iconAnimation == null) {
        break missingId;
      }

      id = R.id.location_text;
      BaseTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.pm25_background;
      // pm25Background and separationLine are typed as plain View, so any view class carrying
      // these ids passes.
      View pm25Background = ViewBindings.findChildViewById(rootView, id);
      if (pm25Background == null) {
        break missingId;
      }

      id = R.id.pm25_status;
      BaseTextView pm25Status = ViewBindings.findChildViewById(rootView, id);
      if (pm25Status == null) {
        break missingId;
      }

      id = R.id.pm25_title;
      BaseTextView pm25Title = ViewBindings.findChildViewById(rootView, id);
      if (pm25Title == null) {
        break missingId;
      }

      id = R.id.separation_line;
      View separationLine = ViewBindings.findChildViewById(rootView, id);
      if (separationLine == null) {
        break missingId;
      }

      id = R.id.temperature_max_icon;
      ImageView temperatureMaxIcon = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMaxIcon == null) {
        break missingId;
      }

      id = R.id.temperature_max_text;
      BaseTextView temperatureMaxText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMaxText == null) {
        break missingId;
      }

      id = R.id.temperature_min_icon;
      ImageView temperatureMinIcon = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMinIcon == null) {
        break missingId;
      }

      id = R.id.temperature_min_text;
      BaseTextView temperatureMinText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMinText == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      BaseTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.week_weather_group;
      LinearLayout weekWeatherGroup = ViewBindings.findChildViewById(rootView, id);
      if (weekWeatherGroup == null) {
        break missingId;
      }

      // container and the cast root are the same ConstraintLayout, passed once for each of the two
      // fields.
      return new ListItemWeatherLargeContentBinding((ConstraintLayout) rootView, airQualityStatus,
          airQualityTitle, celsiusText, container, dateTime, iconAnimation, locationText,
          pm25Background, pm25Status, pm25Title, separationLine, temperatureMaxIcon,
          temperatureMaxText, temperatureMinIcon, temperatureMinText, temperatureText,
          weekWeatherGroup);
    }
    // The id becomes "package:type/entry" text, for example net.lantetix.phone:id/pm25_status when
    // that lookup found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds one of the sixteen searched ids; the container
    // cast never sets it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
