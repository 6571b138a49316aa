/*
 * Binds the et_tab_toolbar layout, whose top element is a Toolbar holding a tab bar, a
 * BoldSelectedTabLayout and two further views. inflate hands the tree to bind. bind finds the four
 * children by id and reuses the root itself as etToolbar, so etToolbar and root are the same
 * object. A missing child stops bind with a NullPointerException naming its resource.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;

public final class EtTabToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar root;

    @NonNull
    public final ConstraintLayout etTabBar;

    @NonNull
    public final BoldSelectedTabLayout etTabLayout;

    /**
     * Same instance as root; it is not looked up by id.
     */
    @NonNull
    public final Toolbar etToolbar;

    @NonNull
    public final View etTopTabAlphaIn;

    @NonNull
    public final View etTopTabAlphaOut;

    public EtTabToolbarBinding(@NonNull Toolbar rootView, @NonNull ConstraintLayout etTabBar,
            @NonNull BoldSelectedTabLayout etTabLayout, @NonNull Toolbar etToolbar,
            @NonNull View etTopTabAlphaIn, @NonNull View etTopTabAlphaOut) {
        this.root = rootView;
        this.etTabBar = etTabBar;
        this.etTabLayout = etTabLayout;
        this.etToolbar = etToolbar;
        this.etTopTabAlphaIn = etTopTabAlphaIn;
        this.etTopTabAlphaOut = etTopTabAlphaOut;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return root;
    }

    @NonNull
    public static EtTabToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EtTabToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the Toolbar as the returned view, so bind casts the right object;
        // manual attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.et_tab_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EtTabToolbarBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the error below.
        int id;
        // Lookups run in the order et_tab_bar, et_tab_layout, et_top_tab_alpha_in,
        // et_top_tab_alpha_out; the first absent one is reported.
        missingId: {
            id = R.id.et_tab_bar;
            ConstraintLayout etTabBar = ViewBindings.findChildViewById(rootView, id);
            if (etTabBar == null) {
                break missingId;
            }

            id = R.id.et_tab_layout;
            BoldSelectedTabLayout etTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (etTabLayout == null) {
                break missingId;
            }

            // Taken from rootView rather than searched, so it cannot cause the missing-view error.
            // A non-Toolbar root fails here with ClassCastException before the remaining two
            // lookups run.
            Toolbar etToolbar = (Toolbar) rootView;

            id = R.id.et_top_tab_alpha_in;
            View etTopTabAlphaIn = ViewBindings.findChildViewById(rootView, id);
            if (etTopTabAlphaIn == null) {
                break missingId;
            }

            id = R.id.et_top_tab_alpha_out;
            View etTopTabAlphaOut = ViewBindings.findChildViewById(rootView, id);
            if (etTopTabAlphaOut == null) {
                break missingId;
            }

            return new EtTabToolbarBinding((Toolbar) rootView, etTabBar, etTabLayout, etToolbar,
                    etTopTabAlphaIn, etTopTabAlphaOut);
        }
        // id still names the lookup that returned null when control arrives here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
