/*
 * Binds the et_member_toolbar layout, whose top element is itself the Toolbar. Both fields
 * therefore refer to the same Toolbar, and no child lookup is needed.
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

public final class EtMemberToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar root;

    /**
     * Identical to root; bind assigns the root view to both.
     */
    @NonNull
    public final Toolbar etToolbar;

    public EtMemberToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar etToolbar) {
        this.root = rootView;
        this.etToolbar = etToolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return root;
    }

    @NonNull
    public static EtMemberToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EtMemberToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so the Toolbar itself is returned; attaching with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.et_member_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EtMemberToolbarBinding bind(@NonNull View rootView) {
        // With no child lookup that could fail, a null root is reported directly; the @NonNull
        // annotation alone does not stop Java callers from passing null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated layout's top element is not a Toolbar.
        Toolbar etToolbar = (Toolbar) rootView;

        return new EtMemberToolbarBinding((Toolbar) rootView, etToolbar);
    }
}
