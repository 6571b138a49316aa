/*
 * Binds the item_mood_percentage layout: a ConstraintLayout root with a ShapeableImageView
 * line_graphs, an ImageView mood_icon and a TextView number. Inflating goes through bind, which
 * fetches all three children by id in that order before building the instance, so a returned
 * binding holds no null fields.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.lantetix.phone.R;

public final class ItemMoodPercentageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView lineGraphs;

  @NonNull
  public final ImageView moodIcon;

  @NonNull
  public final TextView number;

  public ItemMoodPercentageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView lineGraphs, @NonNull ImageView moodIcon,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.lineGraphs = lineGraphs;
    this.moodIcon = moodIcon;
    this.number = number;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodPercentageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodPercentageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from the parent without adding it. The optional addView then attaches that same root.
    View root = inflater.inflate(R.layout.item_mood_percentage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodPercentageBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // A missing view breaks to the throw with id still set to it. For example, if mood_icon is
    // absent, number is never looked up and the message names mood_icon.
    missingId: {
      id = R.id.line_graphs;
      ShapeableImageView lineGraphs = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs == null) {
        break missingId;
      }

      id = R.id.mood_icon;
      ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for a root of any other type.
      return new ItemMoodPercentageBinding((ConstraintLayout) rootView, lineGraphs, moodIcon,
          number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
