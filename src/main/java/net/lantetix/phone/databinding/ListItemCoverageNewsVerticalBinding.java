/*
 * Wraps one inflated list_item_coverage_news_vertical row, whose root is a CardView, and keeps
 * typed references to its date, indicator image, mood and title views. Callers either inflate the
 * layout through inflate, which always ends in bind, or hand an already inflated view straight to
 * bind. bind looks each child up once, so later access is a plain field read rather than a
 * repeated search. If any child is absent, construction fails outright instead of leaving a null
 * field.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.MoodView;

public final class ListItemCoverageNewsVerticalBinding implements ViewBinding {
  /**
   * The same view that was passed to bind; getRoot returns it as a CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final MoodView moodView;

  @NonNull
  public final FontScaleTextView title;

  public ListItemCoverageNewsVerticalBinding(@NonNull CardView rootView,
      @NonNull FontScaleTextView dateTime, @NonNull IndicatorImage indicatorImg,
      @NonNull MoodView moodView, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.indicatorImg = indicatorImg;
    this.moodView = moodView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCoverageNewsVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoverageNewsVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without attaching it. Attaching is left to the next lines, and attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_coverage_news_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoverageNewsVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a check breaks out of this block
    // id names the first missing view. For example, with date_time found and indicator_img absent,
    // the message ends in the resource name of indicator_img.
    missingId: {
      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.mood_view;
      MoodView moodView = ViewBindings.findChildViewById(rootView, id);
      if (moodView == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to CardView runs only after every child has been found; a root of any other type
      // throws ClassCastException here.
      return new ListItemCoverageNewsVerticalBinding((CardView) rootView, dateTime, indicatorImg,
          moodView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
