/*
 * Builds the view binding for fragment_widget_screenshot: a ConstraintLayout root holding an arrow
 * image, a preview image inside a scroll frame and a share text view. inflate creates the tree and
 * hands it to bind, which requires all four children and throws on the first one absent, so
 * callers only ever receive a binding whose fields are all set.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.EtScrollView;
import net.lantetix.phone.widget.FitWidthImageView;

public final class FragmentWidgetScreenshotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FitWidthImageView preview;

  @NonNull
  public final EtScrollView previewFrame;

  @NonNull
  public final BaseTextView share;

  public FragmentWidgetScreenshotBinding(@NonNull ConstraintLayout root, @NonNull ImageView arrow,
      @NonNull FitWidthImageView preview, @NonNull EtScrollView previewFrame,
      @NonNull BaseTextView share) {
    this.root = root;
    this.arrow = arrow;
    this.preview = preview;
    this.previewFrame = previewFrame;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentWidgetScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root without
    // attaching it; the root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_widget_screenshot, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetScreenshotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order arrow, preview, preview_frame, share; with preview and share both
      // absent, the error names preview.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.preview;
      FitWidthImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_frame;
      EtScrollView previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.share;
      BaseTextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root other than a ConstraintLayout throws
      // ClassCastException.
      return new FragmentWidgetScreenshotBinding((ConstraintLayout) rootView, arrow, preview,
          previewFrame, share);
    }
    // Turns the numeric id into its resource name, such as one ending in id/share, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
