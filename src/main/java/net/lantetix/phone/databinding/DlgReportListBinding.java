/*
 * Inflates the dlg_report_list layout, or takes an already inflated root, and exposes its
 * ConstraintLayout root plus six required children as typed final fields. Both inflate overloads
 * end in bind. bind looks each child up by id and builds the binding only when all six are found;
 * otherwise it throws, naming the first missing id. The constructor stores references without any
 * lookup or check, so callers that reach it directly get no validation.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgReportListBinding implements ViewBinding {
    /**
     * The top view of the layout; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final Button cancelBtn;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final Button sendBtn;

    @NonNull
    public final BaseTextView title;

    @NonNull
    public final View topDivider;

    public DlgReportListBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
            @NonNull Button cancelBtn, @NonNull RadioGroup radioGroup, @NonNull Button sendBtn,
            @NonNull BaseTextView title, @NonNull View topDivider) {
        this.root = rootView;
        this.bottomDivider = bottomDivider;
        this.cancelBtn = cancelBtn;
        this.radioGroup = radioGroup;
        this.sendBtn = sendBtn;
        this.title = title;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and no attaching, giving a detached view tree whose
     * root gets no layout parameters from a parent.
     */
    @NonNull
    public static DlgReportListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DlgReportListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false, so parent only supplies layout parameters and the
        // returned view is the inflated root, not the parent; attaching is done by hand below.
        // With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dlg_report_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DlgReportListBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the error below.
        int id;
        // Lookups run in field order, so when several children are missing the error names only
        // the first. For example, if bottom_divider is present but cancel_btn is absent, id still
        // holds R.id.cancel_btn when the block is left.
        missingId: {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.send_btn;
            Button sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }

            id = R.id.title;
            BaseTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // fails here with ClassCastException.
            return new DlgReportListBinding((ConstraintLayout) rootView, bottomDivider, cancelBtn,
                    radioGroup, sendBtn, title, topDivider);
        }
        // Reached only by a break, with id holding the lookup that failed; getResourceName turns
        // it into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
