/*
 * Binds a ConstraintLayout-rooted list item whose root also fills coverageGroup. The item holds
 * two FontScaleTextView children and an IndicatorImage. bind casts the root first and then looks
 * up date_time, indicator_img and title in that order. It keeps the current ID in a local so the
 * first missing view can be named in the thrown exception.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * View binding of `R.layout.list_item_coverage_news_horizontal`, code yielded from ViewBinding tool.
 */
public final class ListItemCoverageNewsHorizontalBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Not a separate child: bind fills it with the root itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout coverageGroup;

    @NonNull
    public final FontScaleTextView dateTime;

    @NonNull
    public final IndicatorImage indicatorImg;

    @NonNull
    public final FontScaleTextView title;

    public ListItemCoverageNewsHorizontalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout coverageGroup, @NonNull FontScaleTextView dateTime, @NonNull IndicatorImage indicatorImg, @NonNull FontScaleTextView title) {
        this.rootView = rootView;
        this.coverageGroup = coverageGroup;
        this.dateTime = dateTime;
        this.indicatorImg = indicatorImg;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCoverageNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCoverageNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_coverage_news_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCoverageNewsHorizontalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Unlike the lookups, this cast comes first, so a root that is not a ConstraintLayout
            // throws ClassCastException before any child is checked. id is not yet set at this
            // point, but every break follows an assignment, so the code after the block never
            // reads it unset.
            ConstraintLayout coverageGroup = (ConstraintLayout) rootView;

            // Each lookup sets id first, so a null result breaks out with id naming that view.
            id = R.id.date_time;
            FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
            if (dateTime == null) {
                break missingId;
            }

            id = R.id.indicator_img;
            IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
            if (indicatorImg == null) {
                break missingId;
            }

            id = R.id.title;
            FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as coverageGroup.
            return new ListItemCoverageNewsHorizontalBinding((ConstraintLayout) rootView, coverageGroup,
                    dateTime, indicatorImg, title);
        }
        // For example, if date_time and indicator_img exist but title does not, id holds
        // R.id.title and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
