/*
 * Binds the channel frame layout, whose root FrameLayout is itself the container, so bind performs
 * no child lookups and both fields refer to the same view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class FragmentChannelFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout channelFrameContainer;

  public FragmentChannelFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout channelFrameContainer) {
    this.rootView = rootView;
    this.channelFrameContainer = channelFrameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelFrameBinding bind(@NonNull View rootView) {
    // Without this check a null would pass both casts and be stored, since casting null never
    // throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view is cast twice: channelFrameContainer is the root, so adding children to one
    // adds them to the other.
    return new FragmentChannelFrameBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
