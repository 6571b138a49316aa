/*
 * Holds a typed reference to the single SeekBar of the layout_font_size_seek_view layout under its
 * RelativeLayout root. The inflate methods build the tree and pass its root to bind, which finds
 * the SeekBar by id and throws if it is absent; rootView must be a RelativeLayout for the cast in
 * bind to succeed.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class LayoutFontSizeSeekViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SeekBar fontSizeSeekBar;

  public LayoutFontSizeSeekViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar fontSizeSeekBar) {
    this.rootView = rootView;
    this.fontSizeSeekBar = fontSizeSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontSizeSeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontSizeSeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so the inflated view is what gets
    // bound; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.layout_font_size_seek_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontSizeSeekViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.font_size_seek_bar;
      SeekBar fontSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSeekBar == null) {
        break missingId;
      }

      return new LayoutFontSizeSeekViewBinding((RelativeLayout) rootView, fontSizeSeekBar);
    }
    // id still holds font_size_seek_bar here, the only id looked up, so that name is what the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
