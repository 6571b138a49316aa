/*
 * Holds typed references to the views of the list_item_weather_small layout, whose root must be a
 * CardView. Callers either inflate the layout through one of the inflate overloads or hand an
 * already inflated root to bind, and both paths end in bind. bind looks up each required child by
 * id and passes them all to the constructor. The object only stores references, so each field
 * points into the same view tree that getRoot returns. A missing child stops binding with a
 * NullPointerException naming that id, and a root of another type fails the CardView cast.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWeatherSmallBinding implements ViewBinding {
  /**
   * The inflated layout root; bind casts it to CardView, so any other root type fails with a
   * ClassCastException before construction.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BaseTextView airQualityStatus;

  @NonNull
  public final BaseTextView airQualityTitle;

  /**
   * Same object as rootView: bind fills it from the root cast rather than from a child lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final BaseTextView celsiusText;

  @NonNull
  public final LottieAnimationView iconAnimation;

  @NonNull
  public final BaseTextView locationText;

  @NonNull
  public final ImageView temperatureMaxIcon;

  @NonNull
  public final BaseTextView temperatureMaxText;

  @NonNull
  public final ImageView temperatureMinIcon;

  @NonNull
  public final BaseTextView temperatureMinText;

  @NonNull
  public final LinearLayout temperatureRange;

  @NonNull
  public final BaseTextView temperatureText;

  /**
   * Only stores the given references; bind is the path that checks every child is present before
   * calling here.
   */
  public ListItemWeatherSmallBinding(@NonNull CardView rootView,
      @NonNull BaseTextView airQualityStatus, @NonNull BaseTextView airQualityTitle,
      @NonNull CardView cardView, @NonNull BaseTextView celsiusText,
      @NonNull LottieAnimationView iconAnimation, @NonNull BaseTextView locationText,
      @NonNull ImageView temperatureMaxIcon, @NonNull BaseTextView temperatureMaxText,
      @NonNull ImageView temperatureMinIcon, @NonNull BaseTextView temperatureMinText,
      @NonNull LinearLayout temperatureRange, @NonNull BaseTextView temperatureText) {
    this.rootView = rootView;
    this.airQualityStatus = airQualityStatus;
    this.airQualityTitle = airQualityTitle;
    this.cardView = cardView;
    this.celsiusText = celsiusText;
    this.iconAnimation = iconAnimation;
    this.locationText = locationText;
    this.temperatureMaxIcon = temperatureMaxIcon;
    this.temperatureMaxText = temperatureMaxText;
    this.temperatureMinIcon = temperatureMinIcon;
    this.temperatureMinText = temperatureMinText;
    this.temperatureRange = temperatureRange;
    this.temperatureText = temperatureText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ListItemWeatherSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ListItemWeatherSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root itself, which bind needs; a
    // non-null parent still supplies its layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_weather_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherSmallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and breaks out, id still
    // holds the failing view's id for the message below.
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

      // The root is cast rather than looked up, so this step never breaks out and leaves id at its
      // previous value.
      CardView cardView = (CardView) rootView;

      id = R.id.celsius_text;
      BaseTextView celsiusText = ViewBindings.findChildViewById(rootView, id);
      if (celsiusText == null) {
        break missingId;
      }

      id = R.id.icon_animation;
      LottieAnimationView iconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (iconAnimation == null) {
        break missingId;
      }

      id = R.id.location_text;
      BaseTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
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

      id = R.id.temperature_range;
      LinearLayout temperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (temperatureRange == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      BaseTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      return new ListItemWeatherSmallBinding((CardView) rootView, airQualityStatus,
          airQualityTitle, cardView, celsiusText, iconAnimation, locationText, temperatureMaxIcon,
          temperatureMaxText, temperatureMinIcon, temperatureMinText, temperatureRange,
          temperatureText);
    }
    // Turns the failing id into its full resource name; for example, a missing celsius_text view
    // yields a name ending in id/celsius_text, so the exception tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
