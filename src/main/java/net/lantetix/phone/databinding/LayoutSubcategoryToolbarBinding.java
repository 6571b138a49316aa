/*
 * Binds a ConstraintLayout-rooted layout that holds a proportional image, a plain view, a circular
 * image and two text views. The root also fills collapsingContainer. The inflate methods create
 * the view tree and pass its root to bind. bind looks up each child by ID in a fixed order, casts
 * the root partway through, and on the first missing child throws a NullPointerException naming
 * that child's resource.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.etview.impl.EtProportionalImageView;

/**
 * View binding of `R.layout.layout_subcategory_toolbar`, code yielded from ViewBinding tool.
 */
public final class LayoutSubcategoryToolbarBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final EtProportionalImageView backdrop;

    /**
     * Not a separate child: bind fills it with the root itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout collapsingContainer;

    @NonNull
    public final FontScaleTextView description;

    @NonNull
    public final CircularPrefixView image;

    @NonNull
    public final View mask;

    @NonNull
    public final BaseTextView mockTitle;

    public LayoutSubcategoryToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull EtProportionalImageView backdrop, @NonNull ConstraintLayout collapsingContainer, @NonNull FontScaleTextView description, @NonNull CircularPrefixView image, @NonNull View mask, @NonNull BaseTextView mockTitle) {
        this.rootView = rootView;
        this.backdrop = backdrop;
        this.collapsingContainer = collapsingContainer;
        this.description = description;
        this.image = image;
        this.mask = mask;
        this.mockTitle = mockTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSubcategoryToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSubcategoryToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation so bind always receives the layout root, never
        // the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_subcategory_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSubcategoryToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order backdrop, description, image, mask, mock_title; id holds the
        // last ID tried, so a break reports the first missing view in that order.
        missingId: {
            id = R.id.backdrop;
            EtProportionalImageView backdrop = ViewBindings.findChildViewById(rootView, id);
            if (backdrop == null) {
                break missingId;
            }

            // The root doubles as collapsingContainer, so it is cast rather than searched. This
            // cast sits between two lookups but cannot fail from a missing view, only from a root
            // of another type, and in that case it throws ClassCastException rather than the
            // missing-ID exception.
            ConstraintLayout collapsingContainer = (ConstraintLayout) rootView;

            id = R.id.description;
            FontScaleTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.mock_title;
            BaseTextView mockTitle = ViewBindings.findChildViewById(rootView, id);
            if (mockTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as collapsingContainer.
            return new LayoutSubcategoryToolbarBinding((ConstraintLayout) rootView, backdrop,
                    collapsingContainer, description, image, mask, mockTitle);
        }
        // Runs only after a break and resolves the stored ID to its resource name, so the
        // exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
