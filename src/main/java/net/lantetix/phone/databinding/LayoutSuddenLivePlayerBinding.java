/*
 * Binds content that is inflated straight into a caller-supplied parent instead of having a root
 * of its own: a cover image, a video texture view and a progress bar. Because of this, the only
 * inflate variant takes a required parent, and the binding's root is that parent. bind finds the
 * three children by ID in order and throws, naming the first one missing.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.player.ui.VideoTextureView;
import net.lantetix.phone.R;

/**
 * View binding of `R.layout.layout_sudden_live_player`, code yielded from ViewBinding tool.
 */
public final class LayoutSuddenLivePlayerBinding implements ViewBinding {

    /**
     * Typed as a plain View because it is whatever parent the content was inflated into, or the
     * view passed to bind, not a view from this layout.
     */
    public final View rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final VideoTextureView displayView;

    @NonNull
    public final ProgressBar progressBar;

    public LayoutSuddenLivePlayerBinding(@NonNull View rootView, @NonNull ImageView cover, @NonNull VideoTextureView displayView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.cover = cover;
        this.displayView = displayView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSuddenLivePlayerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked up front because the content is attached to parent and later looked up inside
        // it; a null parent would leave nothing to bind to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent and returns parent, so
        // the children become descendants of the caller's view.
        inflater.inflate(R.layout.layout_sudden_live_player, parent);
        // Binding against parent means the lookups search the whole parent, including any views it
        // held before this inflation.
        return bind(parent);
    }

    @NonNull
    public static LayoutSuddenLivePlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.display_view;
            net.lantetix.module.player.ui.VideoTextureView displayView = ViewBindings.findChildViewById(rootView, id);
            if (displayView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any View type is accepted as the root here,
            // unlike the other bindings.
            return new LayoutSuddenLivePlayerBinding(rootView, cover, displayView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
