/*
 * Binds a CardView item that holds an IndicatorImage cover and a ConstraintLayout found by the ID
 * root_item. The card root also fills rootCard. bind looks up cover, casts the root, then looks up
 * root_item. It throws naming the first missing ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * View binding of `R.layout.list_item_card_image`, code yielded from ViewBinding tool.
 */
public final class ListItemCardImageBinding implements ViewBinding {

    public final CardView rootView;

    @NonNull
    public final IndicatorImage cover;

    /**
     * Same object as rootView; bind fills it from the root, not from an ID lookup.
     */
    @NonNull
    public final CardView rootCard;

    /**
     * A child container found by ID, separate from the card root.
     */
    @NonNull
    public final ConstraintLayout rootItem;

    public ListItemCardImageBinding(@NonNull CardView rootView, @NonNull IndicatorImage cover, @NonNull CardView rootCard, @NonNull ConstraintLayout rootItem) {
        this.rootView = rootView;
        this.cover = cover;
        this.rootCard = rootCard;
        this.rootItem = rootItem;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCardImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so bind receives the card root rather than the parent; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_card_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCardImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cover;
            IndicatorImage cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // This cast sits between the two lookups: if cover is missing it never runs, and
            // otherwise a root that is not a CardView throws ClassCastException before root_item
            // is checked.
            CardView rootCard = (CardView) rootView;

            id = R.id.root_item;
            ConstraintLayout rootItem = ViewBindings.findChildViewById(rootView, id);
            if (rootItem == null) {
                break missingId;
            }

            // The card root is passed twice, as rootView and as rootCard.
            return new ListItemCardImageBinding((CardView) rootView, cover, rootCard, rootItem);
        }
        // For example, a layout with cover but no root_item reaches here with id equal to
        // R.id.root_item.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
