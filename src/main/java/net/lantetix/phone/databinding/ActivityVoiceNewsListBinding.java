/*
 * Gives typed access to the views of activity_voice_news_list, including one nested controller
 * layout that is held through its own binding rather than as a raw view. inflate creates the tree
 * and passes it to bind. bind resolves six ids in a fixed order and either returns a fully
 * populated, immutable binding or throws for the first id that is absent. The root field and
 * constructor are private, so getRoot is the only way back to the ConstraintLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.WarningPageView;

public final class ActivityVoiceNewsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final ViewVoiceListControllerBinding voiceController;

  @NonNull
  public final WarningPageView warningPage;

  private ActivityVoiceNewsListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull BoldSelectedTabLayout tabLayout,
      @NonNull ViewVoiceListControllerBinding voiceController,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.divider = divider;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.voiceController = voiceController;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches. Because addView is called on parent, a parent must be
    // supplied whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voice_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceNewsListBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in the order divider, list, refresh_layout, tab_layout, voice_controller,
    // warning_page. If both list and warning_page were absent, id would still hold list at the
    // break, and only that name would be reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.voice_controller;
      // This is fetched as a plain View because it is wrapped by its own binding below. It reaches
      // ViewVoiceListControllerBinding.bind only after the null check, so that call never receives
      // null.
      View voiceController = ViewBindings.findChildViewById(rootView, id);
      if (voiceController == null) {
        break missingId;
      }
      ViewVoiceListControllerBinding binding_voiceController = ViewVoiceListControllerBinding.bind(voiceController);

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // All six references are non-null here, matching the @NonNull fields. The root cast to
      // ConstraintLayout is unchecked and throws ClassCastException for any other root type.
      return new ActivityVoiceNewsListBinding((ConstraintLayout) rootView, divider, list,
          refreshLayout, tabLayout, binding_voiceController, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
