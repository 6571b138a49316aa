/*
 * Holds the root LinearLayout and seven ItemMoodPercentageBinding slots of the mood ranking board.
 * inflate creates the layout and passes it to bind. bind looks up each slot by id in order and
 * binds it, and the constructor only stores the results. A missing slot ends the lookup with a
 * NullPointerException that names that id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * Typed holder for the views of R.layout.layout_mood_ranking_board: seven mood slots, each an
 * included item_mood_percentage exposed as its own binding.
 */
public final class LayoutMoodRankingBoardBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields lineGraphs1 to lineGraphs7 follow the ids line_graphs_1 to line_graphs_7, one
   * binding per included slot.
   */
  @NonNull
  public final ItemMoodPercentageBinding lineGraphs1;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs2;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs3;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs4;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs5;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs6;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs7;

  /**
   * Does no lookup and no checks; bind and inflate are the usual ways to build it.
   */
  public LayoutMoodRankingBoardBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMoodPercentageBinding lineGraphs1,
      @NonNull ItemMoodPercentageBinding lineGraphs2,
      @NonNull ItemMoodPercentageBinding lineGraphs3,
      @NonNull ItemMoodPercentageBinding lineGraphs4,
      @NonNull ItemMoodPercentageBinding lineGraphs5,
      @NonNull ItemMoodPercentageBinding lineGraphs6,
      @NonNull ItemMoodPercentageBinding lineGraphs7) {
    this.rootView = rootView;
    this.lineGraphs1 = lineGraphs1;
    this.lineGraphs2 = lineGraphs2;
    this.lineGraphs3 = lineGraphs3;
    this.lineGraphs4 = lineGraphs4;
    this.lineGraphs5 = lineGraphs5;
    this.lineGraphs6 = lineGraphs6;
    this.lineGraphs7 = lineGraphs7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoodRankingBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout params of the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoodRankingBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the view by hand, so inflate returns the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_mood_ranking_board, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoodRankingBoardBinding bind(@NonNull View rootView) {
    // Each include is bound as soon as it is found, so a view missing inside one slot fails
    // before the next slot is looked up.
    int id;
    // Every break jumps past the return to the error below, with id still holding the slot that
    // was not found.
    missingId: {
      // The id is set before the lookup so the error can name it.
      id = R.id.line_graphs_1;
      // Searches the descendants of rootView for the id.
      View lineGraphs1 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs1 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs1 = ItemMoodPercentageBinding.bind(lineGraphs1);

      id = R.id.line_graphs_2;
      View lineGraphs2 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs2 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs2 = ItemMoodPercentageBinding.bind(lineGraphs2);

      id = R.id.line_graphs_3;
      View lineGraphs3 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs3 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs3 = ItemMoodPercentageBinding.bind(lineGraphs3);

      id = R.id.line_graphs_4;
      View lineGraphs4 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs4 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs4 = ItemMoodPercentageBinding.bind(lineGraphs4);

      id = R.id.line_graphs_5;
      View lineGraphs5 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs5 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs5 = ItemMoodPercentageBinding.bind(lineGraphs5);

      id = R.id.line_graphs_6;
      View lineGraphs6 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs6 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs6 = ItemMoodPercentageBinding.bind(lineGraphs6);

      id = R.id.line_graphs_7;
      View lineGraphs7 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs7 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs7 = ItemMoodPercentageBinding.bind(lineGraphs7);

      // A root that is not a LinearLayout throws ClassCastException, not the missing-view error.
      return new LayoutMoodRankingBoardBinding((LinearLayout) rootView, binding_lineGraphs1,
          binding_lineGraphs2, binding_lineGraphs3, binding_lineGraphs4, binding_lineGraphs5,
          binding_lineGraphs6, binding_lineGraphs7);
    }
    // getResourceName gives the full "package:type/entry" name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing id's name, for example the name of
    // line_graphs_3 when the third slot is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
