/*
 * Binds a layout consisting of a single EtLottieToggleView, which is both the root and the only
 * named field. Both inflate methods end in bind, which checks for null and casts the root instead
 * of looking up any child.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EtLottieToggleView;

/**
 * View binding of `R.layout.layout_video_channel_category_checkbox`, code yielded from ViewBinding tool.
 */
public final class LayoutVideoChannelCategoryCheckboxBinding implements ViewBinding {

    /**
     * Same instance as subscriptionCheckBoxWithText.
     */
    public final EtLottieToggleView rootView;

    @NonNull
    public final EtLottieToggleView subscriptionCheckBoxWithText;

    public LayoutVideoChannelCategoryCheckboxBinding(@NonNull EtLottieToggleView rootView, @NonNull EtLottieToggleView subscriptionCheckBoxWithText) {
        this.rootView = rootView;
        this.subscriptionCheckBoxWithText = subscriptionCheckBoxWithText;
    }

    @Override
    @NonNull
    public EtLottieToggleView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoChannelCategoryCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoChannelCategoryCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation so that root stays the toggle view
        // rather than becoming the parent.
        View root = inflater.inflate(R.layout.layout_video_channel_category_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoChannelCategoryCheckboxBinding bind(@NonNull View rootView) {
        // Without this check the cast below would accept null and yield a binding whose fields are
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The toggle is the root itself, so no ID lookup is needed; a root of another class throws
        // ClassCastException.
        EtLottieToggleView subscriptionCheckBoxWithText = (EtLottieToggleView) rootView;

        return new LayoutVideoChannelCategoryCheckboxBinding((EtLottieToggleView) rootView, subscriptionCheckBoxWithText);
    }
}
