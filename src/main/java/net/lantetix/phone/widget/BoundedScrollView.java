package net.lantetix.phone.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import net.lantetix.phone.R;

/**
 * A {@link ScrollView} that can be limited by maxHeight configuration.
 */
public class BoundedScrollView extends ScrollView {

    //********************************************************************
    //region: constructors

    /**
     * Default constructor
     *
     * @param context   Context
     */
    public BoundedScrollView(Context context) {
        // This constructor does not read attributes, so maxHeight stays 0 and the height is not
        // bounded unless the field is set afterwards.
        super(context);
    }

    /**
     * Constructor to inflate from XML.
     *
     * @param context   Context
     * @param attrs     AttributeSet which has information to init this instance
     */
    public BoundedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Constructor to inflate from XML.
     *
     * @param context       Context
     * @param attrs         AttributeSet which has information to init this instance
     * @param defStyleAttr  Style attributes
     */
    public BoundedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Constructor to inflate from XML.
     *
     * @param context       Context
     * @param attrs         AttributeSet which has information to init this instance
     * @param defStyleAttr  Style attributes
     * @param defStyleRes   Style resource id
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BoundedScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    //endregion: constructors
    //********************************************************************



    public int maxHeight   = 0;

    /**
     * Extract necessary information and init this instance.
     * @param context   Context
     * @param attrs     AttributeSet which has needed information
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundedScrollView);
            // Reads the attribute at index 0 of the BoundedScrollView styleable. The default of 0
            // leaves the view unbounded.
            maxHeight = typedArray.getDimensionPixelOffset(0, 0);
            // The TypedArray has to be recycled once the value is read, and it is not used after
            // this.
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY height is left alone, and a maxHeight of 0 or below turns the bound off. For
        // example, AT_MOST 1200 with maxHeight 800 becomes AT_MOST 800 in the same mode.
        if (MeasureSpec.EXACTLY != heightSpecMode && maxHeight > 0) {
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.UNSPECIFIED == heightSpecMode) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(maxHeight, heightSpecSize), heightSpecMode);
            }
        }
        //-- do super work
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
