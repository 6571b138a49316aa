/*
 * Holds typed references to the five views of a RelativeLayout-rooted layout: a circular image, a
 * text view, a toggle and two plain views. The inflate methods create the layout and delegate to
 * bind. bind looks up each child by ID in a fixed order inside a labelled block. The first lookup
 * that returns null exits the block with id still set to that view's ID, and the code after the
 * block turns that ID into a resource name for the exception message.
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

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

/**
 * View binding of `R.layout.layout_subcategory_follow`, code yielded from ViewBinding tool.
 */
public final class LayoutSubcategoryFollowBinding implements ViewBinding {

    public final RelativeLayout rootView;

    @NonNull
    public final CircularPrefixView avatar;

    @NonNull
    public final View bottomBorder;

    @NonNull
    public final EtToggleView followBtn;

    @NonNull
    public final FontScaleTextView subcategoryTitle;

    @NonNull
    public final View topBorder;

    /**
     * Takes views already resolved by bind and performs no checks of its own, so a direct caller
     * must pass the matching views.
     */
    public LayoutSubcategoryFollowBinding(@NonNull RelativeLayout rootView, @NonNull CircularPrefixView avatar, @NonNull View bottomBorder, @NonNull EtToggleView followBtn, @NonNull FontScaleTextView subcategoryTitle, @NonNull View topBorder) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.bottomBorder = bottomBorder;
        this.followBtn = followBtn;
        this.subcategoryTitle = subcategoryTitle;
        this.topBorder = topBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSubcategoryFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSubcategoryFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then adding the view by hand gives the same attached
        // result while still handing bind the layout's own root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_subcategory_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSubcategoryFollowBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that, on break, it names exactly the view that
        // was missing; for example, if avatar and bottom_border are found but follow_btn is not,
        // the message reports follow_btn.
        missingId: {
            id = R.id.avatar;
            CircularPrefixView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bottom_border;
            View bottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (bottomBorder == null) {
                break missingId;
            }

            id = R.id.follow_btn;
            EtToggleView followBtn = ViewBindings.findChildViewById(rootView, id);
            if (followBtn == null) {
                break missingId;
            }

            id = R.id.subcategory_title;
            FontScaleTextView subcategoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (subcategoryTitle == null) {
                break missingId;
            }

            id = R.id.top_border;
            View topBorder = ViewBindings.findChildViewById(rootView, id);
            if (topBorder == null) {
                break missingId;
            }

            // This line is reached only when all five lookups succeeded; the cast requires the
            // layout root to be a RelativeLayout.
            return new LayoutSubcategoryFollowBinding((RelativeLayout) rootView, avatar, bottomBorder,
                    followBtn, subcategoryTitle, topBorder);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message; it
        // throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
