/*
 * Binds the dlg_simple_text layout, a ConstraintLayout root with one button and one text view.
 * Creation runs inflate, then bind. bind requires both children to exist and otherwise throws a
 * NullPointerException naming the missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgSimpleTextBinding implements ViewBinding {
    /**
     * The view passed to bind, typed as ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button simpleButton;

    @NonNull
    public final BaseTextView simpleMessage;

    public DlgSimpleTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button simpleButton,
            @NonNull BaseTextView simpleMessage) {
        this.root = rootView;
        this.simpleButton = simpleButton;
        this.simpleMessage = simpleMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DlgSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the view is neither attached nor given
        // parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DlgSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view as the layout root; adding it to parent
        // happens only on request, and needs a non-null parent.
        View root = inflater.inflate(R.layout.dlg_simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DlgSimpleTextBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the error below.
        int id;
        // simple_button is checked before simple_message, so if both are missing only
        // simple_button is reported.
        missingId: {
            id = R.id.simple_button;
            Button simpleButton = ViewBindings.findChildViewById(rootView, id);
            if (simpleButton == null) {
                break missingId;
            }

            id = R.id.simple_message;
            BaseTextView simpleMessage = ViewBindings.findChildViewById(rootView, id);
            if (simpleMessage == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new DlgSimpleTextBinding((ConstraintLayout) rootView, simpleButton,
                    simpleMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
