/*
 * Gives typed fields for a ConstraintLayout root and fourteen views found beneath it. Among them
 * are an input view, a RecyclerView, two ProgramTagLayouts with titles and dividers, a clear
 * button, and a tab layout with a ViewPager. inflate creates the tree and calls bind, which
 * resolves the fourteen children by id in field order. bind stops at the first one missing and
 * throws a NullPointerException that names it. The root itself fills both rootView and searchRoot,
 * so those two fields refer to the same object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.ProgramTagLayout;
import net.lantetix.phone.widget.etview.impl.EtSearchView;

public final class FragmentSearchPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it lists by id, so changing it
   * shows or hides those views together.
   */
  @NonNull
  public final Group groupPager;

  @NonNull
  public final ProgramTagLayout historyTagContainer;

  @NonNull
  public final ConstraintLayout popularKeywordContainer;

  @NonNull
  public final BaseTextView popularKeywordTitle;

  /**
   * Declared as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View popularSearchWordDivider;

  @NonNull
  public final ProgramTagLayout popularTagContainer;

  @NonNull
  public final BoldSelectedTabLayout resultTabLayout;

  @NonNull
  public final ViewPager resultViewpager;

  @NonNull
  public final RecyclerView searchAutocompleteRecyclerView;

  @NonNull
  public final ImageButton searchHistoryClear;

  @NonNull
  public final ConstraintLayout searchHistoryContainer;

  @NonNull
  public final View searchHistoryDivider;

  @NonNull
  public final BaseTextView searchHistoryTitle;

  @NonNull
  public final EtSearchView searchInput;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout searchRoot;

  /**
   * Stores the references as given, with no checks; bind is the path that ensures none are null.
   */
  public FragmentSearchPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupPager, @NonNull ProgramTagLayout historyTagContainer,
      @NonNull ConstraintLayout popularKeywordContainer,
      @NonNull BaseTextView popularKeywordTitle, @NonNull View popularSearchWordDivider,
      @NonNull ProgramTagLayout popularTagContainer,
      @NonNull BoldSelectedTabLayout resultTabLayout, @NonNull ViewPager resultViewpager,
      @NonNull RecyclerView searchAutocompleteRecyclerView, @NonNull ImageButton searchHistoryClear,
      @NonNull ConstraintLayout searchHistoryContainer, @NonNull View searchHistoryDivider,
      @NonNull BaseTextView searchHistoryTitle, @NonNull EtSearchView searchInput,
      @NonNull ConstraintLayout searchRoot) {
    this.rootView = rootView;
    this.groupPager = groupPager;
    this.historyTagContainer = historyTagContainer;
    this.popularKeywordContainer = popularKeywordContainer;
    this.popularKeywordTitle = popularKeywordTitle;
    this.popularSearchWordDivider = popularSearchWordDivider;
    this.popularTagContainer = popularTagContainer;
    this.resultTabLayout = resultTabLayout;
    this.resultViewpager = resultViewpager;
    this.searchAutocompleteRecyclerView = searchAutocompleteRecyclerView;
    this.searchHistoryClear = searchHistoryClear;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchHistoryDivider = searchHistoryDivider;
    this.searchHistoryTitle = searchHistoryTitle;
    this.searchInput = searchInput;
    this.searchRoot = searchRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies layout params. Attachment is done separately so that the
    // returned root is the inflated view. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_search_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so after any break the variable names the failing view. The
    // fourteen checks run in field order, and none after a failure is attempted.
    missingId: {
      // Example: suppose group_pager and history_tag_container resolve but
      // popular_keyword_container does not. The block then breaks with id set to
      // popular_keyword_container, and the eleven later lookups never run.
      id = R.id.group_pager;
      Group groupPager = ViewBindings.findChildViewById(rootView, id);
      if (groupPager == null) {
        break missingId;
      }

      id = R.id.history_tag_container;
      ProgramTagLayout historyTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyTagContainer == null) {
        break missingId;
      }

      id = R.id.popular_keyword_container;
      ConstraintLayout popularKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularKeywordContainer == null) {
        break missingId;
      }

      id = R.id.popular_keyword_title;
      BaseTextView popularKeywordTitle = ViewBindings.findChildViewById(rootView, id);
      if (popularKeywordTitle == null) {
        break missingId;
      }

      id = R.id.popular_search_word_divider;
      View popularSearchWordDivider = ViewBindings.findChildViewById(rootView, id);
      if (popularSearchWordDivider == null) {
        break missingId;
      }

      id = R.id.popular_tag_container;
      ProgramTagLayout popularTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularTagContainer == null) {
        break missingId;
      }

      id = R.id.result_tab_layout;
      BoldSelectedTabLayout resultTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultTabLayout == null) {
        break missingId;
      }

      id = R.id.result_viewpager;
      ViewPager resultViewpager = ViewBindings.findChildViewById(rootView, id);
      if (resultViewpager == null) {
        break missingId;
      }

      id = R.id.search_autocomplete_recycler_view;
      RecyclerView searchAutocompleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchAutocompleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_history_clear;
      ImageButton searchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryClear == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      ConstraintLayout searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_history_divider;
      View searchHistoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryDivider == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      BaseTextView searchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_input;
      EtSearchView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // No lookup is made for searchRoot and it has no null check: it is the root cast to
      // ConstraintLayout, matching rootView.
      ConstraintLayout searchRoot = (ConstraintLayout) rootView;

      // Constructor arguments follow field order, with rootView first and searchRoot last.
      // Swapping two same-typed arguments, such as the two ProgramTagLayouts or the two View
      // dividers, would compile but bind the wrong views.
      return new FragmentSearchPagerBinding((ConstraintLayout) rootView, groupPager,
          historyTagContainer, popularKeywordContainer, popularKeywordTitle,
          popularSearchWordDivider, popularTagContainer, resultTabLayout, resultViewpager,
          searchAutocompleteRecyclerView, searchHistoryClear, searchHistoryContainer,
          searchHistoryDivider, searchHistoryTitle, searchInput, searchRoot);
    }
    // Converts the numeric id into its package:type/entry resource name for the message.
    // getResourceName itself throws if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
