/*
 * Binds the fragment_event_live_player_body layout to its EventLiveStreamingView and to its
 * ConstraintLayout root, which also serves as mainInfoContainer. The inflate overloads inflate the
 * layout and pass the root to bind. bind requires only the one child view and throws naming it
 * when absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView;

public final class FragmentEventLivePlayerBodyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final EventLiveStreamingView eventLiveView;

  /**
   * Refers to the same object as rootView. bind passes the root for both fields.
   */
  @NonNull
  public final ConstraintLayout mainInfoContainer;

  public FragmentEventLivePlayerBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventLiveStreamingView eventLiveView,
      @NonNull ConstraintLayout mainInfoContainer) {
    this.rootView = rootView;
    this.eventLiveView = eventLiveView;
    this.mainInfoContainer = mainInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventLivePlayerBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventLivePlayerBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_event_live_player_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventLivePlayerBodyBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always reports event_live_view.
    missingId: {
      id = R.id.event_live_view;
      EventLiveStreamingView eventLiveView = ViewBindings.findChildViewById(rootView, id);
      if (eventLiveView == null) {
        break missingId;
      }

      // Not looked up by ID: the root itself is reused, so this cast cannot make the binding fail
      // for a missing view. It can only fail with ClassCastException when the root is not a
      // ConstraintLayout.
      ConstraintLayout mainInfoContainer = (ConstraintLayout) rootView;

      return new FragmentEventLivePlayerBodyBinding((ConstraintLayout) rootView, eventLiveView,
          mainInfoContainer);
    }
    // Reached only after the break above, with id still holding R.id.event_live_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
