/*
 * Binds the error-page layout: an icon, a message, a reload button, two side text views and a
 * nested title block. The inflate overloads funnel into bind, which looks up the five direct
 * fields, casts the root, then binds the title block through AppWidgetTitleContainerBinding.bind.
 * The result holds every view plus that nested binding, and any missing id ends in a
 * NullPointerException naming it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class AppWidgetNewsErrorPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final TextView leftSpaceView;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final TextView rightSpaceView;

  /**
   * Same object as rootView; the layout root is also exposed under its own id name.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * A whole sub-binding, not a view; its own fields reach the title block's children.
   */
  @NonNull
  public final AppWidgetTitleContainerBinding widgetTitleContainer;

  public AppWidgetNewsErrorPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView errorIcon, @NonNull TextView errorMsg, @NonNull TextView leftSpaceView,
      @NonNull Button reloadBtn, @NonNull TextView rightSpaceView,
      @NonNull RelativeLayout root,
      @NonNull AppWidgetTitleContainerBinding widgetTitleContainer) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMsg = errorMsg;
    this.leftSpaceView = leftSpaceView;
    this.reloadBtn = reloadBtn;
    this.rightSpaceView = rightSpaceView;
    this.root = root;
    this.widgetTitleContainer = widgetTitleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; attaching happens by hand, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.app_widget_news_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsErrorPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.left_space_view;
      TextView leftSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (leftSpaceView == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.right_space_view;
      TextView rightSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (rightSpaceView == null) {
        break missingId;
      }

      // The root cast comes after the five lookups, so a missing child is reported before a root
      // that is not a RelativeLayout would throw ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.widget_title_container;
      // Found as a plain View because only the nested binding needs its type; a missing container
      // breaks out with widget_title_container as the id.
      View widgetTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleContainer == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own missing-id error for ids inside
      // the title block, so a failure there names one of that block's ids rather than one of this
      // layout's.
      AppWidgetTitleContainerBinding binding_widgetTitleContainer = AppWidgetTitleContainerBinding.bind(widgetTitleContainer);

      return new AppWidgetNewsErrorPageBinding((RelativeLayout) rootView, errorIcon, errorMsg,
          leftSpaceView, reloadBtn, rightSpaceView, root, binding_widgetTitleContainer);
    }
    // getResourceName gives the package:type/entry form, so a missing reload button ends in a
    // message ending in id/reload_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
