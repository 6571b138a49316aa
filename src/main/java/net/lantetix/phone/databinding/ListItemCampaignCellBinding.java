/*
 * Binds a ConstraintLayout cell that holds an image and a BaseTextView. bind looks up the image
 * and then the text by ID, then casts the root, which also fills campaignRoot. If a child is
 * missing, bind throws naming the first one not found. The constructor's parameter order differs
 * from the field order, which matters to any direct caller.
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

/**
 * View binding of `R.layout.list_item_campaign_cell`, code yielded from ViewBinding tool.
 */
public final class ListItemCampaignCellBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView campaignCellImage;

    @NonNull
    public final BaseTextView campaignCellText;

    @NonNull
    public final ConstraintLayout campaignRoot;

    /**
     * Parameters run image, root, campaignRoot, text. Swapping the image and text arguments would
     * not compile because their types differ, but swapping the two ConstraintLayout arguments
     * compiles without error.
     */
    public ListItemCampaignCellBinding(@NonNull ImageView campaignCellImage, @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout campaignRoot, @NonNull BaseTextView campaignCellText) {
        this.rootView = rootView;
        this.campaignCellImage = campaignCellImage;
        this.campaignCellText = campaignCellText;
        this.campaignRoot = campaignRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCampaignCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCampaignCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_campaign_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCampaignCellBinding bind(@NonNull View rootView) {
        int id;
        // Both children must exist; the first one not found ends the block with id naming it.
        missingId: {
            id = R.id.campaign_cell_image;
            ImageView campaignCellImage = ViewBindings.findChildViewById(rootView, id);
            if (campaignCellImage == null) {
                break missingId;
            }

            id = R.id.campaign_cell_text;
            BaseTextView campaignCellText = ViewBindings.findChildViewById(rootView, id);
            if (campaignCellText == null) {
                break missingId;
            }

            // This cast comes after both lookups, so a missing child is reported before a wrong
            // root type could throw ClassCastException.
            ConstraintLayout campaignRoot = (ConstraintLayout) rootView;

            // Arguments follow the constructor's order, not the field order: image first, then the
            // root twice, then the text.
            return new ListItemCampaignCellBinding(campaignCellImage, (ConstraintLayout) rootView,
                    campaignRoot, campaignCellText);
        }
        // For example, if the image is found but campaign_cell_text is not, id holds that text
        // view's ID and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
