/*
 * Binds the dlg_simgle_progress layout to typed fields: a ConstraintLayout root and three required
 * children. inflate creates the tree and hands it to bind. bind finds each child by id and throws,
 * naming the first absent one, so a binding obtained through inflate or bind always holds all
 * three.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgSimgleProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout background;

    @NonNull
    public final BaseTextView message;

    @NonNull
    public final ProgressBar progressBar;

    public DlgSimgleProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout background, @NonNull BaseTextView message,
            @NonNull ProgressBar progressBar) {
        this.root = rootView;
        this.background = background;
        this.message = message;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DlgSimgleProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): nothing is attached, and the root gets no parent
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DlgSimgleProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only for layout parameters; attaching is done
        // separately so that bind receives the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.dlg_simgle_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DlgSimgleProgressBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the error below.
        int id;
        // Checked in the order background, message, progress_bar; if message and progress_bar are
        // both missing, the exception names message.
        missingId: {
            id = R.id.background;
            LinearLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.message;
            BaseTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; a different root type throws ClassCastException
            // instead of the missing-view error.
            return new DlgSimgleProgressBinding((ConstraintLayout) rootView, background, message,
                    progressBar);
        }
        // Only reached by breaking out, with id left at the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
