/*
 * Binds list_item_program_channel_category_program, a ConstraintLayout root with an IndicatorImage
 * and a FontScaleTextView as its required children. Both inflate forms end in bind. bind resolves
 * item_image, then item_title, and either builds the instance or throws naming the missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * A view binding class of list_item_program_channel_category_program.xml. Use this class to access views in list_item_program_channel_category_program.xml by calling
 * <pre>
 * ListItemProgramChannelCategoryProgramBinding binding = ListItemProgramChannelCategoryProgramBinding.inflate(layoutInflater);
 * binding.getRoot();
 * binding.itemImage;
 * binding.itemTitle;
 * </pre>
 *
 */
public final class ListItemProgramChannelCategoryProgramBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final IndicatorImage itemImage;

  @NonNull
  public final FontScaleTextView itemTitle;

  public ListItemProgramChannelCategoryProgramBinding(@NonNull ConstraintLayout root,
      @NonNull IndicatorImage itemImage, @NonNull FontScaleTextView itemTitle) {
    this.root = root;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemProgramChannelCategoryProgramBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The shorter form supplies a null parent and never attaches, so the returned root has no
    // layout params from the XML root until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProgramChannelCategoryProgramBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is deferred to addView so the
    // inflater returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.list_item_program_channel_category_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProgramChannelCategoryProgramBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When item_image exists but item_title does not, the
    // break leaves id as R.id.item_title and the message names it.
    missingId: {
      id = R.id.item_image;
      IndicatorImage itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      FontScaleTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked, so any other root type throws
      // ClassCastException after both children are found.
      return new ListItemProgramChannelCategoryProgramBinding((ConstraintLayout) rootView,
          itemImage, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
