/*
 * Binds the fragment_event_participant_frame layout, with a LinearLayout root, to a FrameLayout
 * container and a nested participant-rank layout. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds the container and the included view by ID and wraps the latter
 * in LayoutEventParticipantRankBinding. It throws naming the first missing ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class FragmentEventParticipantFrameBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * This is a binding for the included layout rather than a view. Its root is the view found under
   * participant_rank_layout.
   */
  @NonNull
  public final LayoutEventParticipantRankBinding participantRankLayout;

  public FragmentEventParticipantFrameBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout listContainer,
      @NonNull LayoutEventParticipantRankBinding participantRankLayout) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.participantRankLayout = participantRankLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventParticipantFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventParticipantFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the inflated root for bind, while parent still provides layout
    // params. Passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_event_participant_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventParticipantFrameBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break carries the failing ID to the message below.
    // list_container is checked before participant_rank_layout.
    missingId: {
      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.participant_rank_layout;
      // Found as a plain View because its typed access comes from the nested binding created next.
      View participantRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (participantRankLayout == null) {
        break missingId;
      }
      // Runs only after the included view is found. Any exception from this nested bind escapes
      // directly rather than through the missing-ID path.
      LayoutEventParticipantRankBinding binding_participantRankLayout = LayoutEventParticipantRankBinding.bind(participantRankLayout);

      return new FragmentEventParticipantFrameBinding((LinearLayout) rootView, listContainer,
          binding_participantRankLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
