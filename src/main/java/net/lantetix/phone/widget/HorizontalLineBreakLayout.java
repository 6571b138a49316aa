/*
 * Lays children out left to right, wrapping to a new row when the next child would pass the right
 * edge, with columnSpace between items and rowSpace between rows. All the work is done in
 * onMeasure, which both measures and places each child. onLayout is empty, so positions come only
 * from the measure pass.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.lantetix.phone.R;

/**
 * Views that are laid out horizontally without taking up the extra space
 */
public class HorizontalLineBreakLayout extends ViewGroup {

    public int rowSpace;
    public int columnSpace;

    public HorizontalLineBreakLayout(Context context) {
        this(context, null);
    }

    public HorizontalLineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalLineBreakLayout);
        // Styleable index 1 supplies rowSpace and index 0 supplies columnSpace, both defaulting to
        // 0 pixels.
        rowSpace = typedArray.getDimensionPixelSize(1, 0);
        columnSpace = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = 0;
        int left = 0;
        int bottom = 0;
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = getChildCount();
        int top = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // Measuring with 0, 0 (unspecified) gets the child's natural size before it is fitted
            // into its slot.
            child.measure(0, 0);
            int width_child = child.getMeasuredWidth();
            int height_child = child.getMeasuredHeight();
            int right = left + width_child;
            // Example with width 100 and columnSpace 10: children of width 40 and 50 sit at 0–40
            // and 50–100. A third child of width 30 would end at 140, so it starts row 1 at 0–30.
            if(right > width) {
                // move to the next row, a child wider than the layout is clipped
                if(left > 0) {
                    row += 1;
                    left = 0;
                }
                // A child wider than the layout is cut to the full width. If it is the first
                // child, left is already 0 and no new row is started.
                if(width_child > width) {
                    right = width;
                } else {
                    right = width_child;
                }
            }
            int nextLeft = right + columnSpace;
            // Only the first child in a row sets top and bottom, so every later child in that row
            // is remeasured to the first one's height.
            if(left == 0) {
                if(row > 0) {
                    top = bottom + rowSpace;
                }
                bottom = top + height_child;
            }
            final int widthSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY);
            final int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
            child.layout(left, top, right, bottom);
            left = nextLeft;
        }
        setMeasuredDimension(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(bottom, MeasureSpec.EXACTLY));
    }
}
