/*
 * Gives typed access to the fourteen views of the main_event layout: the backdrop, the player with
 * its mute and live buttons, the toolbar pieces, the real-time strip, the tab group and the
 * fragment container. inflate builds the view tree and bind resolves every required child by id.
 * Any missing view makes bind throw, and then no binding is created. The root CoordinatorLayout is
 * exposed twice, as rootView and as mainContent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lantetix.module.player.ui.EtPlayerView;
import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EtProportionalImageView;
import net.lantetix.phone.widget.etview.impl.EventTabGroup;
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView;

public final class MainEventBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EtProportionalImageView backdrop;

  @NonNull
  public final ImageView blurryMask;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final BaseTextView debugText;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageButton liveButton;

  /**
   * This refers to the same object as rootView. bind casts the root to get it instead of searching
   * the children.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ImageButton mute;

  @NonNull
  public final EtPlayerView player;

  @NonNull
  public final FrameLayout realTimeContainer;

  @NonNull
  public final MarqueeRecyclerView realTimeText;

  @NonNull
  public final EventTabGroup tabGroup;

  /**
   * The constructor does no checks of its own. Only bind guarantees that every argument came from
   * the layout.
   */
  public MainEventBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EtProportionalImageView backdrop, @NonNull ImageView blurryMask,
      @NonNull ImageView close, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull BaseTextView debugText, @NonNull AppBarLayout etAppBarLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageButton liveButton,
      @NonNull CoordinatorLayout mainContent, @NonNull ImageButton mute,
      @NonNull EtPlayerView player, @NonNull FrameLayout realTimeContainer,
      @NonNull MarqueeRecyclerView realTimeText, @NonNull EventTabGroup tabGroup) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.blurryMask = blurryMask;
    this.close = close;
    this.collapsingToolbar = collapsingToolbar;
    this.debugText = debugText;
    this.etAppBarLayout = etAppBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.liveButton = liveButton;
    this.mainContent = mainContent;
    this.mute = mute;
    this.player = player;
    this.realTimeContainer = realTimeContainer;
    this.realTimeText = realTimeText;
    this.tabGroup = tabGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEventBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent container and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the binding root is always the
    // inflated view. A true attachToParent together with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.main_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainEventBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block early. The constructor call is then skipped and id
    // is left holding the id that was not found.
    missingId: {
      // The lookups run in alphabetical id order. If both backdrop and tab_group are missing, only
      // backdrop is reported, because the first failure ends the block.
      id = R.id.backdrop;
      EtProportionalImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.blurry_mask;
      ImageView blurryMask = ViewBindings.findChildViewById(rootView, id);
      if (blurryMask == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.debug_text;
      BaseTextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.live_button;
      ImageButton liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      // This needs no null check because rootView itself is non-null. It throws ClassCastException
      // if the root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.mute;
      ImageButton mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.player;
      EtPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.real_time_container;
      FrameLayout realTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (realTimeContainer == null) {
        break missingId;
      }

      id = R.id.real_time_text;
      MarqueeRecyclerView realTimeText = ViewBindings.findChildViewById(rootView, id);
      if (realTimeText == null) {
        break missingId;
      }

      id = R.id.tab_group;
      EventTabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainContent, so both fields point at the same
      // CoordinatorLayout.
      return new MainEventBinding((CoordinatorLayout) rootView, backdrop, blurryMask, close,
          collapsingToolbar, debugText, etAppBarLayout, fragmentContainer, liveButton, mainContent,
          mute, player, realTimeContainer, realTimeText, tabGroup);
    }
    // The int id is converted to its resource name so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
