/*
 * Holds the root, divider, icon and title views of one voice item layout. The constructor is
 * private, so instances come only from bind. bind is reached either directly on an existing view
 * or through the inflate overloads, which inflate the layout and then call bind. bind checks
 * divider, img_icon and title in that order and throws a NullPointerException naming the first one
 * missing.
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

public final class ItemVoiceBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, unlike the three child views.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final BaseTextView title;

    private ItemVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
        @NonNull ImageView imgIcon, @NonNull BaseTextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.imgIcon = imgIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given; the parent only shapes the root's
        // layout params.
        View root = inflater.inflate(R.layout.item_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVoiceBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view currently searched for. If divider and title are both absent,
        // the block breaks at divider, and the message names divider.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.img_icon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.title;
            BaseTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all three children were found.
            return new ItemVoiceBinding((ConstraintLayout) rootView, divider, imgIcon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
