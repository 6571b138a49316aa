/*
 * Binds a layout whose views are placed straight into a caller's parent, so that parent becomes
 * the root and the children are a backdrop image, a guideline, a recycler list, a mask view and a
 * description text. inflate adds the content into the parent and then binds the parent itself;
 * bind looks up each child in a fixed order and throws a NullPointerException naming the first
 * missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;

public final class AppbarTaglistBinding implements ViewBinding {
  /**
   * Typed as View, so any container can be the root; bind casts nothing.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View mask;

  @NonNull
  public final FontScaleTextView toolbarDescription;

  public AppbarTaglistBinding(@NonNull View rootView, @NonNull ImageView backdrop,
      @NonNull Guideline guidelineTop, @NonNull RecyclerView listView, @NonNull View mask,
      @NonNull FontScaleTextView toolbarDescription) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.guidelineTop = guidelineTop;
    this.listView = listView;
    this.mask = mask;
    this.toolbarDescription = toolbarDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No one-argument or attach-flag overload: content always goes into a required parent.
   */
  @NonNull
  public static AppbarTaglistBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the parent is used both as the inflate target and as the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children land
    // directly in parent.
    inflater.inflate(R.layout.appbar_taglist, parent);
    // The parent is bound, not the returned view, so lookups search the parent's children and
    // rootView is the caller's container.
    return bind(parent);
  }

  @NonNull
  public static AppbarTaglistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      // A guideline is still a view with an id, so a missing one fails binding like any other
      // child.
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.toolbarDescription;
      FontScaleTextView toolbarDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDescription == null) {
        break missingId;
      }

      // rootView is passed uncast, so the holder's root is exactly the view given to bind.
      return new AppbarTaglistBinding(rootView, backdrop, guidelineTop, listView, mask,
          toolbarDescription);
    }
    // For example, with the list present but mask absent, the message ends in id/mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
