/*
 * Shows a font size picker: a seek bar from the inflated layout, with four tick marks and labels
 * drawn underneath in onDraw. Each of the four levels, 0 through 3, spans 30 progress units, so
 * the bar runs from 0 to 90. seekToCurrent places the thumb at the stored level from
 * IEtPreference, and onDraw rounds the current progress to the nearest level to highlight its
 * label. Seek events go to FontSizeSeekListener, and an OnSeekBarChangeListener can be stored for
 * progress when tracking stops.
 */
package net.lantetix.phone.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import net.lantetix.phone.R;
import net.lantetix.phone.common.etprovider.IEtPreference;

import org.koin.java.KoinJavaComponent;

public class FontSizeSeekView extends RelativeLayout {

    public static final int DEFAULT_INDEX = 0;

    public SeekBar seekBar;
    public final Paint paint = new Paint();
    public String[] scaleLabels;
    public final IEtPreference preference = KoinJavaComponent.get(IEtPreference.class);

    public int paddingHorizontal;
    public int touchExtendBottom;
    public int activeColor;
    public int inactiveColor;
    public float labelMarginBottom;
    public float tickWidth;
    public float tickHeight;
    public int labelTextSize;
    public final Rect tickRect = new Rect();
    public OnSeekBarChangeListener seekChangeListener;

    public FontSizeSeekView(Context context) {
        super(context);
        initViews(context);
    }

    public FontSizeSeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FontSizeSeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontSizeSeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context context) {
        // onDraw reads entries 0 to 3, so the array needs at least four labels.
        scaleLabels = getResources().getStringArray(R.array.font_scale);
        inflate(context, R.layout.layout_font_size_seek_view, this);
        // find and set view
        seekBar = findViewById(R.id.font_size_seek_bar);
        // Three steps of 30 give a maximum of 90.
        seekBar.setMax(FontScaleTextView.FONT_SIZE_XLARGE * 30);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // read dimension
        paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.font_seek_view_padding_left_right);
        touchExtendBottom = getResources().getDimensionPixelOffset(R.dimen.font_seek_bar_extend_bottom_touch_area);
        activeColor = ContextCompat.getColor(context, R.color.product_seek_bar_color);
        inactiveColor = ContextCompat.getColor(context, R.color.main_pale_grey);
        labelMarginBottom = getResources().getDimension(R.dimen.font_seek_bar_margin_bottom);
        labelTextSize = getResources().getDimensionPixelOffset(R.dimen.font_seek_view_text_size);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        tickWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        tickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
        // A RelativeLayout skips onDraw by default; this turns drawing back on so the ticks and
        // labels appear.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks span the bar minus the horizontal padding, and their vertical center leaves out
        // the extra bottom touch area.
        int tickStart = seekBar.getLeft() + paddingHorizontal;
        int tickEnd = seekBar.getRight() - paddingHorizontal;
        int tickTop = seekBar.getTop();
        int tickBottom = seekBar.getBottom() - touchExtendBottom;
        float tickCenterX = tickStart;
        float tickCenterY = (tickTop + tickBottom) / 2f;
        // Four ticks leave three equal gaps.
        float step = (tickEnd - tickStart) / 3f;
        // The label baseline sits below the ticks by the margin plus one text size.
        float labelCenterY = tickBottom + labelMarginBottom + labelTextSize;
        int seekProgress = seekBar.getProgress();
        // Rounds to the nearest level, with an exact half rounding down: progress 46 leaves 16 and
        // gives level 2, while 45 leaves 15 and gives level 1.
        int activeScale = seekProgress % 30 > 15 ? seekProgress / 30 + 1 : seekProgress / 30;
        for (int i = 0; i <= FontScaleTextView.FONT_SIZE_XLARGE; i++) {
            // Ticks are always drawn in the inactive color; only the label of the active level
            // gets the highlight.
            paint.setColor(inactiveColor);
            float tickLeft = tickCenterX - tickWidth / 2f;
            float tickTop2 = tickCenterY - tickHeight / 2f;
            float tickRight = tickCenterX + tickWidth / 2f;
            float tickBottom2 = tickCenterY + tickHeight / 2f;
            tickRect.set((int) tickLeft, (int) tickTop2, (int) tickRight, (int) tickBottom2);
            canvas.drawRect(tickRect, paint);

            int labelColor;
            if (i == activeScale) {
                labelColor = activeColor;
            } else {
                labelColor = inactiveColor;
            }

            paint.setColor(labelColor);
            paint.setTextSize(labelTextSize);
            // Shifts the label left by half its width to center it under the tick.
            float textCenterX = tickCenterX - paint.measureText(scaleLabels[i]) / 2f;
            canvas.drawText(scaleLabels[i], textCenterX, labelCenterY, paint);
            tickCenterX = tickCenterX + step;
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to the seek bar.
     */
    public final FontSizeSeekListener seekListener = new FontSizeSeekListener(this);

    public void seekToCurrent() {
        int scale = preference.app().getFontSizeScale();
        // The stored level is not clamped here; level 2 puts the thumb at 60.
        seekBar.setProgress(scale * 30);
    }

    public void setSeekSizeChangeListener(OnSeekBarChangeListener listener) {
        this.seekChangeListener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onStopTrackingTouch(int progress);
    }
}
