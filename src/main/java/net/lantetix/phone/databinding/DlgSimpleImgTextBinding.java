/*
 * Binds the dlg_simple_img_text layout: a ConstraintLayout root with a required button, image and
 * text view exposed as final fields. inflate creates the view tree and passes it to bind. bind
 * looks up the three children by id in a fixed order and either builds the binding or throws,
 * naming the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgSimpleImgTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button simpleButton;

    @NonNull
    public final ImageView simpleImg;

    @NonNull
    public final BaseTextView simpleMessage;

    /**
     * Stores the given views as they are, with no lookup or null check; only bind guarantees that
     * the fields come from this layout.
     */
    public DlgSimpleImgTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button simpleButton, @NonNull ImageView simpleImg,
            @NonNull BaseTextView simpleMessage) {
        this.root = rootView;
        this.simpleButton = simpleButton;
        this.simpleImg = simpleImg;
        this.simpleMessage = simpleMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DlgSimpleImgTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DlgSimpleImgTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. When it is true, the view is added to
        // parent afterwards, which throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.dlg_simple_img_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DlgSimpleImgTextBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the error below.
        int id;
        // Example: a layout with simple_button and simple_img but no simple_message leaves id at
        // R.id.simple_message, so the exception names that resource.
        missingId: {
            id = R.id.simple_button;
            Button simpleButton = ViewBindings.findChildViewById(rootView, id);
            if (simpleButton == null) {
                break missingId;
            }

            id = R.id.simple_img;
            ImageView simpleImg = ViewBindings.findChildViewById(rootView, id);
            if (simpleImg == null) {
                break missingId;
            }

            id = R.id.simple_message;
            BaseTextView simpleMessage = ViewBindings.findChildViewById(rootView, id);
            if (simpleMessage == null) {
                break missingId;
            }

            // Requires the layout's top element to be a ConstraintLayout, otherwise
            // ClassCastException is thrown here after all three lookups succeeded.
            return new DlgSimpleImgTextBinding((ConstraintLayout) rootView, simpleButton, simpleImg,
                    simpleMessage);
        }
        // id always holds one of the R.id values assigned above, so it resolves through rootView's
        // resources to the missing child's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
