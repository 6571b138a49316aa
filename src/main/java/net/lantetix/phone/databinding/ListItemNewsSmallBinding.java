/*
 * Binds list_item_news_small with the same field set as the large news item: a CardView root, date
 * and title text views, an IndicatorImage and a MoodView. ListItemNewsBookmarkBinding.bind also
 * calls this bind on the bookmark's news_item child, so there rootView is that included view
 * rather than a freshly inflated one. Each path, inflate or direct bind, goes through the same
 * ordered lookups.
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

/**
 * A view binding class of list_item_news_small.xml. Use this class to access views in list_item_news_small.xml by calling
 * <pre>
 * ListItemNewsSmallBinding binding = ListItemNewsSmallBinding.inflate(layoutInflater);
 * binding.getRoot();
 * binding.dateTime;
 * binding.indicatorImg;
 * binding.moodView;
 * binding.title;
 * </pre>
 *
 */
public final class ListItemNewsSmallBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final MoodView moodView;

  @NonNull
  public final FontScaleTextView title;

  public ListItemNewsSmallBinding(@NonNull CardView root, @NonNull FontScaleTextView dateTime,
      @NonNull IndicatorImage indicatorImg, @NonNull MoodView moodView,
      @NonNull FontScaleTextView title) {
    this.root = root;
    this.dateTime = dateTime;
    this.indicatorImg = indicatorImg;
    this.moodView = moodView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ListItemNewsSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its XML layout
    // params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_news_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsSmallBinding bind(@NonNull View rootView) {
    int id;
    // Every missing child exits the labeled block to the shared throw, which turns the last
    // assigned id into its full resource name. For instance, it names R.id.mood_view when
    // date_time and indicator_img exist but mood_view does not.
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

      // Reached only when all four lookups returned non-null, which backs the @NonNull field
      // annotations.
      return new ListItemNewsSmallBinding((CardView) rootView, dateTime, indicatorImg, moodView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
