/*
 * Gives typed access to the views of the main_font_settings layout: a font size seek control,
 * sample titles, web text samples, and two included layouts (a toolbar and a small news list
 * item). inflate builds the tree and bind resolves each child in order. Each included view is
 * wrapped in its own binding class as soon as it is found. Any missing view makes bind throw,
 * naming that view's id. getRoot returns the top RelativeLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.FontSizeSeekView;

public final class MainFontSettingsBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is a nested binding for the included toolbar layout.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final FontSizeSeekView fontSizeSeekView;

  @NonNull
  public final BaseTextView listItemTitle;

  @NonNull
  public final BaseTextView newsContentTitle;

  /**
   * This is a nested binding for the included news list item, so its inner views are reached
   * through this field.
   */
  @NonNull
  public final ListItemNewsSmallBinding newsItem;

  @NonNull
  public final FontScaleTextView webContent;

  @NonNull
  public final FontScaleTextView webTitle;

  public MainFontSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull FontSizeSeekView fontSizeSeekView,
      @NonNull BaseTextView listItemTitle, @NonNull BaseTextView newsContentTitle,
      @NonNull ListItemNewsSmallBinding newsItem, @NonNull FontScaleTextView webContent,
      @NonNull FontScaleTextView webTitle) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.fontSizeSeekView = fontSizeSeekView;
    this.listItemTitle = listItemTitle;
    this.newsContentTitle = newsContentTitle;
    this.newsItem = newsItem;
    this.webContent = webContent;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFontSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the result is neither attached nor laid out against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFontSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added only on request. A true attachToParent with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.main_font_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFontSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id holding the failing id. Lookups that come later in
    // the order are never tried.
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding before the next lookup, so the included
      // layout is resolved early.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.font_size_seek_view;
      FontSizeSeekView fontSizeSeekView = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSeekView == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      BaseTextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      id = R.id.news_content_title;
      BaseTextView newsContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsContentTitle == null) {
        break missingId;
      }

      id = R.id.news_item;
      View newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }
      // The included list item is wrapped in its own binding, like the toolbar, before the
      // remaining lookups run.
      ListItemNewsSmallBinding binding_newsItem = ListItemNewsSmallBinding.bind(newsItem);

      id = R.id.web_content;
      FontScaleTextView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.web_title;
      FontScaleTextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new MainFontSettingsBinding((RelativeLayout) rootView, binding_etToolbar,
          fontSizeSeekView, listItemTitle, newsContentTitle, binding_newsItem, webContent,
          webTitle);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
