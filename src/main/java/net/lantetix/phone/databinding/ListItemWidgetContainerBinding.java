/*
 * Holds typed references to the views of the list_item_widget_container layout, whose root must be
 * a CardView. Both inflate overloads funnel into bind, which resolves each required child by id
 * and hands them to the constructor. container and footerView are kept as ViewStub objects, so
 * whatever they stand for is not inflated here. A child that cannot be found aborts binding with a
 * NullPointerException carrying that child's resource name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWidgetContainerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Still an uninflated ViewStub at bind time; once inflated, a ViewStub removes itself from its
   * parent, so this reference then no longer points into the tree.
   */
  @NonNull
  public final ViewStub container;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ViewStub footerView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView iconBtn;

  @NonNull
  public final BaseTextView reloadText;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final BaseTextView title;

  public ListItemWidgetContainerBinding(@NonNull CardView rootView,
      @NonNull ViewStub container, @NonNull View footerDivider, @NonNull ViewStub footerView,
      @NonNull View headerDivider, @NonNull ConstraintLayout headerView, @NonNull ImageView iconBtn,
      @NonNull BaseTextView reloadText, @NonNull CardView rootCard, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.footerDivider = footerDivider;
    this.footerView = footerView;
    this.headerDivider = headerDivider;
    this.headerView = headerView;
    this.iconBtn = iconBtn;
    this.reloadText = reloadText;
    this.rootCard = rootCard;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null because addView is called on it directly;
   * inflation itself never attaches, so the returned view is the layout root.
   */
  @NonNull
  public static ListItemWidgetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_widget_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetContainerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each lookup sets id first, so breaking out leaves the id of the missing view for the error
    // message.
    missingId: {
      id = R.id.container;
      ViewStub container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_view;
      ViewStub footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.icon_btn;
      ImageView iconBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.reload_text;
      BaseTextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      // Cast, not looked up, so it cannot fail as missing; a root that is not a CardView throws
      // ClassCastException instead.
      CardView rootCard = (CardView) rootView;

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemWidgetContainerBinding((CardView) rootView, container, footerDivider,
          footerView, headerDivider, headerView, iconBtn, reloadText, rootCard, title);
    }
    // getResourceName yields the full package:id/name string, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
