/*
 * Binds the fragment_live_player_body layout, whose ConstraintLayout root holds a
 * ProgramIntroView, a scroll view and a view bound as LayoutSubcategoryFollowBinding. bind
 * resolves the intro and scroll views by ID and reuses the root as mainInfoContainer. It then
 * binds the subcategory_follow view through LayoutSubcategoryFollowBinding.bind and keeps that
 * nested binding in a field. A missing ID throws a NullPointerException naming it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ProgramIntroView;

public final class FragmentLivePlayerBodyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgramIntroView introRoot;

  @NonNull
  public final ScrollView mainInfo;

  @NonNull
  public final ConstraintLayout mainInfoContainer;

  /**
   * Holds a nested binding rather than a view, so the views inside subcategory_follow are reached
   * through it.
   */
  @NonNull
  public final LayoutSubcategoryFollowBinding subcategoryFollow;

  public FragmentLivePlayerBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgramIntroView introRoot, @NonNull ScrollView mainInfo,
      @NonNull ConstraintLayout mainInfoContainer,
      @NonNull LayoutSubcategoryFollowBinding subcategoryFollow) {
    this.rootView = rootView;
    this.introRoot = introRoot;
    this.mainInfo = mainInfo;
    this.mainInfoContainer = mainInfoContainer;
    this.subcategoryFollow = subcategoryFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePlayerBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePlayerBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_player_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivePlayerBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intro_root;
      ProgramIntroView introRoot = ViewBindings.findChildViewById(rootView, id);
      if (introRoot == null) {
        break missingId;
      }

      id = R.id.main_info;
      ScrollView mainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      // Taken from the root itself with no ID lookup, so mainInfoContainer and rootView are the
      // same object; the cast throws ClassCastException for a root of another type.
      ConstraintLayout mainInfoContainer = (ConstraintLayout) rootView;

      id = R.id.subcategory_follow;
      // Looked up as a plain View because it is handed straight to the nested bind below rather
      // than stored.
      View subcategoryFollow = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryFollow == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind receives a found view; any failure
      // inside it is raised there, not by this block.
      LayoutSubcategoryFollowBinding binding_subcategoryFollow = LayoutSubcategoryFollowBinding.bind(subcategoryFollow);

      return new FragmentLivePlayerBodyBinding((ConstraintLayout) rootView, introRoot, mainInfo,
          mainInfoContainer, binding_subcategoryFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
