/*
 * Wraps an inflated layout whose root is itself a RecyclerView, so the single list field and the
 * root are the same view. Callers either inflate through one of the two factory methods or hand an
 * existing view to bind. Both paths end in bind, which casts the root rather than searching for a
 * child by ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

/**
 * View binding of `R.layout.layout_program_related_video`, code yielded from ViewBinding tool.
 */
public final class LayoutProgramRelatedVideoBinding implements ViewBinding {

    /**
     * Same object as relatedVideoList, and the value getRoot returns.
     */
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView relatedVideoList;

    public LayoutProgramRelatedVideoBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView relatedVideoList) {
        this.rootView = rootView;
        this.relatedVideoList = relatedVideoList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgramRelatedVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgramRelatedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so the inflater returns the layout root
        // itself; attaching is done by hand below, which keeps that root as the value passed to
        // bind.
        View root = inflater.inflate(R.layout.layout_program_related_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgramRelatedVideoBinding bind(@NonNull View rootView) {
        // Casting null does not throw, so without this check a null view would yield a binding
        // whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the list itself, so no child lookup happens; a root of any other type throws
        // ClassCastException here.
        RecyclerView relatedVideoList = (RecyclerView) rootView;

        return new LayoutProgramRelatedVideoBinding((RecyclerView) rootView, relatedVideoList);
    }
}
