/*
 * Binds a LinearLayout row holding two BaseTextView children with the IDs first_btn and
 * second_btn, and uses the root to fill the linearLayout field too. The inflate methods pass the
 * layout root to bind. bind looks up the two children in order and casts the root between them. On
 * the first missing child it throws a NullPointerException naming that child's ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * View binding of `R.layout.list_item_button_footer`, code yielded from ViewBinding tool.
 */
public final class ListItemButtonFooterBinding implements ViewBinding {

    public final LinearLayout rootView;

    @NonNull
    public final BaseTextView firstBtn;

    /**
     * Set by bind to the root view, so it is the same object as rootView.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final BaseTextView secondBtn;

    public ListItemButtonFooterBinding(@NonNull LinearLayout rootView, @NonNull BaseTextView firstBtn, @NonNull LinearLayout linearLayout, @NonNull BaseTextView secondBtn) {
        this.rootView = rootView;
        this.firstBtn = firstBtn;
        this.linearLayout = linearLayout;
        this.secondBtn = secondBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemButtonFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemButtonFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_button_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemButtonFooterBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being looked up, so a break leaves it pointing at the missing view.
        missingId: {
            id = R.id.first_btn;
            BaseTextView firstBtn = ViewBindings.findChildViewById(rootView, id);
            if (firstBtn == null) {
                break missingId;
            }

            // The cast sits between the lookups: if first_btn is missing it never runs, and a root
            // that is not a LinearLayout throws ClassCastException only after first_btn has been
            // found.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.second_btn;
            BaseTextView secondBtn = ViewBindings.findChildViewById(rootView, id);
            if (secondBtn == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as linearLayout.
            return new ListItemButtonFooterBinding((LinearLayout) rootView, firstBtn, linearLayout, secondBtn);
        }
        // For example, with first_btn present and second_btn absent, id holds second_btn's ID here
        // and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
