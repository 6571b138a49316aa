/*
 * Text view for a live program's timing. setCountDownTime shows a countdown label before the
 * start, and setStartedTime shows how long ago the program began. Each call first switches the
 * text color through applyState, which indexes the colors array with the state constant.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.concurrent.TimeUnit;

import net.lantetix.phone.R;
import net.lantetix.phone.module.DateTimeManager;

public class LiveTimeTextView extends FontScaleTextView {

    /**
     * The state values double as indexes into colors, so they must stay 0 and 1 to match the order
     * in initColors.
     */
    private static final int STATE_COUNTDOWN = 0;
    private static final int STATE_STARTED = 1;

    /**
     * Starts out matching no color state, so the first applyState call with 0 or 1 always sets a
     * color.
     */
    private static final int STATE_INIT = -1;

    /*=====================  <Live Text Display>  ===================================================*/
    public int[] colors;

    public LiveTimeTextView(Context context) {
        super(context);
        initColors(context);
    }


    public LiveTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    public LiveTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors(context);
    }


    public final void initColors(Context context) {
        this.colors = new int[]{
                ContextCompat.getColor(context, R.color.live_countdown_text_color),
                ContextCompat.getColor(context, R.color.live_started_text_color)
        };
    }

    public int state = STATE_INIT;

    public final void applyState(final int state) {
        // Repeating the current state is skipped. A color changed through the setters after its
        // state was applied therefore appears only once the state changes away and comes back.
        if (state == this.state) return;

        switch (state) {
            case STATE_COUNTDOWN:
                setTextColor(colors[STATE_COUNTDOWN]);
                break;
            case STATE_STARTED:
                setTextColor(colors[STATE_STARTED]);
                break;
            default:
                break;
        }

        this.state = state;
    }

    public void setCountdownColor(@ColorInt int color) {
        colors[STATE_COUNTDOWN] = color;
    }

    public void setStartedColor(@ColorInt int color) {
        colors[STATE_STARTED] = color;
    }

    public void setCountDownTime(long countDownTime) {
        applyState(STATE_COUNTDOWN);

        // The formatted time is appended after the localized countdown label, separated by a
        // space.
        String timeStrInHours = DateTimeManager.parseTimeInHours(countDownTime, false);
        this.setText(String.format("%s %s", this.getContext().getString(R.string.countdown), timeStrInHours));
    }

    public void setStartedTime(long startedTime) {
        applyState(STATE_STARTED);

        Context context = getContext();
        long timeElapsed = DateTimeManager.getCurrentTimeInMillis() - startedTime;

        long hours = TimeUnit.MILLISECONDS.toHours(timeElapsed);
        // Minutes come from the remainder within the current hour. For example, 7,500,000 ms
        // elapsed gives hours 2 and 300,000 ms left over, so mins is 5.
        long mins = TimeUnit.MILLISECONDS.toMinutes(timeElapsed % 3600000L);

        if (hours > 0) {
            this.setText(context.getString(R.string.live_already_start_hours_minutes, hours, mins));
        } else {
            this.setText(context.getString(R.string.live_already_start_minutes, mins));
        }
    }
    /*=====================  </Live Text Display>  ==================================================*/
}
