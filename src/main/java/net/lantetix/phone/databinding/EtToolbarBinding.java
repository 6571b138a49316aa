/*
 * Binds the et_toolbar layout, whose only required view is its Toolbar root; bind checks for null,
 * casts the root and stores it in both fields.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class EtToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar root;

    /**
     * Refers to the same Toolbar as root.
     */
    @NonNull
    public final Toolbar etToolbar;

    public EtToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar etToolbar) {
        this.root = rootView;
        this.etToolbar = etToolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return root;
    }

    @NonNull
    public static EtToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EtToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the Toolbar itself; if attachToParent is true, parent must
        // not be null.
        View root = inflater.inflate(R.layout.et_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EtToolbarBinding bind(@NonNull View rootView) {
        // Explicit check, because no lookup runs here that would otherwise fail on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A layout whose top element is not a Toolbar throws ClassCastException here.
        Toolbar etToolbar = (Toolbar) rootView;

        return new EtToolbarBinding((Toolbar) rootView, etToolbar);
    }
}
