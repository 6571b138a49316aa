/*
 * Binds a LinearLayout row that contains one CheckBox with the ID check_box. With only one child
 * to find, bind skips the labelled-block pattern and checks that single lookup directly.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * View binding of `R.layout.list_item_check_box`, code yielded from ViewBinding tool.
 */
public final class ListItemCheckBoxBinding implements ViewBinding {

    public final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    public ListItemCheckBoxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so bind always gets the row root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCheckBoxBinding bind(@NonNull View rootView) {
        // findChildViewById searches the descendants of rootView and returns null when none has
        // the ID; its generic return type lets the result be assigned to CheckBox without a cast.
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
        if (checkBox == null) {
            // The ID is a constant here, so the name is resolved from R.id.check_box directly
            // rather than from a tracked variable.
            String missingId = rootView.getResources().getResourceName(R.id.check_box);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only once the checkbox is found; the cast requires the root to be a
        // LinearLayout.
        return new ListItemCheckBoxBinding((LinearLayout) rootView, checkBox);
    }
}
