/*
 * Keeps a text view's size at a base size plus the user's font scale level times a step, so text
 * grows with the app-wide font setting. The level comes from IEtPreference, clamped to 0 through
 * 3, and the step is 4 dp for the primary type or 2 dp for the secondary one. While attached with
 * auto scaling on, it registers as an observer with an activity implementing IFontSettings and
 * reapplies the size on each update. After a layout that follows a real size change it notifies
 * the optional listener once.
 */
package net.lantetix.phone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import java.util.Observable;
import java.util.Observer;

import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.app.view.activity.BaseActivity;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.widget.interfaces.IFontSettings;

import org.koin.java.KoinJavaComponent;

/**
 * 跟隨 {@link IEtPreference} 的字體大小設定調整字體大小的 TextView。
 */
public class FontScaleTextView extends BaseTextView implements Observer {

    public static final int FONT_SCALE_TYPE_PRIMARY = 0;
    public static final int FONT_SCALE_TYPE_SECONDARY = 1;

    public static final int FONT_SIZE_SMALL = 0;
    public static final int FONT_SIZE_MEDIUM = 1;
    public static final int FONT_SIZE_LARGE = 2;
    public static final int FONT_SIZE_XLARGE = 3;

    /**
     * Pixel amount added per scale level.
     */
    public float scaleStep;
    public int fontScaleType = FONT_SCALE_TYPE_PRIMARY;
    /**
     * Unscaled size in pixels; each reapplication starts from it, so the scale is never added
     * twice.
     */
    public float baseTextSize;
    public boolean autoScale = true;
    /**
     * Set when the applied size differs from the current one, and cleared in onLayout after the
     * listener is told.
     */
    public boolean sizeChanged = false;

    public IFontSizeChangeListener fontSizeChangeListener;

    public FontScaleTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FontScaleTextView(Context context, boolean autoScaleEnabled, int scaleType) {
        super(context);
        this.autoScale = autoScaleEnabled;
        this.fontScaleType = scaleType;
        readAttributes(context, null);
    }

    public FontScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FontScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FontScaleTextView);
            // Index 0 is the scale type and index 1 the auto-scale flag; without attributes, the
            // values set by the constructor are kept.
            fontScaleType = array.getInteger(0, FONT_SCALE_TYPE_PRIMARY);
            autoScale = array.getBoolean(1, true);
            array.recycle();
        }

        scaleStep = getScaleStep(fontScaleType);
        // The size from the constructor's style becomes the base until a setter replaces it.
        baseTextSize = getTextSize();
    }

    private float getScaleStep(int scaleType) {
        float step;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        switch (scaleType) {
            case FONT_SCALE_TYPE_PRIMARY:
            default: {
                step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        displayMetrics);
                break;
            }
            case FONT_SCALE_TYPE_SECONDARY: {
                step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        displayMetrics);
                break;
            }
        }
        return step;
    }

    @Override
    public void setTextAppearance(Context context, @StyleRes int resid) {
        super.setTextAppearance(context, resid);
        // The size just loaded from the style is taken as a new base and rescaled.
        if (autoScale) {
            float textSize = getTextSize();
            if (textSize != 0) {
                applyScaledTextSize(textSize, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (autoScale) {
            // With auto scaling on, a zero size is ignored and the current size stays.
            if (size != 0) {
                applyScaledTextSize(size, unit);
            }
        } else {
            super.setTextSize(unit, size);
        }
    }

    public final void applyScaledTextSize(float size, int unit) {
        // For example, 14 sp at a density of 2 gives a base of 28 px; with a 4 dp step, 8 px, and
        // level 2, the applied size is 28 + 2 × 8 = 44 px.
        baseTextSize = TypedValue.applyDimension(unit, size,
                getContext().getResources().getDisplayMetrics());
        size = baseTextSize + getFontScale() * scaleStep;
        if (size != getTextSize()) {
            sizeChanged = true;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // Forces a layout pass so onLayout can report the change.
        requestLayout();
    }

    @Override
    public void setTextSize(float size) {
        if (autoScale) {
            if (size != 0) {
                applyScaledTextSize(size, TypedValue.COMPLEX_UNIT_SP);
            }
        } else {
            super.setTextSize(size);
        }
    }

    private int getFontScale() {
        // Out-of-range values are clamped, so 5 becomes 3 and -1 becomes 0.
        int scale = ((IEtPreference) KoinJavaComponent.get(IEtPreference.class)).app().getFontSizeScale();
        if (scale < FONT_SIZE_SMALL) {
            scale = FONT_SIZE_SMALL;
        } else if (scale > FONT_SIZE_XLARGE) {
            scale = FONT_SIZE_XLARGE;
        }
        return scale;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (autoScale) {
            // Reapplied on attach because the setting may have changed while the view was
            // detached.
            applyScaledTextSize(baseTextSize, TypedValue.COMPLEX_UNIT_PX);
            Activity activity = ViewExtensionsKt.getActivity(this);
            if (activity instanceof IFontSettings) {
                ((IFontSettings) activity).addObserver(this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (autoScale) {
            // Unregisters so the activity stops notifying a detached view.
            Activity activity = ViewExtensionsKt.getActivity(this);
            if (activity instanceof IFontSettings) {
                ((IFontSettings) activity).deleteObserver(this);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof BaseActivity.FontSettings) {
            if (arg instanceof Integer) {
                // The integer's value is not read; the level is fetched again from the preference.
                applyScaledTextSize(baseTextSize, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (sizeChanged) {
            if (fontSizeChangeListener != null) {
                fontSizeChangeListener.onFontSizeChanged();
            }
            sizeChanged = false;
        }
    }

    public void setFontSizeChangeListener(IFontSizeChangeListener listener) {
        fontSizeChangeListener = listener;
    }

    public interface IFontSizeChangeListener {
        void onFontSizeChanged();
    }
}
