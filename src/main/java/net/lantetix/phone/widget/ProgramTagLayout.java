/*
 * Shows string tags as clickable single-line text views on top of the wrapping row layout, keeping
 * at most maxCount of them. Views taken out by addTag trimming, removeTag or removeAllTags go into
 * scrapViews. The next addTag reuses a pooled view before it builds a new one. Clicks on any tag
 * are reported to the optional listener with that tag's text.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import net.lantetix.phone.R;

/**
 * Tag Layout for Program Id
 */
public class ProgramTagLayout extends HorizontalLineBreakLayout implements View.OnClickListener {

    public interface ITagClickListener {
        void onTagClick(View view, CharSequence tag);
    }

    /**
     * Upper limit on both the tags shown and the pooled views. Changing it takes effect on the
     * next addTag.
     */
    public int maxCount = Integer.MAX_VALUE;
    /**
     * Pool of detached tag views kept for reuse. The initial capacity is only a sizing hint.
     */
    public final ArrayList scrapViews;
    public final int tagStyleRes;
    public final int tagMinHeight;
    public final int tagBackgroundRes;
    public final boolean tagScrollable;
    public final int tagHorizontalPadding;
    public ITagClickListener tagClickListener;

    public ProgramTagLayout(Context context) {
        this(context, null);
    }

    public ProgramTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgramTagLayout);

        // Styleable indexes: 0 is the text style, 3 the minimum height, 1 the background, 4 the
        // scrollable flag (default true) and 2 the maximum count.
        tagStyleRes = typedArray.getResourceId(0, 0);
        tagMinHeight = typedArray.getDimensionPixelSize(3, 0);
        tagBackgroundRes = typedArray.getResourceId(1, 0);
        tagScrollable = typedArray.getBoolean(4, true);
        maxCount = typedArray.getInt(2, Integer.MAX_VALUE);
        typedArray.recycle();

        tagHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.common_m4);

        scrapViews = new ArrayList(3);

    }

    /**
     * Takes the oldest pooled view. Returns null when the pool is empty, so the caller builds a
     * fresh view.
     */
    private FontScaleTextView getScrapView() {
        if (scrapViews.size() > 0) {
            return (FontScaleTextView) scrapViews.remove(0);
        }
        return null;
    }

    private FontScaleTextView getView() {
        FontScaleTextView view = new FontScaleTextView(getContext(), tagScrollable, 1);
        view.setHorizontallyScrolling(true);
        view.setMaxLines(1);

        // A resource id of 0 means the attribute was not set. In that case no text appearance is
        // applied and the default background drawable is used.
        if (tagStyleRes > 0) {
            TextViewCompat.setTextAppearance(view, tagStyleRes);
        }
        if (tagBackgroundRes > 0) {
            view.setBackgroundResource(tagBackgroundRes);
        } else {
            view.setBackgroundResource(R.drawable.btn_intro_tag_bg);
        }
        view.setMinHeight(tagMinHeight);
        view.setGravity(Gravity.CENTER);
        // Horizontal padding is added on top of any padding the background already gave, and
        // vertical padding is left unchanged.
        view.setPadding(
                view.getPaddingLeft() + tagHorizontalPadding,
                view.getPaddingTop(), view.getPaddingRight() + tagHorizontalPadding,
                view.getPaddingBottom());
        view.setOnClickListener(this);

        return view;
    }

    public boolean addTag(String tag) {
        return addTag(tag, -1);
    }

    /**
     * An index of -1 appends the tag. Empty or null text returns false and adds nothing.
     */
    public boolean addTag(String tag, int index) {
        if (TextUtils.isEmpty(tag)) return false;
        TextView view = getScrapView();
        if (view == null) {
            view = getView();
        }
        view.setText(tag);
        addView(view, index, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // remove old tag if exceed max count of views
        int childCount = getTagCount();
        // Trimming runs from the end after the insert. With maxCount 3 and three tags, adding one
        // at index 0 keeps the new tag and drops the old last one.
        if (childCount >= maxCount) {
            for (int i = childCount - 1; i >= maxCount; i--) {
                View delView = getChildAt(i);
                removeView(delView);

                // reuse view
                FontScaleTextView scrapView = (FontScaleTextView) delView;
                // The pool holds at most maxCount entries; any further removed views are dropped.
                if (scrapViews.size() < maxCount) {
                    scrapViews.add(scrapView);
                }
            }
        }
        return true;
    }

    public int getTagCount() {
        return getChildCount();
    }

    @Override
    public void onClick(View view) {
        if (tagClickListener != null) {
            TextView textView = (TextView) view;
            tagClickListener.onTagClick(view, textView.getText());
        }
    }

    /**
     * Only the first tag whose text equals the string is removed. Returns false when no tag
     * matches.
     */
    public boolean removeTag(String tag) {
        int childCount = getTagCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                FontScaleTextView scrapView = (FontScaleTextView) view;
                if (scrapView.getText().equals(tag)) {
                    removeView(scrapView);
                    if (scrapViews.size() < maxCount) {
                        scrapViews.add(scrapView);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every tag and returns each to the reuse pool, as removeTag does for one.
     */
    public void removeAllTags() {
        // Walking down from the last index keeps the remaining indexes valid as views are removed.
        for (int i = getTagCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            removeView(view);
            if (scrapViews.size() < maxCount) {
                scrapViews.add(view);
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Marks only the tag at index as selected. An out-of-range index clears the selection on every
     * tag.
     */
    public void setSelectedTag(int index) {
        final int childCount = getTagCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                view.setSelected(i == index);
            }
        }
    }

    public void setTagClickListener(ITagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
}
