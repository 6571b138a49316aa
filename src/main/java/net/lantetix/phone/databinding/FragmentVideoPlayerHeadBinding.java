/*
 * Builds the view binding for fragment_video_player_head, whose root is itself the player, so bind
 * does no child lookup and root and playerView hold the same EtPlayerView.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.module.player.ui.EtPlayerView;
import net.lantetix.phone.R;

public final class FragmentVideoPlayerHeadBinding implements ViewBinding {
  @NonNull
  public final EtPlayerView root;

  @NonNull
  public final EtPlayerView playerView;

  public FragmentVideoPlayerHeadBinding(@NonNull EtPlayerView root,
      @NonNull EtPlayerView playerView) {
    this.root = root;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public EtPlayerView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVideoPlayerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_player_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerHeadBinding bind(@NonNull View view) {
    // Checked despite the annotation, so a null argument fails with the message rootView rather
    // than at the cast.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    EtPlayerView playerView = (EtPlayerView) view;
    return new FragmentVideoPlayerHeadBinding((EtPlayerView) view, playerView);
  }
}
