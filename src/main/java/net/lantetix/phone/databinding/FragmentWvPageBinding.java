/*
 * Builds the view binding for fragment_wv_page: a RelativeLayout root holding a web view and its
 * progress bar. bind looks up the two children and reuses the root as the container field, so root
 * and etWvContainer are the same object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EtAdWebView;

public final class FragmentWvPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final EtAdWebView etWv;

  @NonNull
  public final RelativeLayout etWvContainer;

  @NonNull
  public final ProgressBar etWvProgressBar;

  public FragmentWvPageBinding(@NonNull RelativeLayout root, @NonNull EtAdWebView etWv,
      @NonNull RelativeLayout etWvContainer, @NonNull ProgressBar etWvProgressBar) {
    this.root = root;
    this.etWv = etWv;
    this.etWvContainer = etWvContainer;
    this.etWvProgressBar = etWvProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentWvPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWvPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given; the root stays detached until the
    // optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wv_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWvPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Looked up first, so if both children are absent the error names et_wv.
      id = R.id.et_wv;
      EtAdWebView etWv = ViewBindings.findChildViewById(rootView, id);
      if (etWv == null) {
        break missingId;
      }

      // The container is the root itself, not a child; the cast throws ClassCastException for any
      // other root type.
      RelativeLayout etWvContainer = (RelativeLayout) rootView;

      id = R.id.et_wv_progress_bar;
      ProgressBar etWvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (etWvProgressBar == null) {
        break missingId;
      }

      return new FragmentWvPageBinding((RelativeLayout) rootView, etWv, etWvContainer,
          etWvProgressBar);
    }
    // id holds whichever lookup failed, either et_wv or et_wv_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
